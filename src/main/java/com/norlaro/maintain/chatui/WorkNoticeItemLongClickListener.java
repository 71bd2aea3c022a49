/*
 * On a long press of a work notice, shows a confirm-delete dialog whose confirm button removes the
 * message at the pressed position.
 */
package com.norlaro.maintain.chatui;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.widget.ConfirmDeleteDialog;

/**
 * 条目长按监听器
 */
class WorkNoticeItemLongClickListener implements AdapterView.OnItemLongClickListener{
    final WorkNoticeActy activity;
    WorkNoticeItemLongClickListener(WorkNoticeActy activity){
        this.activity=activity;
    }

    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        ConfirmDeleteDialog dialog = new ConfirmDeleteDialog(activity);
        dialog.reset();
        dialog.show();
        dialog.setOnConfirmListener(new DeleteMessageClickListener(this,dialog,position));
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
