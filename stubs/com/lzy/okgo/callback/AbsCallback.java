/*
 * Replacement of OkGo 3.x (com.lzy.net:okgo, not served by the registry): only the members the app calls.
 */
package com.lzy.okgo.callback;

import android.util.Log;

import com.lzy.okgo.model.Response;

/**
 * Base of the app's callbacks (JsonCallback): subclasses give {@code convertResponse} and
 * {@code onSuccess}; {@code onError} logs the failure and {@code onFinish} does nothing, so
 * overrides may call {@code super}.
 */
public abstract class AbsCallback<T> implements Callback<T> {

    private static final String TAG = "OkGo";

    @Override
    public void onError(Response<T> response) {
        Throwable exception = response.getException();
        Log.w(TAG, "request failed, code " + response.code(), exception);
    }

    @Override
    public void onFinish() {
    }
}
