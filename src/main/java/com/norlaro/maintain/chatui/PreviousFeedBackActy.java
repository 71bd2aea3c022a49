/*
 * Lists past feedback a page at a time. onCreate requests the first page, pulling past the list
 * end triggers PreviousFeedBackLoadMoreListener, and PreviousFeedBackCallback receives each reply.
 * Those classes share data, adapter, page, size and refreshLayout through this activity.
 */
package com.norlaro.maintain.chatui;

import android.os.Bundle;
import android.widget.ListView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.ChatFeedback;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.widget.SwipeRefreshLayout;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 历史反馈：分页加载，拉到底部加载下一页
 */
@ContentView(R.layout.activity_previous_feedback)
public class PreviousFeedBackActy extends BaseActivity {
	@ViewInject(R.id.refresh_layout)
	SwipeRefreshLayout refreshLayout;
	@ViewInject(R.id.list_view)
	private ListView listView;
	final List<ChatFeedback> data = new ArrayList<ChatFeedback>();
	/** 反馈类型的名称，按下标取 **/
	String[] tab;
	PreviousFeedBackAdapter adapter;
	/**
	 * Paging starts at page 0 with 10 items per request.
	 */
	int page = 0;
	int size = 10;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setCRTitle(R.string.previous_feedback);
		tab = getResources().getStringArray(R.array.feedback_types);
		adapter = new PreviousFeedBackAdapter(this);
		listView.setAdapter(adapter);
		refreshLayout.setMode(SwipeRefreshLayout.Mode.PULL_FROM_END);
		refreshLayout.setLoadNoFull(true);
		refreshLayout.setOnLoadListener(new PreviousFeedBackLoadMoreListener(this));
		loadMore(page, size);
	}

	final void loadMore(int page, int size) {
		// The loading indicator is switched on before each request is sent.
		refreshLayout.setLoading(true);
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", Integer.toString(page));
		params.put("size", Integer.toString(size));
		// Sends a GET to feedback with page and size as parameters; the method's arguments, not
		// the fields, decide which page is asked for.
		new ApiClient(new PreviousFeedBackCallback(this)).get("feedback", params);
	}
}
