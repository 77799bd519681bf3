/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): the answer envelope.
 */
package cn.dradavel.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * The app's answer envelope: {@code {"httpcode": 200, "message": "...", "data": ...}}. The beans read
 * {@code getHttpcode()} (200 = ok, the screens read other codes), {@code getMessage()} and
 * {@code getData()}.
 */
public final class Reply {

    private Reply() {
    }

    /** httpcode 200 with {@code data} (any object Gson can write; null leaves "data" out). */
    public static JsonObject ok(Object data) {
        JsonObject reply = envelope(200, "ok");
        if (data != null) {
            reply.add("data", data instanceof JsonElement ? (JsonElement) data : Json.GSON.toJsonTree(data));
        }
        return reply;
    }

    /** httpcode 200 with a message and no data. */
    public static JsonObject done(String message) {
        return envelope(200, message);
    }

    /** A result code other than 200, with the reason. */
    public static JsonObject fail(int httpcode, String message) {
        return envelope(httpcode, message);
    }

    /** Thrown by a route that refuses the request: the answer is {@link #fail} with this code and reason. */
    public static class Refused extends Exception {
        final int code;

        public Refused(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static JsonObject envelope(int httpcode, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("httpcode", httpcode);
        reply.addProperty("message", message);
        return reply;
    }
}
