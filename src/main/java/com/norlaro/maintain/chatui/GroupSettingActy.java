/*
 * Builds the group settings screen. onCreate sets both switches from stored state, registers for
 * group changes and fetches the group on a background thread. GroupFetchTask reports back through
 * handler, which either shows a failure toast or calls showMembers. showMembers loads member
 * profiles from the server and fills list, which always ends with the two action cells that
 * onItemClick relies on. Results from adding or deleting members trigger another fetch, and
 * additions are announced to the group with a command message.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.TopUser;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.db.TopChatStore;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.JsonCallback;
import com.norlaro.maintain.widget.SwitchView;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMGroup;
import com.easemob.chat.EMGroupManager;
import com.easemob.chat.EMMessage;
import com.easemob.exceptions.EaseMobException;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 群设置："groupId"群的成员（最后是加人和删人两格，issue为"1"和"2"）、置顶和免打扰开关、群文件。
 * 自己被移出或群被解散时提示并关闭
 */
@ContentView(R.layout.acty_groupsetting)
public class GroupSettingActy extends BaseActivity implements AdapterView.OnItemClickListener {
	private static final int ADD_MEMBERS = 1;
	private static final int DELETE_MEMBERS = 2;
	String groupId;
	EMConversation conversation;
	final List<UserInfo> list = new ArrayList<UserInfo>();
	@ViewInject(R.id.member_grid)
	private GridView grid;
	private GroupMemberAdapter adapter;
	@ViewInject(R.id.chat_switch)
	SwitchView chatSwitch;
	@ViewInject(R.id.disturb_switch)
	SwitchView disturbSwitch;
	/** 置顶的会话，按会话名 **/
	Map<String, TopUser> topMap;
	private GroupDialogHost host;
	/** GroupFetchTask的结果：7更新、8首次取得，0失败 **/
	final Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				showToast(R.string.connection_failure);
			} else {
				showMembers((EMGroup) msg.obj);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.group_setting);
		// groupId is read first because the conversation, both switches and the fetch all key on
		// it.
		groupId = getIntent().getStringExtra("groupId");
		conversation = EMChatManager.getInstance().getConversation(groupId);
		topMap = new TopChatStore(this).getTopUsers();
		chatSwitch.setOpened(topMap.containsKey(groupId));
		chatSwitch.setOnStateChangedListener(new GroupTopToggleListener(this));
		// A null set of no-notify groups counts as notifications on.
		disturbSwitch.setOpened(MaintainApplication.notifyDisabledGroups != null
				&& MaintainApplication.notifyDisabledGroups.contains(groupId));
		disturbSwitch.setOnStateChangedListener(new GroupDisturbToggleListener(this));
		adapter = new GroupMemberAdapter(this);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(this);
		host = new GroupDialogHost(this);
		// Registered here and removed in onDestroy, so no group notice reaches this screen after
		// it is gone.
		EMGroupManager.getInstance().addGroupChangeListener(host);
		new Thread(new GroupFetchTask(this, false)).start();
	}

	@Override
	protected void onDestroy() {
		EMGroupManager.getInstance().removeGroupChangeListener(host);
		super.onDestroy();
	}

	/** 取成员（含群主）资料后显示成员，再加上加人和删人两格 **/
	private void showMembers(EMGroup group) {
		new ApiClient(new JsonCallback() {
			@Override
			public void onSuccess(JSONObject response) {
				try {
					ArrayList<UserInfo> members = users(response);
					// list is cleared only after the reply parses, so a JSON error leaves the
					// previous members on screen.
					list.clear();
					list.addAll(members);
					// Two blank cells, issue "1" and then "2", always end the list; onItemClick
					// and subList(0, size - 2) both depend on this.
					for (String issue : new String[] { "1", "2" }) {
						UserInfo cell = new UserInfo();
						cell.setIssue(issue);
						list.add(cell);
					}
					adapter.notifyDataSetChanged();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}).getRaw(membersPath(group));
	}

	/** 回答中的人员资料 **/
	public static ArrayList<UserInfo> users(JSONObject response) throws JSONException {
		// Each element of objCollection is mapped onto UserInfo by Gson. If the array is missing,
		// a JSONException is thrown to the caller.
		JSONArray users = response.getJSONArray("objCollection");
		ArrayList<UserInfo> result = new ArrayList<UserInfo>();
		for (int i = 0; i < users.length(); i++)
			result.add(new Gson().fromJson(users.getJSONObject(i).toString(), UserInfo.class));
		return result;
	}

	/** 群成员（含群主）资料的请求路径 **/
	public static String membersPath(EMGroup group) {
		// The owner is appended only when the member list lacks it. For members a,b with owner c,
		// the path is users/avatar?ids=a,b,c; with owner a, it is users/avatar?ids=a,b.
		return "users/avatar?ids=" + android.text.TextUtils.join(",", group.getMembers())
				+ (group.getMembers().contains(group.getOwner()) ? "" : "," + group.getOwner());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		UserInfo item = list.get(position);
		if ("1".equals(item.getIssue())) {
			Intent intent = new Intent(this, ChooseEpChatActy.class);
			// The add screen gets the current members without the two action cells, while the
			// delete screen below gets the whole list, cells included.
			intent.putExtra("users", new ArrayList<UserInfo>(list.subList(0, list.size() - 2)));
			startActivityForResult(intent, ADD_MEMBERS);
		} else if ("2".equals(item.getIssue())) {
			Intent intent = new Intent(this, DeleteMemberActy.class);
			intent.putExtra("data", new ArrayList<UserInfo>(list));
			intent.putExtra("groupId", groupId);
			startActivityForResult(intent, DELETE_MEMBERS);
		}
	}

	@OnClick(R.id.group_files)
	private void openFiles(View v) {
		Intent intent = new Intent(this, GroupFileActy.class);
		intent.putExtra("chatType", CreateChatActy.CHATTYPE_GROUP);
		intent.putExtra("groupId", groupId);
		startActivity(intent);
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored entirely, so no refetch happens for them.
		if (resultCode != RESULT_OK)
			return;
		if (requestCode == ADD_MEMBERS) {
			List<UserInfo> picked = (List<UserInfo>) data.getSerializableExtra("data");
			List<String> added = new ArrayList<String>();
			// Only people not already in list are added, compared by UserInfo.equals; if none
			// remain, sendMemberChanged sends nothing.
			for (UserInfo user : picked)
				if (!list.contains(user))
					added.add(user.getId());
			// A failed add shows a connection toast and skips the notice, but the refetch below
			// still runs.
			try {
				EMGroupManager.getInstance().addUsersToGroup(groupId, added.toArray(new String[added.size()]));
				sendMemberChanged(this, groupId, added, true);
			} catch (EaseMobException e) {
				showToast(R.string.connection_failure);
			}
		}
		// Any successful result, whether from adding or deleting, refetches the group so the grid
		// reflects the change.
		new Thread(new GroupFetchTask(this, true)).start();
	}

	/** 通知群里的人成员有增减 **/
	static void sendMemberChanged(BaseActivity activity, String groupId, List<String> members, boolean isAdd) {
		if (members.isEmpty())
			return;
		EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
		cmd.setChatType(EMMessage.ChatType.GroupChat);
		cmd.addBody(new CmdMessageBody("group_member_changed"));
		cmd.setReceipt(groupId);
		// The attribute named groupId carries the comma-joined member ids, and idAdd says whether
		// they were added or removed.
		cmd.setAttribute("groupId", android.text.TextUtils.join(",", members));
		cmd.setAttribute("idAdd", isAdd);
		EMChatManager.getInstance().sendMessage(cmd, null);
	}
}
