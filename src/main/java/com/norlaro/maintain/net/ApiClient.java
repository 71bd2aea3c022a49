/*
 * Sends HTTP requests through an xUtils HttpUtils object and routes every response to a
 * JsonCallback through ApiClientCallback. Each request method first runs the same login check.
 * When checkLogin is on and MaintainApplication.cookieStore is null, it starts LoginActivity on a
 * fresh task and returns null without sending. Otherwise it attaches that shared cookie store, so
 * session cookies go out with the request. URLs are baseUrl plus the given uri, with query
 * parameters for get and body parameters for post and put, while the callback drives showLoading
 * and hideLoading so a dialog set with setDialog stays up while this client's requests run.
 */
package com.norlaro.maintain.net;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import com.norlaro.maintain.MaintainApplication;
import com.norlaro.maintain.activity.LoginActivity;
import com.google.gson.JsonObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;

import java.io.File;
import java.nio.charset.UnsupportedCharsetException;
import java.util.Map;

import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * Each instance has its own HTTP utility object, dialog and loadingCount.
 */
public class ApiClient {
    /**
     * Package-private so ApiClientCallback can forward start, progress, success and failure to it.
     */
    JsonCallback callback;
    private String baseUrl;
    private boolean checkLogin;
    private Dialog dialog;
    /**
     * Package-private because ApiClientCallback reads this client's cookie store from it after a
     * successful response.
     */
    HttpUtils httpUtils = new HttpUtils(ApiConfig.CONNECT_TIMEOUT);
    /**
     * Counts this client's showLoading calls made with a dialog. The dialog is dismissed only once
     * this drops below 1.
     */
    public volatile Integer loadingCount = 0;
    /**
     * Read by ApiClientCallback.onSuccess. When it is true and the response's error code is below
     * 300, this client's cookie store is copied into MaintainApplication.cookieStore, which the
     * later login checks of all clients use.
     */
    private boolean cancelable;

    /**
     * 默认baseUrl为ApiConfig.BASE_URL  默认检查登录
     *
     * @param callback
     */
    public ApiClient(JsonCallback callback) {
        this(ApiConfig.BASE_URL, callback);
    }


    /**
     * 默认baseUrl为ApiConfig.BASE_URL
     *
     * @param callback
     * @param checkLogin 控制是否检查登录
     */
    public ApiClient(JsonCallback callback, boolean checkLogin) {
        this(ApiConfig.BASE_URL, callback, checkLogin);
    }

    /**
     * 默认检查登录
     *
     * @param baseUrl
     * @param callback
     */
    public ApiClient(String baseUrl, JsonCallback callback) {
        this(baseUrl, callback, true);
    }

    /**
     * @param baseUrl
     * @param callback
     * @param checkLogin 控制是否检查登录
     */
    public ApiClient(String baseUrl, JsonCallback callback, boolean checkLogin) {
        this.callback = callback;
        this.baseUrl = baseUrl;
        setCheckLogin(checkLogin);
        // Response text is decoded as UTF-8, and a cache expiry of 0 keeps responses from being
        // reused from the xUtils HTTP cache.
        httpUtils.configResponseTextCharset("UTF-8");
        httpUtils.configCurrentHttpCacheExpiry(0L);
    }

    public boolean getCancelable() {
        return cancelable;
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    public void setCheckLogin(boolean checkLogin) {
        this.checkLogin = checkLogin;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    /**
     * Callers must handle a null return, which means no request was sent and login was started
     * instead. FLAG_ACTIVITY_NEW_TASK is required to start an activity from the application
     * context, and CLEAR_TASK drops the existing back stack.
     */
    public HttpHandler<?> delete(String uri) {
        if (checkLogin) {
            if (MaintainApplication.cookieStore == null) {
                Intent intent = new Intent(MaintainApplication.getInstance(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MaintainApplication.getInstance().startActivity(intent);
                return null;
            } else {
                httpUtils.configCookieStore(MaintainApplication.cookieStore);
            }
        }
        return httpUtils.send(HttpMethod.DELETE, baseUrl + uri, new ApiClientCallback(this));
    }

    /**
     * @param uri
     * @param params
     * @return
     */
    public HttpHandler<?> get(String uri, Map<String, String> params) {
        if (checkLogin) {
            if (MaintainApplication.cookieStore == null) {
                Intent intent = new Intent(MaintainApplication.getInstance(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MaintainApplication.getInstance().startActivity(intent);
                return null;
            } else {
                httpUtils.configCookieStore(MaintainApplication.cookieStore);
            }
        }
        // Values are appended URL-encoded as UTF-8, in the map's iteration order. For example,
        // {a=1, b=x y} gives baseUrl + uri + "?a=1&b=x%20y".
        StringBuffer sb = new StringBuffer();
        sb.append(baseUrl);
        sb.append(uri);
        if (params != null) {
            sb.append("?");
            for (String key : params.keySet()) {
                sb.append(key);
                sb.append("=");
                sb.append(Uri.encode(params.get(key)));
                sb.append("&");
            }
            // Drops the trailing "&". For an empty map it drops the "?" instead, so {} yields just
            // baseUrl + uri. Keys are appended without encoding.
            sb.deleteCharAt(sb.length() - 1);
        }
        return httpUtils.send(HttpMethod.GET, sb.toString(), new ApiClientCallback(this));
    }

    /**
     * Same as get with no query string; the uri must already contain any parameters it needs.
     */
    public HttpHandler<?> getRaw(String uri) {
        if (checkLogin) {
            if (MaintainApplication.cookieStore == null) {
                Intent intent = new Intent(MaintainApplication.getInstance(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MaintainApplication.getInstance().startActivity(intent);
                return null;
            } else {
                httpUtils.configCookieStore(MaintainApplication.cookieStore);
            }
        }
        return httpUtils.send(HttpMethod.GET, baseUrl + uri, new ApiClientCallback(this));
    }

    /**
     * post and put share sendRequest and differ only in the HTTP method.
     */
    public HttpHandler<?> post(String uri, Map<String, Object> params) {
        return sendRequest(HttpMethod.POST, uri, params);
    }

    public HttpHandler<?> put(String uri, Map<String, Object> params) {
        return sendRequest(HttpMethod.PUT, uri, params);
    }

    /**
     * Each map value picks its own encoding. A String or any other object becomes a form field via
     * toString. A Gson JsonObject or an org.json JSONObject becomes the whole body with a JSON
     * content type. A File becomes a file part. A null value matches none of the type checks and
     * throws NullPointerException at toString.
     */
    public HttpHandler<?> sendRequest(HttpMethod method, String uri, Map<String, Object> params) {
        if (checkLogin) {
            if (MaintainApplication.cookieStore == null) {
                Intent intent = new Intent(MaintainApplication.getInstance(), LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                MaintainApplication.getInstance().startActivity(intent);
                return null;
            } else {
                httpUtils.configCookieStore(MaintainApplication.cookieStore);
            }
        }
        StringBuffer sb = new StringBuffer();
        sb.append(baseUrl);
        sb.append(uri);
        RequestParams requestParams = new RequestParams();
        if (params != null) {
            for (String key : params.keySet()) {
                Object obj = params.get(key);
                if (obj instanceof String) {
                    requestParams.addBodyParameter(key, obj.toString());
                } else if (obj instanceof JsonObject || obj instanceof JSONObject) {
                    // JSON 对象作为请求体发送
                    try {
                        StringEntity entity = new StringEntity(obj.toString(), "UTF-8");
                        requestParams.setBodyEntity(entity);
                        requestParams.setContentType("application/json; charset=UTF-8");
                    } catch (UnsupportedCharsetException e) {
                        e.printStackTrace();
                    }
                } else if (obj instanceof File) {
                    requestParams.addBodyParameter(key, (File) obj);
                } else {
                    requestParams.addBodyParameter(key, obj.toString());
                }
            }
        }
        return httpUtils.send(method, sb.toString(), requestParams, new ApiClientCallback(this));
    }

    /**
     * Counts only while a dialog is set. For example, when two requests start the count goes to 2.
     * When the first finishes, hideLoading drops it to 1 and the dialog stays; when the second
     * finishes, the count drops to 0 and the dialog is dismissed.
     */
    public void showLoading() {
        if (dialog != null) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
            synchronized (loadingCount) {
                loadingCount++;
            }
        }
    }

    public void hideLoading() {
        // Nothing changes when the dialog is already hidden, so a dialog closed elsewhere leaves
        // the count where it was.
        if (dialog != null && dialog.isShowing()) {
            synchronized (loadingCount) {
                if (loadingCount > 0) {
                    loadingCount--;
                }
            }
            // Tested outside the lock against the value just decremented. A count already at 0
            // stays 0, and the dialog is still dismissed.
            if (loadingCount < 1) {
                dialog.dismiss();
            }
        }
    }
}
