/*
 * Holds what the server reports about the newest app version: its version code, how urgent the
 * update is, whether the installed version is still compatible, and where to fetch the APK.
 */
package com.norlaro.maintain.bean;

/**
 * 服务器上最新版本的信息
 */
public class VersionInfo {
	private int versionCode;
	/** 1为可选更新，2为强制更新 **/
	private int status;
	/** "2"表示当前版本已不兼容，必须更新 **/
	private String isCompatible;
	/** 新版本APK的下载地址 **/
	private String downloadUrl;

	/**
	 * Compared against the installed version code to decide whether a newer build exists.
	 */
	public int getVersionCode() {
		return versionCode;
	}

	public int getStatus() {
		return status;
	}

	public String getIsCompatible() {
		return isCompatible;
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}
}
