/*
 * Drives SmsCodeCountdown one tick per second. Each message shows the remaining seconds in the
 * text view. The handler then either decrements the count and reschedules itself after 1000 ms,
 * or, once the count is below zero, restores the final text, re-enables the view and clears the
 * shared instance.
 */
package com.norlaro.maintain.update;

import android.os.Handler;
import android.os.Message;

import com.norlaro.maintain.R;

class CountdownHandler
    extends Handler {
    final SmsCodeCountdown countdown;

    @Override
    public void handleMessage(Message message) {
        countdown.textView.setText(countdown.context.getResources().getString(R.string.regetcode,
            countdown.remainingSeconds));
        // Trace from 2: the view shows 2, 1 and 0 one second apart. The tick at -1 sets the count
        // text and at once replaces it with finalText.
        if (countdown.remainingSeconds >= 0) {
            countdown.remainingSeconds--;
            sendEmptyMessageDelayed(countdown.remainingSeconds, 1000L);
        } else {
            countdown.textView.setText(countdown.finalText);
            countdown.textView.setEnabled(true);
            SmsCodeCountdown.instance = null;
        }
    }

    CountdownHandler(SmsCodeCountdown smscodecountdown) {
        countdown = smscodecountdown;
    }
}
