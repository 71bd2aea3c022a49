/*
 * Keeps one static countdown that outlives the screen that started it. getInstance creates it, or
 * while one exists only rebinds it to a new text view and final text, keeping the remaining
 * seconds. start disables the view and sends the first tick to CountdownHandler, which counts down
 * and clears the instance at the end.
 */
package com.norlaro.maintain.update;

import android.content.Context;
import android.os.Handler;
import android.widget.TextView;

import com.norlaro.maintain.R;

/**
 * 获取验证码TextView的倒计时辅助类。请调用静态方法{@link #getInstance(int, TextView, int, Context)}
 * 来构造一个对象，然后调用{@link #start()}方法即可开始倒计时功能。
 * 
 */
public class SmsCodeCountdown {
	/** 单例实例 **/
	static SmsCodeCountdown instance;
	/** 剩余秒数 **/
	int remainingSeconds;
	/** 倒计时要显示到的TextView **/
	TextView textView;
	/** 倒计时结束后要恢复的文本 **/
	int finalText;
	/** 用于读取字符串资源的上下文 **/
	Context context;
	/** 倒计时触发消息处理Handler **/
	private Handler handler = new CountdownHandler(this);

	private SmsCodeCountdown(int remainingSeconds, TextView textView,
			int finalText, Context context) {
		this.remainingSeconds = remainingSeconds;
		this.textView = textView;
		this.finalText = finalText;
		this.context = context;
	}

	public static SmsCodeCountdown getInstance(int remainingSeconds,
			TextView textView, int finalText, Context context) {
		if (instance == null) {
			instance = new SmsCodeCountdown(remainingSeconds, textView,
					finalText, context);
		} else {
			// While an instance exists, the remainingSeconds and context passed here are ignored.
			instance.textView = textView;
			instance.finalText = finalText;
		}
		return instance;
	}

	/** 取用时恢复TextView显示，配合{@link #getInstance(int, TextView, int, Context)}使用 **/
	public static void restoreTextView(TextView textView, int finalText) {
		// With no countdown running the view is left alone. Otherwise it is disabled, shows the
		// current count and becomes the target of later ticks.
		if (instance != null) {
			textView.setEnabled(false);
			textView.setText(instance.context.getResources().getString(
					R.string.regetcode,
					instance.remainingSeconds));
			instance.textView = textView;
			instance.finalText = finalText;
		}
	}

	/** 启动倒计时 **/
	public void start() {
		// The view stays disabled until CountdownHandler re-enables it after the last tick.
		textView.setEnabled(false);
		handler.sendEmptyMessage(0);
	}
}
