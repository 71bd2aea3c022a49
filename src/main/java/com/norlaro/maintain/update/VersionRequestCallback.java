/*
 * Handles the version check response by parsing it into the updater's versionInfo. Then it either
 * reports code 0 (up to date) through the shared message or, depending on the status field, shows
 * the optional (1) or forced (2) update dialog. A request failure only shows a toast, and any
 * other status does nothing.
 */
package com.norlaro.maintain.update;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.R;
import com.norlaro.maintain.bean.VersionInfo;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

class VersionRequestCallback extends RequestCallBack<String> {
    final AppUpdater updater;

    VersionRequestCallback(AppUpdater appUpdater) {
        updater = appUpdater;
    }

    @Override
    public void onFailure(HttpException httpException, String s) {
        ToastUtils.show(R.string.connection_failure);
    }

    @Override
    public void onSuccess(ResponseInfo<String> responseInfo) {
        Gson gson = new Gson();
        String s = responseInfo.result;
        updater.versionInfo = gson.fromJson(s, VersionInfo.class);
        // The version info travels on message.obj, so later codes sent with the same message carry
        // it too.
        updater.message.obj = updater.versionInfo;
        // An empty answer (no newer version) or an equal version code counts as up to date.
        if (updater.versionInfo == null || updater.versionInfo.getVersionCode() <= MaintainApplication.versionCode) {
            updater.message.what = 0;
            updater.handler.sendMessage(updater.message);
            return;
        }
        // Example: installed code 12 and server code 13 with status 2 open the forced dialog;
        // server code 12 reports 0 instead.
        switch (updater.versionInfo.getStatus()) {
            default:
                return;

            case 1:
                updater.showUpdateDialog();
                return;

            case 2:
                updater.showForceUpdateDialog();
                break;
        }
    }
}
