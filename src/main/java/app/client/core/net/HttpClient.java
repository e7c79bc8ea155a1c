/*
 * Turns a blocking form POST into an rx Observable, so presenters get a Subscription they can
 * cancel. request does nothing until subscribed. enqueue subscribes on the io scheduler so post
 * and parsing run off the main thread, then observes on the main thread. Code 1 in the envelope is
 * success; any other code, a null envelope or any thrown error reaches onFailure instead.
 */
package app.client.core.net;

import com.android.net.entity.ResultInfo;
import com.google.gson.Gson;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.Callable;

import core.common.app.api.callback.RequestCallback;
import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Posts a form to an API address and parses the JSON answer with Gson. request gives an rx
 * Observable of the parsed answer; enqueue runs it off the main thread and reports the envelope to
 * a RequestCallback on the main thread. The cache arguments of request are accepted for its callers
 * and not used: none of them asks for a cache.
 */
public class HttpClient {
    public static final HttpClient instance = new HttpClient();

    /**
     * One Gson shared by all requests; Gson instances are thread-safe, so parallel io threads can
     * use it.
     */
    public final Gson gson = new Gson();

    public static HttpClient getInstance() {
        return instance;
    }

    public Observable request(final String url, final Type type, final Map<String, String> params,
                              String cacheKey, int cacheMode, long cacheTime) {
        // fromCallable defers the network call to subscription, and anything post or fromJson
        // throws is routed to onError rather than the caller.
        return Observable.fromCallable(new Callable<Object>() {
            @Override
            public Object call() throws Exception {
                return gson.fromJson(post(url, params), type);
            }
        });
    }

    public <T> Subscription enqueue(String url, Type type, Map<String, String> params, final RequestCallback callback) {
        // type must describe a ResultInfo envelope, since onNext reads its code, data and message;
        // the cache arguments are passed as null and zeros.
        return ((Observable<ResultInfo<T>>) request(url, type, params, null, 0, 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultInfo<T>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (callback != null) {
                            // Connection errors, non-200 statuses and unparseable JSON all
                            // collapse into code -1 with the fixed failure text; the cause is
                            // dropped.
                            callback.onFailure(-1, "请求失败");
                        }
                    }

                    @Override
                    public void onNext(ResultInfo<T> result) {
                        if (callback == null) {
                            return;
                        }
                        // Gson's fromJson returns null for an empty body, which lands here.
                        if (result == null) {
                            callback.onFailure(-1, "请求失败");
                        } else if (1 == result.getCode()) {
                            callback.onSuccess(result.getData());
                        } else {
                            callback.onFailure(result.getCode(), result.getMessage());
                        }
                    }
                });
    }

    public String post(String url, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        // Null values are skipped; keys and values are URL-encoded as UTF-8 and joined with '&',
        // so id=5 and chapter_id "a b" give "id=5&chapter_id=a+b", in the map's iteration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() == null) {
                continue;
            }
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=').append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            // 10 seconds to connect and 15 to read, in milliseconds.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes("UTF-8"));
            }
            // Any status but 200, including other 2xx codes, becomes an IOException and so
            // onError.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode() + " from " + url);
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
            }
            // The body is decoded as UTF-8 only after all bytes are read, so a multi-byte
            // character split across buffer reads is not broken.
            return body.toString("UTF-8");
        } finally {
            // In finally so the connection is released on every path, including the status
            // exception.
            connection.disconnect();
        }
    }
}
