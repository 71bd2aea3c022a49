/*
 * Shows a list of contacts for either the whole company or one project, and offers actions on each
 * contact. onCreate binds the views, reads an optional project id and starts the network request,
 * then attaches the adapter and click listeners; onPostCreate connects the search box to a text
 * watcher. The response callback, the filter watcher and the dialog listeners are separate classes
 * that each receive this activity, so the list fields here are the state they share. A tap opens
 * an action sheet for call, message and detail, and a long press opens one with a delete entry and
 * a further position-based action.
 */
package com.norlaro.maintain.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.update.StringUtils;
import com.norlaro.maintain.widget.ActionSheetDialog;

import java.util.ArrayList;

public class ContactsActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	private ImageView mBack;

	private EditText mBar;
	private TextView mTitle;
	private ListView mListView;
	private ProgressBar mLoadingView;
	private LinearLayout mEmptyView;
	ContactsAdapter mAdapter;
	ArrayList<UserInfo> mListItems;
	ArrayList<UserInfo> users = new ArrayList<UserInfo>();
	private String projectId;
	ArrayList<UserInfo> userList;

	/**
	 * Created when the activity is constructed, but only attached to mBar in onPostCreate, after
	 * initView has bound the search box.
	 */
	private TextWatcher filterTextWatcher = new ContactsFilterTextWatcher(this);

	/**
	 * Picks the endpoint from projectId: an empty or "0" id requests the company-wide user list,
	 * and any other id is put into the project path, so 42 gives "users/project/42". The result is
	 * handled by UsersResponseCallback, not here.
	 */
	private void getDataFromNet() {
		ApiClient api = new ApiClient(new UsersResponseCallback(this));
		if (StringUtils.isEmpty(projectId) || "0".equals(projectId))
			api.getRaw("/company/present/users");
		else
			api.getRaw(String.format("users/project/%s", projectId));
	}

	private void initData() {
		mListItems = new ArrayList<UserInfo>();
		userList = new ArrayList<UserInfo>();
		// Extras without a "projectId" entry still give 0 from getLong, which becomes "0" and so
		// selects the company-wide list.
		if (getIntent().getExtras() != null)
			projectId = Long.toString(getIntent().getExtras().getLong(
					"projectId"));
		getDataFromNet();
	}

	private void initView() {
		mBack = (ImageView) findViewById(R.id.iv_left);
		mTitle = (TextView) findViewById(R.id.tv_message_title);
		mListView = (ListView) findViewById(R.id.lv_contacts);
		mBar = (EditText) findViewById(R.id.search_text);
		mEmptyView = (LinearLayout) findViewById(R.id.empty_view);
		mLoadingView = (ProgressBar) findViewById(R.id.loading_view);
		// Header controls from the shared layout that this screen does not use are hidden.
		findViewById(R.id.message_no_attention).setVisibility(View.GONE);
		findViewById(R.id.message_attention).setVisibility(View.GONE);
		findViewById(R.id.initiate_chat).setVisibility(View.GONE);
		findViewById(R.id.iv_settings).setVisibility(View.GONE);
		// Without a current user or company, the title keeps the text from the layout.
		if (currUser != null && currUser.getCompany() != null){
		    mTitle.setText(currUser.getCompany().getName());
		}
		mBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_left:
			finish();
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		initView();
		initData();

		// The adapter gets the activity and its shared list fields, not a list of its own.
		mAdapter = new ContactsAdapter(this);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Each listener gets the tapped position and the dialog, so the chosen action knows which
		// contact it applies to and can close the sheet.
		ActionSheetDialog dialog = new ActionSheetDialog(this);
		dialog.setFirstItemListener(new CallContactListener(this, position, dialog));
		dialog.setSecondItemListener(new SmsContactListener(this, position, dialog));
		dialog.setThirdItemListener(new DetailContactListener(this, position, dialog));
		dialog.show();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The delete listener gets no position; only the third entry is tied to the pressed row.
		ActionSheetDialog dialog = new ActionSheetDialog(this);
		dialog.setSecondItemListener(new DeleteContactListener(this, dialog));
		dialog.setThirdItemListener(new LongClickActionListener(this, position, dialog));
		dialog.show();
		// Returning true consumes the long press, so onItemClick does not also fire for the same
		// touch.
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Reports the pause to the Baidu statistics SDK, paired with the call in onResume.
		StatService.onPause(this);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// Registered here rather than in onCreate, because by now initView has bound mBar.
		mBar.addTextChangedListener(filterTextWatcher);
		super.onPostCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}
}
