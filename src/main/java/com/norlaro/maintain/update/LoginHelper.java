/*
 * Chains two logins: the server login starts only from the chat login's success callback. A chat
 * login error just shows its message. LoginCallback handles the server reply and is given this
 * helper. Its package-private methods load friends and group members, and saveFriends fills the
 * app's user map.
 */
package com.norlaro.maintain.update;

import android.content.Context;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.bean.User;
import com.norlaro.maintain.net.ApiClient;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录：先登录聊天服务，再向服务器登录；登录成功后由LoginCallback回调加载好友和群组
 */
public class LoginHelper {
	private final Context context;

	public LoginHelper(Context context) {
		this.context = context;
	}

	/** 账号同时是聊天账号 **/
	public void login(final String account, final String password) {
		EMChatManager.getInstance().login(account, password, new EMCallBack() {
			@Override
			public void onSuccess() {
				// 登录请求不检查登录状态，成功后保存会话cookie
				ApiClient client = new ApiClient(new LoginCallback(LoginHelper.this, context) {
					@Override
					public void onSuccess(JSONObject response) {
						JSONObject error = response.optJSONObject("error");
						// An error code of 300 or more shows its message, but the response goes on
						// to LoginCallback either way.
						if (error != null && error.optInt("code") >= 300)
							MessageUtils.showToast(error.optString("message"));
						super.onSuccess(response);
					}
				}, false);
				client.setCancelable(true);
				Map<String, Object> params = new HashMap<String, Object>();
				params.put("account", account);
				params.put("password", password);
				client.post("user/login", params);
			}

			@Override
			public void onError(int code, String message) {
				MessageUtils.showToast(message);
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	/** 加载好友列表 **/
	void loadFriends() {
		// No query parameters are sent; FriendListCallback is given this helper.
		new ApiClient(new FriendListCallback(this)).get("user/friends", null);
	}

	/** 加载所在群组的成员 **/
	void loadGroups() {
		new GroupLoader().load();
	}

	/** 好友的昵称和头像记入应用的用户表 **/
	void saveFriends(JSONArray friends) throws JSONException {
		for (int i = 0; i < friends.length(); i++) {
			JSONObject friend = friends.getJSONObject(i);
			User user = new User();
			user.setNick(friend.optString("chatName"));
			user.setAvatar(friend.optString("avatar"));
			// A missing chatName or avatar becomes an empty string. A missing id throws
			// JSONException and stops the loop, and the friends already stored stay in the map.
			MaintainApplication.getInstance().getUserMap().put(friend.getString("id"), user);
		}
	}
}
