// Stand-in for xUtils' ResponseInfo (not served by any registry): the result handed to onSuccess.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    /**
     * Only the result is carried here; xUtils' ResponseInfo also holds the status code and the
     * response headers.
     */
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
