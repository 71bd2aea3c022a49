/*
 * Reports cancellation of the forced-update dialog to the updater's handler as code 4, the same
 * code the exit button sends, through the updater's shared message.
 */
package com.norlaro.maintain.update;

import android.content.DialogInterface;

class ExitCancelListener
    implements android.content.DialogInterface.OnCancelListener {
    final AppUpdater updater;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        updater.message.what = 4;
        updater.handler.sendMessage(updater.message);
    }

    ExitCancelListener(AppUpdater appUpdater) {
        updater = appUpdater;
    }
}
