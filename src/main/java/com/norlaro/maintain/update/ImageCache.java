/*
 * One cache for the whole process, created on first use. Its limit is in bytes, so a 64 MB heap
 * limit gives 8 MB.
 */
package com.norlaro.maintain.update;

/**
 * 按本地路径缓存已解码的图片，最多占用可用内存的八分之一
 */
public class ImageCache extends LruBitmapCache {
	private static ImageCache instance;

	private ImageCache(int maxSize) {
		super(maxSize);
	}

	public static synchronized ImageCache getInstance() {
		if (instance == null)
			instance = new ImageCache((int) (Runtime.getRuntime().maxMemory() / 8));
		return instance;
	}
}
