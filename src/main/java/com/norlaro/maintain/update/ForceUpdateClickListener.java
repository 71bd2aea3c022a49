/*
 * Handles the update button of the forced-update dialog. It sends code 3 through the updater's
 * shared message, starts downloading from the version info's URL, then closes the dialog.
 * versionInfo must already have been set by the version check.
 */
package com.norlaro.maintain.update;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

class ForceUpdateClickListener
    implements android.view.View.OnClickListener {
    final AppUpdater updater;
    private final ConfirmDialog dialog;

    @Override
    public void onClick(View view) {
        updater.message.what = 3;
        updater.handler.sendMessage(updater.message);
        updater.downloadApk(updater.versionInfo.getDownloadUrl());
        dialog.dismiss();
    }

    ForceUpdateClickListener(AppUpdater appUpdater, ConfirmDialog confirmDialog) {
        updater = appUpdater;
        dialog = confirmDialog;
    }
}
