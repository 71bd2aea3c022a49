/*
 * Action-sheet entry reusing CallContactListener's fields. On click it closes the sheet and opens
 * a ConfirmDialog with the contact's display name, the id as phone text and, when present, the
 * company name as a hint.
 */
package com.norlaro.maintain.activity;

import android.view.View;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.widget.ActionSheetDialog;
import com.norlaro.maintain.widget.ConfirmDialog;

/**
 * 显示联系人的姓名、电话和单位
 */
class DetailContactListener extends CallContactListener {

    DetailContactListener(ContactsActivity activity, int position, ActionSheetDialog dialog) {
        super(activity, position, dialog);
    }

    @Override
    public int label() {
        return R.string.contact_detail;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        UserInfo user = activity.mListItems.get(position);
        final ConfirmDialog detail = new ConfirmDialog(activity);
        detail.setTitleText(user.getShowName());
        detail.setMessageText(activity.getString(R.string.contact_phone, user.getId()));
        // The company is optional; without it, no hint is set.
        if (user.getCompany() != null) {
            detail.setHintText(user.getCompany().getName());
        }
        // Only one button is shown, and it just closes the dialog.
        detail.hideNegativeButton();
        detail.setPositiveButton(R.string.confirm, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                detail.dismiss();
            }
        });
        detail.show();
    }
}
