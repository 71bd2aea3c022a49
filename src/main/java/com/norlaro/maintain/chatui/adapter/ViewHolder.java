/*
 * Holds the views of one system message row; updateStatusViews and the reply listeners change the
 * row through this holder.
 */
package com.norlaro.maintain.chatui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 系统消息一行的控件
 */
class ViewHolder {
    final SystemMessageAdapter adapter;
    TextView message;
    View line;
    LinearLayout layoutChoose;
    TextView refuse;
    TextView agree;
    TextView hasAgree;
    TextView hasRefuse;
    TextView imTime;
    View dividerLine;
    TextView hasLost;

    ViewHolder(SystemMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
