/*
 * Long-press handler on the edit-log attachment list. It remembers the pressed file and its
 * position in the server record list, then shows a shared confirm dialog whose confirm button
 * calls back into onClick to delete that file. The file and index fields carry state from the long
 * press to the confirmation, so onClick depends on a long press having happened first.
 */
package com.norlaro.maintain.activity;

import android.view.View;
import android.widget.AdapterView;

import com.norlaro.maintain.bean.FileInfo;
import com.norlaro.maintain.widget.ConfirmDeleteDialog;

/**
 * 长按服务器附件，确认后删除；上传中的附件不处理
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener, View.OnClickListener {
    final EditLogActivity activity;
    private FileInfo file;
    private int index;

    ItemLongClickListener(EditLogActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        file = activity.fileData.get(position);
        // Returning true still consumes the press, so a file with downStatus 1 gets neither the
        // dialog nor a normal click.
        if (file.downStatus == 1) {
            return true;
        }
        // 在服务器记录中的位置
        for (index = 0; index < activity.downLoadFileData.size(); index++) {
            if (activity.downLoadFileData.get(index).getId().equals(file.getId())) {
                break;
            }
        }
        // The dialog is created once and kept on the activity. Reset and the listener are applied
        // again each time because the dialog is reused.
        if (activity.deleteDialog == null) {
            activity.deleteDialog = new ConfirmDeleteDialog(activity);
        }
        activity.deleteDialog.reset();
        activity.deleteDialog.setOnConfirmListener(this);
        activity.deleteDialog.show();
        return true;
    }

    @Override
    public void onClick(View v) {
        activity.deleteItemRequest(file, index);
    }
}
