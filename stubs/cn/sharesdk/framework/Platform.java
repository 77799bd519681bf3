/*
 * Stand-in for ShareSDK's Platform (cn.sharesdk, not served by the registry; it stands for the
 * sign-in and share services and their client apps): only the members the app calls. The client
 * app counts as installed only when ShareSDKStandIn.setClientInstalled says so. showUser and share
 * go to the client: without it the listener hears onError; with it, the answer handed to
 * ShareSDKStandIn decides (an authorized account fills getDb() and gives onComplete; a confirmed
 * share gives onComplete); without an answer the user came back without finishing: onCancel.
 * The listener is called on the main thread.
 */
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.UUID;

public abstract class Platform {

    public static final int SHARE_WEBPAGE = 4;

    private static final int ACTION_USER_INFOR = 8;
    private static final int ACTION_SHARE = 9;

    private final String mName;
    private final PlatformDb mDb = new PlatformDb();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private PlatformActionListener mListener;
    private boolean mSSODisabled;

    protected Platform(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /** Whether the platform's client app is installed. */
    public boolean isClientValid() {
        return ShareSDKStandIn.isClientInstalled(mName);
    }

    public boolean isAuthValid() {
        return mDb.isValid();
    }

    public void removeAccount(boolean removeCookie) {
        mDb.removeAccount();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        mListener = listener;
    }

    /** true: authorize in a web page instead of the client. */
    public void SSOSetting(boolean disable) {
        // This stub only stores the flag. showUser still needs the client app and raises onError
        // without it, whereas in ShareSDK true sends authorization to a web page instead.
        mSSODisabled = disable;
    }

    public PlatformDb getDb() {
        return mDb;
    }

    /** Authorizes and reads the user's profile (account: null for the signed-in one). */
    public void showUser(String account) {
        if (!isClientValid()) {
            error(ACTION_USER_INFOR, new Throwable(mName + "ClientNotExistException"));
            return;
        }
        ShareSDKStandIn.Account answer = ShareSDKStandIn.takeAuthorization(mName);
        if (answer == null) {
            cancel(ACTION_USER_INFOR);
            return;
        }
        mDb.removeAccount();
        mDb.put(PlatformDb.KEY_USER_ID, answer.userId);
        mDb.put(PlatformDb.KEY_USER_NAME, answer.userName);
        mDb.put(PlatformDb.KEY_USER_ICON, answer.userIcon);
        mDb.put(PlatformDb.KEY_TOKEN, UUID.randomUUID().toString());
        HashMap<String, Object> res = new HashMap<>();
        res.put(PlatformDb.KEY_USER_ID, answer.userId);
        res.put(PlatformDb.KEY_USER_NAME, answer.userName);
        res.put(PlatformDb.KEY_USER_ICON, answer.userIcon);
        complete(ACTION_USER_INFOR, res);
    }

    public void share(ShareParams params) {
        ShareSDKStandIn.recordShare(mName, params);
        if (!isClientValid()) {
            error(ACTION_SHARE, new Throwable(mName + "ClientNotExistException"));
            return;
        }
        Boolean shared = ShareSDKStandIn.takeShareAnswer(mName);
        if (shared != null && shared) {
            complete(ACTION_SHARE, new HashMap<String, Object>());
        } else {
            cancel(ACTION_SHARE);
        }
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        final PlatformActionListener listener = mListener;
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Platform.this, action, res);
            }
        });
    }

    private void error(final int action, final Throwable t) {
        final PlatformActionListener listener = mListener;
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(Platform.this, action, t);
            }
        });
    }

    private void cancel(final int action) {
        final PlatformActionListener listener = mListener;
        if (listener == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onCancel(Platform.this, action);
            }
        });
    }

    /** What is shared. */
    public static class ShareParams {

        private String mTitle;
        private String mText;
        private String mImageUrl;
        private String mUrl;
        private int mShareType;

        public void setTitle(String title) {
            mTitle = title;
        }

        public String getTitle() {
            return mTitle;
        }

        public void setText(String text) {
            mText = text;
        }

        public String getText() {
            return mText;
        }

        public void setImageUrl(String imageUrl) {
            mImageUrl = imageUrl;
        }

        public String getImageUrl() {
            return mImageUrl;
        }

        public void setUrl(String url) {
            mUrl = url;
        }

        public String getUrl() {
            return mUrl;
        }

        public void setShareType(int shareType) {
            mShareType = shareType;
        }

        public int getShareType() {
            return mShareType;
        }
    }
}
