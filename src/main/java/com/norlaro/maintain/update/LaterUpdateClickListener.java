package com.norlaro.maintain.update;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

class LaterUpdateClickListener
    implements android.view.View.OnClickListener {
    final AppUpdater updater;
    private final ConfirmDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // Code 2 means the update was postponed. UpdateCancelListener sends the same code.
        updater.message.what = 2;
        updater.handler.sendMessage(updater.message);
    }

    LaterUpdateClickListener(AppUpdater appUpdater, ConfirmDialog confirmDialog) {
        updater = appUpdater;
        dialog = confirmDialog;
    }
}
