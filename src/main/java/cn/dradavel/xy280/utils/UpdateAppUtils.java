/*
 * Checks for a newer app version by building an UpdateAppManager that POSTs the given params
 * through OkGoUpdateHttpUtil to a version endpoint, then handles the reply in an UpdateCallback.
 * parseJson reads data.version from the response, compares its code with the installed version
 * code and fills an UpdateAppBean. The manager then calls hasNewApp, which shows the update
 * dialog, or noNewApp, which shows a toast or only writes a log line, depending on isShowTip. The
 * Yes/No verdict is kept in a static field that each parse writes.
 */
package cn.dradavel.xy280.utils;

import android.app.Activity;
import android.util.Log;

import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.helper.OkGoUpdateHttpUtil;

import com.vector.update_app.UpdateAppBean;
import com.vector.update_app.UpdateAppManager;
import com.vector.update_app.UpdateCallback;
import com.vector.update_app.utils.AppUpdateUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateAppUtils {
    /**
     * Holds the verdict from the latest parseJson run; being static, every call to update shares
     * and overwrites this one value.
     */
    private static String isUpdate="No";
    /**
     * 检查APP更新
     */
    public static void update(final Activity activity, Map<String, String> params, final boolean isShowTip) {
        // The activity must not be null here, because its resources are read for the theme colour
        // while the builder is still being set up, before build() runs.
        new UpdateAppManager.Builder()
                //当前Activity
                .setActivity(activity)
                //实现httpManager接口的对象
                .setHttpManager(new OkGoUpdateHttpUtil())
                //设置版本检查接口地址
                .setUpdateUrl("https://update.example/version/index")
                //设置为POST请求
                .setPost(true)
                //设置post请求的参数
                .setParams(params)
                .setTopPic(R.drawable.update_top_pic)
                .setThemeColor(activity.getResources().getColor(R.color.colorAccent))
                .build()
                //检测是否有新版本
                .checkNewApp(new UpdateCallback() {
                    /**
                     * 解析json,自定义协议
                     *
                     * @param json 服务器返回的json
                     * @return UpdateAppBean
                     */
                    @Override
                    protected UpdateAppBean parseJson(String json) {
                        UpdateAppBean updateAppBean = new UpdateAppBean();
                        try {
                            // Expected shape is
                            // {"data":{"version":{"code","version","url","desc"}}}; optJSONObject
                            // and optString return null or an empty string for a missing key
                            // instead of throwing.
                            JSONObject result = new JSONObject(json);
                            JSONObject data=result.optJSONObject("data");
                            JSONObject info=data.optJSONObject("version");

                            Log.e("info", info.toString());

                            // code版本号
                            int code= Integer.parseInt(info.optString("code"));
                            // Worked example: a server code of "13" against an installed version
                            // code of 12 gives 13 > 12, so isUpdate becomes Yes; an equal or lower
                            // code gives No.
                            int now_code= AppUpdateUtils.getVersionCode(activity);
                            if(code>now_code){
                                isUpdate="Yes";
                            }else {
                                isUpdate="No";
                            }
                            updateAppBean
                                    //（必须）是否更新Yes,No
                                    .setUpdate(isUpdate)
                                    //（必须）新版本号，
                                    .setNewVersion(info.optString("version"))
                                    //（必须）下载地址
                                    .setApkFileUrl(info.optString("url"))
                                    .setUpdateLog(info.optString("desc"))
                                    //强制更新
                                     .setConstraint(true)
                            ;
                        } catch (JSONException e) {
                            // Only the JSONObject constructor can throw here, so when the text is
                            // not valid JSON the bean returned below has none of its fields set.
                            e.printStackTrace();
                        }
                        return updateAppBean;
                    }

                    /**
                     * 有新版本
                     *
                     * @param updateApp        新版本信息
                     * @param updateAppManager app更新管理器
                     */
                    @Override
                    protected void hasNewApp(UpdateAppBean updateApp, UpdateAppManager updateAppManager) {
                        // Opens the library's update dialog, which is built from the version, log
                        // and APK URL that parseJson put into the bean.
                        updateAppManager.showDialogFragment();
                    }

                    // Nothing needs to run before or after the request, so both hooks are left
                    // empty.
                    @Override
                    public void onBefore() {
                    }

                    @Override
                    public void onAfter() {
                    }

                    /**
                     * 没有新版本
                     */
                    @Override
                    protected void noNewApp(String error) {
                        super.noNewApp(error);
                        // With isShowTip true the user sees a toast; otherwise the result goes
                        // only to the log, tagged with the activity's toString.
                        if (isShowTip) {
                            UIUtils.showToast("当前版本是1.2.4,不需要更新！");

                        } else {
                            Log.e(String.valueOf(activity), "没有新版本");
                        }
                    }
                });
    }
}
