/*
 * Replacement of ShareSDK (cn.sharesdk, not served by the registry): only the members the app
 * calls. The account a platform authorized: user id, name, icon and token, by key.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    static final String KEY_USER_ID = "userID";
    static final String KEY_USER_NAME = "nickname";
    static final String KEY_USER_ICON = "icon";
    static final String KEY_TOKEN = "token";

    private final Map<String, String> mValues = new HashMap<>();

    public String get(String key) {
        return mValues.get(key);
    }

    public void put(String key, String value) {
        mValues.put(key, value);
    }

    public String getUserId() {
        return get(KEY_USER_ID);
    }

    public String getUserName() {
        return get(KEY_USER_NAME);
    }

    public String getUserIcon() {
        return get(KEY_USER_ICON);
    }

    public String getToken() {
        return get(KEY_TOKEN);
    }

    public boolean isValid() {
        String token = getToken();
        String userId = getUserId();
        return token != null && token.length() > 0 && userId != null && userId.length() > 0;
    }

    public void removeAccount() {
        mValues.clear();
    }
}
