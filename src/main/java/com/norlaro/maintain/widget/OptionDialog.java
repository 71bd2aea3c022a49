/*
 * A title-less dialog with save and forward entries whose clicks go to listeners the caller sets.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.norlaro.maintain.R;

/**
 * 图片长按菜单：保存到相册、转发
 */
public class OptionDialog extends Dialog {

	public OptionDialog(Context context) {
		super(context);
	}

	/** 显示前调用：装入两个选项 **/
	public void initView() {
		// The content view is set only here, so both listener setters need initView to have run
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_option);
	}

	public void setSaveClickListener(View.OnClickListener listener) {
		findViewById(R.id.option_save).setOnClickListener(listener);
	}

	public void setForwardClickListener(View.OnClickListener listener) {
		findViewById(R.id.option_forward).setOnClickListener(listener);
	}
}
