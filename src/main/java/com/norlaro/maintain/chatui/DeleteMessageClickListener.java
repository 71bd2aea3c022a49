/*
 * Confirms deletion of one work notice. It closes the dialog, removes the message from the
 * screen's list and from the conversation, then refreshes the adapter.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDeleteDialog;

/**
 * 删除一条消息
 */
class DeleteMessageClickListener implements View.OnClickListener {
    final WorkNoticeItemLongClickListener parent;

    private final ConfirmDeleteDialog dialog;

    private final int position;

    DeleteMessageClickListener(WorkNoticeItemLongClickListener parent, ConfirmDeleteDialog dialog,int position){
        this.parent=parent;
        this.dialog=dialog;
        this.position=position;
    }

    public void onClick(View view) {
        dialog.dismiss();
        // The list removal returns the message, and its id then deletes it from the conversation,
        // which keeps both in step. The stored position must still be valid when the click
        // happens.
        parent.activity.conversation.removeMessage(parent.activity.messages.remove(position).getMsgId());
        parent.activity.adapter.notifyDataSetChanged();
    }
}
