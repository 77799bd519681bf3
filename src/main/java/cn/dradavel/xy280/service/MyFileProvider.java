/*
 * Reuses the support FileProvider unchanged under the app's own class name.
 */
package cn.dradavel.xy280.service;

import android.support.v4.content.FileProvider;

public class MyFileProvider extends FileProvider {
}
