/*
 * Shows one image message full screen in a zoomable PhotoView. onCreate looks the message up by
 * the "msgId" extra. If the body's local file exists, the image is decoded and shown at once.
 * Otherwise it picks a path under the app's "img" directory, points the message at that path,
 * shows a progress dialog and starts a download. ShowBigImageCallback handles the download and
 * reads localFilePath and pd straight from this activity.
 */
package com.norlaro.maintain.chatui;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.photoview.PhotoView;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.ImageMessageBody;
import com.easemob.util.ImageUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.io.File;

/**
 * 大图："msgId"图片消息的图片，本地没有时先下载。点击图片或空白处关闭，长按可保存或转发
 */
@ContentView(R.layout.acty_show_big_image)
public class ShowBigImageActivity extends BaseActivity {
	/**
	 * Where the image is, or will be once downloaded; ShowBigImageCallback deletes this path when
	 * the download fails.
	 */
	String localFilePath;
	String msgId;
	Bitmap bitmap;
	@ViewInject(R.id.image)
	PhotoView image;
	ProgressDialog pd;
	/**
	 * Set to true only in the branch where the image is already on disk at startup.
	 */
	boolean isDownloaded;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		msgId = getIntent().getStringExtra("msgId");
		ImageMessageBody body = (ImageMessageBody) EMChatManager.getInstance().getMessage(msgId).getBody();
		image.setOnPhotoTapListener(new ShowImageTapListener(this));
		image.setOnOutsideTapListener(new ShowImageOutsideTapListener(this));
		image.setOnLongClickListener(new ImageLongClickListener(this, null));
		if (new File(body.getLocalUrl()).exists()) {
			localFilePath = body.getLocalUrl();
			// screenWidth and screenHeight come from BaseActivity; decoding against them keeps a
			// large photo from being loaded at full size.
			bitmap = ImageUtils.decodeScaleImage(localFilePath, screenWidth, screenHeight);
			image.setImageBitmap(bitmap);
			isDownloaded = true;
		} else {
			// Prefixing msgId keeps two messages with the same file name apart, e.g. message 7
			// with photo.jpg becomes img/7_photo.jpg.
			localFilePath = MaintainApplication.getInstance().getSubDirectory("img") + "/" + msgId + "_" + body.getFileName();
			// 消息从此指向下载的图片，转发和再次打开都用它
			body.setLocalUrl(localFilePath);
			// The dialog must exist before downloadFile starts, because the callback updates its
			// text on every progress report.
			pd = new ProgressDialog(this);
			pd.setMessage(getString(R.string.downing));
			pd.show();
			EMChatManager.getInstance().downloadFile(body.getRemoteUrl(), localFilePath, null, new ShowBigImageCallback(this));
		}
	}
}
