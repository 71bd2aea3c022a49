/*
 * Collects a new schedule entry (text, expiry date, a severity mark and an optional reminder time)
 * and posts it to the "work/plans" endpoint. onCreate fills in a default expiry, and the click
 * handler opens the date and time pickers or sends the form. checkCommit validates the form and
 * builds the Schedule, and the submit branch then adds the reminder fields and posts it. The
 * expiry is kept in two forms on the same view: its text is checked for emptiness, and the Date in
 * its tag is what gets sent.
 */
package com.norlaro.maintain.activity;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.Schedule;
import com.norlaro.maintain.net.ApiClient;
import com.norlaro.maintain.util.CommonUtils;
import com.norlaro.maintain.update.StringUtils;
import com.norlaro.maintain.widget.ConfirmDialog;
import com.norlaro.maintain.widget.SwitchView;
import com.google.gson.Gson;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.acty_new_schedule)
public class NewScheduleActy extends BaseActivity {
	@ViewInject(R.id.ans_et_content)
	EditText contentET;
	@ViewInject(R.id.text_num)
	TextView textNum;
	@ViewInject(R.id.mark)
	private CheckBox mark;
	@ViewInject(R.id.expire_date)
	TextView expireDate;
	@ViewInject(R.id.remind_time)
	TextView remindTime;
	@ViewInject(R.id.ans_left)
	private ImageView leftIV;
	@ViewInject(R.id.ans_right)
	private ImageView rightIV;
	@ViewInject(R.id.remind_time_layout)
	private LinearLayout remindTimeClick;
	private DatePickerDialog datePickerDialog;
	private TimePickerDialog timePickerDialog;

	@ViewInject(R.id.reminder_switch)
	SwitchView reminderSwitch;
	@ViewInject(R.id.reminder_layout)
	LinearLayout reminderLayout;

	Calendar calendar;
	public static final String ACTION_NEW_SCHEDULE = "action_new_schedule";

	private Schedule schedule;

	/**
	 * One handler serves the back arrow, the submit button and the two picker rows, dispatching on
	 * the clicked view id.
	 */
	@OnClick({ R.id.ans_left, R.id.ans_right, R.id.remind_time_layout,
			R.id.layout_expireTime })
	private void OnClick(View v) {
		switch (v.getId()) {
		case R.id.remind_time_layout:
			// Each picker is built lazily on first tap and then reused, so later taps reopen the
			// same dialog; the time picker starts at 9:00 in 24-hour mode.
			if (timePickerDialog == null) {
				calendar = Calendar.getInstance();
				timePickerDialog = new TimePickerDialog(NewScheduleActy.this,
						new RemindTimeSetListener(NewScheduleActy.this), 9, 0,
						true);
			}
			timePickerDialog.show();
			break;

		case R.id.layout_expireTime:
			if (datePickerDialog == null) {
				calendar = Calendar.getInstance();
				datePickerDialog = new DatePickerDialog(NewScheduleActy.this,
						new ExpireDateSetListener(NewScheduleActy.this),
						calendar.get(Calendar.YEAR),
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
				// The minimum date is "now", so no day before today can be chosen as an expiry.
				datePickerDialog.getDatePicker().setMinDate(
						calendar.getTimeInMillis());
			}
			datePickerDialog.show();
			break;
		case R.id.ans_left:
			onBackPressed();
			break;
		case R.id.ans_right:
			// checkCommit must run first because it creates the schedule field that the next lines
			// fill in; if validation fails, nothing is sent.
			if (checkCommit()) {
				ApiClient client = new ApiClient(new ScheduleSubmitCallback(
						NewScheduleActy.this));
				try {
					Map<String, Object> params = new HashMap<String, Object>();
					Gson gson = new Gson();
					// Reminder fields follow the switch: with it off, isRemind is 0 and remindTime
					// is an empty string, whatever the time label shows.
					schedule.setIsRemind(reminderSwitch.isOpened() ? 1 : 0);
					schedule.setRemindTime(reminderSwitch.isOpened() ? remindTime.getText().toString(): "");
					// Gson turns the bean into a JSON string, which is parsed into a JSONObject
					// and sent as the single "json" parameter.
					params.put("json", new JSONObject(gson.toJson(schedule)));
					client.setDialog(createLoadingDialog(-1));
					client.post("work/plans", params);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true only when both the content and the expiry text are non-empty, and then builds a
	 * fresh Schedule. The expiry is formatted from the Date in the view's tag, not from its text,
	 * and a checked mark gives severity 1, otherwise 0.
	 */
	private boolean checkCommit() {
		boolean temp = false;
		String content = contentET.getText().toString();
		boolean isMark = mark.isChecked();
		String expire = expireDate.getText().toString();
		if (StringUtils.isEmpty(content)) {
			showToast(R.string.input_content);
		} else if (StringUtils.isEmpty(expire)) {
			showToast(R.string.choose_expiredate);
		} else {
			schedule = new Schedule();
			schedule.setExpireDate(CommonUtils.formatDate((Date) expireDate.getTag(),"yyyy-MM-dd"));
			schedule.setContent(content);
			schedule.setSeverity(isMark ? 1 : 0);
			temp = true;
		}
		return temp;

	}

	private void initSwitch() {
		reminderSwitch.setOpened(true);
		reminderSwitch
				.setOnStateChangedListener(new ReminderSwitchListener(this));
	}

	/**
	 * Shows a confirmation before leaving with unsaved input; the listeners decide whether to
	 * close the screen or only the dialog.
	 */
	private void showTipdialog() {
		ConfirmDialog dialog = new ConfirmDialog(NewScheduleActy.this);
		dialog.setTitleText(R.string.hint);
		dialog.setMessageText(R.string.cancle_edit);
		dialog.show();
		dialog.setPositiveButton(R.string.confirm, new ConfirmExitListener(this));
		dialog.setNegativeButton(R.string.cancle, new CancelExitListener(NewScheduleActy.this,
				dialog));
	}

	@Override
	public void onBackPressed() {
		String content = contentET.getText().toString();
		String expire = expireDate.getText().toString();
		// The screen closes directly only when both fields are empty. Because onCreate fills in
		// the expiry text, the dialog normally appears unless that text is cleared.
		if (StringUtils.isEmpty(content) && StringUtils.isEmpty(expire)) {
			super.onBackPressed();
		} else {
			showTipdialog();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The reminder switch starts in the on state.
		initSwitch();
		contentET.addTextChangedListener(new ContentTextWatcher(this));

		// Default expiry date: tomorrow at midnight
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, 1);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		expireDate.setText(CommonUtils.formatDate(c.getTime(), "yyyy-MM-dd"));
		// The Date goes into the tag because checkCommit reads the tag, not the text, when it
		// builds the request.
		expireDate.setTag(c.getTime());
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
