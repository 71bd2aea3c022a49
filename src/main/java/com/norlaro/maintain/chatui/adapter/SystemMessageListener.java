/*
 * Base for the agree and refuse buttons of one row. onClick stores the row's item in
 * adapter.currentItem before calling reply, because ApprovalReplyCallback reads the status from
 * there once the server answers.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;

import com.norlaro.maintain.bean.SystemInformationItem;

/**
 * 审核消息上同意或拒绝的点击：记下当前消息，由子类回复
 */
abstract class SystemMessageListener implements View.OnClickListener {
    final SystemMessageAdapter adapter;
    final SystemInformationItem item;
    final ViewHolder holder;
    final int position;

    SystemMessageListener(SystemMessageAdapter adapter, SystemInformationItem item, ViewHolder holder, int position) {
        this.adapter = adapter;
        this.item = item;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.currentItem = item;
        reply();
    }

    abstract void reply();
}
