/*
 * Sorts conversations paired with the time of their last message, newest first.
 */
package com.norlaro.maintain.chatui;

import android.util.Pair;

import com.easemob.chat.EMConversation;

import java.util.Comparator;

/**
 * 最后一条消息较新的会话在前
 */
class ConversationTimeComparator implements Comparator<Pair<Long, EMConversation>> {
    final CreateChatActy activity;

    ConversationTimeComparator(CreateChatActy activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Pair<Long, EMConversation> a, Pair<Long, EMConversation> b) {
        // Arguments are swapped for descending order: times 2000 and 1000 put the 2000 pair first.
        return b.first.compareTo(a.first);
    }
}
