/*
 * Stand-in for ShareSDK's SinaWeibo platform (cn.sharesdk, not served by the registry): only the
 * members the app calls.
 */
package cn.sharesdk.sina.weibo;

import cn.sharesdk.framework.Platform;

public class SinaWeibo extends Platform {

    public static final String NAME = "SinaWeibo";

    public SinaWeibo() {
        super(NAME);
    }
}
