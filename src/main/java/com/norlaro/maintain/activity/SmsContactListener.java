/*
 * Send-SMS variant of CallContactListener: it reuses the parent's constructor and fields and
 * supplies its own label and click action.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.R;
import com.norlaro.maintain.widget.ActionSheetDialog;

/**
 * 给联系人发短信
 */
class SmsContactListener extends CallContactListener {

    SmsContactListener(ContactsActivity activity, int position, ActionSheetDialog dialog) {
        super(activity, position, dialog);
    }

    @Override
    public int label() {
        return R.string.sms_contact;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The contact's id is used as the number in an smsto: URI. ACTION_SENDTO only opens a
        // messaging app with the recipient filled in; nothing is sent automatically.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + activity.mListItems.get(position).getId())));
    }
}
