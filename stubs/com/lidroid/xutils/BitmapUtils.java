// Stand-in for xUtils' BitmapUtils (not served by any registry): loads a bitmap from a file path or http(s) URL
// on a worker thread and sets it on an ImageView on the main looper; no caching.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class BitmapUtils {
    private int loadingImage;
    private int loadFailedImage;

    /** The context is not needed by the stand-in. */
    public BitmapUtils(Context context) {
    }

    public void configDefaultLoadingImage(int drawableRes) {
        loadingImage = drawableRes;
    }

    public void configDefaultLoadFailedImage(int drawableRes) {
        loadFailedImage = drawableRes;
    }

    public void display(ImageView view, String uri) {
        if (loadingImage != 0) {
            view.setImageResource(loadingImage);
        }
        new Thread(() -> {
            Bitmap bitmap = load(uri);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (bitmap != null) {
                    view.setImageBitmap(bitmap);
                } else if (loadFailedImage != 0) {
                    view.setImageResource(loadFailedImage);
                }
            });
        }).start();
    }

    private static Bitmap load(String uri) {
        if (uri == null || uri.isEmpty()) {
            return null;
        }
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            try (InputStream in = new URL(uri).openStream()) {
                return BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                return null;
            }
        }
        return BitmapFactory.decodeFile(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
    }
}
