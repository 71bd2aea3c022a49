package com.norlaro.maintain.chatui;

import android.content.DialogInterface;

class RecorderVideoSendListener implements android.content.DialogInterface.OnClickListener {
	final RecorderVideoActivity activity;

	RecorderVideoSendListener(
			RecorderVideoActivity recordervideoactivity) {
		activity = recordervideoactivity;
	}

	/**
	 * Dismisses the dialog before sending. sendVideo gets null because no view triggered this
	 * call.
	 */
	public void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
		activity.sendVideo(null);
	}
}
