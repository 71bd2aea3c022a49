/*
 * Base class for response handlers: subclasses must handle the parsed JSON in onSuccess, while the
 * start and progress hooks do nothing and failures show the connection_failure toast unless
 * overridden.
 */
package com.norlaro.maintain.net;

import com.norlaro.maintain.R;
import com.norlaro.maintain.update.MessageUtils;
import com.lidroid.xutils.exception.HttpException;

import org.json.JSONObject;

public abstract class JsonCallback {

    public abstract void onSuccess(JSONObject response);

    public void onLoading(long total, long current, boolean isUploading) {
    }

    public void onStart() {

    }

    public void onFailure(HttpException error, String msg) {
        MessageUtils.showToast(R.string.connection_failure);
    }
}
