/*
 * Wraps the patient-profile and doctor-binding endpoints as static methods, each building one OkGo
 * form POST, sending it asynchronously and reporting through a DataSource.Callback. Every method
 * follows the same path: the request is tagged with the caller's Context, a JsonCallback turns the
 * reply into the method's bean type, and a body whose httpcode field is 200 goes to onDataLoaded.
 * Other outcomes go to onDataNotAvailable, to a toast or nowhere, depending on the method. The
 * supplied Dialog is touched only in onFinish, which closes it. No state is kept between calls, so
 * the methods may be called in any order.
 */
package cn.dradavel.xy280.helper.net.user;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.JsonCallback;
import cn.dradavel.xy280.netbean.BindDoctorBean;
import cn.dradavel.xy280.netbean.BindDoctorInfoBean;
import cn.dradavel.xy280.netbean.BindDoctorListBean;
import cn.dradavel.xy280.netbean.UnBindDoctorBean;
import cn.dradavel.xy280.netbean.UpdateUserInfoBean;
import cn.dradavel.xy280.netbean.UploadAvatarBean;
import cn.dradavel.xy280.netbean.UserInfoBean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

/**
 * 用户个人信息相关请求
 */

public class UserHelper {
    /**
     * Fetches the profile for the given id. The result arrives later through the callback rather
     * than as a return value, and the caller's dialog stays open until onFinish runs.
     */
    public static void getUserInfo(final Dialog dialog, Context context, int id, final DataSource.Callback<UserInfoBean> callback) {
        // Tagging with the Context lets every pending request started for that Context be
        // cancelled together through OkGo's tag-based cancel. The id travels as an ordinary form
        // field.
        PostRequest<UserInfoBean> request = OkGo.<UserInfoBean>post("https://api.app.example/patient/show")
                .tag(context)
                .params("id", id);
        request.execute(new JsonCallback<UserInfoBean>(UserInfoBean.class) {
            @Override
            public void onSuccess(Response<UserInfoBean> response) {
                UserInfoBean bean = response.body();
                // A null body reaches neither callback method, so in that case the caller sees
                // only the dialog closing in onFinish.
                if (bean != null) {
                    Log.e("getUserInfo", bean.toString());
                    int httpcode = bean.getHttpcode();
                    // Success is judged by the httpcode field inside the JSON body, not by the
                    // HTTP status. For example, a reply with transport status 200 whose body
                    // carries httpcode 500 passes 500 to onDataNotAvailable.
                    if (httpcode == 200) {
                        callback.onDataLoaded(bean);
                    } else {
                        callback.onDataNotAvailable(httpcode);
                    }
                }
            }

            // When the request or its conversion fails, the transport code from response.code() is
            // forwarded. onDataNotAvailable can therefore receive either this code or a body
            // httpcode from onSuccess, and the two cannot be told apart.
            @Override
            public void onError(Response<UserInfoBean> response) {
                super.onError(response);
                int code = response.code();
                callback.onDataNotAvailable(code);
            }

            // OkGo calls onFinish after onSuccess or onError, so the dialog closes once per
            // request whichever path ran. Moving the close into onSuccess alone would leave the
            // dialog open after a failure.
            @Override
            public void onFinish() {
                super.onFinish();
                UIHelper.closeDialog(dialog);
            }
        });
    }

    /**
     * Posts the phone, name, sex, birth and password strings as form fields. The reply is handled
     * exactly as in getUserInfo, except that the parsed body is not logged.
     */
    public static void updateUserInfo(final Dialog dialog, Context context, String phone, String name, String sex, String birth, String password, final DataSource.Callback<UpdateUserInfoBean> callback) {
        PostRequest<UpdateUserInfoBean> request = OkGo.<UpdateUserInfoBean>post("https://api.app.example/patient/update")
                .tag(context)
                .params("phone", phone)
                .params("name", name)
                .params("sex", sex)
                .params("birth", birth)
                .params("password", password);
        request.execute(new JsonCallback<UpdateUserInfoBean>(UpdateUserInfoBean.class) {
            @Override
            public void onSuccess(Response<UpdateUserInfoBean> response) {
                UpdateUserInfoBean bean = response.body();
                if (bean != null) {
                    int httpcode = bean.getHttpcode();
                    if (httpcode == 200) {
                        callback.onDataLoaded(bean);
                    } else {
                        callback.onDataNotAvailable(httpcode);
                    }
                }
            }

            @Override
            public void onError(Response<UpdateUserInfoBean> response) {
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
     * Passing a File to params makes OkGo send the request as multipart form data, with the image
     * under the field name file. It goes to the file host rather than the API host that the other
     * methods in this class use.
     */
    public static void uploadAvatar(final Dialog dialog, Context context, int patient_id, File file, final DataSource.Callback<UploadAvatarBean> callback) {
        PostRequest<UploadAvatarBean> request = OkGo.<UploadAvatarBean>post("https://files.app.example/upload/icon")
                .tag(context)
                .params("patient_id", patient_id)
                .params("file", file);
        request.execute(new JsonCallback<UploadAvatarBean>(UploadAvatarBean.class) {
            @Override
            public void onSuccess(Response<UploadAvatarBean> response) {
                UploadAvatarBean bean = response.body();
                if (bean != null) {
                    int httpcode = bean.getHttpcode();
                    if (httpcode == 200) {
                        callback.onDataLoaded(bean);
                    } else {
                        callback.onDataNotAvailable(httpcode);
                    }
                }
            }

            @Override
            public void onError(Response<UploadAvatarBean> response) {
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
     * Unlike the profile calls, a non-200 httpcode here is never reported to the callback. The
     * server message is shown as a toast, and transport failures still reach onDataNotAvailable
     * through onError.
     */
    public static void bindDoctor(final Dialog dialog, Context context, int patient_id, String doctor_id, final DataSource.Callback<BindDoctorBean> callback) {
        // patient_id is an int and doctor_id is a String, but both are sent as form text.
        PostRequest<BindDoctorBean> request = OkGo.<BindDoctorBean>post("https://api.app.example/doctorbind/bind")
                .tag(context)
                .params("patient_id", patient_id)
                .params("doctor_id", doctor_id);
        request.execute(new JsonCallback<BindDoctorBean>(BindDoctorBean.class) {
            @Override
            public void onSuccess(Response<BindDoctorBean> response) {
                BindDoctorBean bean = response.body();
                if (bean != null) {
                    int httpcode = bean.getHttpcode();
                    if (httpcode == 200) {
                        callback.onDataLoaded(bean);
                    } else {
                        // When the message is null, nothing is shown. A reply such as httpcode 400
                        // with no message then leaves only the closing dialog as a visible result.
                        if (bean.getMessage() != null) {
                            UIUtils.showToast(bean.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(Response<BindDoctorBean> response) {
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
     * Mirrors bindDoctor against the untying path. It uses the same toast-only handling of a
     * non-200 httpcode and the same onDataNotAvailable path for transport failures.
     */
    public static void unbindDoctor(final Dialog dialog, Context context, int patient_id, String doctor_id, final DataSource.Callback<UnBindDoctorBean> callback) {
        PostRequest<UnBindDoctorBean> request = OkGo.<UnBindDoctorBean>post("https://api.app.example/doctorbind/untying")
                .tag(context)
                .params("patient_id", patient_id)
                .params("doctor_id", doctor_id);
        request.execute(new JsonCallback<UnBindDoctorBean>(UnBindDoctorBean.class) {
            @Override
            public void onSuccess(Response<UnBindDoctorBean> response) {
                UnBindDoctorBean bean = response.body();
                if (bean != null) {
                    int httpcode = bean.getHttpcode();
                    if (httpcode == 200) {
                        callback.onDataLoaded(bean);
                    } else {
                        if (bean.getMessage() != null) {
                            UIUtils.showToast(bean.getMessage());
                        }
                    }
                }
            }

            @Override
            public void onError(Response<UnBindDoctorBean> response) {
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
     * Requests one page of doctor entries matching searchkey. A non-200 httpcode is passed to
     * onDataNotAvailable, as in the profile calls.
     */
    public static void getBindDoctorList(final Dialog dialog, Context context, int page, String searchkey, final DataSource.Callback<BindDoctorListBean> callback) {
        PostRequest<BindDoctorListBean> request = OkGo.<BindDoctorListBean>post("https://api.app.example/doctorbind/lists")
                .tag(context)
                .params("page", page)
                .params("searchkey", searchkey);
        request.execute(new JsonCallback<BindDoctorListBean>(BindDoctorListBean.class) {
            @Override
            public void onSuccess(Response<BindDoctorListBean> response) {
                BindDoctorListBean bean = response.body();
                if (bean != null) {
                    int httpcode = bean.getHttpcode();
                    if (httpcode == 200) {
                        callback.onDataLoaded(bean);
                    } else {
                        callback.onDataNotAvailable(httpcode);
                    }
                }
            }

            @Override
            public void onError(Response<BindDoctorListBean> response) {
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
     * Sends the same request to the same lists path with the same two fields as getBindDoctorList,
     * and handles the reply identically. As written, the two methods behave interchangeably.
     */
    public static void searchDoctor(final Dialog dialog, Context context, int page, String searchkey, final DataSource.Callback<BindDoctorListBean> callback) {
        PostRequest<BindDoctorListBean> request = OkGo.<BindDoctorListBean>post("https://api.app.example/doctorbind/lists")
                .tag(context)
                .params("page", page)
                .params("searchkey", searchkey);
        request.execute(new JsonCallback<BindDoctorListBean>(BindDoctorListBean.class) {
            @Override
            public void onSuccess(Response<BindDoctorListBean> response) {
                BindDoctorListBean bean = response.body();
                if (bean != null) {
                    int httpcode = bean.getHttpcode();
                    if (httpcode == 200) {
                        callback.onDataLoaded(bean);
                    } else {
                        callback.onDataNotAvailable(httpcode);
                    }
                }
            }

            @Override
            public void onError(Response<BindDoctorListBean> response) {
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
     * Looks up one doctor by the String doctor_id, the same identifier type that bindDoctor and
     * unbindDoctor send. A non-200 httpcode goes to onDataNotAvailable.
     */
    public static void getDoctorInfo(final Dialog dialog, Context context, String doctor_id, final DataSource.Callback<BindDoctorInfoBean> callback) {
        PostRequest<BindDoctorInfoBean> request = OkGo.<BindDoctorInfoBean>post("https://api.app.example/doctorbind/info")
                .tag(context)
                .params("doctor_id", doctor_id);
        request.execute(new JsonCallback<BindDoctorInfoBean>(BindDoctorInfoBean.class) {
            @Override
            public void onSuccess(Response<BindDoctorInfoBean> response) {
                BindDoctorInfoBean bean = response.body();
                if (bean != null) {
                    int httpcode = bean.getHttpcode();
                    if (httpcode == 200) {
                        callback.onDataLoaded(bean);
                    } else {
                        callback.onDataNotAvailable(httpcode);
                    }
                }
            }

            @Override
            public void onError(Response<BindDoctorInfoBean> response) {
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

}
