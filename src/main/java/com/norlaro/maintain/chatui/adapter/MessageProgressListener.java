/*
 * Ties a message that is sending to its row. onProgress stores the SDK's percentage in
 * message.progress. start schedules a timer that posts a ProgressUpdater to the UI thread right
 * away and then every 500 ms. The timer is passed to each ProgressUpdater, the only place holding
 * a handle to it. onSuccess and onError do nothing here.
 */
package com.norlaro.maintain.chatui.adapter;

import com.easemob.EMCallBack;
import com.easemob.chat.EMMessage;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 发送中的消息：每0.5秒在界面线程用ProgressUpdater刷新进度，直到发送成功或失败
 */
class MessageProgressListener implements EMCallBack {
    final ChatMessageAdapter adapter;
    private final MessageViewHolder holder;
    private final EMMessage message;

    MessageProgressListener(ChatMessageAdapter adapter, MessageViewHolder holder, EMMessage message) {
        this.adapter = adapter;
        this.holder = holder;
        this.message = message;
    }

    /** 开始刷新进度 */
    void start() {
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                adapter.activity.runOnUiThread(new ProgressUpdater(MessageProgressListener.this, holder, message, timer));
            }
        }, 0, 500);
    }

    @Override
    public void onSuccess() {
    }

    @Override
    public void onError(int code, String error) {
    }

    @Override
    public void onProgress(int progress, String status) {
        // Only stores the value; nothing is redrawn from this method.
        message.progress = progress;
    }
}
