/*
 * Cancel button of the delete confirmation opened from the long-press menu by
 * DeleteMessageMenuClickListener: a tap only dismisses that dialog, so nothing is removed.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

// 点击删除取消的事件监听器
class CancelDeleteMenuClickListener implements View.OnClickListener {
	
	private final ConfirmDialog confirmDialog;
	final DeleteMessageMenuClickListener parent;
	
	CancelDeleteMenuClickListener(DeleteMessageMenuClickListener parent, ConfirmDialog confirmDialog) {
		this.parent = parent;
		this.confirmDialog = confirmDialog;
	}
	
	@Override
	public void onClick(View v) {
		confirmDialog.dismiss();
	}
}
