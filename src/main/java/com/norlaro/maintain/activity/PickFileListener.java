package com.norlaro.maintain.activity;

import android.content.Intent;
import android.view.View;

import com.norlaro.maintain.widget.AttachmentChooserDialog;

/**
 * 选择文件作为附件
 */
class PickFileListener implements View.OnClickListener {
    final EditLogActivity activity;
    final AttachmentChooserDialog dialog;

    PickFileListener(EditLogActivity activity, AttachmentChooserDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, EditLogActivity.FILE_SELECT_CODE);
    }
}
