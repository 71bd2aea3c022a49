/*
 * Bitmap memory cache for Volley's ImageLoader, limited by total pixel bytes rather than by entry
 * count. getBitmap and putBitmap map straight onto the LruCache get and put.
 */
package com.norlaro.maintain.update;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley图片加载用的内存缓存，大小按字节计
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

	public LruBitmapCache(int maxSize) {
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap bitmap) {
		// Measuring in bytes makes maxSize a byte budget, so one large bitmap can evict several
		// small ones.
		return bitmap.getByteCount();
	}

	@Override
	public Bitmap getBitmap(String url) {
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}
}
