package cn.dradavel.common.utils;

import android.content.Context;

import cn.dradavel.common.common.app.BaseApplication;

import java.io.File;

/**
 * 文件相关
 */
public class FileUtils {

    /**
     * Absolute path of the app's own folder with the given name, created if missing: under the
     * app's external files folder, or its internal files folder when there is no external storage.
     * Before the application runs (plain JVM) the folder goes under java.io.tmpdir.
     */
    public static String getDir(String name) {
        File base = null;
        Context context = BaseApplication.getContext();
        if (context != null) {
            // Null when external storage is not available, hence the internal fallback.
            base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
        }
        if (base == null) {
            base = new File(System.getProperty("java.io.tmpdir"));
        }
        // A name with separators, such as "img/cache", gives nested folders. mkdirs creates every
        // missing parent.
        File dir = new File(base, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }
}
