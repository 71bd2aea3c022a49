/*
 * Hides the soft keyboard when the rename dialog closes, using the window token of the renamer's
 * activity.
 */
package com.norlaro.maintain.update;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;

/**
 * 重命名对话框关闭时收起软键盘
 */
class RenameDismissListener implements DialogInterface.OnDismissListener {
	final FileRenamer renamer;

	RenameDismissListener(FileRenamer renamer) {
		this.renamer = renamer;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		InputMethodManager imm = (InputMethodManager) renamer.context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The cast requires renamer.context to be an Activity; any other context throws
		// ClassCastException.
		imm.hideSoftInputFromWindow(((Activity) renamer.context).getWindow().getDecorView().getWindowToken(), 0);
	}
}
