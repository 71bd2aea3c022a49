/*
 * Holds the avatar and name views of one member cell, so GroupMemberAdapter can rebind a recycled
 * view without looking them up again.
 */
package com.norlaro.maintain.chatui;

import android.widget.ImageView;
import android.widget.TextView;

class GroupMemberViewHolder
{

	ImageView avatar;
	TextView name;
	final GroupSettingActy activity;

	GroupMemberViewHolder(GroupSettingActy groupSettingActy)
	{
		activity = groupSettingActy;
	}
}
