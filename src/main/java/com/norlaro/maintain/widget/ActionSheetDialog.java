/*
 * A dialog anchored to the bottom of the screen, with three optional entries and a cancel button.
 * Each Item supplies both the click action and the entry's text. showItem applies both and makes
 * the entry visible.
 */
package com.norlaro.maintain.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.norlaro.maintain.R;

/**
 * 底部操作菜单：三个选项和取消。只显示设置了监听的选项，选项文字由监听提供
 */
public class ActionSheetDialog extends Dialog implements View.OnClickListener {

	/** 菜单选项的点击监听及其文字 **/
	public interface Item extends View.OnClickListener {
		/**
		 * Returns a string resource id, since the value is passed to setText(int).
		 */
		int label();
	}

	public ActionSheetDialog(Context context) {
		super(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_action_sheet);
		getWindow().setGravity(Gravity.BOTTOM);
		// The dialog itself listens on the cancel button, and its onClick only dismisses.
		findViewById(R.id.sheet_cancel).setOnClickListener(this);
	}

	public void setFirstItemListener(Item item) {
		showItem(R.id.sheet_first, item);
	}

	public void setSecondItemListener(Item item) {
		showItem(R.id.sheet_second, item);
	}

	public void setThirdItemListener(Item item) {
		showItem(R.id.sheet_third, item);
	}

	private void showItem(int id, Item item) {
		TextView view = (TextView) findViewById(id);
		view.setText(item.label());
		// Only cancel dismisses the dialog. A click on an entry goes to the Item alone, so the
		// dialog stays open unless the Item closes it.
		view.setOnClickListener(item);
		view.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		dismiss();
	}
}
