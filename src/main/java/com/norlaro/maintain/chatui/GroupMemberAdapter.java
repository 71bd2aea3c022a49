/*
 * Grid adapter for a group's members, read straight from GroupSettingActy.list. Each cell is
 * inflated once, with its views cached in a GroupMemberViewHolder kept as the view's tag, and is
 * then rebound for the UserInfo at that position. The avatar is loaded from the image base URL
 * plus the user's avatar path by the activity's bitmap loader, and the name comes from the chat
 * name. Entries marked through issue swap the avatar for the add or delete icon.
 */
package com.norlaro.maintain.chatui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiConfig;
import com.norlaro.maintain.update.StringUtils;

class GroupMemberAdapter extends BaseAdapter
{

	final GroupSettingActy activity;

	GroupMemberAdapter(GroupSettingActy groupSettingActy)
	{
		activity = groupSettingActy;
	}

	public int getCount()
	{
		return activity.list.size();
	}

	public Object getItem(int i)
	{
		return activity.list.get(i);
	}

	public long getItemId(int i)
	{
		return i;
	}

	public View getView(int i, View view, ViewGroup viewGroup)
	{
		GroupMemberViewHolder holder;
		// A recycled view without a tag is handled like no view, so only views tagged here are
		// reused.
		if(view == null || view.getTag() == null)
		{
			View itemView = activity.getLayoutInflater().inflate(com.norlaro.maintain.R.layout.item_groupmember, null);
			holder = new GroupMemberViewHolder(activity);
			holder.avatar = (ImageView)itemView.findViewById(com.norlaro.maintain.R.id.member_head);
			holder.name = (TextView)itemView.findViewById(com.norlaro.maintain.R.id.member_name);
			itemView.setTag(holder);
			view = itemView;
		} else
		{
			holder = (GroupMemberViewHolder)view.getTag();
		}
		UserInfo userInfo = activity.list.get(i);
		if(!StringUtils.isEmpty(userInfo.getAvatar()))
		{
			activity.getBitmapUtils().display(holder.avatar, ApiConfig.imageBaseUrl + userInfo.getAvatar());
			// The default failure and loading images are configured on the shared loader after
			// display is called, and again on every bind that has an avatar.
			activity.getBitmapUtils().configDefaultLoadFailedImage(com.norlaro.maintain.R.drawable.default_person_head_icon);
			activity.getBitmapUtils().configDefaultLoadingImage(com.norlaro.maintain.R.drawable.default_person_head_icon);
		} else
		{
			holder.avatar.setImageResource(com.norlaro.maintain.R.drawable.default_person_head_icon);
		}
		if(!StringUtils.isEmpty(userInfo.getChatName()))
		{
			holder.name.setText(userInfo.getChatName());
		} else
		{
			holder.name.setText("");
		}
		// A blank id clears the name set above, whatever the chat name holds.
		if(StringUtils.isEmpty(userInfo.getId()))
		{
			holder.name.setText("");
		}
		// "1" marks the add-member cell, "2" the delete-member cell.
		if(!StringUtils.isEmpty(userInfo.getIssue()))
		{
			// These checks run after the avatar is bound, so the icon replaces it; other issue
			// values leave the bound avatar in place.
			if("1".equals(userInfo.getIssue()))
			{
				holder.avatar.setImageResource(com.norlaro.maintain.R.drawable.icon_add_member);
			} else
			if("2".equals(userInfo.getIssue()))
			{
				holder.avatar.setImageResource(com.norlaro.maintain.R.drawable.icon_delete_member);
			}
		}
		return view;
	}
}
