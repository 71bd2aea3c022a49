/*
 * Receives the result of a recall. The SDK may call from another thread, so both outcomes are
 * posted to the activity's UI thread. On success, refresh reloads the list and scrolls to the end,
 * so the message is redrawn as a recall notice. On error, a toast is shown.
 */
package com.norlaro.maintain.chatui.adapter;

import com.norlaro.maintain.R;
import com.easemob.EMCallBack;

/**
 * 撤回结果：成功时刷新列表显示撤回提示；失败时提示原因（未发送成功或超过10分钟）
 */
class RecallCallback implements EMCallBack {
    final ChatMessageAdapter adapter;

    /**
     * Follows listener.parent to the adapter.
     */
    RecallCallback(MessageActionClickListener listener) {
        this(listener.parent.adapter);
    }

    RecallCallback(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess() {
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.refresh();
            }
        });
    }

    @Override
    public void onError(final int code, final String error) {
        adapter.activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 0：消息没有发送成功；其他：服务给出的原因
                adapter.activity.showToast(code == 0 ? adapter.activity.getString(R.string.recall_unsent) : error);
            }
        });
    }

    @Override
    public void onProgress(int progress, String status) {
    }
}
