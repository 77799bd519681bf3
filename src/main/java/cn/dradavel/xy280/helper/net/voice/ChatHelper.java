/*
 * Wraps the voice, video, thumbnail and chat-record endpoints as static methods, each issuing one
 * OkGo POST tagged with the caller's Context and parsed by a JsonCallback into its bean type. The
 * three upload methods go to the file host and include a File, which makes the body multipart; the
 * rest send plain form fields to the API host. Every reply follows one pattern: httpcode 200 goes
 * to onDataLoaded, and any other httpcode shows the server message as a toast without calling the
 * callback. Request failures pass response.code() to onDataNotAvailable, and onFinish closes the
 * supplied dialog. No state is shared between methods.
 */
package cn.dradavel.xy280.helper.net.voice;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.JsonCallback;
import cn.dradavel.xy280.netbean.ChatListBean;
import cn.dradavel.xy280.netbean.DeleteFileBean;
import cn.dradavel.xy280.netbean.PatientUnreadMsgBean;
import cn.dradavel.xy280.netbean.SetReadMsgBean;
import cn.dradavel.xy280.netbean.SetVoiceReadBean;
import cn.dradavel.xy280.netbean.UploadFileBean;
import cn.dradavel.xy280.netbean.UploadVideoBean;
import cn.dradavel.xy280.netbean.UploadVideoThumbBean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

import java.io.File;

/**
 * 功能：语音、视频及聊天记录等相关请求
 */

public class ChatHelper {
    /**
     * Uploads a voice file together with the time string, category number, patient id and doctor
     * id.
     */
    public static void uploadVoice(final Dialog dialog, Context context, int patient_id, int category, String time, File file, int doctor_id, final DataSource.Callback<UploadFileBean> callback) {
        // The five plain values are sent as form fields next to the file, so renaming a Java
        // parameter changes nothing on the wire, but renaming a params key does.
        PostRequest<UploadFileBean> request = OkGo.<UploadFileBean>post("https://files.app.example/upload/mp3")
                .tag(context)
                .params("patient_id", patient_id)
                .params("category", category)
                .params("time", time)
                .params("file", file)
                .params("doctor_id", doctor_id);
        request.execute(new JsonCallback<UploadFileBean>(UploadFileBean.class) {
            @Override
            public void onSuccess(Response<UploadFileBean> response) {
                UploadFileBean bean = response.body();
                // A null body skips both logging and the callback, leaving only the dialog close
                // in onFinish.
                if (bean != null) {
                    Log.e("uploadVoice", bean + "");
                    int httpcode = bean.getHttpcode();
                    // As in every method here, acceptance means the body's httpcode equals 200.
                    // For example, a body with httpcode 403 and a message shows that message as a
                    // toast and leaves the callback uncalled.
                    if (httpcode == 200) {
                        callback.onDataLoaded(bean);
                    } else {
                        UIUtils.showToast(bean.getMessage());
                    }
                }
            }

            // Only this path calls onDataNotAvailable in this class, and it always passes the
            // transport code, never a body httpcode. A caller that handles only onDataNotAvailable
            // therefore never hears about server-side rejections.
            @Override
            public void onError(Response<UploadFileBean> response) {
                super.onError(response);
                int code = response.code();
                callback.onDataNotAvailable(code);
            }

            // Runs after onSuccess or onError, so the dialog closes whether the server accepted
            // the upload, rejected it, or the request failed.
            @Override
            public void onFinish() {
                super.onFinish();
                UIHelper.closeDialog(dialog);
            }
        });
    }

    /**
     * Uploads a media file with a type number and a pid alongside the patient and doctor ids,
     * posting to the uploadmedia path on the file host.
     */
    public static void uploadVideo(final Dialog dialog, Context context, int type, File file, int patient_id, int pid, int doctor_id, final DataSource.Callback<UploadVideoBean> callback) {
        PostRequest<UploadVideoBean> request = OkGo.<UploadVideoBean>post("https://files.app.example/upload/uploadmedia")
                .tag(context)
                .params("type", type)
                .params("file", file)
                .params("patient_id", patient_id)
                .params("pid", pid)
                .params("doctor_id", doctor_id);
        request.execute(new JsonCallback<UploadVideoBean>(UploadVideoBean.class) {
            @Override
            public void onSuccess(Response<UploadVideoBean> response) {
                UploadVideoBean bean = response.body();
                if (bean != null) {
                    Log.e("uploadVideo", bean + "");
                    int httpcode = bean.getHttpcode();
                    if (httpcode == 200) {
                        callback.onDataLoaded(bean);
                    } else {
                        UIUtils.showToast(bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<UploadVideoBean> response) {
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
     * Posts one image file plus reply_id to the separate sub-media path. No patient or doctor id
     * is sent, so reply_id is the only value the request carries to link the file to anything.
     */
    public static void uploadThumb(final Dialog dialog, Context context, File file, int reply_id, final DataSource.Callback<UploadVideoThumbBean> callback) {
        PostRequest<UploadVideoThumbBean> request = OkGo.<UploadVideoThumbBean>post("https://files.app.example/upload/uploadsubmedia")
                .tag(context)
                .params("file", file)
                .params("reply_id", reply_id);
        request.execute(new JsonCallback<UploadVideoThumbBean>(UploadVideoThumbBean.class) {
            @Override
            public void onSuccess(Response<UploadVideoThumbBean> response) {
                UploadVideoThumbBean bean = response.body();
                if (bean != null) {
                    Log.e("uploadThumb", bean + "");
                    int httpcode = bean.getHttpcode();
                    if (httpcode == 200) {
                        callback.onDataLoaded(bean);
                    } else {
                        UIUtils.showToast(bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<UploadVideoThumbBean> response) {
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
     * Fetches one page of chat records for the uid and doctor pair. The user goes under the key
     * uid here, while the upload methods send it under patient_id.
     */
    public static void getChatList(final Dialog dialog, Context context, int uid, int page, int doctor_id, final DataSource.Callback<ChatListBean> callback) {
        PostRequest<ChatListBean> request = OkGo.<ChatListBean>post("https://api.app.example/patientreportfiles/chatlist")
                .tag(context)
                .params("uid", uid)
                .params("page", page)
                .params("doctor_id", doctor_id);
        request.execute(new JsonCallback<ChatListBean>(ChatListBean.class) {
            @Override
            public void onSuccess(Response<ChatListBean> response) {
                ChatListBean bean = response.body();
                if (bean != null) {
                    Log.e("ChatListBean", bean + "");
                    int httpcode = bean.getHttpcode();
                    if (httpcode == 200) {
                        callback.onDataLoaded(bean);
                    } else {
                        UIUtils.showToast(bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<ChatListBean> response) {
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
     * The Java parameter id is sent under the form key report_id, so callers must pass the id of a
     * report record.
     */
    public static void deleteFile(final Dialog dialog, Context context, int id, final DataSource.Callback<DeleteFileBean> callback) {
        PostRequest<DeleteFileBean> request = OkGo.<DeleteFileBean>post("https://api.app.example/patientreportfiles/delreport")
                .tag(context)
                .params("report_id", id);
        request.execute(new JsonCallback<DeleteFileBean>(DeleteFileBean.class) {
            @Override
            public void onSuccess(Response<DeleteFileBean> response) {
                DeleteFileBean bean = response.body();
                if (bean != null) {
                    Log.e("DeleteFileBean", bean + "");
                    int httpcode = bean.getHttpcode();
                    if (httpcode == 200) {
                        callback.onDataLoaded(bean);
                    } else {
                        UIUtils.showToast(bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<DeleteFileBean> response) {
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
     * Queries unread messages for the uid and doctor pair, using the same two keys that setReadMsg
     * sends.
     */
    public static void getPatientUnreadMsg(final Dialog dialog, Context context, int uid, int doctor_id, final DataSource.Callback<PatientUnreadMsgBean> callback) {
        PostRequest<PatientUnreadMsgBean> request = OkGo.<PatientUnreadMsgBean>post("https://api.app.example/patientreportfiles/unread")
                .tag(context)
                .params("uid", uid)
                .params("doctor_id", doctor_id);
        request.execute(new JsonCallback<PatientUnreadMsgBean>(PatientUnreadMsgBean.class) {
            @Override
            public void onSuccess(Response<PatientUnreadMsgBean> response) {
                PatientUnreadMsgBean bean = response.body();
                if (bean != null) {
                    Log.e("PatientUnreadMsgBean", bean + "");
                    int httpcode = bean.getHttpcode();
                    if (httpcode == 200) {
                        callback.onDataLoaded(bean);
                    } else {
                        UIUtils.showToast(bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<PatientUnreadMsgBean> response) {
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
     * Posts the same uid and doctor_id pair as getPatientUnreadMsg to the setread path. The two
     * are independent asynchronous requests, and nothing here orders one after the other.
     */
    public static void setReadMsg(final Dialog dialog, Context context, int uid, int doctor_id, final DataSource.Callback<SetReadMsgBean> callback) {
        PostRequest<SetReadMsgBean> request = OkGo.<SetReadMsgBean>post("https://api.app.example/patientreportfiles/setread")
                .tag(context)
                .params("uid", uid)
                .params("doctor_id", doctor_id);
        request.execute(new JsonCallback<SetReadMsgBean>(SetReadMsgBean.class) {
            @Override
            public void onSuccess(Response<SetReadMsgBean> response) {
                SetReadMsgBean bean = response.body();
                if (bean != null) {
                    Log.e("SetReadMsgBean", bean + "");
                    int httpcode = bean.getHttpcode();
                    if (httpcode == 200) {
                        callback.onDataLoaded(bean);
                    } else {
                        UIUtils.showToast(bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<SetReadMsgBean> response) {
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
     * Marks a single message by msgid through the click path, unlike setReadMsg, which addresses a
     * whole uid and doctor pair.
     */
    public static void setVoiceRead(final Dialog dialog, Context context, int msgid, final DataSource.Callback<SetVoiceReadBean> callback) {
        PostRequest<SetVoiceReadBean> request = OkGo.<SetVoiceReadBean>post("https://api.app.example/patientreportfiles/click")
                .tag(context)
                .params("msgid", msgid);
        request.execute(new JsonCallback<SetVoiceReadBean>(SetVoiceReadBean.class) {
            @Override
            public void onSuccess(Response<SetVoiceReadBean> response) {
                SetVoiceReadBean bean = response.body();
                if (bean != null) {
                    Log.e("SetVoiceReadBean", bean + "");
                    int httpcode = bean.getHttpcode();
                    // A non-200 reply only raises the toast, so a caller that waits for this
                    // callback before updating a message's read state gets no call when the server
                    // refuses.
                    if (httpcode == 200) {
                        callback.onDataLoaded(bean);
                    } else {
                        UIUtils.showToast(bean.getMessage());
                    }
                }
            }

            @Override
            public void onError(Response<SetVoiceReadBean> response) {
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
