/*
 * Supplies a pager with a fixed list of fragments: page N is the fragment at index N of the list,
 * and the page count is the list size.
 */
package com.norlaro.maintain.activity.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 按列表顺序显示各页Fragment
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {
	/**
	 * Kept as passed in, not copied, so adding to or removing from the caller's list changes the
	 * pages this adapter reports.
	 */
	private final List<Fragment> fragments;

	public MyFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		// Throws IndexOutOfBoundsException for a position outside 0..size-1; the pager only asks
		// for positions below getCount().
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
