/*
 * Candidates come either from a group member list passed in the intent or from one of three server
 * lists chosen by the "type" extra. They are shown in a sectioned list with a pinned header, an
 * index bar and a search filter. setChoosedText keeps the check-all box and the names and count
 * line in step with the adapter's selection. Back sends a sticky CHOOSE_AT_BACK broadcast before
 * closing.
 */
package com.norlaro.maintain.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.adapter.ContactListAdapter;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.IndexBarView;
import com.norlaro.maintain.widget.PinnedHeaderListView;
import com.lidroid.xutils.view.ResType;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;

/**
 * Lets the user pick people to mention. The choice is returned both as the ACTION_SEND_AT
 * broadcast, kept inside this app, and as the activity result.
 */
@ContentView(R.layout.acty_chooseat)
public class ChooseAtActy extends BaseActivity {
	@ViewInject(R.id.choose_content)
	private TextView namesTextView;
	@ViewInject(R.id.choose_num)
	private TextView numTextview;

	@ResInject(id = R.string.online_num, type = ResType.String)
	private String numFormat;

	@ViewInject(R.id.tv_title)
	private TextView titleTV;

	@ViewInject(R.id.iv_left)
	private ImageView leftMenu;

	@ViewInject(R.id.search_text)
	private EditText mSearchView;

	@ViewInject(R.id.plistview)
	PinnedHeaderListView mListView; // listview

	@ViewInject(R.id.empty_view)
	TextView mEmptyView; // empty view

	@ViewInject(R.id.loading_view)
	ProgressBar mLoadingView;

	@ViewInject(R.id.tv_confirm)
	private TextView tvConfirm;

	ContactListAdapter mAdaptor; // list adapter

	ArrayList<Integer> mListSectionPos; // list header view postion

	ArrayList<String> mListSectionChar; // list header view data

	ArrayList<UserInfo> mListItems;

	/**
	 * Candidates handed to the adapter: in group mode this is replaced by the intent's "groupMem"
	 * list, and for type 3 the current user is added first.
	 */
	ArrayList<UserInfo> userList;

	CheckBox checkAll;

	private LayoutInflater inflater;

	public static final String ACTION_SEND_AT = "action_send_at";
	public static final String CHOOSE_AT_BACK = "choose_at_back";

	/**
	 * Created with the field and attached to the search box in onPostCreate.
	 */
	private TextWatcher filterTextWatcher = new FilterTextWatcher(this);

	@OnClick({ R.id.tv_confirm, R.id.choose_at_unused })
	private void Confirm(View view) {
		switch (view.getId()) {
		case R.id.tv_confirm:
			if (mAdaptor != null) {
				Intent intent = new Intent(ACTION_SEND_AT);
				intent.putExtra("select", mAdaptor.getSelectedUsers());
				// Only this app's receivers get the selection, and it is not kept after delivery.
				intent.setPackage(getPackageName());
				sendBroadcast(intent);
				this.setResult(RESULT_OK, intent);
			}
			finish();
			break;
		}
	}

	@OnClick({ R.id.iv_left })
	private void OnClick(View view) {
		switch (view.getId()) {
		case R.id.iv_left:
			super.onBackPressed();
			break;
		}
	}

	private void getUserList(int type, String base) {
		ApiClient cli = new ApiClient(new UserListCallback(this));
		// 1 and 2 fetch the share users of the item given by base. 3 puts the current user in the
		// list first, then fetches users present. Other types request nothing.
		switch (type) {
		case 1:
			cli.getRaw(String.format("weibao/realtime/%s/shareUsers", base));
			break;
		case 2:
			cli.getRaw(String.format("work/notes/%s/shareUsers", base));
			break;
		case 3:
			if (currUser != null)
				userList.add(currUser);
			cli.getRaw("/company/present/users");
			break;
		default:
			break;
		}
	}

	/**
	 * Needs checkAll and mAdaptor to be set. Selecting Ann and Bo builds "Ann,Bo,", deletes the
	 * trailing comma to show "Ann,Bo" and formats the count 2 with numFormat; an empty selection
	 * clears both lines.
	 */
	final void setChoosedText() {
		checkAll.setChecked(mAdaptor.isAllChecked());
		if (!mAdaptor.getSelectedUsers().isEmpty()) {
			StringBuffer sb = new StringBuffer();
			for (UserInfo user : mAdaptor.getSelectedUsers()) {
				sb.append(user.getShowName());
				sb.append(",");
			}
			sb.deleteCharAt(sb.length() - 1);
			namesTextView.setText(sb.toString());
			numTextview.setText(String.format(numFormat, mAdaptor.getSelectedUsers().size()));
		} else {
			namesTextView.setText("");
			numTextview.setText("");
		}

	}

	/**
	 * The index bar is hidden while any search text is present and shown again when it is null or
	 * empty.
	 */
	final void setIndexBarViewVisibility(String seachString) {
		if (seachString != null && seachString.length() > 0) {
			mListView.setIndexBarVisibility(false);
		} else {
			mListView.setIndexBarVisibility(true);
		}
	}

	/**
	 * The adapter is created once and reused. It receives the same list objects the index bar
	 * gets, so both work from the same items and section positions.
	 */
	final void setListAdaptor() {
		if (mAdaptor == null) {
			mAdaptor = new ContactListAdapter(this, mListItems, mListSectionPos, mListSectionChar, userList, false);
		}

		mListView.setAdapter(mAdaptor);
		// the pinned Header section
		View pinnedHeaderView = inflater.inflate(R.layout.section_row_view, mListView, false);
		mListView.setPinnedHeaderView(pinnedHeaderView);

		// the indexBar
		IndexBarView mIndexBarView = (IndexBarView) inflater.inflate(R.layout.index_bar_view, mListView, false);
		mIndexBarView.setup(mListView, mListItems, mListSectionPos);
		mListView.setIndexBarView(mIndexBarView);

		// popup seperation character view
		View previewView = inflater.inflate(R.layout.preview_view, mListView, false);
		mListView.setPreviewView(previewView);

		// The adapter also serves as the scroll listener.
		mListView.setOnScrollListener(mAdaptor);
	}

	@Override
	public void onBackPressed() {
		// Sticky, so a receiver registered later still receives it.
		Intent intent = new Intent(CHOOSE_AT_BACK);
		sendStickyBroadcast(intent);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		titleTV.setText(R.string.choose_at_person);
		inflater = getLayoutInflater();

		View headerView = inflater.inflate(R.layout.share_user_listheader, null);
		// The header goes in before any adapter is set; its check-all box is kept for
		// setChoosedText.
		mListView.addHeaderView(headerView);
		checkAll = (CheckBox) headerView.findViewById(R.id.alluser_checkbox);

		// Lists are created before loading so the tasks and the adapter share them.
		mListSectionPos = new ArrayList<Integer>();
		mListSectionChar = new ArrayList<String>();
		mListItems = new ArrayList<UserInfo>();
		userList = new ArrayList<UserInfo>();
		// Group mode loads the members passed in the intent through GroupMembersLoadTask.
		// Otherwise "type" is parsed as a number, and a missing or non-numeric value throws
		// NumberFormatException.
		if (getIntent().getBooleanExtra("isGroup", false)) {
			userList = (ArrayList<UserInfo>) getIntent().getSerializableExtra("groupMem");
			new GroupMembersLoadTask(this).execute(userList);
		} else
			getUserList(Integer.valueOf(getIntent().getStringExtra("type")), getIntent().getStringExtra("id"));
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with StatService.onResume in onResume for page statistics.
		StatService.onPause(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Attached once onCreate has finished, so the injected views and lists are in place.
		mSearchView.addTextChangedListener(filterTextWatcher);
		mListView.setOnItemClickListener(new ContactItemClickListener(this));

		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
