/*
 * Shows a paged list of news items from the news server, either one feed or the other depending on
 * the "flag" extra in the starting intent. onCreate picks the endpoint, sets up the list and
 * pull-to-load view, and makes the first request. loadMore sends the page and size, and
 * NewsLoadCallback handles the reply. The industries list is shared with the adapter, and tapping
 * a row opens the detail screen with that item.
 */
package com.norlaro.maintain.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.adapter.IndustryAdapter;
import com.norlaro.maintain.bean.Industry;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.net.ApiConfig;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@ContentView(R.layout.activity_news)
public class NewsActivity extends BaseActivity implements AdapterView.OnItemClickListener {
	/**
	 * The same list instance backs the adapter, so entries added to it show up after the adapter
	 * is notified.
	 */
	List<Industry> industries;
	IndustryAdapter adapter;
	@ViewInject(R.id.news_listview)
	private ListView newsListView;
	@ViewInject(R.id.news_refresh)
	SwipeRefreshLayout swipeRefreshLayout;
	private String method;
	/**
	 * Page index sent with each request; it starts at 0 and is not changed in this class.
	 */
	int curPage = 0;
	private int pageSize = 10;

	@SuppressLint("ResourceAsColor")
	private void initView() {
		// Pulling from the end (the bottom of the list) triggers loading more, through
		// NewsLoadMoreListener.
		swipeRefreshLayout
				.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		swipeRefreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright,
				android.R.color.holo_green_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_red_light);
		swipeRefreshLayout.setLoadNoFull(true);
		swipeRefreshLayout.setOnLoadListener(new NewsLoadMoreListener(this));
		industries = new ArrayList<Industry>();
		adapter = new IndustryAdapter(this, industries);
		newsListView.setAdapter(adapter);
		newsListView.setOnItemClickListener(this);
	}

	/**
	 * Builds a GET to the endpoint chosen in onCreate on the news server, with page and size as
	 * string parameters. For example, the first call sends page=0 and size=10.
	 */
	final void loadMore() {
		ApiClient client = new ApiClient(ApiConfig.NEWS_SERVER,
				new NewsLoadCallback(this), false);
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", Integer.toString(curPage));
		params.put("size", Integer.toString(pageSize));
		client.setDialog(createLoadingDialog(-1));
		client.get(method, params);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bd = getIntent().getExtras();
		int type = bd.getInt("flag");
		// Flag 1 selects the trend feed and flag 2 the exhibition feed; any other value leaves
		// method unset.
		if (type == 1) {
			setCRTitle(R.string.trend);
			method = "dynamic/getDynamic";
		} else if (type == 2) {
			setCRTitle(R.string.exhibition);
			method = "dynamic/getDisplay";
		}
		initView();
		// Shows the loading indicator before the first request is sent.
		swipeRefreshLayout.setLoading(true);
		loadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent(this, NewsDetailActivity.class);
		// The detail screen reads the item back under the same "news" key. The row position
		// indexes industries directly.
		intent.putExtra("news", industries.get(position));
		startActivity(intent);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);

	}
}
