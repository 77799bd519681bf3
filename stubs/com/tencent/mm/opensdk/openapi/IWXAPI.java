/*
 * Stand-in for the WeChat open SDK (see WXAPIFactory): only the members the app calls.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    /** Passes a WeChat answer that started the app's entry activity to the handler; false if none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
