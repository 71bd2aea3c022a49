/*
 * Dismiss handler for the group-dissolved dialog. Whatever closes the dialog, it sends the
 * "delete_exit_group" broadcast and then finishes the host activity, the same steps as the confirm
 * button.
 */
package com.norlaro.maintain.chatui;

import android.content.DialogInterface;
import android.content.Intent;

class GroupDissolvedDismissListener
	implements android.content.DialogInterface.OnDismissListener
{
	final GroupDissolvedNoticeTask task;

	GroupDissolvedDismissListener(GroupDissolvedNoticeTask groupDissolvedNoticeTask)
	{
		task = groupDissolvedNoticeTask;
	}

	public void onDismiss(DialogInterface dialogInterface)
	{
		Intent intent = new Intent("delete_exit_group");
		task.host.activity.sendBroadcast(intent);
		task.host.activity.finish();
	}
}
