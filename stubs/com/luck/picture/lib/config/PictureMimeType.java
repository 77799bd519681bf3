/*
 * Replacement of PictureSelector 2.x (com.luck.picture.lib; the registry serves only an AndroidX
 * build): only the members the app calls. Which media a gallery or camera is opened for.
 */
package com.luck.picture.lib.config;

import java.util.Locale;

public final class PictureMimeType {

    private PictureMimeType() {
    }

    public static int ofAll() {
        return 0;
    }

    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }

    /** ofVideo() for a video file name, else ofImage(). */
    public static int fromPath(String path) {
        String name = path == null ? "" : path.toLowerCase(Locale.ROOT);
        for (String ext : new String[]{".mp4", ".3gp", ".mkv", ".webm", ".avi", ".mov", ".mpeg"}) {
            if (name.endsWith(ext)) {
                return ofVideo();
            }
        }
        return ofImage();
    }
}
