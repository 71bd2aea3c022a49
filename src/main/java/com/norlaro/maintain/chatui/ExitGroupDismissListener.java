/*
 * Dismiss handler for the removed-from-group dialog. However the dialog closes, it sends the
 * "delete_exit_group" broadcast and finishes the host activity, matching the confirm button's
 * handler step for step.
 */
package com.norlaro.maintain.chatui;

import android.content.DialogInterface;
import android.content.Intent;

class ExitGroupDismissListener
	implements android.content.DialogInterface.OnDismissListener
{
	final GroupRemovedNoticeTask task;

	ExitGroupDismissListener(GroupRemovedNoticeTask groupRemovedNoticeTask)
	{
		task = groupRemovedNoticeTask;
	}

	public void onDismiss(DialogInterface dialogInterface)
	{
		Intent intent = new Intent("delete_exit_group");
		task.host.activity.sendBroadcast(intent);
		task.host.activity.finish();
	}
}
