// Stand-in for xUtils' HttpHandler (not served by any registry): handle to cancel a running request.
package com.lidroid.xutils.http;

import org.apache.http.client.methods.HttpRequestBase;

public class HttpHandler<T> {
    private final HttpRequestBase request;

    /** Made by HttpUtils for the request it runs. */
    public HttpHandler(HttpRequestBase request) {
        this.request = request;
    }

    /** Cancels: aborts the request; HttpUtils runs no callback for an aborted request. */
    public void cancel() {
        // xUtils then calls the callback's onCancelled; this stub's callback has no such method.
        request.abort();
    }
}
