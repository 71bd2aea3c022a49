/*
 * Removes each selected member from the group in the "groupId" extra, one call per member. It then
 * announces the removed ids through GroupSettingActy.sendMemberChanged, sets RESULT_OK and closes
 * DeleteMemberActy.
 */
package com.norlaro.maintain.chatui;

import android.view.View;

import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.UserInfo;
import com.norlaro.maintain.widget.ConfirmDialog;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

/**
 * 把选中的成员移出"groupId"群，通知群里的人后返回
 */
class ConfirmDeleteListener implements View.OnClickListener {
    final DeleteMemberActy activity;
    final ConfirmDialog dialog;

    ConfirmDeleteListener(DeleteMemberActy activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Read from the activity's intent at click time.
        String groupId = activity.getIntent().getStringExtra("groupId");
        List<String> removed = new ArrayList<String>();
        // The loop stops at the first failed removal, so removed holds only the members that were
        // actually taken out.
        try {
            for (UserInfo user : activity.checkList) {
                EMGroupManager.getInstance().removeUserFromGroup(groupId, user.getId());
                removed.add(user.getId());
            }
        } catch (EaseMobException e) {
            activity.showToast(R.string.connection_failure);
        }
        // Runs even after a failure, with whatever was removed; if nothing was removed the list is
        // empty.
        GroupSettingActy.sendMemberChanged(activity, groupId, removed, false);
        // RESULT_OK is set even when a removal failed.
        activity.setResult(DeleteMemberActy.RESULT_OK);
        activity.finish();
    }
}
