/*
 * Lets the user search contact units by keyword, optionally limited to one chosen project, and
 * shows the results in a paged list. Tapping search resets the list and page counter, saves the
 * keyword to search history and calls loadMore for page 0; ContractLoadCallback receives the
 * response. Choosing a project opens SearchChooseProject for a result, and onActivityResult stores
 * the returned Project, whose id becomes the projId filter. The list field is shared with
 * UnitListAdapter and is cleared here before each new search or project change.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.adapter.UnitListAdapter;
import com.norlaro.maintain.history.SearchHistoryRecorder;
import com.norlaro.maintain.bean.Project;
import com.norlaro.maintain.bean.UnitInfo;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.update.StringUtils;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.norlaro.maintain.widget.SwipeRefreshLayout.Mode;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.acty_contract)
public class ContractActy extends BaseActivity {

	@ViewInject(R.id.unitFresh)
	SwipeRefreshLayout refreshLayout;
	@ViewInject(R.id.unit_listview)
	ListView listView;
	@ViewInject(R.id.edit_search)
	EditText searchEdit;
	@ViewInject(R.id.empty_view)
	LinearLayout empty_view;
	List<UnitInfo> list = new ArrayList<UnitInfo>();
	UnitListAdapter adapter;
	@ViewInject(R.id.iv_search_left)
	private ImageView leftImage;
	@ViewInject(R.id.project_text)
	private TextView projectText;
	@ViewInject(R.id.layout_choose)
	private RelativeLayout chooseProjectLayout;
	@ViewInject(R.id.tv_serach)
	private TextView searchText;

	private Project project; 

	private void hideInput(View v) {
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

	/**
	 * Starts at -1 so that the pre-increment in the search handler asks for page 0 first.
	 */
	int page = -1;
	/**
	 * Sent as "size" on every request.
	 */
	int size = 12;

	/**
	 * Builds the query: projId only when a project has been chosen, the given page and size, isasc
	 * set to "false", and the search text as "param". The refresh layout's loading state and a
	 * loading dialog cover the request while it runs.
	 */
	final void loadMore(int p, int s) {
		ApiClient api = new ApiClient(new ContractLoadCallback(this));
		refreshLayout.setLoading(true);
		Map<String, String> map = new HashMap<String, String>();
		if(project !=null)
			map.put("projId", String.valueOf(project.getId()));
		map.put("page", Integer.toString(p));
		map.put("size", Integer.toString(s));
		map.put("isasc", "false");
		// Spaces are removed from the keyword before sending, so "north tower" is sent as
		// "northtower".
		if (searchEdit.getText().toString().indexOf(" ") != -1) {
			map.put("param",
					searchEdit.getText().toString().replaceAll(" ", ""));
		} else {
			map.put("param", searchEdit.getText().toString());
		}
		api.setDialog(this.createLoadingDialog(-1));
		api.get("contact/contact/getContactComInfoByCondition", map);
	}

	@OnClick({ R.id.tv_serach, R.id.iv_search_left, R.id.layout_choose })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.iv_search_left:
			finish();
			break;
		case R.id.tv_serach:
			hideInput(v);
			// Clearing the list and resetting page before loading makes each search start over
			// instead of adding to old results.
			list.clear();
			page = -1;
			if (!StringUtils.isEmpty(searchEdit.getText().toString())) {
				SearchHistoryRecorder record = new SearchHistoryRecorder(this);
				// Only non-empty keywords are saved, tagged 2, with the current time in
				// milliseconds as a string.
				record.save(searchEdit.getText().toString(),2,String.valueOf(System.currentTimeMillis()));
			}
			loadMore(++page, size);
			break;
		case R.id.layout_choose:
			// Request code 1; onActivityResult switches on the result code only and never reads
			// the request code.
			startActivityForResult(new Intent(this,SearchChooseProject.class), 1);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The injected views are used right after this call, so they must already be bound when it
		// returns.
		super.onCreate(savedInstanceState);
		
		searchEdit.setHint("搜索联系单位");
		// A keyword passed as "data" fills the box, but no search runs until the user taps search.
		if(getIntent().getExtras()!= null)
			searchEdit.setText(getIntent().getStringExtra("data"));
		adapter = new UnitListAdapter(this, list, true);
		listView.setAdapter(adapter);
		setExpandStatus();
		listView.setOnItemClickListener(new UnitItemClickListener(
				this));
		refreshLayout.setOnLoadListener(new LoadMoreListener(this));
	}


	@SuppressLint("ResourceAsColor")
	private void setExpandStatus() {
		// Pull gestures are off and the layout itself is disabled, even though onCreate still
		// registers LoadMoreListener.
		refreshLayout.setMode(Mode.DISABLED);
		refreshLayout.setColorSchemeResources(
				android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
		refreshLayout.setLoadNoFull(true);
		refreshLayout.setEnabled(false);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The default case comes first but RESULT_OK still goes to its own case; any other result
		// that carries data stores the returned project and resets the label to empty and
		// left-aligned.
		switch(resultCode){
		
		default:
			if(data != null){
				project = (Project) data.getSerializableExtra("data");
				projectText.setText("");
				projectText.setGravity(Gravity.LEFT);
				projectText.setCompoundDrawablePadding(20);
			}
			break;
		case RESULT_OK:
			refreshLayout.setMode(Mode.DISABLED);
			// The RESULT_OK path needs data with a Project under "data", since its name is read
			// with no null check.
			project = (Project) data.getSerializableExtra("data");
			projectText.setText(project.getName());
			projectText.setGravity(Gravity.RIGHT);
			projectText.setCompoundDrawablePadding(20);
			// Old results are cleared so they don't show under the new project; the next search
			// loads the new ones.
			list.clear();
			adapter.notifyDataSetChanged();
			
			break;
		}
	}
}
