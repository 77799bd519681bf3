/*
 * Stand-in for the ShareSDK platforms' side (cn.sharesdk, not served by the registry): what the
 * client apps (WeChat, Weibo) would answer. Used by the start and by tests; nothing is answered
 * unless handed in here.
 *  - setClientInstalled(name, true): the platform's client app is on the device.
 *  - answerNextAuthorization(name, userId, userName, userIcon): the account the user authorizes
 *    with in the client on the next showUser.
 *  - answerNextShare(name, shared): whether the user confirms the next share in the client.
 *  - getLastShareParams(name): what the app last asked to share there.
 *  - reset(): back to nothing installed, no answers, no accounts.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class ShareSDKStandIn {

    static final class Account {
        final String userId;
        final String userName;
        final String userIcon;

        Account(String userId, String userName, String userIcon) {
            this.userId = userId;
            this.userName = userName;
            this.userIcon = userIcon;
        }
    }

    private static final Set<String> sInstalled = new HashSet<>();
    private static final Map<String, Account> sAuthorizations = new HashMap<>();
    private static final Map<String, Boolean> sShareAnswers = new HashMap<>();
    private static final Map<String, Platform.ShareParams> sLastShares = new HashMap<>();

    private ShareSDKStandIn() {
    }

    public static synchronized void setClientInstalled(String platformName, boolean installed) {
        if (installed) {
            sInstalled.add(platformName);
        } else {
            sInstalled.remove(platformName);
        }
    }

    public static synchronized void answerNextAuthorization(String platformName, String userId,
                                                            String userName, String userIcon) {
        sAuthorizations.put(platformName, new Account(userId, userName, userIcon));
    }

    public static synchronized void answerNextShare(String platformName, boolean shared) {
        sShareAnswers.put(platformName, shared);
    }

    public static synchronized Platform.ShareParams getLastShareParams(String platformName) {
        return sLastShares.get(platformName);
    }

    public static synchronized void reset() {
        sInstalled.clear();
        sAuthorizations.clear();
        sShareAnswers.clear();
        sLastShares.clear();
        ShareSDK.reset();
    }

    static synchronized boolean isClientInstalled(String platformName) {
        return sInstalled.contains(platformName);
    }

    static synchronized Account takeAuthorization(String platformName) {
        return sAuthorizations.remove(platformName);
    }

    static synchronized Boolean takeShareAnswer(String platformName) {
        return sShareAnswers.remove(platformName);
    }

    static synchronized void recordShare(String platformName, Platform.ShareParams params) {
        sLastShares.put(platformName, params);
    }
}
