/*
 * Replacement of XG push (com.tencent.android.tpush, not served by the registry): only the members
 * the app calls. Answer of registerPush: data is the token on success.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
