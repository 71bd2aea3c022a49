/*
 * Handles the confirm button of the removed-from-group dialog built by GroupRemovedNoticeTask. It
 * broadcasts the "delete_exit_group" action and then finishes the host activity, the same two
 * steps its dismiss listener runs.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.view.View;

class ExitGroupClickListener implements View.OnClickListener {
	final GroupRemovedNoticeTask task;

	ExitGroupClickListener(GroupRemovedNoticeTask groupRemovedNoticeTask) {
		task = groupRemovedNoticeTask;
	}

	public void onClick(View view) {
		Intent intent = new Intent("delete_exit_group");
		task.host.activity.sendBroadcast(intent);
		task.host.activity.finish();
	}
}
