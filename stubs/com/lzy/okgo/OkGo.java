/*
 * Replacement of OkGo 3.x (com.lzy.net:okgo, not served by the registry): only the members the app calls.
 * The HTTP work is handed on to okhttp3; see request/PostRequest and request/GetRequest.
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

/**
 * Entry point of the requests: {@code OkGo.<Bean>post(url).tag(context).params(...).execute(callback)}.
 */
public class OkGo {

    private OkGo() {
    }

    /** Starts a POST request to {@code url}; nothing is sent before {@code execute}. */
    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Starts a GET request to {@code url}; nothing is sent before {@code execute}. */
    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }
}
