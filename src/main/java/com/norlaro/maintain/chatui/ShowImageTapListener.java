/*
 * Closes the big image screen when the photo itself is tapped; the tap position is not used.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.photoview.OnPhotoTapListener;

/**
 * 点击关闭
 */
class ShowImageTapListener implements OnPhotoTapListener {
    final ShowBigImageActivity activity;

    ShowImageTapListener(ShowBigImageActivity activity){
        this.activity=activity;
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        activity.finish();
    }
}
