/*
 * Orders work notice messages by time so the screen's list can be sorted.
 */
package com.norlaro.maintain.chatui;

import com.easemob.chat.EMMessage;

import java.util.Comparator;

/**
 * 用来给消息按时间先后排序
 */
class MessageTimeComparator implements Comparator {
    final WorkNoticeActy activity;

    MessageTimeComparator(WorkNoticeActy activity){
        this.activity=activity;
    }

    public int compareByTime(EMMessage lhs, EMMessage rhs) {
        // Compares the decimal text forms of the two message times as strings.
        return String.valueOf(lhs.getMsgTime()).compareTo(String.valueOf(rhs.getMsgTime()));
    }

    public int compare(Object lhs, Object rhs) {
        // This is a raw Comparator, so any element that is not a message throws
        // ClassCastException.
        return compareByTime((EMMessage) lhs,(EMMessage) rhs);
    }
}
