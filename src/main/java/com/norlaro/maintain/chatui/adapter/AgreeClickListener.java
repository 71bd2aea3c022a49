/*
 * Handles the agree button of an invitation. reply does not answer at once: it asks the server for
 * the current user's own record and passes item, holder and position to JoinCompanyCallback, which
 * decides from that answer.
 */
package com.norlaro.maintain.chatui.adapter;

import com.norlaro.maintain.activity.BaseActivity;
import com.norlaro.maintain.bean.SystemInformationItem;
import com.norlaro.maintain.net.ApiClient;

/**
 * 同意邀请：先查自己是否已在企业中，JoinCompanyCallback再决定回复同意（5）或提示
 */
class AgreeClickListener extends SystemMessageListener {

    AgreeClickListener(SystemMessageAdapter adapter, SystemInformationItem item, ViewHolder holder, int position) {
        super(adapter, item, holder, position);
    }

    @Override
    void reply() {
        new ApiClient(new JoinCompanyCallback(this, item, holder, position))
                .getRaw("users/avatar?ids=" + BaseActivity.currUser.getId());
    }
}
