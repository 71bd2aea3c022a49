/*
 * Refreshes a row's progress label from a message's progress and status on each run, and cancels
 * the shared Timer once the message reaches SUCCESS or FAIL.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;
import android.widget.Toast;

import com.norlaro.maintain.R;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.Status;

import java.util.Timer;

//进度更新
class ProgressUpdater implements Runnable {
    final MessageProgressListener parent;
    private final MessageViewHolder holder;
    private final EMMessage message;
    private final Timer timer;

    ProgressUpdater(MessageProgressListener foo, MessageViewHolder holder, EMMessage message, Timer timer) {
        this.parent = foo;
        this.holder = holder;
        this.message = message;
        this.timer = timer;
    }

    @Override
    public void run() {
        this.holder.progressText.setVisibility(View.VISIBLE);
        // The label is shown and set on every run, e.g. progress 40 gives "40%"; any other status
        // leaves it visible for the next run.
        this.holder.progressText.setText(this.message.progress + "%");
        if (this.message.status == Status.SUCCESS) {
            this.holder.progressText.setVisibility(View.GONE);
            // Cancelling the Timer drops its scheduled runs, so the label stays hidden.
            this.timer.cancel();
        } else if (this.message.status == Status.FAIL) {
            this.holder.progressText.setVisibility(View.GONE);
            // The failure toast joins the send_fail and connect_failuer_toast strings with no
            // separator.
            Toast.makeText(this.parent.adapter.context, this.parent.adapter.context.getString(R.string.send_fail) + this.parent.adapter.context.getString(R.string.connect_failuer_toast), Toast.LENGTH_SHORT).show();
            this.timer.cancel();
        }
    }
}
