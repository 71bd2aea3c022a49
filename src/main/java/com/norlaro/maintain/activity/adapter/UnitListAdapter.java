/*
 * Binds each UnitInfo into an item_contact row: the name is always shown, and a second text holds
 * contact, phone and address. One flag, fixed at construction, decides for every row whether that
 * second text is visible.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.UnitInfo;

import java.util.List;

/**
 * 联系单位：单位名称；展开时另显示联系人、电话和地址
 */
public class UnitListAdapter extends BaseAdapter {
	private final Context context;
	private final List<UnitInfo> data;
	/**
	 * Fixed for the adapter's lifetime; showing the other mode means building a new adapter.
	 */
	private final boolean expanded;

	public UnitListAdapter(Context context, List<UnitInfo> data, boolean expanded) {
		this.context = context;
		this.data = data;
		this.expanded = expanded;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public UnitInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates a row only when the list has no recycled one to hand back, so views are reused
		// while scrolling.
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contact, parent, false);
		UnitInfo unit = data.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(unit.getName());
		TextView detail = (TextView) convertView.findViewById(R.id.tv_content);
		// For contact "A", phone "123" and address "B", this shows "A  123" on the first line and
		// "B" on the second; a null field prints as "null".
		detail.setText(unit.getContact() + "  " + unit.getPhone() + "\n" + unit.getAddress());
		// Set on every bind, not only on inflate, because a recycled row keeps whatever visibility
		// it was last given.
		detail.setVisibility(expanded ? View.VISIBLE : View.GONE);
		return convertView;
	}
}
