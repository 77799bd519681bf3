/*
 * Replacement of ShareSDK (cn.sharesdk, not served by the registry): only the members the app
 * calls. action is the platform action (8 = user info, 9 = share).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> res);

    void onError(Platform platform, int action, Throwable t);

    void onCancel(Platform platform, int action);
}
