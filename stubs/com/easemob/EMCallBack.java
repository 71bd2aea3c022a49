// Stand-in for the chat SDK's EMCallBack (SDK and cloud not served): result callback of an SDK call.
package com.easemob;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String message);

    void onProgress(int progress, String status);
}
