/*
 * Handles the confirm button of the group-dissolved dialog built by GroupDissolvedNoticeTask. It
 * broadcasts "delete_exit_group" and then finishes the host activity, like the matching dismiss
 * listener.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.view.View;

class GroupDissolvedClickListener implements View.OnClickListener {
	final GroupDissolvedNoticeTask task;

	GroupDissolvedClickListener(GroupDissolvedNoticeTask groupDissolvedNoticeTask) {
		task = groupDissolvedNoticeTask;
	}

	public void onClick(View view) {
		Intent intent = new Intent("delete_exit_group");
		task.host.activity.sendBroadcast(intent);
		task.host.activity.finish();
	}
}
