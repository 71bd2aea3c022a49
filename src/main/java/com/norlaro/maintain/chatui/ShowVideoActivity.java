/*
 * Plays the video of the message named by "msgId". If the local file exists, showLocalVideo plays
 * it at once. Otherwise the loading layout is shown, localFilePath is set under the app's "video"
 * directory, and the download goes to VideoDownloadCallback, which can use this activity's
 * progressBar, localFilePath and showLocalVideo.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.VideoMessageBody;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

/**
 * 视频消息："msgId"消息的视频，本地有就播放，否则带进度下载后播放
 */
@ContentView(R.layout.acty_show_video)
public class ShowVideoActivity extends BaseActivity {
	String localFilePath;
	@ViewInject(R.id.progress_bar)
	ProgressBar progressBar;
	@ViewInject(R.id.loading_layout)
	RelativeLayout loadingLayout;
	@ViewInject(R.id.video_view)
	private VideoView videoView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		VideoMessageBody body = (VideoMessageBody) EMChatManager.getInstance()
				.getMessage(getIntent().getStringExtra("msgId")).getBody();
		if (new File(body.getLocalUrl()).exists()) {
			showLocalVideo(body.getLocalUrl());
			return;
		}
		// The path is the video directory plus the bare file name, with no message id added.
		localFilePath = MaintainApplication.getInstance().getSubDirectory("video") + "/" + body.getFileName();
		loadingLayout.setVisibility(View.VISIBLE);
		EMChatManager.getInstance().downloadFile(body.getRemoteUrl(), localFilePath, null, new VideoDownloadCallback(this));
	}

	/** 播放本地视频 **/
	void showLocalVideo(String path) {
		// Hides the loading layout first, so it does not cover the video when this is called after
		// a download.
		loadingLayout.setVisibility(View.GONE);
		videoView.setVideoPath(path);
		videoView.start();
	}
}
