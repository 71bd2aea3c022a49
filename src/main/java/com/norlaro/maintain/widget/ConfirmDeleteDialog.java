/*
 * A confirm dialog preset with the delete prompt whose cancel button just dismisses it, while the
 * caller supplies the confirm action.
 */
package com.norlaro.maintain.widget;

import android.content.Context;
import android.view.View;

import com.norlaro.maintain.R;

/**
 * 删除确认对话框，取消按钮关闭对话框
 */
public class ConfirmDeleteDialog extends ConfirmDialog implements View.OnClickListener {

	public ConfirmDeleteDialog(Context context) {
		super(context);
		reset();
	}

	/** 恢复默认提示和取消按钮，复用前调用 **/
	public void reset() {
		// Only the message and the cancel button are restored, so a confirm listener set earlier
		// stays in place.
		setMessageText(R.string.sure_delete);
		setNegativeButton(R.string.cancle, this);
	}

	public void setOnConfirmListener(View.OnClickListener listener) {
		setPositiveButton(R.string.confirm, listener);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
