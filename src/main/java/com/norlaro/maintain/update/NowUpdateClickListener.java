/*
 * Handles the update button of the optional update dialog. It sends code 1 through the updater's
 * shared message, starts the download from the version info's URL, then closes the dialog.
 * versionInfo comes from the version check.
 */
package com.norlaro.maintain.update;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

class NowUpdateClickListener
    implements android.view.View.OnClickListener {
    final AppUpdater updater;
    private final ConfirmDialog dialog;

    @Override
    public void onClick(View view) {
        updater.message.what = 1;
        updater.handler.sendMessage(updater.message);
        updater.downloadApk(updater.versionInfo.getDownloadUrl());
        dialog.dismiss();
    }

    NowUpdateClickListener(AppUpdater appUpdater, ConfirmDialog confirmDialog) {
        updater = appUpdater;
        dialog = confirmDialog;
    }
}
