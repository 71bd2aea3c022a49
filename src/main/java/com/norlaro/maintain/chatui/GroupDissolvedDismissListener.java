package com.norlaro.maintain.chatui;

import android.content.DialogInterface;
import android.content.Intent;

class GroupDissolvedDismissListener
	implements android.content.DialogInterface.OnDismissListener
{
	final GroupDissolvedNoticeTask task;

	GroupDissolvedDismissListener(GroupDissolvedNoticeTask groupdissolvednoticetask)
	{
		task = groupdissolvednoticetask;
	}

	/**
	 * Any dismissal sends "delete_exit_group" and finishes, matching the confirm button. The
	 * activity does not stay open on the dissolved group.
	 */
	public void onDismiss(DialogInterface dialoginterface)
	{
		Intent intent = new Intent("delete_exit_group");
		task.host.activity.sendBroadcast(intent);
		task.host.activity.finish();
	}
}
