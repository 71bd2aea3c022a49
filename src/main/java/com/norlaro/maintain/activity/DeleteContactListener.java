/*
 * Action-sheet entry labelled with the close string. Its click only dismisses the sheet and
 * changes no contact data.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.R;
import com.norlaro.maintain.widget.ActionSheetDialog;

/**
 * 长按菜单的关闭项：公司通讯录的联系人由服务器维护，这里只关闭菜单
 */
class DeleteContactListener implements ActionSheetDialog.Item {
    final ContactsActivity activity;
    final ActionSheetDialog dialog;

    DeleteContactListener(ContactsActivity activity, ActionSheetDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public int label() {
        return R.string.close;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
