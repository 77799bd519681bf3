/*
 * Carries the app-update library's network calls over OkGo: asyncGet and asyncPost copy each
 * parameter into a GET or POST request and hand the string body or an error text to the update
 * callback through the shared answer adapter, while download saves the file through OkGo's
 * FileCallback and forwards progress, the finished file or an error. message builds the one error
 * text both paths use.
 */
package cn.dradavel.xy280.helper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.util.Map;

/**
 * The network of the app-update manager, through OkGo: the version check (GET or POST) and the
 * apk download. OkGo calls back on the main thread.
 */
public class OkGoUpdateHttpUtil implements HttpManager {

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        GetRequest<String> get = OkGo.<String>get(url);
        // Null params sends the request with the url alone.
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                get.params(param.getKey(), param.getValue());
            }
        }
        get.execute(answer(callBack));
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        PostRequest<String> post = OkGo.<String>post(url);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                post.params(param.getKey(), param.getValue());
            }
        }
        post.execute(answer(callBack));
    }

    /**
     * Downloads url into path/fileName (the folder is created if missing), reporting the share
     * done as it goes; a failed download leaves no file behind.
     */
    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        // onBefore fires before the request is started, so the caller can prepare its progress
        // display first.
        callback.onBefore();
        OkGo.<File>get(url).execute(new com.lzy.okgo.callback.FileCallback(path, fileName) {
            @Override
            public void downloadProgress(Progress progress) {
                // fraction is the share done from 0 to 1, e.g. 0.25 once a quarter of totalSize
                // bytes has arrived.
                callback.onProgress(progress.fraction, progress.totalSize);
            }

            @Override
            public void onSuccess(Response<File> response) {
                callback.onResponse(response.body());
            }

            @Override
            public void onError(Response<File> response) {
                super.onError(response);
                callback.onError(message(response));
            }
        });
    }

    private static StringCallback answer(final Callback callBack) {
        return new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                callBack.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                callBack.onError(message(response));
            }
        };
    }

    private static String message(Response<?> response) {
        Throwable exception = response.getException();
        // When the response holds no exception the text falls back to the status code, e.g. a 404
        // gives "HTTP 404".
        return exception != null ? exception.getMessage() : "HTTP " + response.code();
    }
}
