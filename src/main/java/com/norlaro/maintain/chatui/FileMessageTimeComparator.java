/*
 * Orders messages by send time, newest first.
 */
package com.norlaro.maintain.chatui;

import com.easemob.chat.EMMessage;

import java.util.Comparator;

/**
 * 新的消息在前
 */
class FileMessageTimeComparator implements Comparator<EMMessage> {
    final GroupFileActy activity;

    FileMessageTimeComparator(GroupFileActy activity) {
        this.activity = activity;
    }

    @Override
    public int compare(EMMessage a, EMMessage b) {
        // Comparing b to a reverses the natural order: for times 100 and 200, the message at 200
        // comes first.
        return Long.valueOf(b.getMsgTime()).compareTo(a.getMsgTime());
    }
}
