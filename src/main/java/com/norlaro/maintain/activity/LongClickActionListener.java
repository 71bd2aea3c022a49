/*
 * Action-sheet entry built on CallContactListener's activity, position and dialog fields. It
 * copies the selected contact's id value to the clipboard with the label "phone" and confirms with
 * a toast.
 */
package com.norlaro.maintain.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import com.norlaro.maintain.R;
import com.norlaro.maintain.widget.ActionSheetDialog;

/**
 * 长按菜单：复制联系人的电话
 */
class LongClickActionListener extends CallContactListener {

    LongClickActionListener(ContactsActivity activity, int position, ActionSheetDialog dialog) {
        super(activity, position, dialog);
    }

    @Override
    public int label() {
        return R.string.copy_phone;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        // position indexes mListItems, so it has to still match the list that was shown when the
        // sheet opened.
        clipboard.setPrimaryClip(ClipData.newPlainText("phone", activity.mListItems.get(position).getId()));
        activity.showToast(R.string.copied);
    }
}
