/*
 * Checks the server for a newer app version, asks the user whether to update, downloads the APK
 * and passes it to the system installer. checkVersion sends a GET request carrying the current
 * version code; VersionRequestCallback stores versionInfo and then either reports to the handler
 * or opens the optional or forced update dialog. The dialog listener classes write a code into the
 * one shared message and send it to the caller's handler, and their update buttons call
 * downloadApk. The download callback then calls installApk, which relies on apkPath having been
 * set by downloadApk.
 */
package com.norlaro.maintain.update;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.VersionInfo;
import com.norlaro.maintain.net.ApiConfig;
import com.norlaro.maintain.widget.ConfirmDialog;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.Arrays;

/**
 * 应用版本更新辅助类；请使用{@link #checkVersion()}检查版本更新</p>
 * 本类完成以下功能： <li>检查版本更新； <li>下载并安装新版本应用。
 * 
 */
public class AppUpdater {
	/** APK保存路径 * */
	private String apkPath;
	private Context context;
	/** 通知主线程结果的消息 **/
	Message message;
	/** 版本信息 **/
	VersionInfo versionInfo;

	Handler handler;

	public AppUpdater(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
		// This single Message is reused by every listener, which sets what and sends it: 0 up to
		// date, 1 update now, 2 later or cancelled, 3 forced update, 4 exit. installApk sends an
		// empty message with code 5 instead.
		message = new Message();
	}

	/** 检查版本更新 **/
	public void checkVersion() {
		HttpUtils http = new HttpUtils(ApiConfig.TIMEOUT);
		// An expiry of zero stops the client from answering this request from its response cache,
		// so each check reaches the server.
		http.configCurrentHttpCacheExpiry(0L);
		// With a version code of 12 the request path ends in
		// version/getNewestVersionByVersionCode/12?sysType=Android.
		StringBuffer url = new StringBuffer()
				.append(ApiConfig.BASE_URL)
				.append("version/getNewestVersionByVersionCode/")
				.append(MaintainApplication.versionCode)
				.append("?sysType=Android");
		http.send(HttpRequest.HttpMethod.GET, url.toString(), new VersionRequestCallback(this));
	}

	/** 下载APK **/
	public void downloadApk(String newestUrl) {
		HttpUtils http = new HttpUtils();
		// The APK always goes to the fixed name maintain.apk in the app's external "file"
		// directory, and installApk later reads it back from that path.
		this.apkPath = context.getExternalFilesDir("file").getAbsolutePath()
				+ "/maintain.apk";
		ProgressDialog progressDialog = new ProgressDialog(context,
				ProgressDialog.THEME_HOLO_LIGHT);
		progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);// 设置进度条风格
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setTitle(R.string.downing);
		// A maximum of 100 matches the percentage that ApkDownloadCallback.onLoading computes.
		progressDialog.setMax(100);
		progressDialog.show();

		http.download(newestUrl, apkPath, new ApkDownloadCallback(this, progressDialog));
	}

	public void showUpdateDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitleText(R.string.update_version);
		dialog.setMessageText(R.string.choose_update_hint);
		dialog.setTitleTextSize(15f);
		dialog.setMessageTextSize(15f);
		dialog.setPositiveButton(R.string.now_update, new NowUpdateClickListener(this, dialog));
		dialog.setNegativeButton(R.string.later_update, new LaterUpdateClickListener(this,
				dialog));
		dialog.show();
		// Cancelling the optional dialog, e.g. with the back key, is reported with the same code 2
		// as the later button.
		dialog.setOnCancelListener(new UpdateCancelListener(this));
	}

	public void showForceUpdateDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setTitleTextSize(15f);
		dialog.setMessageTextSize(15f);
		dialog.setTitleText(R.string.update_version);
		dialog.setMessageText("您需要更新最新版本才可使用");
		dialog.setHintText("是否现在更新？");
		// The forced dialog can't be closed by touching outside it; cancelling it reports the exit
		// code 4, the same as the exit button.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setPositiveButton(R.string.now_update, new ForceUpdateClickListener(this, dialog));
		dialog.setNegativeButton(R.string.now_exit, new ExitClickListener(this, dialog));
		dialog.show();
		dialog.setOnCancelListener(new ExitCancelListener(this));
	}

	/** 安装更新的新版本 **/
	public void installApk() {
		File apk = new File(apkPath);
		// If the file is missing, nothing happens: no message is sent and no toast is shown.
		if (apk.exists()) {
			// The downloaded package must carry this app's package name and signatures; otherwise
			// the file is deleted, a failure toast is shown and nothing else is reported.
			if (!isSignedLikeInstalledApp(apk)) {
				apk.delete();
				ToastUtils.show(R.string.update_fail);
				return;
			}
			// Code 5 reaches the handler before the installer activity is started.
			handler.sendEmptyMessage(5);
			// 安装APK
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(
					Uri.parse("file://" + apk.toString()),
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		}
	}

	/** 校验APK与当前应用的包名和签名一致 **/
	private boolean isSignedLikeInstalledApp(File apk) {
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			// Returns false when the archive can't be parsed, carries no signatures, or declares a
			// different package.
			if (archive == null || archive.signatures == null
					|| !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Arrays.equals compares element by element, so the certificates must be equal and in
			// the same order.
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// An installed package that can't be found counts as a mismatch.
			return false;
		}
	}
}
