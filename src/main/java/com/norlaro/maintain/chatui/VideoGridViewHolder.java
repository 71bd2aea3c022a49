/*
 * Caches the thumbnail, video icon, duration and size views of one video grid cell, so
 * ImageGridAdapter can rebind a recycled cell without looking them up again.
 */
package com.norlaro.maintain.chatui;

import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.widget.RecyclingImageView;

class VideoGridViewHolder
{

	TextView length;
	RecyclingImageView image;
	ImageView videoIcon;
	TextView size;
	final ImageGridAdapter adapter;

	VideoGridViewHolder(ImageGridAdapter imageGridAdapter)
	{
		adapter = imageGridAdapter;
	}
}
