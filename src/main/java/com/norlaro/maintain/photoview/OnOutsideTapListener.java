/*
 * Callback for a tap outside the shown image, given the tap's view coordinates.
 */
package com.norlaro.maintain.photoview;

import android.view.View;

/**
 * 点在图片以外的空白处
 */
public interface OnOutsideTapListener {
	void onViewTap(View view, float x, float y);
}
