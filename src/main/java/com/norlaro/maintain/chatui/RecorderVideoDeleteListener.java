/*
 * Dialog button handler that deletes the recorded video file when a path is set and the file
 * exists. It then finishes the recorder activity in every case without setting a result here.
 */
package com.norlaro.maintain.chatui;

import android.content.DialogInterface;

import java.io.File;

class RecorderVideoDeleteListener implements
		android.content.DialogInterface.OnClickListener {
	final RecorderVideoActivity activity;

	RecorderVideoDeleteListener(RecorderVideoActivity recorderVideoActivity) {
		activity = recorderVideoActivity;
	}

	public void onClick(DialogInterface dialogInterface, int i) {
		if (activity.videoPath != null) {
			File file = new File(activity.videoPath);
			if (file.exists())
				file.delete();
		}
		activity.finish();
	}
}
