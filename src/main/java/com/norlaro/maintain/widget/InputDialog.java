package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.norlaro.maintain.R;

/**
 * 输入对话框：标题、一个输入框，确定和取消两个按钮
 */
public class InputDialog extends Dialog {
	private final TextView titleView;
	private final EditText inputView;
	private final Button positiveButton;
	private final Button negativeButton;

	public InputDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_input);
		titleView = (TextView) findViewById(R.id.dialog_title);
		inputView = (EditText) findViewById(R.id.dialog_input);
		positiveButton = (Button) findViewById(R.id.dialog_positive);
		negativeButton = (Button) findViewById(R.id.dialog_negative);
	}

	public void setTitleText(String title) {
		titleView.setText(title);
	}

	public void setInputText(String text) {
		inputView.setText(text);
		inputView.setSelection(text.length());
	}

	public String getInputText() {
		return inputView.getText().toString();
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		positiveButton.setText(text);
		positiveButton.setOnClickListener(listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		negativeButton.setText(text);
		negativeButton.setOnClickListener(listener);
	}
}
