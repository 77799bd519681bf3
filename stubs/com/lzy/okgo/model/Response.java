/*
 * Replacement of OkGo 3.x (com.lzy.net:okgo, not served by the registry): only the members the app calls.
 */
package com.lzy.okgo.model;

/**
 * Outcome of a request as handed to the callback: the converted body on success, the exception on
 * failure, and the raw okhttp answer when there was one (its HTTP status is {@link #code()}).
 */
public final class Response<T> {

    private final T body;
    private final Throwable exception;
    private final okhttp3.Response rawResponse;

    private Response(T body, Throwable exception, okhttp3.Response rawResponse) {
        this.body = body;
        this.exception = exception;
        this.rawResponse = rawResponse;
    }

    public static <T> Response<T> success(T body, okhttp3.Response rawResponse) {
        return new Response<>(body, null, rawResponse);
    }

    public static <T> Response<T> error(Throwable exception, okhttp3.Response rawResponse) {
        return new Response<>(null, exception, rawResponse);
    }

    /** The converted body; null when the request failed. */
    public T body() {
        return body;
    }

    /** The HTTP status code, or -1 when no answer came back (no connection, time-out). */
    public int code() {
        return rawResponse == null ? -1 : rawResponse.code();
    }

    /** True when the answer came back and was converted; false on any failure. */
    public boolean isSuccessful() {
        return exception == null;
    }

    /** Why the request failed; null on success. */
    public Throwable getException() {
        return exception;
    }

    @Override
    public String toString() {
        return "Response{code=" + code() + ", body=" + body + ", exception=" + exception + "}";
    }
}
