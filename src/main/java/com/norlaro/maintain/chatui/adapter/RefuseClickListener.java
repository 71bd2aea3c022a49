/*
 * Refuse button: replies 6 for the message at this row's position in adapter.messages, which must
 * line up index for index with the items.
 */
package com.norlaro.maintain.chatui.adapter;

import com.norlaro.maintain.bean.SystemInformationItem;

/**
 * 拒绝邀请：回复6
 */
class RefuseClickListener extends SystemMessageListener {

    RefuseClickListener(SystemMessageAdapter adapter, SystemInformationItem item, ViewHolder holder, int position) {
        super(adapter, item, holder, position);
    }

    @Override
    void reply() {
        adapter.replyToApproval(6, holder, adapter.messages.get(position));
    }
}
