/*
 * Handles a pull for older mention messages. It pages earlier messages from the local conversation
 * store into the activity's shared list, re-sorts that list and has the activity rebuild its view.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.R;
import com.norlaro.maintain.widget.OnLoadMoreListener;
import com.easemob.chat.EMMessage;

import java.util.Collections;
import java.util.List;

/**
 * 加载更多历史消息
 */
class AtMineLoadMoreListener  implements OnLoadMoreListener {
    final AtMineActivity activity;

    AtMineLoadMoreListener(AtMineActivity activity){
        this.activity=activity;
    }

    @Override
    public void loadMore() {
        // An empty list has no anchor message, so the refresh indicator is just stopped.
        if (activity.messages.size() == 0) {
            activity.showToast(R.string.no_more);
            activity.refreshLayout.setRefreshing(false);
        } else {
            // The id of the list's first message anchors a database page of up to 20 messages.
            List<EMMessage> list = activity.conversation.loadMoreMsgFromDB(activity.messages.get(0).getMsgId(),20);
            if(list.size()==0){
                activity.showToast(R.string.no_more);
                activity.refreshLayout.setRefreshing(false);
            }else{
                activity.messages.addAll(list);
                Collections.sort(activity.messages,activity.comparator);
                activity.processData();
            }
        }
    }
}
