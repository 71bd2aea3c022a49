/*
 * Saves the previewed image into the device gallery. The source file is the activity's local path
 * when no uri was given, or the uri's resolved path otherwise. The file is inserted into the media
 * store, and the media scanner is then asked to index it.
 */
package com.norlaro.maintain.chatui;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.norlaro.maintain.R;
import com.norlaro.maintain.update.FileUtils;
import com.norlaro.maintain.widget.OptionDialog;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 保存图片
 */
class SaveImageClickListener implements View.OnClickListener {

    final ImageLongClickListener parent;

    private final OptionDialog dialog;

    /**
     * Source image uri; null means the image is at the activity's local file path.
     */
    private final Uri uri;

    SaveImageClickListener(ImageLongClickListener parent,OptionDialog dialog,Uri uri){
        this.parent=parent;
        this.dialog=dialog;
        this.uri=uri;
    }

    public void onClick(View view) {
        dialog.dismiss();
        if (uri == null) {
            File file = new File(parent.activity.localFilePath);
            // A missing file does nothing: no insert, no toast and no scan.
            if (file.exists()) {
                try {
                    // The success toast appears only if the insert did not throw, a
                    // FileNotFoundException is just logged, and the scan broadcast below is sent
                    // either way.
                    MediaStore.Images.Media.insertImage(parent.activity.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                    parent.activity.showToast(R.string.save_picture_success);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                parent.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));

            }
        } else {
            // The uri is resolved to a file path first, and then the same exists, insert and scan
            // steps run.
            String path = FileUtils.getFilePath(parent.activity, uri);
            File file = new File(path);
            if (file.exists()) {
                try {
                    MediaStore.Images.Media.insertImage(parent.activity.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                    parent.activity.showToast(R.string.save_picture_success);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                // 最后通知图库更新
                parent.activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + file.getAbsolutePath())));

            }

        }
    }
}
