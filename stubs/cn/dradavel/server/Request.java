/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): one request.
 */
package cn.dradavel.server;

import java.util.Collections;
import java.util.Map;

/**
 * What a {@link Route} gets: the path, the parameters (query string, form-encoded body and the
 * text parts of a multipart body, all as strings), the uploaded files and the {@link Store}.
 */
public final class Request {

    private final String method;
    private final String path;
    private final Map<String, String> params;
    private final Map<String, Upload> files;
    private final Store store;

    Request(String method, String path, Map<String, String> params, Map<String, Upload> files, Store store) {
        this.method = method;
        this.path = path;
        this.params = Collections.unmodifiableMap(params);
        this.files = Collections.unmodifiableMap(files);
        this.store = store;
    }

    /** "GET" or "POST". */
    public String method() {
        return method;
    }

    /** The path without the leading slash, e.g. "patient/login". */
    public String path() {
        return path;
    }

    public Store store() {
        return store;
    }

    /** True when the parameter was sent (the app leaves null values out). */
    public boolean has(String name) {
        return params.containsKey(name);
    }

    /** The parameter, or null when it was not sent. */
    public String param(String name) {
        return params.get(name);
    }

    /** The parameter, or {@code def} when it was not sent. */
    public String param(String name, String def) {
        String value = params.get(name);
        return value == null ? def : value;
    }

    /** The parameter as an int, or {@code def} when not sent or not a number. */
    public int intParam(String name, int def) {
        String value = params.get(name);
        if (value == null) {
            return def;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** The parameter as a number (e.g. "36.5"), or {@code def} when not sent or not a number. */
    public double doubleParam(String name, double def) {
        String value = params.get(name);
        if (value == null) {
            return def;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public Map<String, String> params() {
        return params;
    }

    /** The file uploaded in form field {@code name}, or null. */
    public Upload file(String name) {
        return files.get(name);
    }

    public Map<String, Upload> files() {
        return files;
    }

    @Override
    public String toString() {
        return method + " " + path + " " + params + (files.isEmpty() ? "" : " files=" + files.keySet());
    }
}
