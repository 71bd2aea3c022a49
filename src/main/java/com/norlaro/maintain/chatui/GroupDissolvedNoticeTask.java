/*
 * Runnable that shows a one-button notice that a group was dissolved, but only when the given id
 * is the group the host activity has open. The confirm button and any dismissal both go through
 * listeners that broadcast "delete_exit_group" and finish the activity.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.R;
import com.norlaro.maintain.widget.ConfirmDialog;

class GroupDissolvedNoticeTask implements Runnable {
	final GroupDialogHost host;
	private final String groupId;

	GroupDissolvedNoticeTask(GroupDialogHost groupdialoghost, String s) {
		host = groupdialoghost;
		groupId = s;
	}

	public void run() {
		// Ids of other groups make run do nothing, so the task can be posted for any group without
		// checking first.
		if (host.activity.groupId.equals(groupId)) {
			ConfirmDialog confirmDialog = new ConfirmDialog(host.activity);
			confirmDialog.setMessageText("\u8BE5\u7FA4\u5DF2\u88AB\u89E3\u6563");
			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog.hideNegativeButton();
			confirmDialog.setPositiveButton(R.string.confirm,
					new GroupDissolvedClickListener(this));
			confirmDialog.setOnDismissListener(new GroupDissolvedDismissListener(this));
			confirmDialog.show();
		}
	}
}
