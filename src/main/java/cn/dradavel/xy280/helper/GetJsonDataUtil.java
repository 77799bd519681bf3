package cn.dradavel.xy280.helper;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * Reads a text (JSON) file from the app's assets.
 */
public class GetJsonDataUtil {

    /**
     * The whole file as UTF-8 text; "" when it cannot be read.
     */
    public String getJson(Context context, String fileName) {
        StringBuilder sb = new StringBuilder();
        AssetManager assets = context.getAssets();
        try (BufferedReader reader = new BufferedReader(
                new InputStreamReader(assets.open(fileName), Charset.forName("UTF-8")))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips the line ending, so every line gets '\n' back; "\r\n" files come
                // out with "\n", and non-empty text always ends in '\n'.
                sb.append(line).append('\n');
            }
        } catch (IOException e) {
            // A missing file gives ""; an error part way returns the lines read before it.
            e.printStackTrace();
        }
        return sb.toString();
    }
}
