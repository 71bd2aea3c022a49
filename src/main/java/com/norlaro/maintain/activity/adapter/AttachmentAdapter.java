/*
 * Each FileInfo row shows a name and size, or an upload percent computed from total and current
 * while downStatus is 1. Every notifyDataSetChanged also measures all rows and sets the ListView
 * height to their sum. getHttpHandlers gathers the requests of the rows still uploading.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.FileInfo;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 附件列表：文件名、大小，上传中（downStatus为1）显示进度。
 * 列表放在ScrollView中，数据变化时按行高之和重设ListView高度。
 */
public class AttachmentAdapter extends BaseAdapter {
	private final Context context;
	private final List<FileInfo> data;
	private final ListView listView;

	public AttachmentAdapter(Context context, List<FileInfo> data, ListView listView) {
		this.context = context;
		this.data = data;
		this.listView = listView;
	}

	/** 正在上传的附件的请求，离开页面时取消 **/
	@SuppressWarnings("unchecked")
	public List<HttpHandler<File>> getHttpHandlers() {
		List<HttpHandler<File>> handlers = new ArrayList<HttpHandler<File>>();
		// Only rows in downStatus 1 with a stored handler are collected. The unchecked cast
		// assumes every stored handler is an HttpHandler<File>.
		for (FileInfo info : data)
			if (info.downStatus == 1 && info.handler != null)
				handlers.add((HttpHandler<File>) info.handler);
		return handlers;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public FileInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_attachment, parent, false);
		FileInfo info = data.get(position);
		((TextView) convertView.findViewById(R.id.attachment_name)).setText(info.filename);
		TextView size = (TextView) convertView.findViewById(R.id.attachment_size);
		ProgressBar progress = (ProgressBar) convertView.findViewById(R.id.attachment_progress);
		if (info.downStatus == 1) {
			// Long arithmetic keeps the product from overflowing before the division; 512 of 2048
			// gives 25. A total of 0 or less gives 0 instead of dividing by zero.
			int percent = info.total > 0 ? (int) (info.current * 100 / info.total) : 0;
			size.setText(context.getString(R.string.uploading, percent));
			progress.setProgress(percent);
			progress.setVisibility(View.VISIBLE);
		} else {
			size.setText(info.filesize);
			progress.setVisibility(View.GONE);
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		int height = 0;
		// Rows are measured against the current list width as an upper bound; before the first
		// layout that width is 0.
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		for (int i = 0; i < getCount(); i++) {
			// Passing a null convertView builds a fresh row for each measurement, so views already
			// on screen are left alone.
			View row = getView(i, null, listView);
			row.measure(widthSpec, View.MeasureSpec.UNSPECIFIED);
			height += row.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// n rows have n-1 dividers, so three 60-pixel rows with a 2-pixel divider give 184, and an
		// empty list gives 0.
		params.height = height + listView.getDividerHeight() * Math.max(0, getCount() - 1);
		listView.setLayoutParams(params);
	}
}
