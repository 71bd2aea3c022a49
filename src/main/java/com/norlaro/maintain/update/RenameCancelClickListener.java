/*
 * Closes the rename dialog without changing anything; the dismiss listener set by FileRenamer
 * still runs.
 */
package com.norlaro.maintain.update;

import android.view.View;

import com.norlaro.maintain.widget.InputDialog;

class RenameCancelClickListener
    implements android.view.View.OnClickListener {
    final FileRenamer renamer;
    private final InputDialog dialog;

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }

    RenameCancelClickListener(FileRenamer filerenamer, InputDialog inputDialog) {
        renamer = filerenamer;
        dialog = inputDialog;
    }
}
