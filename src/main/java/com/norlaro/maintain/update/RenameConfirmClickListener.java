/*
 * Validates the name typed into the rename dialog and re-attaches the original extension. It
 * rejects a name already used by another file in the same folder; otherwise it renames the file
 * and reports the updated FileInfo to the listener.
 */
package com.norlaro.maintain.update;

import android.view.View;

import com.norlaro.maintain.widget.InputDialog;

import java.io.File;

class RenameConfirmClickListener
    implements android.view.View.OnClickListener {
    final FileRenamer renamer;
    final private InputDialog dialog;
    final private String originalName;

    @Override
    public void onClick(View view) {
        // Empty input keeps the dialog open and shows the empty-name toast below.
        if (!"".equals(dialog.getInputText()) && dialog.getInputText() != null) {     
            // Example: original "report.pdf" and input "notes" give "notes.pdf". An original
            // without a dot takes the input as it is.
            if(originalName.lastIndexOf(".") == -1)
            	renamer.fileName = dialog.getInputText();
            else
            	renamer.fileName = dialog.getInputText() + originalName.substring(originalName.lastIndexOf("."));
            
            // The sibling path is built from the folder part of filePath, up to its last slash.
            // The clash check is skipped when the name is unchanged, so confirming the same name
            // just closes the dialog.
            if (!renamer.fileInfo.getFilename().equals(renamer.fileName) && new File(renamer.filePath.substring(0, renamer.filePath.lastIndexOf("/")) + "/" + renamer.fileName).exists()) {
                ToastUtils.show("\u6B64\u6587\u4EF6\u540D\u5DF2\u5B58\u5728\uFF0C\u8BF7\u91CD\u65B0\u547D\u540D");
            } else {
                dialog.dismiss();
                // Only an actual change calls FileUtils.renameFile, whose return value becomes the
                // new path; the listener is called in either case.
                if (!renamer.fileName.equals(renamer.fileInfo.filename)) {
                    renamer.fileInfo.filename = renamer.fileName;
                    renamer.fileInfo.filePath = FileUtils.renameFile(renamer.filePath, renamer.fileName, renamer.context);
                }
                if (renamer.listener != null)
                    renamer.listener.onRenamed(renamer.fileInfo);
            }
        } else {
            ToastUtils.show("\u6587\u4EF6\u540D\u4E0D\u80FD\u4E3A\u7A7A");
        }
    }

    RenameConfirmClickListener(FileRenamer filerenamer, InputDialog inputDialog, String s) {
        renamer = filerenamer;
        dialog = inputDialog;
        originalName = s;
    }
}
