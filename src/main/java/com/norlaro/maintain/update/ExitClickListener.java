/*
 * Handles the exit button of the forced-update dialog: it closes the dialog and sends code 4
 * through the updater's shared message. What exiting means is left to whoever handles that
 * message.
 */
package com.norlaro.maintain.update;

import android.view.View;

import com.norlaro.maintain.widget.ConfirmDialog;

class ExitClickListener
    implements android.view.View.OnClickListener {
    final AppUpdater updater;
    private final ConfirmDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        updater.message.what = 4;
        updater.handler.sendMessage(updater.message);
    }

    ExitClickListener(AppUpdater appUpdater, ConfirmDialog confirmDialog) {
        updater = appUpdater;
        dialog = confirmDialog;
    }
}
