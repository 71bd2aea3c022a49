// Stand-in for xUtils' HttpUtils (not served by any registry): real HTTP through one Apache DefaultHttpClient,
// each request on its own worker thread, callbacks posted to the main looper.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.http.RequestParams;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.StatusLine;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

@SuppressWarnings("deprecation")
public class HttpUtils {
    // Pooling manager: the default single-connection manager fails on concurrent requests.
    private final DefaultHttpClient client = new DefaultHttpClient(new PoolingClientConnectionManager());
    private String userAgent;
    private String charset = "UTF-8";
    private long defaultExpiry;

    /**
     * No timeout is set here, so the client's defaults apply; xUtils' default constructor sets a
     * 15-second timeout.
     */
    public HttpUtils() {
    }

    public HttpUtils(int connTimeoutMillis) {
        // Only the connect timeout is set here; xUtils also uses this value as the socket read
        // timeout.
        HttpConnectionParams.setConnectionTimeout(client.getParams(), connTimeoutMillis);
    }

    public HttpUtils(String userAgent) {
        this.userAgent = userAgent;
    }

    /** Charset used to decode response text. */
    public void configResponseTextCharset(String charset) {
        this.charset = charset;
    }

    /** Default cache expiry; only stored, the stand-in keeps no cache. */
    public void configCurrentHttpCacheExpiry(long expiry) {
        this.defaultExpiry = expiry;
    }

    public void configCookieStore(CookieStore store) {
        client.setCookieStore(store);
    }

    /** The client (a DefaultHttpClient). */
    public HttpClient getHttpClient() {
        return client;
    }

    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> cb) {
        return send(method, url, null, cb);
    }

    /** Runs the request on a worker thread; the response body text is the result (T must be String). */
    public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestParams params, RequestCallBack<T> cb) {
        HttpRequestBase request = newRequest(method, url, params);
        if (request instanceof HttpEntityEnclosingRequestBase) {
            reportUpload((HttpEntityEnclosingRequestBase) request, cb);
        }
        post(request, cb::onStart);
        new Thread(() -> {
            try {
                HttpResponse response = client.execute(request);
                if (response.getStatusLine().getStatusCode() >= 300) {
                    fail(request, cb, response);
                    return;
                }
                @SuppressWarnings("unchecked")
                T result = (T) text(response.getEntity());
                post(request, () -> cb.onSuccess(new ResponseInfo<T>(result)));
            } catch (IOException e) {
                post(request, () -> cb.onFailure(new HttpException(e), e.getMessage()));
            }
        }).start();
        return new HttpHandler<T>(request);
    }

    /** GETs url into the file at target on a worker thread, reporting progress through onLoading. */
    public HttpHandler<File> download(String url, String target, RequestCallBack<File> cb) {
        HttpRequestBase request = newRequest(HttpRequest.HttpMethod.GET, url, null);
        post(request, cb::onStart);
        new Thread(() -> {
            File file = new File(target);
            boolean writing = false;
            try {
                HttpResponse response = client.execute(request);
                if (response.getStatusLine().getStatusCode() >= 300) {
                    fail(request, cb, response);
                    return;
                }
                HttpEntity entity = response.getEntity();
                long total = entity.getContentLength();
                if (file.getParentFile() != null) {
                    file.getParentFile().mkdirs();
                }
                writing = true;
                try (InputStream in = entity.getContent(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    long current = 0;
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        current += n;
                        long loaded = current;
                        post(request, () -> cb.onLoading(total, loaded, false));
                    }
                }
                post(request, () -> cb.onSuccess(new ResponseInfo<File>(file)));
            } catch (IOException e) {
                if (writing) {
                    file.delete();
                }
                post(request, () -> cb.onFailure(new HttpException(e), e.getMessage()));
            }
        }).start();
        return new HttpHandler<File>(request);
    }

    private HttpRequestBase newRequest(HttpRequest.HttpMethod method, String url, RequestParams params) {
        HttpRequestBase request;
        switch (method) {
            case POST:
                request = new HttpPost(url);
                break;
            case PUT:
                request = new HttpPut(url);
                break;
            case DELETE:
                request = new HttpDelete(url);
                break;
            default:
                request = new HttpGet(url);
        }
        if (params != null && request instanceof HttpEntityEnclosingRequestBase) {
            params.applyTo((HttpEntityEnclosingRequestBase) request);
        }
        if (userAgent != null) {
            request.setHeader("User-Agent", userAgent);
        }
        return request;
    }

    private String text(HttpEntity entity) throws IOException {
        return entity == null ? null : new String(EntityUtils.toByteArray(entity), charset);
    }

    /** Reports a status >= 300: the message is the body text, or the reason phrase when there is none. */
    private void fail(HttpRequestBase request, RequestCallBack<?> cb, HttpResponse response) throws IOException {
        StatusLine status = response.getStatusLine();
        String body = text(response.getEntity());
        String msg = body == null || body.isEmpty() ? status.getReasonPhrase() : body;
        post(request, () -> cb.onFailure(new HttpException(status.getStatusCode(), status.getReasonPhrase()), msg));
    }

    /** Wraps the request body so that each written buffer reports onLoading(total, sent, true). */
    private static void reportUpload(HttpEntityEnclosingRequestBase request, RequestCallBack<?> cb) {
        HttpEntity entity = request.getEntity();
        if (entity == null) {
            return;
        }
        request.setEntity(new HttpEntityWrapper(entity) {
            @Override
            public void writeTo(OutputStream out) throws IOException {
                long total = getContentLength();
                super.writeTo(new FilterOutputStream(out) {
                    long sent;

                    @Override
                    public void write(byte[] b, int off, int len) throws IOException {
                        out.write(b, off, len);
                        sent += len;
                        long current = sent;
                        post(request, () -> cb.onLoading(total, current, true));
                    }
                });
            }
        });
    }

    /** Runs callback on the main looper unless the request was cancelled (aborted) by then. */
    private static void post(HttpRequestBase request, Runnable callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!request.isAborted()) {
                callback.run();
            }
        });
    }
}
