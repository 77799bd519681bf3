/*
 * Wraps the account requests (SMS code, password register, password login, SMS quick login,
 * third-party check and third-party bind) as static methods. Each method posts form fields with
 * OkGo and reports back through a DataSource.Callback. Every request is tagged with the passed
 * Context, so OkGo can cancel it by that tag. A reply counts as loaded only when the body's own
 * httpcode is 200, and fast login also accepts 202. Any other httpcode, or the HTTP status of a
 * failed request, reaches onDataNotAvailable as a bare int, so callers get both kinds of code
 * through one parameter.
 */
package cn.dradavel.xy280.helper.net.account;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.JsonCallback;
import cn.dradavel.xy280.netbean.BindThirdLoginBean;
import cn.dradavel.xy280.netbean.CheckThirdLoginBean;
import cn.dradavel.xy280.netbean.FastLoginBean;
import cn.dradavel.xy280.netbean.LoginBean;
import cn.dradavel.xy280.netbean.RegisterBean;
import cn.dradavel.xy280.netbean.SmsCodeBean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class AccountHelper {

    //发送验证码
    public static void sendSms(final Dialog dialog, Context context, String phone, DataSource.Callback<SmsCodeBean> callback) {

        // Posts only the phone number. In both branches and in onError the dialog is closed before
        // the callback runs, so the caller's handler always sees it already dismissed.
        OkGo.<SmsCodeBean>post("https://api.clinic.example/patient/getsms")
                .tag(context)
                .params("phone", phone)
                .execute(new JsonCallback<SmsCodeBean>(SmsCodeBean.class) {
                    @Override
                    public void onSuccess(Response<SmsCodeBean> response) {
                        // The body is read only when OkGo reports the HTTP exchange as successful.
                        // From there the result is chosen by the httpcode inside the body, not by
                        // the HTTP status.
                        if (response.isSuccessful()) {
                            SmsCodeBean submit = response.body();
                            int httpcode = submit.getHttpcode();
                            // For example, a body with httpcode 200 goes whole to onDataLoaded,
                            // while a body with httpcode 400 is reduced to the number 400 and the
                            // bean itself is not passed on.
                            if (httpcode == 200) {
                                UIHelper.closeDialog(dialog);
                                callback.onDataLoaded(submit);
                            } else {
                                UIHelper.closeDialog(dialog);
                                callback.onDataNotAvailable(httpcode);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<SmsCodeBean> response) {
                        // super.onError runs first to keep the inherited error behaviour. The code
                        // handed on here is the HTTP status of the response, a different kind of
                        // number from the body httpcode used in onSuccess.
                        super.onError(response);
                        UIHelper.closeDialog(dialog);
                        int code = response.code();
                        callback.onDataNotAvailable(code);
                    }
                });
    }

    /**
     * Takes no dialog, so nothing is dismissed here and any progress UI belongs to the caller.
     * Sends phone, password and callnumber as form fields and uses the same 200-or-number rule as
     * sendSms.
     */
    public static void register(Context context, String phone, String pwd, String callNumber, DataSource.Callback<RegisterBean> callback) {

        OkGo.<RegisterBean>post("https://api.clinic.example/patient/register")
                .tag(context)
                .params("phone", phone)
                .params("password", pwd)
                .params("callnumber", callNumber)
                .execute(new JsonCallback<RegisterBean>(RegisterBean.class) {
                    @Override
                    public void onSuccess(Response<RegisterBean> response) {
                        if (response.isSuccessful()) {
                            RegisterBean submit = response.body();
                            int httpcode = submit.getHttpcode();
                            if (httpcode == 200) {
                                callback.onDataLoaded(submit);
                            } else {
                                callback.onDataNotAvailable(httpcode);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<RegisterBean> response) {

                        super.onError(response);
                        // Here a toast is shown on failure as well as the callback. No other
                        // method in this class shows a toast, so callers of register should not
                        // show a second message for the same failure.
                        BaseApplication.showToast("请求失败");
                        callback.onDataNotAvailable(response.code());
                    }
                });

    }

    /**
     * Gates on a non-null body rather than on isSuccessful, and closes the dialog in onFinish,
     * which OkGo calls after onSuccess or onError. The dialog therefore closes after the caller's
     * callback has run, and it also closes when the body is null and no callback fires.
     */
    public static void login(final Dialog dialog, Context context, final String phone, final String pwd, DataSource.Callback<LoginBean> callback) {

        OkGo.<LoginBean>post("https://api.clinic.example/patient/login")
                .tag(context)
                .params("phone", phone)
                .params("password", pwd)
                .execute(new JsonCallback<LoginBean>(LoginBean.class) {
                    @Override
                    public void onSuccess(Response<LoginBean> response) {
                        LoginBean submit = response.body();
                        if (submit != null) {
                            // Logs the whole parsed bean at error level on every non-null reply.
                            // What gets written depends on LoginBean's toString.
                            Log.e("LoginBean", submit.toString());
                            int httpcode = submit.getHttpcode();

                            if (httpcode == 200) {
                                callback.onDataLoaded(submit);
                            } else {
                                callback.onDataNotAvailable(httpcode);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<LoginBean> response) {
                        super.onError(response);
                        int code = response.code();
                        callback.onDataNotAvailable(code);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        UIHelper.closeDialog(dialog);
                    }
                });

    }

    /**
     * Quick login sends phone, callnumber and the smscode argument, which goes out under the form
     * field name code. It shares the sendSms pattern: an isSuccessful gate and the dialog closed
     * before each callback.
     */
    public static void fastLogin(final Dialog dialog, Context context, String phone, String callNumber, String smscode, DataSource.Callback<FastLoginBean> callback) {
        OkGo.<FastLoginBean>post("https://api.clinic.example/patient/outh")
                .tag(context)
                .params("phone", phone)
                .params("callnumber", callNumber)
                .params("code", smscode)
                .execute(new JsonCallback<FastLoginBean>(FastLoginBean.class) {
                    @Override
                    public void onSuccess(Response<FastLoginBean> response) {
                        if (response.isSuccessful()) {
                            FastLoginBean submit = response.body();
                            int httpcode = submit.getHttpcode();
                            // 202: a new phone was signed up and logged in, with the same data as 200.
                            if (httpcode == 200 || httpcode == 202) {
                                UIHelper.closeDialog(dialog);
                                callback.onDataLoaded(submit);
                            } else {
                                UIHelper.closeDialog(dialog);
                                callback.onDataNotAvailable(httpcode);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<FastLoginBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);
                        // As in sendSms, the number passed on is the HTTP status, so a 404 here
                        // and a body httpcode of 404 look the same to the caller.
                        int code = response.code();
                        callback.onDataNotAvailable(code);
                    }
                });
    }


    /**
     * Sends the third-party name, avatar and token together with an int type, which OkGo sends as
     * text. It follows the login pattern of a null-checked body, an error-level log and a dialog
     * closed in onFinish after the callback.
     */
    public static void checkThirdLogin(final Dialog dialog, Context context, String name, String avatar, String token, int type, DataSource.Callback<CheckThirdLoginBean> callback) {
        OkGo.<CheckThirdLoginBean>post("https://api.clinic.example/patient/gettoken")
                .tag(context)
                .params("name", name)
                .params("avatar", avatar)
                .params("token", token)
                .params("type", type)
                .execute(new JsonCallback<CheckThirdLoginBean>(CheckThirdLoginBean.class) {
                    @Override
                    public void onSuccess(Response<CheckThirdLoginBean> response) {
                        CheckThirdLoginBean submit = response.body();
                        if (submit != null) {
                            Log.e("CheckThirdLoginBean", submit.toString());
                            int httpcode = submit.getHttpcode();

                            // Only 200 counts as success here, unlike fastLogin, where 202 is also
                            // accepted.
                            if (httpcode == 200) {
                                callback.onDataLoaded(submit);
                            } else {
                                callback.onDataNotAvailable(httpcode);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<CheckThirdLoginBean> response) {
                        super.onError(response);
                        int code = response.code();
                        callback.onDataNotAvailable(code);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        UIHelper.closeDialog(dialog);
                    }
                });
    }

    /**
     * Binds a third-party identity to an existing patient_id. Note that the parameter order
     * differs from checkThirdLogin, with type before token. The form fields are sent by name, so
     * only the Java argument order matters to callers.
     */
    public static void bindThirdLogin(final Dialog dialog, Context context, int patient_id, String name, String avatar, int type, String token, DataSource.Callback<BindThirdLoginBean> callback) {
        OkGo.<BindThirdLoginBean>post("https://api.clinic.example/patient/bindthreelogin")
                .tag(context)
                .params("patient_id", patient_id)
                .params("name", name)
                .params("avatar", avatar)
                .params("type", type)
                .params("token", token)
                .execute(new JsonCallback<BindThirdLoginBean>(BindThirdLoginBean.class) {
                    @Override
                    public void onSuccess(Response<BindThirdLoginBean> response) {
                        // Uses the sendSms pattern: the body is read only on a successful
                        // exchange, and the dialog is closed before either callback.
                        if (response.isSuccessful()) {
                            BindThirdLoginBean submit = response.body();
                            int httpcode = submit.getHttpcode();
                            if (httpcode == 200) {
                                UIHelper.closeDialog(dialog);
                                callback.onDataLoaded(submit);
                            } else {
                                UIHelper.closeDialog(dialog);
                                callback.onDataNotAvailable(httpcode);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BindThirdLoginBean> response) {
                        super.onError(response);
                        // The dialog is closed here as well, because this handler does not
                        // override onFinish and no other step would dismiss it on failure.
                        UIHelper.closeDialog(dialog);
                        int code = response.code();
                        callback.onDataNotAvailable(code);
                    }
                });
    }

}
