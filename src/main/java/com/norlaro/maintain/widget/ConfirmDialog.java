/*
 * Builds a title-less dialog from a layout and binds its title, message, hint and two buttons once
 * in the constructor, so every setter just writes to those views. Subclasses pass their own
 * layout, which must carry all five ids. Clicking a button does nothing beyond the listener given,
 * so a listener that should close the dialog calls dismiss itself.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.norlaro.maintain.R;

/**
 * 确认对话框：标题、提示内容、第二行提示，确定和取消两个按钮
 */
public class ConfirmDialog extends Dialog {
	private final TextView titleView;
	private final TextView messageView;
	private final TextView hintView;
	private final Button positiveButton;
	private final Button negativeButton;

	public ConfirmDialog(Context context) {
		this(context, R.layout.dialog_confirm);
	}

	/** 使用含同样标题和按钮id的其他布局 **/
	protected ConfirmDialog(Context context, int layout) {
		super(context);
		// Requested before setContentView, as the platform requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(layout);
		// findViewById gives null for an id the layout lacks, and the setter for that view then
		// cannot work.
		titleView = (TextView) findViewById(R.id.dialog_title);
		messageView = (TextView) findViewById(R.id.dialog_message);
		hintView = (TextView) findViewById(R.id.dialog_hint);
		positiveButton = (Button) findViewById(R.id.dialog_positive);
		negativeButton = (Button) findViewById(R.id.dialog_negative);
	}

	public void setTitleText(int resId) {
		// The resource is resolved to a string and passed on, so this overload also makes the
		// title visible.
		setTitleText(getContext().getString(resId));
	}

	public void setTitleText(String title) {
		titleView.setText(title);
		titleView.setVisibility(View.VISIBLE);
	}

	public void setTitleTextSize(float size) {
		titleView.setTextSize(size);
	}

	public void setMessageText(int resId) {
		messageView.setText(resId);
	}

	public void setMessageText(String message) {
		messageView.setText(message);
	}

	public void setMessageTextSize(float size) {
		messageView.setTextSize(size);
	}

	public void setHintText(String hint) {
		hintView.setText(hint);
		// Title and hint appear only through their setters, and nothing here hides them again.
		hintView.setVisibility(View.VISIBLE);
	}

	public void setPositiveButton(int resId, View.OnClickListener listener) {
		setPositiveButton(getContext().getString(resId), listener);
	}

	public void setPositiveButton(String text, View.OnClickListener listener) {
		positiveButton.setText(text);
		positiveButton.setOnClickListener(listener);
	}

	public void setNegativeButton(int resId, View.OnClickListener listener) {
		setNegativeButton(getContext().getString(resId), listener);
	}

	public void setNegativeButton(String text, View.OnClickListener listener) {
		negativeButton.setText(text);
		negativeButton.setOnClickListener(listener);
	}

	public void hideNegativeButton() {
		// No method here makes the button visible again, so a reused dialog keeps it hidden.
		negativeButton.setVisibility(View.GONE);
	}
}
