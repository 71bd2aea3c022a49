/*
 * Lists the file messages of a group or one-to-one conversation in three age groups and sends new
 * files to it. initData picks the conversation by the "chatType" extra, sorts its messages and
 * puts each file message into today, within a week, or older by calendar-day difference. childList
 * holds the FileInfo shown for each group and messageList holds the matching EMMessage at the same
 * indices. The right button opens an attachment chooser; a picked file or photo of 10 MB or less
 * goes to a rename dialog with a callback. uploadFile adds an entry to the top of today's group
 * and sends it, with one Timer per message id.
 */
package com.norlaro.maintain.chatui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.update.DateUtils;
import com.norlaro.maintain.update.FileRenamer;
import com.norlaro.maintain.update.FileUtils;
import com.norlaro.maintain.update.StringUtils;
import com.norlaro.maintain.widget.AttachmentChooserDialog;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMConversation.EMConversationType;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.NormalFileMessageBody;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

@ContentView(R.layout.acty_groupfile)
public class GroupFileActy extends BaseActivity {

    @ViewInject(R.id.myListView)
    ExpandableListView listView;
    @ViewInject(R.id.iv_left)
    private ImageView leftIV;
    @ViewInject(R.id.tv_right)
    private ImageView rightIV;
    @ViewInject(R.id.empty_view)
    private ImageView emptyIV;
    private String groupId;
    private FileListAdapter adapter;
    /**
     * Group headers; positions 0, 1 and 2 must line up with childList and messageList.
     */
    List<String> fatherList = new ArrayList<String>();
    List<List<FileInfo>> childList = new ArrayList<List<FileInfo>>();
    /**
     * Parallel to childList: messageList.get(g).get(c) is the message behind
     * childList.get(g).get(c).
     */
    List<List<EMMessage>> messageList = new ArrayList<List<EMMessage>>();
    /**
     * File name for the camera photo inside savePicPath; it is also passed to FileRenamer.
     */
    String picName = "temp.png";
    static final int FILE_SELECT_CODE = 2;
    public static final String IMAGE_UNSPECIFIED = "image/*";
    public static final int TakePhoto = 5;
    public static final int PHOTOZOOM = 6;
    public static final int PhotoResult = 7;
    public static final int UpdateHead = 8;

    /**
     * Timers keyed by message id, one per upload, each also handed to FileUploadCallback.
     */
    private Map<String, Timer> timers = new Hashtable<String, Timer>();
    String savePicPath;
    private int chatType;
    EMConversation conversation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVar();
        initData();
    }

    @OnClick(R.id.tv_right)
    private void onclick(View view) {
        AttachmentChooserDialog dialog;
        switch (view.getId()) {
            case R.id.tv_right:
                dialog = new AttachmentChooserDialog(this);
                dialog.show();
                dialog.setTakePhotoListener(new FileMenuListener(this, dialog));
                dialog.setPickFileListener(new FileMenuSecondListener(this, dialog));
                dialog.setPickImageListener(new FileMenuThirdListener(this, dialog));
                break;
        }
    }

    @SuppressLint("SimpleDateFormat")
    private long getTime(long msgTime) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        String nowDate = df.format(new Date(msgTime));
        String sysDate = df.format(System.currentTimeMillis());
        long day = 0;
        try {
            day = (df.parse(sysDate).getTime() - df.parse(nowDate).getTime()) / (24 * 60 * 60 * 1000);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return day;
    }

    private void initVar() {
        // This header order must match the order initData adds the three child lists.
        fatherList.add("今天");
        fatherList.add("一周内");
        fatherList.add("一周前");
        adapter = new FileListAdapter(this);
        listView.setAdapter(adapter);
        // The image directory is created if missing so files can be written there.
        savePicPath = MaintainApplication.getInstance().getSubDirectory("img");
        File fileImg = new File(savePicPath);
        if (!fileImg.exists()) {
            fileImg.mkdirs();
        }
    }

    private void initData() {
        // A missing "chatType" extra is treated as a single chat.
        chatType = getIntent().getIntExtra("chatType", CreateChatActy.CHATTYPE_SINGLE);
        List<NormalFileMessageBody> todayList = new ArrayList<NormalFileMessageBody>();
        List<NormalFileMessageBody> weekList = new ArrayList<NormalFileMessageBody>();
        List<NormalFileMessageBody> laterList = new ArrayList<NormalFileMessageBody>();

        List<EMMessage> todayMsg = new ArrayList<EMMessage>();
        List<EMMessage> weekMsg = new ArrayList<EMMessage>();
        List<EMMessage> laterMsg = new ArrayList<EMMessage>();

        if (chatType == CreateChatActy.CHATTYPE_GROUP) {
            ((TextView) findViewById(R.id.tv_title)).setText("群文件");
            groupId = getIntent().getStringExtra("groupId");
            conversation = EMChatManager.getInstance().getConversationByType(groupId, EMConversationType.GroupChat);
        } else {
            ((TextView) findViewById(R.id.tv_title)).setText("文件");
            // In a single chat, groupId holds the other user's id; uploadFile uses it as the
            // receipt either way.
            groupId = getIntent().getStringExtra("userId");
            conversation = EMChatManager.getInstance().getConversationByType(groupId, EMConversationType.Chat);
        }
        List<EMMessage> messages = conversation.getAllMessages();
        // Sorting comes before grouping, so each group keeps the order of
        // FileMessageTimeComparator.
        Collections.sort(messages, new FileMessageTimeComparator(this));
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getType().equals(EMMessage.Type.FILE)) {
                long day = getTime(messages.get(i).getMsgTime());
                NormalFileMessageBody body = (NormalFileMessageBody) messages.get(i).getBody();

                // Under 1 day is today, 1 to 6 is within a week, 7 or more is older; a message
                // from three days ago goes to the week group.
                if (day < 1)//今天
                {
                    todayList.add(body);
                    todayMsg.add(messages.get(i));
                } else if (day < 7)//一周内
                {
                    weekList.add(body);
                    weekMsg.add(messages.get(i));
                } else//早期
                {
                    laterList.add(body);
                    laterMsg.add(messages.get(i));
                }
            }
        }

        childList.add(returnFile(todayList));
        childList.add(returnFile(weekList));
        childList.add(returnFile(laterList));

        messageList.add(todayMsg);
        messageList.add(weekMsg);
        messageList.add(laterMsg);

        adapter.notifyDataSetChanged();
        // Only the today group starts expanded.
        listView.expandGroup(0);
    }

    private List<FileInfo> returnFile(List<NormalFileMessageBody> list) {
        List<FileInfo> fileList = new ArrayList<FileInfo>();
        for (int i = 0; i < list.size(); i++) {
            FileInfo info = new FileInfo();
            info.setFilename(list.get(i).getFileName());
            // The uuid field holds the remote URL of the file.
            info.setUuid(list.get(i).getRemoteUrl());
            info.setFilesize(FileUtils.formatFileSize(list.get(i).getFileSize()));
            // Existing files get type 1; uploadFile sets 0 on new outgoing entries.
            info.type = 1;
            fileList.add(info);
            // The local path is set only when the message has one.
            if (!StringUtils.isEmpty(list.get(i).getLocalUrl())) {
                info.setFilePath(list.get(i).getLocalUrl());
            }
        }
        return fileList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        FileInfo fileInfo;
        File file;
        switch (requestCode) {
            // resultCode is not checked here; only a non-null data intent leads on.
            case FILE_SELECT_CODE:
                if (data != null) {
                    String path = FileUtils.getFilePath(this, data.getData());
                    file = new File(path);
                    if (file != null && file.exists()) {
                        // The limit is 10 × 1024 × 1024 = 10485760 bytes; anything larger is
                        // rejected.
                        if (file.length() > 1024 * 1024 * 10) {
                            Toast.makeText(this, "文件不能大于10M", Toast.LENGTH_SHORT).show();
                        } else {
                            // The FileInfo is stamped with today's date string before the rename
                            // dialog.
                            fileInfo = FileUtils.createFileInfo(path, "", DateUtils.format(new Date(), "yyyy-MM-dd"));
                            FileRenamer renamer = new FileRenamer(this, fileInfo, picName, path, false, new FileSelectCallback(this));
                            renamer.showRenameDialog();
                        }
                    } else {
                        Toast.makeText(this, "文件路径不存在！", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            case TakePhoto:
                // The photo is read from savePicPath/picName, and only when the camera took one and
                // returns no data.
                if (resultCode == RESULT_OK && data == null) {
                    file = new File(savePicPath, picName);
                    if (file != null && file.exists()) {
                        if (file.length() > 1024 * 1024 * 10) {
                            Toast.makeText(this, "文件不能大于10M", Toast.LENGTH_SHORT).show();
                        } else {
                            fileInfo = FileUtils.createFileInfo(file.getAbsolutePath(), "", DateUtils.format(new Date(), "yyyy-MM-dd"));
                            FileRenamer renamer = new FileRenamer(this, fileInfo, picName, file.getAbsolutePath(), false, new PhotoSelectCallback(this));
                            renamer.showRenameDialog();
                        }
                    } else {
                        Toast.makeText(this, "文件路径不存在！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    /**
     * Maps a group and child position to the flat row of the list and returns that row's holder,
     * or null when it is off screen. Each earlier group adds its header plus its children if
     * expanded: with group 0 expanded with 3 children, group 1 child 2 gives 1 + 3 + 1 + 2 = 7.
     * getChildAt counts from the first visible row, hence the subtraction.
     */
    public FileViewHolder updateView(ExpandableListView ll, int groupPosition, int childPosition) {
        int firstPosition = ll.getFirstVisiblePosition();
        int lastPosition = ll.getLastVisiblePosition();
        int itemPosition = 1;
        for (int i = 0; i < groupPosition; i++) {
            if (ll.isGroupExpanded(i)) {
                itemPosition += childList.get(i).size();
            }
            itemPosition++;
        }
        itemPosition += childPosition;
        if (firstPosition < itemPosition + 1 && lastPosition > itemPosition - 1) {
            View view = ll.getChildAt(itemPosition - firstPosition);
            return (FileViewHolder) view.getTag();
        } else {
            return null;
        }

    }

    final void seeImageFile(FileViewHolder holder, FileInfo info) {
        // A null holder means the row is not visible, so nothing is drawn.
        if (holder == null)
            return;
        // 5 is the image file type
        if (5 == FileUtils.getFileType(info.filename)) {
            getBitmapUtils().display(holder.imageView, info.getFilePath());
            getBitmapUtils().configDefaultLoadFailedImage(R.drawable.img);
            getBitmapUtils().configDefaultLoadingImage(R.drawable.img);
        }
    }

    final void uploadFile(FileInfo fileInfo) {
        final EMMessage message = EMMessage.createSendMessage(EMMessage.Type.FILE);
        // Both branches set the receipt to groupId; they differ only in chat type.
        if (chatType == CreateChatActy.CHATTYPE_GROUP) {
            message.setChatType(ChatType.GroupChat);
            message.setReceipt(groupId);
        } else {
            message.setChatType(ChatType.Chat);
            message.setReceipt(groupId);
        }
        message.setReceipt(groupId);
        if (!StringUtils.isEmpty(currUser.getAvatar())) {
            message.setAttribute("useravatar", currUser.getAvatar());
        }
        message.setAttribute("usernick", currUser.getChatName());
        // The message time is captured as a string for FileUploadCallback.
        final String time = String.valueOf(message.getMsgTime());
        String filePath = fileInfo.getFilePath();
        // 创建一个文件消息体，并添加到消息中
        NormalFileMessageBody body = new NormalFileMessageBody(new File(filePath));
        message.addBody(body);
        // Type 0 and downStatus 2 mark this as a new outgoing entry, unlike the type 1 entries
        // built in returnFile.
        fileInfo.type = 0;
        fileInfo.downStatus = 2;
        fileInfo.setFilePath(body.getLocalUrl());
        // Inserting at index 0 in both lists keeps childList and messageList parallel and puts the
        // newest upload first in the today group.
        childList.get(0).add(0, fileInfo);
        messageList.get(0).add(0, message);
        adapter.notifyDataSetChanged();
        listView.setSelection(0);

        final Timer timer = new Timer();
        // The timer is registered under the message id before sending, and the same timer goes to
        // the callback.
        timers.put(message.getMsgId(), timer);
        EMChatManager.getInstance().sendMessage(message, new FileUploadCallback(this, fileInfo, time, timer, message));
    }
}
