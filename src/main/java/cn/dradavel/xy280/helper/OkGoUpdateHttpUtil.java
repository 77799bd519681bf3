package cn.dradavel.xy280.helper;

import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.vector.update_app.HttpManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

/**
 * The network of the app-update manager: the version check is posted through OkGo; the GET form
 * and the apk download, which OkGo's calls here do not cover, go through okhttp directly and follow
 * the same "xy280.server" setting as OkGo (scheme, host and port replaced, path kept). Every
 * callback runs on the main thread.
 */
public class OkGoUpdateHttpUtil implements HttpManager {
    private static final String SERVER_PROPERTY = "xy280.server";
    private static final OkHttpClient CLIENT = new OkHttpClient();

    @Override
    public void asyncGet(String url, Map<String, String> params, final Callback callBack) {
        final Request request;
        try {
            HttpUrl.Builder builder = target(url).newBuilder();
            if (params != null) {
                for (Map.Entry<String, String> param : params.entrySet()) {
                    builder.addQueryParameter(param.getKey(), param.getValue());
                }
            }
            request = new Request.Builder().url(builder.build()).get().build();
        } catch (IllegalArgumentException e) {
            callBack.onError(e.getMessage());
            return;
        }
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postError(callBack, e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    if (!response.isSuccessful()) {
                        postError(callBack, "HTTP " + response.code());
                        return;
                    }
                    final String body = response.body() == null ? "" : response.body().string();
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onResponse(body);
                        }
                    });
                } catch (IOException e) {
                    postError(callBack, e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    @Override
    public void asyncPost(String url, Map<String, String> params, final Callback callBack) {
        PostRequest<String> post = OkGo.<String>post(url);
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                post.params(param.getKey(), param.getValue());
            }
        }
        post.execute(new AbsCallback<String>() {
            @Override
            public String convertResponse(okhttp3.Response response) throws Throwable {
                ResponseBody body = response.body();
                return body == null ? "" : body.string();
            }

            @Override
            public void onSuccess(Response<String> response) {
                callBack.onResponse(response.body());
            }

            @Override
            public void onError(Response<String> response) {
                super.onError(response);
                Throwable exception = response.getException();
                callBack.onError(exception != null ? exception.getMessage() : "HTTP " + response.code());
            }
        });
    }

    /**
     * Downloads url into path/fileName (the folder is created if missing), reporting the share
     * done as it goes; a failed download leaves no file behind.
     */
    @Override
    public void download(String url, String path, String fileName, final FileCallback callback) {
        final File dir = new File(path);
        final File file = new File(dir, fileName);
        final Request request;
        try {
            request = new Request.Builder().url(target(url)).get().build();
        } catch (IllegalArgumentException e) {
            callback.onError(e.getMessage());
            return;
        }
        callback.onBefore();
        CLIENT.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                postFileError(callback, e.getMessage());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        postFileError(callback, "HTTP " + response.code());
                        return;
                    }
                    if (!dir.exists() && !dir.mkdirs()) {
                        postFileError(callback, "cannot create " + dir);
                        return;
                    }
                    final long total = body.contentLength();
                    long done = 0;
                    byte[] buffer = new byte[8192];
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            done += read;
                            if (total > 0) {
                                final float progress = (float) done / total;
                                runOnMain(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onProgress(progress, total);
                                    }
                                });
                            }
                        }
                    }
                    runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(file);
                        }
                    });
                } catch (IOException e) {
                    file.delete();
                    postFileError(callback, e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * The URL with scheme, host and port taken from the "xy280.server" setting when it is set.
     */
    private static HttpUrl target(String url) {
        HttpUrl parsed = HttpUrl.parse(url);
        if (parsed == null) {
            throw new IllegalArgumentException("not an http(s) URL: " + url);
        }
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.trim().isEmpty()) {
            return parsed;
        }
        HttpUrl base = HttpUrl.parse(server.trim());
        if (base == null) {
            throw new IllegalArgumentException("bad " + SERVER_PROPERTY + " setting: " + server);
        }
        return parsed.newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
    }

    private static void postError(final Callback callBack, final String error) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onError(error);
            }
        });
    }

    private static void postFileError(final FileCallback callback, final String error) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callback.onError(error);
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
