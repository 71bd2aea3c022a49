/*
 * Runnable that tells the user they were removed from a group, shown only when the given id
 * matches the group the host activity has open. The message text is read from resources when the
 * task is built. The confirm button and any dismissal both end in the "delete_exit_group"
 * broadcast and finishing the activity.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.R;
import com.norlaro.maintain.widget.ConfirmDialog;

class GroupRemovedNoticeTask implements Runnable {
	final GroupDialogHost host;
	String message;
	private final String groupId;

	GroupRemovedNoticeTask(GroupDialogHost groupdialoghost, String s) {
		host = groupdialoghost;
		groupId = s;
		message = groupdialoghost.activity.getResources().getString(
				R.string.you_are_group);
	}

	public void run() {
		if (host.activity.groupId.equals(groupId)) {
			ConfirmDialog confirmDialog = new ConfirmDialog(host.activity);
			confirmDialog.setMessageText(message);
			confirmDialog.setCanceledOnTouchOutside(false);
			confirmDialog.hideNegativeButton();
			confirmDialog.setPositiveButton(R.string.confirm,
					new ExitGroupClickListener(this));
			confirmDialog.setOnDismissListener(new ExitGroupDismissListener(this));
			confirmDialog.show();
		}
	}
}
