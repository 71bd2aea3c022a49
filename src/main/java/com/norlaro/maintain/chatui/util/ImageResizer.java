/*
 * Loads video thumbnails off the UI thread. Each call starts its own thread, which makes a mini
 * thumbnail, center-crops it to an imageSize square when a size is set, and posts the result to
 * the view.
 */
package com.norlaro.maintain.chatui.util;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.widget.ImageView;

/**
 * 在后台取视频的缩略图，缩到格子大小后显示；快速滑动时暂停
 */
public class ImageResizer {
	private int imageSize;
	/**
	 * volatile, so a pause set on one thread is seen by the thread that calls loadImage.
	 */
	private volatile boolean pauseWork;

	public void setImageSize(int size) {
		imageSize = size;
	}

	public void setPauseWork(boolean pause) {
		pauseWork = pause;
	}

	public void loadImage(final String videoPath, final ImageView view) {
		// While paused, calls are dropped rather than queued, so those views get no image later.
		if (pauseWork)
			return;
		new Thread(new Runnable() {
			@Override
			public void run() {
				Bitmap thumb = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND);
				// When no thumbnail can be made, the view is left as it was.
				if (thumb == null)
					return;
				final Bitmap scaled = imageSize > 0 ? ThumbnailUtils.extractThumbnail(thumb, imageSize, imageSize) : thumb;
				view.post(new Runnable() {
					@Override
					public void run() {
						view.setImageBitmap(scaled);
					}
				});
			}
		}).start();
	}
}
