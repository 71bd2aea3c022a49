/*
 * Tapping a contact unit opens the phone dialer with that unit's number filled in.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

/**
 * 点击联系单位拨打它的电话
 */
class UnitItemClickListener implements AdapterView.OnItemClickListener {
    final ContractActy activity;

    UnitItemClickListener(ContractActy activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String phone = activity.list.get(position).getPhone();
        // ACTION_DIAL only prefills the dialer, so no call is placed and no call permission is
        // needed. The row position indexes activity.list directly, which assumes the ListView has
        // no header rows.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
