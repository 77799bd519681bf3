/*
 * Replacement of UpdateAppManager (com.vector.update_app, not served by the registry): only the
 * members the app calls. checkNewApp asks the update url through the app's HttpManager (POST when
 * setPost(true)) with the params and hands the answer to the callback: onBefore, parseJson, then
 * hasNewApp when the bean says "Yes" or noNewApp, then onAfter. showDialogFragment shows a plain
 * dialog with the update log; "升级" downloads the apk through the HttpManager into the cache
 * folder "update" with a progress dialog and then opens the package installer on it through the
 * FileProvider with authority <package>.fileProvider.
 */
package com.vector.update_app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.Toast;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class UpdateAppManager {

    private final Activity mActivity;
    private final HttpManager mHttpManager;
    private final String mUpdateUrl;
    private final boolean mPost;
    private final Map<String, String> mParams;
    private final int mTopPic;
    private final int mThemeColor;
    private UpdateAppBean mUpdateApp;

    private UpdateAppManager(Builder builder) {
        mActivity = builder.mActivity;
        mHttpManager = builder.mHttpManager;
        mUpdateUrl = builder.mUpdateUrl;
        mPost = builder.mPost;
        mParams = builder.mParams;
        mTopPic = builder.mTopPic;
        mThemeColor = builder.mThemeColor;
    }

    public void checkNewApp(final UpdateCallback callback) {
        if (callback == null) {
            return;
        }
        callback.onBefore();
        if (mHttpManager == null || TextUtils.isEmpty(mUpdateUrl)) {
            callback.noNewApp("没有设置更新地址或网络请求");
            callback.onAfter();
            return;
        }
        Map<String, String> params = mParams != null ? new HashMap<>(mParams) : new HashMap<String, String>();
        HttpManager.Callback answer = new HttpManager.Callback() {
            @Override
            public void onResponse(String result) {
                processData(result, callback);
                callback.onAfter();
            }

            @Override
            public void onError(String error) {
                callback.noNewApp(error);
                callback.onAfter();
            }
        };
        if (mPost) {
            mHttpManager.asyncPost(mUpdateUrl, params, answer);
        } else {
            mHttpManager.asyncGet(mUpdateUrl, params, answer);
        }
    }

    private void processData(String result, UpdateCallback callback) {
        try {
            mUpdateApp = callback.parseJson(result);
            if (mUpdateApp != null && mUpdateApp.isUpdate()) {
                callback.hasNewApp(mUpdateApp, this);
            } else {
                callback.noNewApp("没有新版本");
            }
        } catch (Exception e) {
            callback.noNewApp("解析自定义更新配置消息出错[" + e.getMessage() + "]");
        }
    }

    /** Shows the update dialog for the version found by checkNewApp. */
    public void showDialogFragment() {
        if (mUpdateApp == null || mActivity == null || mActivity.isFinishing()) {
            return;
        }
        final boolean constraint = mUpdateApp.isConstraint();
        String version = mUpdateApp.getNewVersion() == null ? "" : mUpdateApp.getNewVersion();
        // This stub shows a plain AlertDialog, unlike the library, which shows its own dialog
        // fragment that uses the top picture and the theme colour.
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle("是否升级到" + version + "版本？")
                .setMessage(mUpdateApp.getUpdateLog())
                .setCancelable(!constraint)
                .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        download();
                    }
                });
        if (mTopPic != 0) {
            builder.setIcon(mTopPic);
        }
        if (!constraint) {
            builder.setNegativeButton("以后再说", null);
        }
        AlertDialog dialog = builder.show();
        if (mThemeColor != 0 && dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mThemeColor);
        }
    }

    private void download() {
        String url = mUpdateApp.getApkFileUrl();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(mActivity, "下载地址为空", Toast.LENGTH_SHORT).show();
            return;
        }
        File dir = new File(mActivity.getCacheDir(), "update");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String fileName = Uri.parse(url).getLastPathSegment();
        if (TextUtils.isEmpty(fileName) || !fileName.endsWith(".apk")) {
            fileName = mActivity.getPackageName() + "_" + mUpdateApp.getNewVersion() + ".apk";
        }
        // This stub downloads in the foreground behind a progress dialog that cannot be cancelled,
        // unlike the library, which hands the download to its own download service.
        final ProgressDialog progressDialog = new ProgressDialog(mActivity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setTitle("正在下载");
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        mHttpManager.download(url, dir.getAbsolutePath(), fileName, new HttpManager.FileCallback() {
            @Override
            public void onBefore() {
                if (!mActivity.isFinishing()) {
                    progressDialog.show();
                }
            }

            @Override
            public void onProgress(float progress, long total) {
                progressDialog.setProgress(Math.round(progress * 100));
            }

            @Override
            public void onError(String error) {
                progressDialog.dismiss();
                Toast.makeText(mActivity, "下载失败：" + error, Toast.LENGTH_SHORT).show();
                if (mUpdateApp.isConstraint()) {
                    showDialogFragment();
                }
            }

            @Override
            public void onResponse(File file) {
                progressDialog.dismiss();
                install(file);
            }
        });
    }

    private void install(File apk) {
        try {
            Uri uri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".fileProvider", apk);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            mActivity.startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(mActivity, "安装包已下载到" + apk.getAbsolutePath(), Toast.LENGTH_LONG).show();
        }
    }

    public static class Builder {

        private Activity mActivity;
        private HttpManager mHttpManager;
        private String mUpdateUrl;
        private boolean mPost;
        private Map<String, String> mParams;
        private int mTopPic;
        private int mThemeColor;

        public Builder setActivity(Activity activity) {
            mActivity = activity;
            return this;
        }

        public Builder setHttpManager(HttpManager httpManager) {
            mHttpManager = httpManager;
            return this;
        }

        public Builder setUpdateUrl(String updateUrl) {
            mUpdateUrl = updateUrl;
            return this;
        }

        public Builder setPost(boolean post) {
            mPost = post;
            return this;
        }

        public Builder setParams(Map<String, String> params) {
            mParams = params;
            return this;
        }

        /** Picture at the top of the dialog (drawable resource). */
        public Builder setTopPic(int topPic) {
            mTopPic = topPic;
            return this;
        }

        public Builder setThemeColor(int themeColor) {
            mThemeColor = themeColor;
            return this;
        }

        public UpdateAppManager build() {
            if (mActivity == null || mHttpManager == null || TextUtils.isEmpty(mUpdateUrl)) {
                throw new NullPointerException("必要参数不能为空");
            }
            return new UpdateAppManager(this);
        }
    }
}
