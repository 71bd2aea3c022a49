/*
 * Gives the log title field focus and opens the soft keyboard when it is tapped.
 */
package com.norlaro.maintain.activity;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 编辑状态下点击主题输入框，获得焦点并弹出键盘
 */
class TitleClickListener implements View.OnClickListener {
    final EditLogActivity activity;

    TitleClickListener(EditLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Focus is requested first because showSoftInput acts on the view that currently holds
        // focus.
        v.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(v, 0);
    }
}
