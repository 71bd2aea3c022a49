/*
 * Records video from the camera into an MP4 file. The record button starts or stops depending on
 * whether recorder is set, and stopping releases the camera and asks whether to send or delete.
 * Sending shows a progress dialog and connects a media scanner whose listener receives this
 * activity. Back while recording stops the recording, and Back after a recording asks again.
 */
package com.norlaro.maintain.chatui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.IOException;

/**
 * 录像：按钮开始和停止，停止后问发送还是删除；发送时先让媒体库扫描，把扫描得到的uri作为结果返回
 */
@ContentView(R.layout.acty_recorder_video)
public class RecorderVideoActivity extends BaseActivity {
	String videoPath;
	MediaScannerConnection mediaScannerConnection;
	ProgressDialog progressDialog;
	@ViewInject(R.id.surface)
	private SurfaceView surface;
	@ViewInject(R.id.btn_record)
	private Button recordButton;
	private Camera camera;
	private MediaRecorder recorder;

	@OnClick(R.id.btn_record)
	private void record(View v) {
		if (recorder == null) {
			start();
		} else {
			stop();
		}
	}

	private void start() {
		try {
			camera = Camera.open();
			// The camera is unlocked so MediaRecorder can take it over; release locks it again
			// before freeing it.
			camera.unlock();
			recorder = new MediaRecorder();
			recorder.setCamera(camera);
			recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
			recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
			// MediaRecorder needs its sources set before the output format and its encoders after
			// it, with prepare last before start. Changing this order makes these calls throw.
			recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
			recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
			recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
			// Files go in the app's video subdirectory, named by the current time in milliseconds.
			videoPath = MaintainApplication.getInstance().getSubDirectory("video") + "/" + System.currentTimeMillis() + ".mp4";
			recorder.setOutputFile(videoPath);
			recorder.setPreviewDisplay(surface.getHolder().getSurface());
			recorder.prepare();
			recorder.start();
			recordButton.setText(R.string.stop_record);
		} catch (IOException | RuntimeException e) {
			// Any failure frees whatever was opened and leaves recorder null, so the next tap
			// tries a fresh start.
			release();
			showToast(R.string.record_failed);
		}
	}

	private void stop() {
		recorder.stop();
		release();
		recordButton.setText(R.string.start_record);
		new AlertDialog.Builder(this).setMessage(R.string.send_video)
				.setPositiveButton(R.string.send, new RecorderVideoSendListener(this))
				.setNegativeButton(R.string.delete, new RecorderVideoDeleteListener(this)).show();
	}

	private void release() {
		if (recorder != null)
			recorder.release();
		recorder = null;
		if (camera != null) {
			camera.lock();
			camera.release();
		}
		camera = null;
	}

	/** 让媒体库扫描录好的视频，扫描完成后返回它的uri **/
	public void sendVideo(View view) {
		progressDialog = ProgressDialog.show(this, null, getString(R.string.loading));
		mediaScannerConnection = new MediaScannerConnection(this, new RecorderVideoScanListener(this));
		mediaScannerConnection.connect();
	}

	@Override
	public void onBackPressed() {
		// While recording, Back only stops, which shows the send dialog itself; a second Back then
		// reaches the videoPath branch.
		if (recorder != null)
			stop();
		else if (videoPath != null)
			new AlertDialog.Builder(this).setMessage(R.string.send_video)
					.setPositiveButton(R.string.send, new SendVideoClickListener(this))
					.setNegativeButton(R.string.cancle, new FinishClickListener(this)).show();
		else
			super.onBackPressed();
	}
}
