/*
 * Click handler that hands saving over to the activity's Request method and has no sharing step of
 * its own.
 */
package com.norlaro.maintain.activity;

import android.view.View;

/**
 * 不共享，作为个人日志保存
 */
class HoldPersonalListener implements View.OnClickListener {
    final EditLogActivity activity;

    HoldPersonalListener(EditLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.Request();
    }
}
