/*
 * Adapter for the news list, where each Industry row shows its title and its addTime formatted as
 * yyyy-MM-dd. Rows are recycled through convertView.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.Industry;
import com.norlaro.maintain.util.CommonUtils;

import java.util.List;

/**
 * 资讯列表：标题和发布日期
 */
public class IndustryAdapter extends BaseAdapter {
	private final Context context;
	private final List<Industry> data;

	public IndustryAdapter(Context context, List<Industry> data) {
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Industry getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused, and both of its text fields are overwritten for the new item.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_news, parent, false);
		// addTime is unboxed with longValue below, so an item whose addTime is null throws while
		// its row is drawn.
		Industry industry = data.get(position);
		((TextView) convertView.findViewById(R.id.news_title)).setText(industry.getTitle());
		((TextView) convertView.findViewById(R.id.news_time))
				.setText(CommonUtils.formatMillis(industry.getAddTime().longValue(), "yyyy-MM-dd"));
		return convertView;
	}
}
