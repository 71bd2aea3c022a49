package com.norlaro.maintain.chatui;

import android.content.DialogInterface;

import java.io.File;

class RecorderVideoDeleteListener implements
		android.content.DialogInterface.OnClickListener {
	final RecorderVideoActivity activity;

	RecorderVideoDeleteListener(RecorderVideoActivity recordervideoactivity) {
		activity = recordervideoactivity;
	}

	/**
	 * Deletes the recorded file when a path was set, then finishes either way. A failed delete is
	 * not reported.
	 */
	public void onClick(DialogInterface dialoginterface, int i) {
		if (activity.videoPath != null) {
			File file = new File(activity.videoPath);
			if (file.exists())
				file.delete();
		}
		activity.finish();
	}
}
