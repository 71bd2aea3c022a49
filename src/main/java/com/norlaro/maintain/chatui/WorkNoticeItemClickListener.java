/*
 * Opens the detail screen for a tapped work notice, routing on the message's flag, type and status
 * attributes. Comment notices, flag "3", start a two-screen stack with the subject's detail screen
 * under the comment screen. Other notices open one screen directly, except an ongoing
 * consultation, whose details are fetched first so the callback can pick the view.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.activity.AnnouncementDetailActy;
import com.norlaro.maintain.activity.CommentActy;
import com.norlaro.maintain.activity.LogDetilsActivity;
import com.norlaro.maintain.activity.OnlineCompletedActivity;
import com.norlaro.maintain.activity.OnlineReceUnderwayActy;
import com.norlaro.maintain.activity.OnlineUnderwayActivity;
import com.norlaro.maintain.activity.ScheduleDetilsActivity;
import com.easemob.chat.EMMessage;

/**
 * 消息点击监听器
 */
class WorkNoticeItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * Screen whose message list and current user drive the routing; the fetch callback reaches it
     * through this listener.
     */
    final WorkNoticeActy activity;

    WorkNoticeItemClickListener(WorkNoticeActy activity){
        this.activity=activity;
    }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 查看消息详情
        EMMessage message = activity.messages.get(position);
        try {
            // subjectId is the target record's id. It goes as text to the log and announcement
            // screens and is parsed to a long for the consultation and schedule screens.
            String subjectId = message.getStringAttribute("subjectId");
            String type = message.getStringAttribute("type");
            String flag = message.getStringAttribute("flag");
            if ("3".equals(flag)) {
                // 评论
                String chatSessionId = message.getStringAttribute("chatSessionId");
                Intent intent = new Intent(activity, CommentActy.class);
                intent.putExtra("type", type);
                // chatSessionId must be numeric, since it is parsed to a long before any screen
                // starts.
                intent.putExtra("chatSessionId", Long.parseLong(chatSessionId));
                intent.putExtra("id", subjectId);
                // An unmatched type falls through without opening anything, so for comment notices
                // the comment screen is not opened either.
                switch (Integer.valueOf(message.getStringAttribute("type"))) {
                    case 1:
                        // 故障会诊,跳转到在线会诊详情界面
                        if ("1" .equals(message.getStringAttribute("status"))) {
                            // 进行中，跳转到进行中界面
                            // 判断当前登录用户是否为会诊发起者,跳转不同的界面
                            Intent detailIntent;
                            if (WorkNoticeActy.currUser.getId().equals(message.getStringAttribute("owner"))) {
                                detailIntent = new Intent(activity, OnlineUnderwayActivity.class);
                            } else {
                                detailIntent = new Intent(activity, OnlineReceUnderwayActy.class);
                            }
                            detailIntent.putExtra("data", Long.parseLong(subjectId));
                            // startActivities puts the comment screen last, so it shows first and
                            // the detail screen sits below it in the back stack.
                            activity.startActivities(new Intent[]{detailIntent,intent});
                        } else if ("3" .equals(message.getStringAttribute("status"))) {
                            // 完成，跳转至已完成界面
                            Intent detailIntent = new Intent(activity, OnlineCompletedActivity.class);
                            detailIntent.putExtra("data", Long.parseLong(subjectId));
                            activity.startActivities(new Intent[]{detailIntent,intent});
                        }
                        // Here a status other than "1" or "3" opens nothing, whereas in the
                        // non-comment branch every status other than "1" opens the completed view.
                        break;
                    case 2:
                        // 运维日志
                        Intent logIntent = new Intent(activity, LogDetilsActivity.class);
                        logIntent.putExtra("data", subjectId);
                        activity.startActivities(new Intent[]{logIntent,intent});
                        break;
                    case 3:
                        // 跳转至公告详情界面
                        Intent announcementIntent = new Intent(activity, AnnouncementDetailActy.class);
                        announcementIntent.putExtra("current", subjectId);
                        activity.startActivities(new Intent[]{announcementIntent, intent});
                        break;
                }
            } else {
                // Non-comment notices open a single screen, and type 4 (schedules) is handled only
                // on this side.
                switch (Integer.valueOf(message.getStringAttribute("type"))) {
                    // For status "1" no screen opens in this method; FetchNoticeTargetCallback
                    // opens one after the request to /realtime/<id> returns.
                    case 1:
                        // 故障会诊,跳转到在线会诊详情界面
                        if ("1" .equals(message.getStringAttribute("status"))) {
                            // 进行中，请求会诊详情后根据发起者跳转不同的界面
                            new com.norlaro.maintain.net.ApiClient(new FetchNoticeTargetCallback(this,subjectId)).getRaw(String.format("/realtime/%s", subjectId));
                        } else {
                            // 完成，跳转至已完成界面
                            Intent intent = new Intent(activity, OnlineCompletedActivity.class);
                            intent.putExtra("data", Long.parseLong(subjectId));
                            activity.startActivity(intent);
                        }
                        break;
                    case 2:
                        // 运维日志
                        Intent logIntent = new Intent(activity, LogDetilsActivity.class);
                        logIntent.putExtra("data", subjectId);
                        activity.startActivity(logIntent);
                        break;
                    case 3:
                        // 跳转至公告详情界面
                        Intent announcementIntent = new Intent(activity, AnnouncementDetailActy.class);
                        announcementIntent.putExtra("current", subjectId);
                        activity.startActivity(announcementIntent);
                        break;
                    case 4:
                        // 日程通知，跳转至日程详情界面
                        Intent scheduleIntent = new Intent(activity, ScheduleDetilsActivity.class);
                        scheduleIntent.putExtra("data", Long.parseLong(subjectId));
                        // getScheduleTime on the createTime attribute sets the status extra: true
                        // sends 0 and false sends 1.
                        scheduleIntent.putExtra("status", WorkNoticeActy.getScheduleTime(message.getStringAttribute("createTime")) ? 0 : 1);
                        activity.startActivity(scheduleIntent);
                        break;
                }
            }

        } catch (Exception e) {
            // Any exception, including a missing attribute or an id that fails to parse, is only
            // logged.
            e.printStackTrace();
        }
    }
}
