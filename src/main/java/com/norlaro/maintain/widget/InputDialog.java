/*
 * A confirm dialog whose layout adds a text field, with the caret placed after any text set into
 * it.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.widget.EditText;

import com.norlaro.maintain.R;

/**
 * 输入对话框：标题、一个输入框，确定和取消两个按钮
 */
public class InputDialog extends ConfirmDialog {
	private final EditText inputView;

	public InputDialog(Context context) {
		super(context, R.layout.dialog_input);
		inputView = (EditText) findViewById(R.id.dialog_input);
	}

	public void setInputText(String text) {
		inputView.setText(text);
		// Puts the caret at the end, so the text passed in must not be null.
		inputView.setSelection(text.length());
	}

	public String getInputText() {
		return inputView.getText().toString();
	}
}
