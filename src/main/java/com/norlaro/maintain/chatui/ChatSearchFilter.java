/*
 * Filters ChooseChatActy's chat list by a typed prefix and shows the matches in a search-results
 * fragment. Android's Filter runs performFiltering off the UI thread and passes its result to
 * publishResults. publishResults hands the list to a new SearchChatAfterFragment under the key
 * "filtered".
 */
package com.norlaro.maintain.chatui;

import android.app.FragmentTransaction;
import android.os.Bundle;
import android.widget.Filter;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.SearchBean;
import com.norlaro.maintain.chatui.fragment.SearchChatAfterFragment;
import com.norlaro.maintain.util.PinyinConverter;

import java.util.ArrayList;
import java.util.Locale;

public class ChatSearchFilter extends Filter {
	
	final ChooseChatActy chooseChatActivity;
	
	public ChatSearchFilter(ChooseChatActy acty) {
		chooseChatActivity = acty;
	}

	@Override
	protected FilterResults performFiltering(CharSequence constraint) {
		String filterString = constraint == null ? null : constraint.toString().toLowerCase(Locale.getDefault());
		FilterResults results = new FilterResults();
		// A null or empty constraint returns the activity's whole list object, so every chat is
		// shown.
		if (constraint == null || constraint.toString().length() <= 0) {
			synchronized (this) {
				results.count = chooseChatActivity.nListItem.size();
				results.values = chooseChatActivity.nListItem;
			}
		} else {
			ArrayList<SearchBean> filterList = new ArrayList<SearchBean>();

			synchronized (this) {
				for (SearchBean chatData : chooseChatActivity.nListItem) {
					String name = chatData.getChatName();
					// A chat matches when either its pinyin form or its raw name, both lowercased,
					// begins with the prefix; "an" matches a name "Anna" through the second test.
					if (PinyinConverter.getInstance().toPinyin(name.toString()).toLowerCase(Locale.getDefault())
							.startsWith(filterString)
							|| name.toString().toLowerCase(Locale.getDefault())
									.startsWith(filterString)) {
						filterList.add(chatData);
					}
				}
				results.count = filterList.size();
				results.values = filterList;
			}
		}
		return results;
	}

	@Override
	protected void publishResults(CharSequence constraint, FilterResults results) {
		ArrayList<SearchBean> filtered = (ArrayList<SearchBean>) results.values;
		FragmentTransaction fragmentTransaction = chooseChatActivity.getFragmentManager().beginTransaction();
		chooseChatActivity.afterFragment = new SearchChatAfterFragment();
		Bundle bundle = new Bundle();
		bundle.putSerializable("filtered", filtered);
		chooseChatActivity.afterFragment.setArguments(bundle);
		// 首次显示搜索结果时带切换动画
		if (!chooseChatActivity.clickSearch) {
			fragmentTransaction.setCustomAnimations(R.anim.slide_fragment_horizontal_right_in, R.anim.slide_fragment_horizontal_left_out, R.anim.slide_fragment_horizontal_left_in, R.anim.slide_fragment_horizontal_right_out)
						.replace(R.id.search_fragment, chooseChatActivity.afterFragment).commit();
		}
		// This flag is set after every publish, so only the first result set is committed, with
		// the slide animation; later calls only replace afterFragment and its arguments.
		chooseChatActivity.clickSearch = true;
	}
}
