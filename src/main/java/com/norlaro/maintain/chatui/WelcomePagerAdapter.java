/*
 * Pages through the activity's list of guide images. Each image view is added to the pager when
 * its page is created and removed when the page is destroyed.
 */
package com.norlaro.maintain.chatui;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 引导页适配器
 */
class WelcomePagerAdapter extends PagerAdapter {
    final WelcomeActivity activity;

    WelcomePagerAdapter(WelcomeActivity activity){
        this.activity=activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return activity.imageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same ImageView instance is returned as the page key, which is why isViewFromObject
        // compares by identity.
        ImageView imageView = activity.imageViews.get(position);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
