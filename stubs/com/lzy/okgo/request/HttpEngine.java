/*
 * Replacement of OkGo 3.x (com.lzy.net:okgo, not served by the registry): the part that hands the
 * requests on to okhttp3 and delivers the outcome on the Android main thread.
 */
package com.lzy.okgo.request;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.Response;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Shared okhttp client and request sending.
 *
 * <p>Setting: when the system property {@value #SERVER_PROPERTY} is set (e.g.
 * {@code http://127.0.0.1:12345}), the scheme, host and port of every request URL are replaced by
 * it; the path and query are kept. It is read at each request.
 */
final class HttpEngine {

    static final String SERVER_PROPERTY = "xy280.server";

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(60, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build();

    private static Handler mainHandler;

    private HttpEngine() {
    }

    /** Sends a POST of the params (form-encoded, or multipart when files is not empty). */
    static <T> void enqueue(String url, Object tag, Map<String, String> params, Map<String, File> files,
                            final Callback<T> callback) {
        final Request request;
        try {
            request = build(new Request.Builder().url(target(url)).post(body(params, files)), tag);
        } catch (RuntimeException e) {
            deliver(callback, Response.<T>error(e, null));
            return;
        }
        send(request, callback);
    }

    /** Sends a GET with the params added to the query of the URL. */
    static <T> void enqueueGet(String url, Object tag, Map<String, String> params, final Callback<T> callback) {
        final Request request;
        try {
            HttpUrl.Builder query = target(url).newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                query.addQueryParameter(param.getKey(), param.getValue());
            }
            request = build(new Request.Builder().url(query.build()).get(), tag);
        } catch (RuntimeException e) {
            deliver(callback, Response.<T>error(e, null));
            return;
        }
        send(request, callback);
    }

    private static Request build(Request.Builder builder, Object tag) {
        if (tag != null) {
            builder.tag(tag);
        }
        return builder.build();
    }

    private static <T> void send(final Request request, final Callback<T> callback) {
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(callback, Response.<T>error(e, null));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response raw) {
                Response<T> outcome;
                try {
                    if (!raw.isSuccessful()) {
                        outcome = Response.error(new IOException("HTTP " + raw.code() + " " + raw.message()
                                + " for " + request.url()), raw);
                    } else {
                        outcome = Response.success(callback.convertResponse(raw), raw);
                    }
                } catch (Throwable t) {
                    outcome = Response.error(t, raw);
                } finally {
                    raw.close();
                }
                deliver(callback, outcome);
            }
        });
    }

    /** The URL with scheme, host and port taken from the {@value #SERVER_PROPERTY} setting. */
    static HttpUrl target(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("not an http(s) URL: " + url);
        }
        // OkGo has no such setting and sends each request to the URL it was given; here a
        // non-blank value of this property moves every request to its scheme, host and port.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return parsed;
        }
        HttpUrl base = HttpUrl.parse(server.trim());
        if (base == null) {
            throw new IllegalArgumentException("bad " + SERVER_PROPERTY + " setting: " + server);
        }
        return parsed.newBuilder()
                .scheme(base.scheme())
                .host(base.host())
                .port(base.port())
                .build();
    }

    private static RequestBody body(Map<String, String> params, Map<String, File> files) {
        if (files.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            multipart.addFormDataPart(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, File> upload : files.entrySet()) {
            File file = upload.getValue();
            String type = URLConnection.guessContentTypeFromName(file.getName());
            MediaType mediaType = MediaType.parse(type != null ? type : "application/octet-stream");
            multipart.addFormDataPart(upload.getKey(), file.getName(), RequestBody.create(mediaType, file));
        }
        return multipart.build();
    }

    private static <T> void deliver(final Callback<T> callback, final Response<T> outcome) {
        mainHandler().post(new Runnable() {
            @Override
            public void run() {
                if (outcome.isSuccessful()) {
                    callback.onSuccess(outcome);
                } else {
                    callback.onError(outcome);
                }
                callback.onFinish();
            }
        });
    }

    private static synchronized Handler mainHandler() {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }
}
