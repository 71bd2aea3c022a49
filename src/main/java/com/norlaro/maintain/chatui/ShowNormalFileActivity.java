/*
 * Opens the file of the message named by the "msgId" extra. When the body's local path exists, the
 * file goes to FileUtils.openFile and the activity finishes at once. Otherwise the file field is
 * replaced with a path in the app's "file" directory and the download starts. FileDownloadCallback
 * takes over from there and can use this activity's file and progressBar fields.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;
import android.widget.ProgressBar;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.util.FileUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

/**
 * 文件消息："msgId"消息的文件，本地有就打开，否则带进度下载后打开
 */
@ContentView(R.layout.acty_show_file)
public class ShowNormalFileActivity extends BaseActivity {
	File file;
	@ViewInject(R.id.progress_bar)
	ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		NormalFileMessageBody body = (NormalFileMessageBody) EMChatManager.getInstance()
				.getMessage(getIntent().getStringExtra("msgId")).getBody();
		setStTitle(body.getFileName());
		file = new File(body.getLocalUrl());
		if (file.exists()) {
			FileUtils.openFile(file, this);
			// The return is needed because finish() does not end onCreate; without it the download
			// would start as well.
			finish();
			return;
		}
		// Only the bare file name is used here, so two messages with the same name get the same
		// path.
		file = new File(MaintainApplication.getInstance().getSubDirectory("file"), body.getFileName());
		EMChatManager.getInstance().downloadFile(body.getRemoteUrl(), file.getAbsolutePath(), null, new FileDownloadCallback(this));
	}
}
