/*
 * Reports cancellation of the optional update dialog as code 2, the same as the later button,
 * through the updater's shared message.
 */
package com.norlaro.maintain.update;

import android.content.DialogInterface;

class UpdateCancelListener
    implements android.content.DialogInterface.OnCancelListener {
    final AppUpdater updater;

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        updater.message.what = 2;
        updater.handler.sendMessage(updater.message);
    }

    UpdateCancelListener(AppUpdater appUpdater) {
        updater = appUpdater;
    }
}
