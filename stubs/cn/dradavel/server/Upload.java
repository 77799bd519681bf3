/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): an uploaded file.
 */
package cn.dradavel.server;

import java.io.File;

/**
 * A file part of a multipart request. The server has already saved it in its upload folder; it is
 * served back by GET {@code uploads/<storedName>} (see {@link #urlPath()}).
 */
public final class Upload {

    private final String field;
    private final String originalName;
    private final String contentType;
    private final File file;
    private final String storedName;

    Upload(String field, String originalName, String contentType, File file, String storedName) {
        this.field = field;
        this.originalName = originalName;
        this.contentType = contentType;
        this.file = file;
        this.storedName = storedName;
    }

    /** The form field name, e.g. "file". */
    public String field() {
        return field;
    }

    /** The file name the client sent. */
    public String originalName() {
        return originalName;
    }

    /** The content type the client sent (application/octet-stream when none). */
    public String contentType() {
        return contentType;
    }

    /** The saved copy. */
    public File file() {
        return file;
    }

    public long size() {
        return file.length();
    }

    /** The name under the uploads folder, e.g. "20240105/a1b2c3d4.jpg" (the app prefixes ".../uploads/"). */
    public String storedName() {
        return storedName;
    }

    /** The server path that serves the file back: "uploads/" + storedName. */
    public String urlPath() {
        return Router.UPLOADS + storedName;
    }
}
