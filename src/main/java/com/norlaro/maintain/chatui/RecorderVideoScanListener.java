/*
 * Media scanner client that indexes the recorded video and returns it to the caller. Once
 * connected it scans activity.videoPath as a video type. When the scan completes it closes the
 * connection and progress dialog and finishes with RESULT_OK and the uri.
 */
package com.norlaro.maintain.chatui;

import android.app.Activity;
import android.media.MediaScannerConnection;
import android.net.Uri;

import com.easemob.util.EMLog;

class RecorderVideoScanListener implements
		MediaScannerConnection.MediaScannerConnectionClient {
	final RecorderVideoActivity activity;

	RecorderVideoScanListener(RecorderVideoActivity recorderVideoActivity) {
		activity = recorderVideoActivity;
	}

	public void onMediaScannerConnected() {
		// videoPath is read here, at connect time, so it has to be set before the connection is
		// opened.
		activity.mediaScannerConnection.scanFile(activity.videoPath, "video/*");
	}

	public void onScanCompleted(String s, Uri uri) {
		EMLog.d("RecorderVideoActivity", "scanner completed");
		activity.mediaScannerConnection.disconnect();
		activity.progressDialog.dismiss();
		// The scanned uri goes back to the caller. The connection and progress dialog are closed
		// before finishing.
		activity.setResult(Activity.RESULT_OK, activity.getIntent().putExtra("uri", uri));
		activity.finish();
	}
}
