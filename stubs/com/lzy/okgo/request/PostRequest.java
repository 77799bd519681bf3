/*
 * Replacement of OkGo 3.x (com.lzy.net:okgo, not served by the registry): only the members the app calls.
 * The request is sent by okhttp3: form-encoded, or multipart as soon as a File parameter is present.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A POST request being built. As in OkGo, a parameter set twice keeps the last value, and a null
 * value leaves the parameter out.
 */
public class PostRequest<T> {

    private final String url;
    private Object tag;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, File> files = new LinkedHashMap<>();

    public PostRequest(String url) {
        this.url = url;
    }

    public PostRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public PostRequest<T> params(String key, String value) {
        if (key != null && value != null) {
            files.remove(key);
            params.put(key, value);
        }
        return this;
    }

    public PostRequest<T> params(String key, int value) {
        return params(key, String.valueOf(value));
    }

    public PostRequest<T> params(String key, float value) {
        return params(key, String.valueOf(value));
    }

    /** Adds a file to upload; the request is then sent as multipart/form-data. */
    public PostRequest<T> params(String key, File file) {
        if (key != null && file != null) {
            params.remove(key);
            files.put(key, file);
        }
        return this;
    }

    /**
     * Sends the request on okhttp's background threads. The answer is converted there by
     * {@code callback.convertResponse}; {@code onSuccess} or {@code onError}, then {@code onFinish},
     * are called on the Android main thread.
     */
    public void execute(Callback<T> callback) {
        HttpEngine.enqueue(url, tag, params, files, callback);
    }
}
