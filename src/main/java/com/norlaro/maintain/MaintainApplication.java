/*
 * Process-wide application object. onCreate records the singleton, reads the installed versionCode
 * and initialises VolleyHelper. Static fields and a concurrent user map hold state that the rest
 * of the app reads and writes directly. getInstance returns null until onCreate has run.
 */
package com.norlaro.maintain;

import android.app.Application;
import android.content.pm.PackageManager;

import com.norlaro.maintain.bean.User;
import com.norlaro.maintain.update.VolleyHelper;

import org.apache.http.client.CookieStore;

import java.io.File;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MaintainApplication extends Application {
	private static MaintainApplication instance;
	/** versionCode of the installed app, sent with each version check **/
	public static int versionCode;
	/** The signed-in session's cookies; null until sign-in **/
	public static CookieStore cookieStore;
	/** Groups whose new-message notification is turned off **/
	public static List<String> notifyDisabledGroups;
	/** Chat users by name, with the nick and avatar last seen on their messages **/
	private final Map<String, User> userMap = new ConcurrentHashMap<String, User>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Set first, so anything VolleyHelper.init or later code reaches through getInstance
		// already sees this object.
		instance = this;
		try {
			versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// If the package lookup fails, versionCode keeps its default of 0 and start-up
			// continues.
			e.printStackTrace();
		}
		VolleyHelper.init(this);
	}

	public static MaintainApplication getInstance() {
		return instance;
	}

	public Map<String, User> getUserMap() {
		// Returns the live map itself, not a copy. ConcurrentHashMap lets several threads update
		// it, but it rejects null keys and null values.
		return userMap;
	}

	/** The folder of that name in the app's external files dir, created when missing **/
	public String getSubDirectory(String name) {
		File dir = new File(getExternalFilesDir(null), name);
		// Also creates any missing parent folders; the path is returned either way.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}
}
