/*
 * Replacement of PictureSelector 2.x (com.luck.picture.lib; the registry serves only an AndroidX
 * build): only the members the app calls. Opens the gallery or the camera for an activity; the
 * result comes back to the activity's onActivityResult (see PictureSelectionModel.forResult).
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    Activity getActivity() {
        return mActivity;
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this, mimeType, false);
    }

    public PictureSelectionModel openCamera(int mimeType) {
        return new PictureSelectionModel(this, mimeType, true);
    }

    /** The items picked, from the result intent; empty when there are none. */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Serializable picked = data.getSerializableExtra(PictureConfig.EXTRA_RESULT_SELECTION);
            if (picked instanceof List) {
                return new ArrayList<>((List<LocalMedia>) picked);
            }
        }
        return new ArrayList<>();
    }
}
