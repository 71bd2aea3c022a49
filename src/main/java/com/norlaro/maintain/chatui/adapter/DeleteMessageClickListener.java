/*
 * Delete button of the long-press popup, which asks before deleting. It opens a ConfirmDialog on
 * the adapter's activity; the confirm button runs ConfirmDeleteClickListener and the cancel button
 * runs CancelDeleteClickListener, both bound to this row.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.R;
import com.norlaro.maintain.widget.ConfirmDialog;
import com.norlaro.maintain.widget.MessagePopup;

// 删除消息的监听
class DeleteMessageClickListener implements View.OnClickListener {
	
	private final MessagePopup dialog;
	private final int position;
	final MessageLongClickListener parent;
	
	DeleteMessageClickListener(MessageLongClickListener parent, MessagePopup dialog, int position) {
		this.parent = parent;
		this.dialog = dialog;
		this.position = position;
	}
	
	// 显示确认删除的对话框
	private void showDeleteConfirm() {
		ConfirmDialog confirmDialog = new ConfirmDialog(parent.adapter.activity);
		confirmDialog.setTitleText(R.string.hint);
		confirmDialog.setMessageText("确认删除?");
		confirmDialog.setHintText("删除后将不会出现在你的消息记录中");
		confirmDialog.setPositiveButton(R.string.register_confirm, new ConfirmDeleteClickListener(this, position, dialog, confirmDialog));
		confirmDialog.setNegativeButton(R.string.cancle, new CancelDeleteClickListener(this, confirmDialog));
		confirmDialog.show();
		// The popup closes once the confirmation is shown; the confirm listener still holds it and
		// dismisses it again after deleting.
		dialog.dismiss();
	}
	
	@Override
	public void onClick(View v) {
		showDeleteConfirm();
	}
}
