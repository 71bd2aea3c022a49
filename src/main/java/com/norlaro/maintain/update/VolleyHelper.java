/*
 * Holds a process-wide request queue and image loader. init must run before getRequestQueue, which
 * otherwise throws IllegalStateException.
 */
package com.norlaro.maintain.update;

import android.app.ActivityManager;
import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class VolleyHelper {
	private static RequestQueue requestQueue;
	private static ImageLoader imageLoader;

	public static RequestQueue getRequestQueue(){
		if (requestQueue != null) {  
	        return requestQueue;  
	    } else {  
	        throw new IllegalStateException("RequestQueue not initialized");  
	    }  
	}
	public static void init(Context context) {
		requestQueue = Volley.newRequestQueue(context);
		int memClass = ((ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
		// The bitmap cache gets an eighth of the memory class in bytes; a 64 MB class gives 1024 *
		// 1024 * 64 / 8 = 8388608 bytes.
		int cacheSize = 1024 * 1024 * memClass / 8;
		imageLoader = new ImageLoader(requestQueue, new LruBitmapCache(cacheSize));
	}
}
