/*
 * Replacement of PictureSelector 2.x (com.luck.picture.lib; the registry serves only an AndroidX
 * build): only the members the app calls.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    /** selectionMode: several items may be picked. */
    public static final int MULTIPLE = 2;
    /** The request code the library's samples use. */
    public static final int CHOOSE_REQUEST = 188;
    /** Extra of the result intent holding the picked items. */
    public static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private PictureConfig() {
    }
}
