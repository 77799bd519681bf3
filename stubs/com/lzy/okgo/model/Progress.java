/*
 * Replacement of OkGo 3.x (com.lzy.net:okgo, not served by the registry): only the members the app calls.
 */
package com.lzy.okgo.model;

/** How far a download has come, as handed to {@code FileCallback.downloadProgress}. */
public class Progress {

    /** Share done, from 0 to 1. */
    public float fraction;

    /** Size of the whole body in bytes. */
    public long totalSize;
}
