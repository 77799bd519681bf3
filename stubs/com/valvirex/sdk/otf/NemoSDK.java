/*
 * Stand-in for the video SDK's NemoSDK (com.valvirex; it stands for the video device and the
 * video server, not available here): only the members the app calls, plus placing and ending a
 * call for the video screen. loginExternalAccount signs an outside account in: the account gets a
 * call number (7 digits, made on its first sign-in and kept for the process) that the callback
 * receives; a blank account fails with ERROR_INVALID_ACCOUNT. logout ends the session and any
 * call. makeCall records an outgoing call to a number (there is no far end here, so it stays
 * calling until hangup). Callbacks come on the main thread.
 */
package com.valvirex.sdk.otf;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class NemoSDK {

    public static final int ERROR_INVALID_ACCOUNT = 1001;

    private static NemoSDK sInstance;

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, String> mNumbers = new HashMap<>();
    private String mAccount;
    private String mDisplayName;
    private String mMyNumber;
    private String mCallNumber;

    public static synchronized NemoSDK getInstance() {
        if (sInstance == null) {
            sInstance = new NemoSDK();
        }
        return sInstance;
    }

    public synchronized void loginExternalAccount(String displayName, String externalUserId,
                                                  final ConnectNemoCallback callback) {
        if (TextUtils.isEmpty(externalUserId)) {
            if (callback != null) {
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailed(ERROR_INVALID_ACCOUNT);
                    }
                });
            }
            return;
        }
        if (mAccount != null && !mAccount.equals(externalUserId)) {
            logout();
        }
        String number = mNumbers.get(externalUserId);
        if (number == null) {
            do {
                number = String.valueOf(1000000 + mRandom.nextInt(9000000));
            } while (mNumbers.containsValue(number));
            mNumbers.put(externalUserId, number);
        }
        mAccount = externalUserId;
        mDisplayName = displayName;
        mMyNumber = number;
        final String myNumber = number;
        if (callback != null) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(myNumber);
                }
            });
        }
    }

    public synchronized void logout() {
        hangup();
        mAccount = null;
        mDisplayName = null;
        mMyNumber = null;
    }

    /** Calls the number; false when not signed in or the number is blank. */
    public synchronized boolean makeCall(String number, String password) {
        if (mMyNumber == null || TextUtils.isEmpty(number)) {
            return false;
        }
        mCallNumber = number;
        return true;
    }

    public synchronized void hangup() {
        mCallNumber = null;
    }

    /** The number of the call going on, or null. */
    public synchronized String getCallNumber() {
        return mCallNumber;
    }
}
