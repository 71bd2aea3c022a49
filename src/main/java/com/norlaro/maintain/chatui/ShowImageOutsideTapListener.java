/*
 * Closes the big image screen when the user taps outside the photo, using the photo view's
 * outside-tap callback; the tap coordinates are ignored.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.photoview.OnOutsideTapListener;

/**
 * 点击空白区域，关闭当前页面
 */
class ShowImageOutsideTapListener implements OnOutsideTapListener {
    final ShowBigImageActivity activity;

    ShowImageOutsideTapListener(ShowBigImageActivity activity){
        this.activity=activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }
}
