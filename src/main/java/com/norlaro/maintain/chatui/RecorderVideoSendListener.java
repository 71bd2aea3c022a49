/*
 * Dialog button handler that dismisses its dialog and then calls the activity's sendVideo with a
 * null argument, so the dialog is gone before sending starts.
 */
package com.norlaro.maintain.chatui;

import android.content.DialogInterface;

class RecorderVideoSendListener implements android.content.DialogInterface.OnClickListener {
	final RecorderVideoActivity activity;

	RecorderVideoSendListener(
			RecorderVideoActivity recorderVideoActivity) {
		activity = recorderVideoActivity;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		dialogInterface.dismiss();
		activity.sendVideo(null);
	}
}
