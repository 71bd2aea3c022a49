/*
 * Shows a title-less dialog with three choices whose clicks go to listeners the caller sets, and
 * offers helpers that close the dialog and start the camera, a file picker or the image gallery
 * for a result. A click listener typically calls one of those helpers, and the result then arrives
 * in the given activity's onActivityResult under the request code passed in.
 */
package com.norlaro.maintain.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.Window;

import com.norlaro.maintain.R;

import java.io.File;

/**
 * 添加附件：拍照、文件、相册三个选项，点击由调用者设置的监听处理
 */
public class AttachmentChooserDialog extends Dialog {

	public AttachmentChooserDialog(Context context) {
		super(context);
		// The window feature has to be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_attachment_chooser);
	}

	public void setTakePhotoListener(View.OnClickListener listener) {
		findViewById(R.id.choose_camera).setOnClickListener(listener);
	}

	public void setPickFileListener(View.OnClickListener listener) {
		findViewById(R.id.choose_file).setOnClickListener(listener);
	}

	public void setPickImageListener(View.OnClickListener listener) {
		findViewById(R.id.choose_album).setOnClickListener(listener);
	}

	/** 关闭对话框并拍照，照片存到photo **/
	public void takePhoto(Activity activity, File photo, int requestCode) {
		dismiss();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The camera app writes its picture to this file, and the caller reads it from there once
		// the result comes back.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
		activity.startActivityForResult(intent, requestCode);
	}

	/** 关闭对话框并选择文件 **/
	public void pickFile(Activity activity, int requestCode) {
		dismiss();
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		// Accepts any MIME type, and the category below limits it to items that can be opened as a
		// stream.
		intent.setType("*/*");
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		activity.startActivityForResult(intent, requestCode);
	}

	/** 关闭对话框并从相册选图片 **/
	public void pickImage(Activity activity, int requestCode) {
		dismiss();
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		activity.startActivityForResult(intent, requestCode);
	}
}
