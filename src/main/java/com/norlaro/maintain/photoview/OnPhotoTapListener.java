/*
 * Callback for a tap on the shown image, given the tap's view coordinates.
 */
package com.norlaro.maintain.photoview;

import android.view.View;

/**
 * 点在图片上
 */
public interface OnPhotoTapListener {
	void onViewTap(View view, float x, float y);
}
