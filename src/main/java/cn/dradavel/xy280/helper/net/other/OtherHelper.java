/*
 * Makes a set of independent OkGo POST requests for FAQs, feedback, the message centre, unread
 * counts, a push token, share and service info, the agreement, and a number update. Each request
 * is tagged with the caller's context and reports to a DataSource callback. Most methods close the
 * given dialog and then call onDataLoaded when the body's httpcode is 200. Otherwise they call
 * onDataNotAvailable with that code, or with the transport status when the request fails.
 * postXGToken takes no dialog. updateXyNumber closes its dialog in onFinish and, for a non-200
 * body, shows a toast rather than calling onDataNotAvailable. No state is shared between calls.
 */
package cn.dradavel.xy280.helper.net.other;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.JsonCallback;
import cn.dradavel.xy280.netbean.AgreementBean;
import cn.dradavel.xy280.netbean.CommonQuestionBean;
import cn.dradavel.xy280.netbean.FeedBackBean;
import cn.dradavel.xy280.netbean.MsgCenterBean;
import cn.dradavel.xy280.netbean.PostXGTokenBean;
import cn.dradavel.xy280.netbean.ServiceInfoBean;
import cn.dradavel.xy280.netbean.ShareInfoBean;
import cn.dradavel.xy280.netbean.UnreadMsgBean;
import cn.dradavel.xy280.netbean.UpdateXyNumberBean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class OtherHelper {
    /**
     * 获取常见问题
     */
    public static void getCommonQuestion(final Dialog dialog, Context context, final DataSource.Callback<CommonQuestionBean> callback) {
        // No parameters are sent besides the context tag.
        PostRequest<CommonQuestionBean> post = OkGo.<CommonQuestionBean>post("https://api.health-app.example/faq/index")
                .tag(context);
        post.execute(new JsonCallback<CommonQuestionBean>(CommonQuestionBean.class) {
            @Override
            public void onSuccess(Response<CommonQuestionBean> response) {
                CommonQuestionBean responseBean = response.body();
                // A null body calls neither callback method. A non-null body is judged by its own
                // httpcode field.
                if (responseBean != null) {
                    int httpcode = responseBean.getHttpcode();
                    if (httpcode == 200) {
                        UIHelper.closeDialog(dialog);
                        callback.onDataLoaded(responseBean);
                    } else {
                        UIHelper.closeDialog(dialog);
                        callback.onDataNotAvailable(httpcode);
                    }
                }
            }

            @Override
            public void onError(Response<CommonQuestionBean> response) {
                super.onError(response);
                // super.onError runs first, then the dialog is closed, and then the HTTP status
                // from the failed response is forwarded.
                UIHelper.closeDialog(dialog);
                int responseCode = response.code();
                callback.onDataNotAvailable(responseCode);
            }
        });
    }

    /**
     * 意见反馈
     */
    public static void feedBack(final Dialog dialog, Context context, int id, String content, final DataSource.Callback<FeedBackBean> callback) {
        // The id parameter is sent under the form key "patient_id" and the text under "content",
        // so the server sees those names rather than the Java parameter names.
        PostRequest<FeedBackBean> post = OkGo.<FeedBackBean>post("https://api.health-app.example/advice/index")
                .tag(context)
                .params("patient_id", id)
                .params("content", content);
        post.execute(new JsonCallback<FeedBackBean>(FeedBackBean.class) {
            @Override
            public void onSuccess(Response<FeedBackBean> response) {
                FeedBackBean responseBean = response.body();
                if (responseBean != null) {
                    int httpcode = responseBean.getHttpcode();
                    // For example, a body with httpcode 200 closes the dialog and then delivers
                    // the FeedBackBean, while any other code closes it and forwards that code.
                    if (httpcode == 200) {
                        UIHelper.closeDialog(dialog);
                        callback.onDataLoaded(responseBean);
                    } else {
                        UIHelper.closeDialog(dialog);
                        callback.onDataNotAvailable(httpcode);
                    }
                }
            }

            @Override
            public void onError(Response<FeedBackBean> response) {
                super.onError(response);
                UIHelper.closeDialog(dialog);
                int responseCode = response.code();
                callback.onDataNotAvailable(responseCode);
            }
        });
    }

    /**
     * 消息中心
     */
    public static void getMsgList(final Dialog dialog, Context context, int page, int id, final DataSource.Callback<MsgCenterBean> callback) {
        // The page number and the patient id are both sent. id travels as "patient_id", the same
        // key that feedBack and postXGToken use.
        PostRequest<MsgCenterBean> post = OkGo.<MsgCenterBean>post("https://api.health-app.example/message/index")
                .tag(context)
                .params("page", page)
                .params("patient_id", id);

        post.execute(new JsonCallback<MsgCenterBean>(MsgCenterBean.class) {
            @Override
            public void onSuccess(Response<MsgCenterBean> response) {
                MsgCenterBean resposneBean = response.body();
                // The result is checked the same way as in the other methods: null bodies are
                // ignored, 200 means loaded, and any other httpcode is forwarded as not available.
                if (resposneBean != null) {
                    int httpcode = resposneBean.getHttpcode();
                    if (httpcode == 200) {
                        UIHelper.closeDialog(dialog);
                        callback.onDataLoaded(resposneBean);
                    } else {
                        UIHelper.closeDialog(dialog);
                        callback.onDataNotAvailable(httpcode);
                    }
                }
            }

            @Override
            public void onError(Response<MsgCenterBean> response) {
                super.onError(response);
                // The dialog closes before the callback sees the transport status.
                UIHelper.closeDialog(dialog);
                int responseCode = response.code();
                callback.onDataNotAvailable(responseCode);
            }
        });
    }


    /**
     * 获取未读消息
     */
    public static void getUnreadMsg(final Dialog dialog, Context context, final DataSource.Callback<UnreadMsgBean> callback) {
        // The unread count is requested with no parameters, so the server must identify the user
        // from something other than the form fields shown here.
        PostRequest<UnreadMsgBean> post = OkGo.<UnreadMsgBean>post("https://api.health-app.example/message/unreadcount")
                .tag(context);
        post.execute(new JsonCallback<UnreadMsgBean>(UnreadMsgBean.class) {
            @Override
            public void onSuccess(Response<UnreadMsgBean> response) {
                UnreadMsgBean responseBean = response.body();
                if (responseBean != null) {
                    int httpcode = responseBean.getHttpcode();
                    // Closing the dialog before onDataLoaded means the callback runs with the
                    // dialog already dismissed.
                    if (httpcode == 200) {
                        UIHelper.closeDialog(dialog);
                        callback.onDataLoaded(responseBean);
                    } else {
                        UIHelper.closeDialog(dialog);
                        callback.onDataNotAvailable(httpcode);
                    }
                }
            }

            @Override
            public void onError(Response<UnreadMsgBean> response) {
                super.onError(response);
                UIHelper.closeDialog(dialog);
                int responseCode = response.code();
                callback.onDataNotAvailable(responseCode);
            }
        });
    }


    /**
     * There is no dialog parameter, so this request works without any UI feedback and reports only
     * through the callback. The patient id and the token are sent as "patient_id" and "token".
     */
    public static void postXGToken(Context context, int patient_id, String token, final DataSource.Callback<PostXGTokenBean> callback) {
        PostRequest<PostXGTokenBean> post = OkGo.<PostXGTokenBean>post("https://api.health-app.example/patient/savexinge")
                .tag(context)
                .params("patient_id", patient_id)
                .params("token", token);
        post.execute(new JsonCallback<PostXGTokenBean>(PostXGTokenBean.class) {
            @Override
            public void onSuccess(Response<PostXGTokenBean> response) {
                PostXGTokenBean responseBean = response.body();
                if (responseBean != null) {
                    if (responseBean != null) {
                        int httpcode = responseBean.getHttpcode();
                        // The outcome is still decided by the body's httpcode. For example, 200
                        // gives onDataLoaded, and 403 gives onDataNotAvailable(403).
                        if (httpcode == 200) {
                            callback.onDataLoaded(responseBean);
                        } else {
                            callback.onDataNotAvailable(httpcode);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<PostXGTokenBean> response) {
                super.onError(response);
                // A failed request forwards its transport status. No dialog needs closing.
                int responseCode = response.code();
                callback.onDataNotAvailable(responseCode);
            }
        });
    }


    /**
     * This fetches share data with no parameters. The handling matches getAgreement and
     * getServiceInfo: the dialog is closed in each branch before the callback runs.
     */
    public static void getShareInfo(final Dialog dialog, Context context, final DataSource.Callback<ShareInfoBean> callback) {
        PostRequest<ShareInfoBean> post = OkGo.<ShareInfoBean>post("https://api.health-app.example/version/share")
                .tag(context);
        post.execute(new JsonCallback<ShareInfoBean>(ShareInfoBean.class) {
            @Override
            public void onSuccess(Response<ShareInfoBean> response) {
                ShareInfoBean responseBean = response.body();
                if (responseBean != null) {
                    int httpcode = responseBean.getHttpcode();
                    if (httpcode == 200) {
                        // With httpcode 200 the ShareInfoBean is delivered. Any other httpcode is
                        // passed as a number to onDataNotAvailable.
                        UIHelper.closeDialog(dialog);
                        callback.onDataLoaded(responseBean);
                    } else {
                        UIHelper.closeDialog(dialog);
                        callback.onDataNotAvailable(httpcode);
                    }
                }
            }

            @Override
            public void onError(Response<ShareInfoBean> response) {
                super.onError(response);
                UIHelper.closeDialog(dialog);
                int responseCode = response.code();
                callback.onDataNotAvailable(responseCode);
            }
        });
    }


    public static void getServiceInfo(final Dialog dialog, Context context, final DataSource.Callback<ServiceInfoBean> callback) {
        // This shares the "advice" path prefix with feedBack but posts to a different endpoint and
        // sends no parameters.
        PostRequest<ServiceInfoBean> post = OkGo.<ServiceInfoBean>post("https://api.health-app.example/advice/link")
                .tag(context);
        post.execute(new JsonCallback<ServiceInfoBean>(ServiceInfoBean.class) {
            @Override
            public void onSuccess(Response<ServiceInfoBean> response) {
                ServiceInfoBean responseBean = response.body();
                if (responseBean != null) {
                    int httpcode = responseBean.getHttpcode();
                    if (httpcode == 200) {
                        UIHelper.closeDialog(dialog);
                        callback.onDataLoaded(responseBean);
                    } else {
                        UIHelper.closeDialog(dialog);
                        callback.onDataNotAvailable(httpcode);
                    }
                }
            }

            @Override
            public void onError(Response<ServiceInfoBean> response) {
                super.onError(response);
                // The dialog closes before the failure is reported, and the HTTP status is passed
                // as the code.
                UIHelper.closeDialog(dialog);
                int responseCode = response.code();
                callback.onDataNotAvailable(responseCode);
            }
        });
    }


    /**
     * No parameters are sent, and the result is handled the same way as getShareInfo.
     */
    public static void getAgreement(final Dialog dialog, Context context, final DataSource.Callback<AgreementBean> callback) {
        PostRequest<AgreementBean> post = OkGo.<AgreementBean>post("https://api.health-app.example/version/agreement")
                .tag(context);
        post.execute(new JsonCallback<AgreementBean>(AgreementBean.class) {
            @Override
            public void onSuccess(Response<AgreementBean> response) {
                AgreementBean responseBean = response.body();
                if (responseBean != null) {
                    int httpcode = responseBean.getHttpcode();
                    if (httpcode == 200) {
                        // Close, then deliver. The callback never runs while the dialog is still
                        // showing.
                        UIHelper.closeDialog(dialog);
                        callback.onDataLoaded(responseBean);
                    } else {
                        UIHelper.closeDialog(dialog);
                        callback.onDataNotAvailable(httpcode);
                    }
                }
            }

            @Override
            public void onError(Response<AgreementBean> response) {
                super.onError(response);
                UIHelper.closeDialog(dialog);
                int responseCode = response.code();
                callback.onDataNotAvailable(responseCode);
            }
        });
    }

    /**
     * 更新小鱼号
     */
    public static void updateXyNumber(final Dialog dialog, Context context, int id, String xyNumber, final DataSource.Callback<UpdateXyNumberBean> callback) {
        // The id is sent as "pid" and the number string as "fishid". These form keys differ from
        // the method's own parameter names.
        PostRequest<UpdateXyNumberBean> post = OkGo.<UpdateXyNumberBean>post("https://api.health-app.example/version/addfishid")
                .tag(context)
                .params("pid", id)
                .params("fishid", xyNumber);
        post.execute(new JsonCallback<UpdateXyNumberBean>(UpdateXyNumberBean.class) {
            @Override
            public void onSuccess(Response<UpdateXyNumberBean> response) {
                UpdateXyNumberBean responseBean = response.body();
                if (responseBean != null) {
                    Log.e("UpdateXyNumberBean", responseBean + "");
                    int code = responseBean.getHttpcode();
                    // Only httpcode 200 reaches the callback from onSuccess. Any other code ends
                    // here without calling onDataNotAvailable, so through the callback the caller
                    // learns only of transport failures.
                    if (code == 200) {
                        callback.onDataLoaded(responseBean);
                    } else {
                        // server-side rejection is shown to the user instead of reported to the callback
                        UIUtils.showToast(responseBean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<UpdateXyNumberBean> response) {
                super.onError(response);
                // A transport failure is the one path that calls onDataNotAvailable for this
                // request, and it passes the HTTP status.
                int resposneCode = response.code();
                callback.onDataNotAvailable(resposneCode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                UIHelper.closeDialog(dialog);
            }
        });


    }
}
