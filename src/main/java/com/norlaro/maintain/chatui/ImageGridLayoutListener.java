/*
 * Global layout callback that sizes the video grid once its width is known. It works out how many
 * thumbnail-plus-spacing columns fit, gives the adapter the resulting cell height and then
 * unregisters itself.
 */
package com.norlaro.maintain.chatui;

import android.annotation.TargetApi;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.GridView;

import com.norlaro.maintain.chatui.util.VersionUtils;

class ImageGridLayoutListener
	implements android.view.ViewTreeObserver.OnGlobalLayoutListener
{
	final ImageGridFragment fragment;
	private final GridView gridView;

	ImageGridLayoutListener(ImageGridFragment imageGridFragment, GridView gridview)
	{
		fragment = imageGridFragment;
		gridView = gridview;
	}

	@TargetApi(16)
	public void onGlobalLayout()
	{
		// For example, width 1080 with thumb size 200 and spacing 10 gives 1080 / 210 = 5 columns.
		int i = (int)Math.floor(gridView.getWidth() / (fragment.mImageThumbSize + fragment.mImageThumbSpacing));
		// A width of 0 before layout gives 0 columns, so the listener stays registered and tries
		// again on the next pass.
		if(i > 0)
		{
			// Each column gets an equal share of the width minus one spacing: 1080 / 5 - 10 = 206.
			int j = gridView.getWidth() / i - fragment.mImageThumbSpacing;
			fragment.mAdapter.setItemHeight(j);
			Log.d("ImageGridFragment", "onCreateView - numColumns set to " + i);
			// removeOnGlobalLayoutListener exists from API 16; older releases only have
			// removeGlobalOnLayoutListener.
			if(VersionUtils.hasJellyBean())
			{
				ViewTreeObserver observer = gridView.getViewTreeObserver();
				observer.removeOnGlobalLayoutListener(this);
			} else
			{
				ViewTreeObserver observer = gridView.getViewTreeObserver();
				observer.removeGlobalOnLayoutListener(this);
			}
		}
	}
}
