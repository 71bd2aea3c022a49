package com.norlaro.maintain.chatui.adapter;

import android.widget.TextView;

/**
 * 聊天消息一行的控件
 */
public class MessageViewHolder {
	/** 发送进度 **/
	public TextView progressText;
}
