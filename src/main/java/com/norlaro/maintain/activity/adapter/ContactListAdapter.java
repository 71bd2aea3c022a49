/*
 * Alphabetic, checkable contact list for a PinnedHeaderListView. The static section method builds
 * the flat row list with title rows inserted, and the adapter draws title and user rows with
 * separate layouts while keeping ticked users in selected. onScroll tells the list which letter to
 * pin. section does not notify the adapter, so a redraw has to follow whenever it refills the
 * shared lists.
 */
package com.norlaro.maintain.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norlaro.maintain.R;
import com.norlaro.maintain.activity.FilterTextWatcher;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.util.PinyinConverter;
import com.norlaro.maintain.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * 按拼音首字母分组、可勾选的人员列表。items中每组前是一个标题项（showName为该字母），其位置在sectionPos中；
 * 滚动时把当前组的字母交给固定标题
 */
public class ContactListAdapter extends BaseAdapter implements AbsListView.OnScrollListener {
	private final Context context;
	private final List<UserInfo> items;
	private final List<Integer> sectionPos;
	/**
	 * Same length as sectionPos: sectionChar.get(i) is the letter of the title row at
	 * sectionPos.get(i).
	 */
	private final List<String> sectionChar;
	/** 全部人员，已选人员按此顺序返回 **/
	private final List<UserInfo> users;
	/**
	 * Tick state lives here, compared through UserInfo equality, not in the CheckBox views.
	 */
	private final List<UserInfo> selected = new ArrayList<UserInfo>();

	public ContactListAdapter(Context context, List<UserInfo> items, List<Integer> sectionPos,
			List<String> sectionChar, List<UserInfo> users, boolean allChecked) {
		this.context = context;
		this.items = items;
		this.sectionPos = sectionPos;
		this.sectionChar = sectionChar;
		this.users = users;
		// Called last so that users is already set when it is copied into selected.
		setAllChecked(allChecked);
	}

	/** 把users中符合filter的人员按拼音排序分组，写入items、sectionPos和sectionChar **/
	public static void section(List<UserInfo> users, String filter, List<UserInfo> items, List<Integer> sectionPos,
			List<String> sectionChar) {
		final PinyinConverter pinyin = PinyinConverter.getInstance();
		List<UserInfo> sorted = new ArrayList<UserInfo>();
		// Filtering happens before sorting, so a hidden user also adds no title row.
		for (UserInfo user : users)
			if (FilterTextWatcher.matches(user, filter))
				sorted.add(user);
		Collections.sort(sorted, new Comparator<UserInfo>() {
			@Override
			public int compare(UserInfo a, UserInfo b) {
				// Ordering uses the full pinyin of showName, which puts users sharing a first
				// letter next to each other.
				return pinyin.toPinyin(a.getShowName()).compareTo(pinyin.toPinyin(b.getShowName()));
			}
		});
		items.clear();
		sectionPos.clear();
		sectionChar.clear();
		for (UserInfo user : sorted) {
			// Takes the first character of the pinyin key in upper case; anything outside A to Z
			// falls under #.
			String letter = pinyin.toPinyin(user.getShowName()).substring(0, 1).toUpperCase(Locale.getDefault());
			if (!letter.matches("[A-Z]"))
				letter = "#";
			// Produces one title per letter. If the keys were li, liu and wang, items becomes L,
			// li, liu, W, wang, with sectionPos 0 and 3 and sectionChar L and W.
			if (!sectionChar.contains(letter)) {
				UserInfo title = new UserInfo();
				title.setShowName(letter);
				sectionPos.add(items.size());
				sectionChar.add(letter);
				items.add(title);
			}
			items.add(user);
		}
	}

	public void toggle(UserInfo user) {
		// remove returns false when the user was not ticked, so one call flips the state either
		// way.
		if (!selected.remove(user))
			selected.add(user);
		notifyDataSetChanged();
	}

	public void setAllChecked(boolean checked) {
		selected.clear();
		// Selecting all copies the whole users list, including users hidden by the current filter.
		if (checked)
			selected.addAll(users);
		notifyDataSetChanged();
	}

	public boolean isAllChecked() {
		// An empty users list never counts as all checked.
		return !users.isEmpty() && selected.containsAll(users);
	}

	public ArrayList<UserInfo> getSelectedUsers() {
		ArrayList<UserInfo> result = new ArrayList<UserInfo>();
		// Walks users rather than selected, so the result follows the full list's order, not tick
		// order.
		for (UserInfo user : users)
			if (selected.contains(user))
				result.add(user);
		return result;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public UserInfo getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Two view types keep title rows and user rows from being recycled into each other, which
		// the casts in getView rely on.
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return sectionPos.contains(position) ? 1 : 0;
	}

	@Override
	public boolean isEnabled(int position) {
		// Title rows are disabled so that they take no clicks.
		return !sectionPos.contains(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserInfo item = items.get(position);
		if (sectionPos.contains(position)) {
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(R.layout.section_row_view, parent, false);
			((TextView) convertView).setText(item.getShowName());
			return convertView;
		}
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_check, parent, false);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getShowName());
		((CheckBox) convertView.findViewById(R.id.item_check)).setChecked(selected.contains(item));
		return convertView;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Header views of the list are subtracted so that position indexes items.
		int position = firstVisibleItem - ((PinnedHeaderListView) view).getHeaderViewsCount();
		String section = null;
		// sectionPos is ascending, so the last title at or before position wins: with titles at 0
		// and 3, position 4 pins W. While a header row is on top, position is negative and null is
		// passed.
		for (int i = 0; i < sectionPos.size() && position >= 0; i++)
			if (sectionPos.get(i) <= position)
				section = sectionChar.get(i);
		((PinnedHeaderListView) view).configureHeaderView(section);
	}
}
