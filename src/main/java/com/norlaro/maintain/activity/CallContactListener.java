/*
 * Action-sheet entry that closes the sheet and opens the dialer with the contact's id as the
 * number. The contact is found by position in activity.mListItems.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.R;
import com.norlaro.maintain.widget.ActionSheetDialog;

/**
 * 拨打联系人的电话（账号即手机号）
 */
class CallContactListener implements ActionSheetDialog.Item {
    final ContactsActivity activity;
    final int position;
    final ActionSheetDialog dialog;

    CallContactListener(ContactsActivity activity, int position, ActionSheetDialog dialog) {
        this.activity = activity;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public int label() {
        return R.string.call_contact;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // ACTION_DIAL only fills in the dialer and places no call. position must index the current
        // mListItems, which the filter watcher can rebuild.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.mListItems.get(position).getId())));
    }
}
