/*
 * Replacement of the app's server (stands for the *.example hosts the helpers post to): JSON helpers.
 */
package cn.dradavel.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** The server's Gson and small readers for rows kept as {@link JsonObject}. */
public final class Json {

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    /** The string value of {@code key}, or null when missing or JSON null. */
    public static String str(JsonObject row, String key) {
        JsonElement value = row.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /** The int value of {@code key}, or {@code def} when missing, null or not a number. */
    public static int integer(JsonObject row, String key, int def) {
        JsonElement value = row.get(key);
        if (value == null || value.isJsonNull()) {
            return def;
        }
        try {
            return value.getAsInt();
        } catch (RuntimeException e) {
            return def;
        }
    }
}
