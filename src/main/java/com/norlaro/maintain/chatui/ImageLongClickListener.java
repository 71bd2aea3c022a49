/*
 * On a long press of the big image, shows an option dialog and wires its save and forward buttons
 * to listeners. Those listeners share this object, the dialog and the image uri.
 */
package com.norlaro.maintain.chatui;

import android.net.Uri;
import android.view.View;

import com.norlaro.maintain.widget.OptionDialog;

/**
 * 大图预览界面长按监听器
 */
class ImageLongClickListener implements View.OnLongClickListener {
    final ShowBigImageActivity activity;

    private final Uri uri;

    ImageLongClickListener(ShowBigImageActivity activity,Uri uri){
        this.activity=activity;
        this.uri=uri;
    }

    public boolean onLongClick(View view) {
        OptionDialog dialog = new OptionDialog(activity);
        dialog.initView();
        dialog.show();
        dialog.setSaveClickListener(new SaveImageClickListener(this,dialog,uri));
        dialog.setForwardClickListener(new ForwardImageClickListener(this,dialog));
        // Returning false leaves the long press unconsumed, so other handlers on the view may
        // still react.
        return false;
    }
}
