package cn.dradavel.xy280.helper.net;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lzy.okgo.callback.AbsCallback;

import okhttp3.ResponseBody;

/**
 * OkGo callback that turns the JSON body of the answer into the bean class it is given (Gson: the
 * bean's field names are the JSON keys). A body that is empty or not JSON of that shape ends in
 * {@code onError}, whose {@code response.code()} is the HTTP status of the answer.
 */
public abstract class JsonCallback<T> extends AbsCallback<T> {

    /**
     * One instance is shared by all callbacks; Gson instances hold no per-call state.
     */
    private static final Gson GSON = new Gson();

    private final Class<T> clazz;

    public JsonCallback(Class<T> clazz) {
        // Only a plain class can be given, so a list of beans cannot be named as T here.
        this.clazz = clazz;
    }

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            throw new JsonParseException("no body in the answer");
        }
        // Gson returns null for a body with no content and throws JsonSyntaxException, a
        // JsonParseException, for JSON of another shape.
        T data = GSON.fromJson(body.charStream(), clazz);
        if (data == null) {
            throw new JsonParseException("empty body in the answer");
        }
        return data;
    }
}
