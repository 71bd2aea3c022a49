/*
 * Fills the chat settings screen with a user's profile from the server. On success it parses the
 * first entry of "objCollection" into a UserInfo kept on the activity, then sets the title, the
 * avatar and the name from it. Failures go to JsonCallback's own handling.
 */
package com.norlaro.maintain.chatui;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiConfig;
import com.norlaro.maintain.net.JsonCallback;
import com.norlaro.maintain.update.StringUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

class UserInfoCallback extends JsonCallback {
	
	final ChatSettingActivity activity;
	
	UserInfoCallback(ChatSettingActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onFailure(HttpException t, String strMsg) {
		super.onFailure(t, strMsg);
	}
	
	@Override
	public void onSuccess(JSONObject jo) {
		try {
			// Only codes below 300 update the screen; a missing key or an empty objCollection
			// throws and is printed by the catch.
			if(jo.getJSONObject("error").getInt("code") < 300) {
				JSONObject obj = jo.getJSONArray("objCollection").getJSONObject(0);
				Gson gson = new Gson();
				//获取UserInfo
				activity.userInfo = gson.fromJson(obj.toString(), UserInfo.class);
				activity.setStTitle(activity.userInfo.getShowName());
				//设置头像
				if(activity.userInfo != null && !StringUtils.isEmpty(activity.userInfo.getAvatar())) {
					activity.bitmapUtils.configDefaultLoadingImage(R.drawable.circular_head);
					activity.bitmapUtils.configDefaultLoadFailedImage(R.drawable.circular_head);
					activity.bitmapUtils.display(activity.mPortrait, ApiConfig.baseUrl + activity.userInfo.getAvatar());
				}
				// 获取用户名字
				activity.mName.setText(activity.userInfo.getChatName());
			} 
		} catch(Exception e) {
    		e.printStackTrace();
    	}
	}
}
