/*
 * Replacement of OkGo 3.x (com.lzy.net:okgo, not served by the registry): only the members the app calls.
 */
package com.lzy.okgo.callback;

import okhttp3.ResponseBody;

/** Hands the body over as text (empty when there is none); subclasses give {@code onSuccess}. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        return body == null ? "" : body.string();
    }
}
