package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.norlaro.maintain.R;

/**
 * 添加附件：拍照、文件、相册三个选项，点击由调用者设置的监听处理
 */
public class AttachmentChooserDialog extends Dialog {

	public AttachmentChooserDialog(Context context) {
		super(context);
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
}
