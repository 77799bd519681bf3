/*
 * Replacement of OkGo 3.x (com.lzy.net:okgo, not served by the registry): only the members the app calls.
 * The request is sent by okhttp3, the params added to the query of the URL.
 */
package com.lzy.okgo.request;

import com.lzy.okgo.callback.Callback;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A GET request being built. As in OkGo, a parameter set twice keeps the last value, and a null
 * value leaves the parameter out.
 */
public class GetRequest<T> {

    private final String url;
    private Object tag;
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetRequest(String url) {
        this.url = url;
    }

    public GetRequest<T> tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public GetRequest<T> params(String key, String value) {
        if (key != null && value != null) {
            params.put(key, value);
        }
        return this;
    }

    /**
     * Sends the request on okhttp's background threads. The answer is converted there by
     * {@code callback.convertResponse}; {@code onSuccess} or {@code onError}, then {@code onFinish},
     * are called on the Android main thread.
     */
    public void execute(Callback<T> callback) {
        HttpEngine.enqueueGet(url, tag, params, callback);
    }
}
