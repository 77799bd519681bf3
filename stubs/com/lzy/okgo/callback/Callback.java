/*
 * Replacement of OkGo 3.x (com.lzy.net:okgo, not served by the registry): only the members the app calls.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;

/**
 * What a request reports to. {@link #convertResponse} runs on the network thread; the other
 * methods run on the Android main thread: {@link #onSuccess} or {@link #onError}, then
 * {@link #onFinish}.
 */
public interface Callback<T> extends Converter<T> {

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();
}
