/*
 * Handles the response for one page of past feedback. A code below 300 in the response's error
 * object appends each objCollection item, parsed by Gson into ChatFeedback, to the activity's data
 * and refreshes the adapter; any other code shows a toast. Success, toast and failure all end the
 * loading state.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.bean.ChatFeedback;
import com.norlaro.maintain.net.JsonCallback;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class PreviousFeedBackCallback extends JsonCallback {
	final PreviousFeedBackActy activity;

	PreviousFeedBackCallback(PreviousFeedBackActy previousFeedBackActy) {
		activity = previousFeedBackActy;
	}

	public void onFailure(HttpException httpException, String s) {
		// The failed page is asked for again by the next pull.
		activity.page--;
		activity.refreshLayout.setLoading(false);
		super.onFailure(httpException, s);
	}

	public void onSuccess(JSONObject jsonObject) {
		try {
			int i = jsonObject.getJSONObject("error").getInt("code");
			// Items are appended rather than replacing data, so pages pile up in load order.
			if (i < 300) {
				JSONArray jsonArray = jsonObject.getJSONArray("objCollection");
				Gson gson = new Gson();
				for (int j = 0; j < jsonArray.length(); j++) {
					JSONObject itemObject = jsonArray.getJSONObject(j);
					activity.data.add(gson.fromJson(
							itemObject.toString(), ChatFeedback.class));
				}
				if (activity.adapter != null)
					activity.adapter.notifyDataSetChanged();
			} else {
				// A code of 300 or more leaves data and page as they are and only shows a toast.
				activity.showToast("\u5DF2\u65E0\u66F4\u591A\u6570\u636E");
			}
		} catch (JSONException jsonException) {
			jsonException.printStackTrace();
		}
		// This also runs after a JSONException, so a malformed body still ends loading; items
		// parsed before the error stay in data.
		activity.refreshLayout.setLoading(false);
	}
}
