/*
 * The first text watcher on ChooseChatActy's search box; it restores the recent-chats fragment
 * when the box is cleared and resets the result flag on every edit.
 */
package com.norlaro.maintain.chatui;

import android.text.Editable;
import android.text.TextWatcher;

import com.norlaro.maintain.R;

/**
 * Watches the ChooseChatActy search box.
 */
class ChooseChatSearchWatcher implements TextWatcher {
	
	/**
	 * Gives access to the activity's formerFragment and clickSearch.
	 */
	final ChooseChatActy chooseChatActivity;
	
	ChooseChatSearchWatcher(ChooseChatActy acty) {
		chooseChatActivity = acty;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		// 清空搜索内容时以动画切回原页面
		if (s.toString().length() == 0) {
			// The two extra animations run when this transaction is reversed from the back stack.
			chooseChatActivity.getFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_fragment_horizontal_right_in, R.anim.slide_fragment_horizontal_left_out, R.anim.slide_fragment_horizontal_left_in, R.anim.slide_fragment_horizontal_right_out)
						.replace(R.id.search_fragment, chooseChatActivity.formerFragment).commit();
		}
		// Reset on every edit, not only when the box is emptied, so the next ChatSearchFilter
		// result is shown instead of skipped.
		chooseChatActivity.clickSearch = false;
	}
}
