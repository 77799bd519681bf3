/*
 * Replacement of PictureSelector 2.x (com.luck.picture.lib; the registry serves only an AndroidX
 * build): only the members the app calls, plus setters for what is handed in as picked. One
 * picked picture or video: its file, the compressed copy's file (set when compression is on) and
 * the video length in ms.
 */
package com.luck.picture.lib.entity;

import com.luck.picture.lib.config.PictureMimeType;

import java.io.Serializable;

public class LocalMedia implements Serializable {

    private String path;
    private String compressPath;
    private long duration;
    private int mimeType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /** PictureMimeType.ofImage() or ofVideo(); when not set, taken from the file name. */
    public int getMimeType() {
        // The library returns the field as set; here an unset type comes from the file name.
        return mimeType != 0 ? mimeType : PictureMimeType.fromPath(path);
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }
}
