/*
 * Decodes the activity's local image file, scaled to the screen size, and shows it. It then caches
 * the bitmap under its path and closes any progress dialog, reaching all of that state through the
 * owning callback's activity.
 */
package com.norlaro.maintain.chatui;

import android.util.DisplayMetrics;

import com.norlaro.maintain.update.ImageCache;
import com.norlaro.maintain.update.MessageUtils;
import com.easemob.util.ImageUtils;

/**
 * 解码图片
 */
class DecodeImageTask implements Runnable {
    final ShowBigImageCallback parent;

    DecodeImageTask(ShowBigImageCallback parent){
        this.parent=parent;
    }

    @Override
    public void run() {
        DisplayMetrics metrics = new DisplayMetrics();
        parent.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;


        // The screen width and height bound the decoded size, and a null result is treated as a
        // failed decode.
        parent.activity.bitmap = ImageUtils.decodeScaleImage(parent.activity.localFilePath, screenWidth, screenHeight);
        if (parent.activity.bitmap == null) {
            MessageUtils.showToast("\u93c4\u5267\u305a\u699b\u6a3f\ue17b\u9365\u5267\u5896");
        } else {
            parent.activity.image.setImageBitmap(parent.activity.bitmap);
            ImageCache.getInstance().put(parent.activity.localFilePath, parent.activity.bitmap);
            parent.activity.isDownloaded = true;
        }
        // The dialog is closed whether or not decoding worked, and the null check covers the case
        // where no dialog was shown.
        if (parent.activity.pd!= null) {
            parent.activity.pd.dismiss();
        }
    }
}
