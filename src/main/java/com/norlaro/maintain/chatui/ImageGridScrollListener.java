/*
 * Scroll listener that can pause the fragment's thumbnail loader while the grid flings and resumes
 * it in other scroll states.
 */
package com.norlaro.maintain.chatui;

import android.widget.AbsListView;

import com.norlaro.maintain.chatui.util.VersionUtils;

class ImageGridScrollListener
	implements android.widget.AbsListView.OnScrollListener
{
	final ImageGridFragment fragment;

	ImageGridScrollListener(ImageGridFragment imageGridFragment)
	{
		fragment = imageGridFragment;
	}

	public void onScroll(AbsListView abslistview, int i, int j, int k)
	{
	}

	/**
	 * i is the new scroll state, and 2 is AbsListView.OnScrollListener.SCROLL_STATE_FLING.
	 */
	public void onScrollStateChanged(AbsListView abslistview, int i)
	{
		// Pause image loading while flinging on older platforms.
		if(i == 2)
		{
			if(!VersionUtils.hasHoneycomb())
			{
				fragment.mImageResizer.setPauseWork(true);
			}
		} else
		{
			// Idle and touch scrolling resume loading on every platform.
			fragment.mImageResizer.setPauseWork(false);
		}
	}
}
