/*
 * Receives the progress and result of the APK download started by AppUpdater.downloadApk. It
 * drives the horizontal progress dialog that method created. On failure it closes the dialog and
 * shows a failure toast; on success it closes the dialog and hands the saved file to the updater
 * for installation.
 */
package com.norlaro.maintain.update;

import android.app.ProgressDialog;

import com.norlaro.maintain.R;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;

class ApkDownloadCallback extends RequestCallBack<File> {
    final AppUpdater updater;
    private final ProgressDialog progressDialog;

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        // Converts bytes to the dialog's 0–100 range by multiplying by 100 in long arithmetic
        // before dividing, so the percentage is not truncated first; e.g. 512 of 2048 bytes gives
        // 51200 / 2048 = 25.
        progressDialog.setProgress((int)((100L * current) / total));
    }

    @Override
    public void onFailure(HttpException httpException, String s) {
        progressDialog.cancel();
        ToastUtils.show(R.string.update_fail);
    }

    @Override
    public void onSuccess(ResponseInfo<File> responseInfo) {
        progressDialog.cancel();
        // installApk reads the apkPath that downloadApk set, so this callback only works for
        // downloads started through that method.
        updater.installApk();
    }

    ApkDownloadCallback(AppUpdater appUpdater, ProgressDialog progressdialog) {
        updater = appUpdater;
        progressDialog = progressdialog;
    }
}
