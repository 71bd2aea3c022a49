/*
 * Sorts the newest last message first by comparing b with a. Every conversation must have a last
 * message, or getLastMessage cannot be dereferenced.
 */
package com.norlaro.maintain.chatui.fragment;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

/**
 * 最近有消息的会话在前
 */
class ConversationComparator implements Comparator<EMConversation> {
    final SearchChatFormerFragment fragment;

    ConversationComparator(SearchChatFormerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int compare(EMConversation a, EMConversation b) {
        return Long.valueOf(b.getLastMessage().getMsgTime()).compareTo(a.getLastMessage().getMsgTime());
    }
}
