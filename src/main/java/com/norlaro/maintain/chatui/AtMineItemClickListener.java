/*
 * Opens the screens behind an entry tapped in the AtMineActivity message list. The tapped
 * EMMessage's string attributes choose a subject screen and fill both intents. startActivities
 * then launches a two-entry stack with the subject screen underneath and CommentActy on top, so
 * leaving the comments lands on the subject.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.activity.AnnouncementDetailActy;
import com.norlaro.maintain.activity.CommentActy;
import com.norlaro.maintain.activity.LogDetilsActivity;
import com.norlaro.maintain.activity.OnlineCompletedActivity;
import com.norlaro.maintain.activity.OnlineReceUnderwayActy;
import com.norlaro.maintain.activity.OnlineUnderwayActivity;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;

class AtMineItemClickListener implements AdapterView.OnItemClickListener {
	final AtMineActivity activity;

	AtMineItemClickListener(AtMineActivity atmineactivity) {
		activity = atmineactivity;
	}

	public void onItemClick(AdapterView adapterView, View view, int i,
			long l) {
		// The list position indexes activity.messages directly, with no header offset.
		EMMessage message = activity.messages.get(i);
		Intent commentIntent = new Intent(activity, CommentActy.class);
		// If an instance is already running, it is reused and the activities above it are closed.
		commentIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		try {
			commentIntent.putExtra("type", message.getStringAttribute("type"));
			// chatSessionId is parsed to a long for the comment screen, while subjectId is passed
			// on as a String under "id".
			commentIntent.putExtra("chatSessionId",
					Long.parseLong(message.getStringAttribute("chatSessionId")));
			commentIntent.putExtra("id",
					String.valueOf(message.getStringAttribute("subjectId")));
			// The subject screen is started below the comment screen.
			Intent intents[] = new Intent[2];
			intents[1] = commentIntent;
			Intent targetIntent = new Intent();
			intents[0] = targetIntent;
			// Type 1 picks one of three screens. Status "3" gives the completed screen. Otherwise
			// the "owner" attribute is compared with the current user's id to choose between the
			// underway screen and the receiver's screen, which also gets isRecv=true. Type 1
			// passes subjectId as a long under "data"; type 2 passes it as a String under "data";
			// type 3 passes it under "current".
			if (1 == Integer.parseInt(message.getStringAttribute("type"))) {
				if ("3".equals(message.getStringAttribute("status"))) {
					targetIntent.setClass(activity,
							OnlineCompletedActivity.class);
				} else if (AtMineActivity.currUser.getId().equals(
						message.getStringAttribute("owner"))) {
					targetIntent.setClass(activity,
							OnlineUnderwayActivity.class);
				} else {
					targetIntent.setClass(activity,
							OnlineReceUnderwayActy.class);
					targetIntent.putExtra("isRecv", true);
				}
				targetIntent.putExtra("data",
						Long.parseLong(message.getStringAttribute("subjectId")));
			} else if (2 == Integer.parseInt(message.getStringAttribute("type"))) {
				targetIntent.setClass(activity, LogDetilsActivity.class);
				targetIntent.putExtra("data",
						message.getStringAttribute("subjectId"));
			} else if (3 == Integer.parseInt(message.getStringAttribute("type"))) {
				targetIntent.setClass(activity,
						AnnouncementDetailActy.class);
				targetIntent.putExtra("current",
						message.getStringAttribute("subjectId"));
			}
			targetIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The array is started in order, so the last intent, the comment screen, ends up in
			// front.
			activity.startActivities(intents);
		} catch (EaseMobException easeMobException) {
			easeMobException.printStackTrace();
		}
	}
}
