/*
 * Stand-in for the device gallery and camera that PictureSelector opens (com.luck.picture.lib;
 * the registry serves only an AndroidX build). Used by the start and by tests: setNextResult hands
 * in what the user picks (or shoots) the next time a gallery or camera is opened; without it the
 * user backs out and the screen gets RESULT_CANCELED.
 */
package com.luck.picture.lib;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelectorStandIn {

    private static List<LocalMedia> sNextResult;

    private PictureSelectorStandIn() {
    }

    public static synchronized void setNextResult(List<LocalMedia> picked) {
        sNextResult = picked == null ? null : new ArrayList<>(picked);
    }

    public static synchronized void reset() {
        sNextResult = null;
    }

    static synchronized List<LocalMedia> takeNextResult() {
        List<LocalMedia> result = sNextResult;
        sNextResult = null;
        return result;
    }
}
