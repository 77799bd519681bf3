/*
 * Stand-in for the video SDK (com.valvirex, a device and a server not available here): only the
 * members the app calls. Answer of NemoSDK.loginExternalAccount.
 */
package com.valvirex.sdk.otf;

public interface ConnectNemoCallback {

    /** Signed in; myNumber is the number others call this account on. */
    void onSuccess(String myNumber);

    void onFailed(int errorCode);
}
