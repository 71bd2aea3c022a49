/*
 * Caches the four TextViews of one feedback row, so PreviousFeedBackAdapter can rebind a recycled
 * row without repeated findViewById calls.
 */
package com.norlaro.maintain.chatui;

import android.widget.TextView;

class PreviousFeedBackViewHolder
{

	TextView content;
	TextView tab;
	TextView name;
	TextView time;
	final PreviousFeedBackActy activity;

	PreviousFeedBackViewHolder(PreviousFeedBackActy previousFeedBackActy)
	{
		activity = previousFeedBackActy;
	}
}
