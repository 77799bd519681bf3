/*
 * Wraps four consultation requests: the doctor list for a project, a patient's paged consultation
 * list, a status change and a delete. Each method posts form fields with OkGo, tagged by the
 * Context, and all four share one handler shape. A non-null body is logged at error level,
 * httpcode 200 hands the bean to onDataLoaded, and any other httpcode, or the HTTP status of a
 * failed request, goes to onDataNotAvailable. The dialog is always closed in onFinish, which OkGo
 * runs after onSuccess or onError, so it is dismissed after the caller's callback.
 */
package cn.dradavel.xy280.helper.net.appoint;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.JsonCallback;
import cn.dradavel.xy280.netbean.ChangeConsultStatusBean;
import cn.dradavel.xy280.netbean.DeleteConsultBean;
import cn.dradavel.xy280.netbean.DoctorListBean;
import cn.dradavel.xy280.netbean.MyConsultListBean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class AppointHelper {

    /**
     * project_id is the only field sent. If the body is null, no callback fires, but onFinish
     * still closes the dialog.
     */
    public static void getDoctorList(final Dialog dialog, Context context, int project_id, DataSource.Callback<DoctorListBean> callback) {
        OkGo.<DoctorListBean>post("https://api.clinic.example/expert/index")
                .tag(context)
                .params("project_id", project_id)
                .execute(new JsonCallback<DoctorListBean>(DoctorListBean.class) {
                    @Override
                    public void onSuccess(Response<DoctorListBean> response) {
                        DoctorListBean submit = response.body();
                        if (submit != null) {
                            Log.e("DoctorListBean", submit.toString());
                            int httpcode = submit.getHttpcode();

                            // A body httpcode of 200 delivers the parsed list. A body httpcode of
                            // 404 arrives as onDataNotAvailable(404), the same call an HTTP 404
                            // produces through onError.
                            if (httpcode == 200) {
                                callback.onDataLoaded(submit);
                            } else {
                                callback.onDataNotAvailable(httpcode);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<DoctorListBean> response) {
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
     * Keeps no paging state. The caller tracks page, passes it unchanged and makes one call per
     * page, and patient_id here is an int.
     */
    public static void getMyConsultList(final Dialog dialog, Context context, int patient_id, int page, DataSource.Callback<MyConsultListBean> callback) {
        OkGo.<MyConsultListBean>post("https://api.clinic.example/patientconsultation/mylist3")
                .tag(context)
                .params("patient_id", patient_id)
                .params("page", page)
                .execute(new JsonCallback<MyConsultListBean>(MyConsultListBean.class) {
                    @Override
                    public void onSuccess(Response<MyConsultListBean> response) {
                        MyConsultListBean submit = response.body();
                        if (submit != null) {
                            Log.e("MyConsultListBean", submit.toString());
                            int httpcode = submit.getHttpcode();

                            if (httpcode == 200) {
                                callback.onDataLoaded(submit);
                            } else {
                                callback.onDataNotAvailable(httpcode);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<MyConsultListBean> response) {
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
     * Here patient_id is a String, while getMyConsultList takes it as an int. status is an int
     * sent as form text, and fix_id is the same field deleteConsult sends on its own.
     */
    public static void changeConsultStatus(final Dialog dialog, Context context, String patient_id, int status, String fix_id, DataSource.Callback<ChangeConsultStatusBean> callback) {
        OkGo.<ChangeConsultStatusBean>post("https://api.clinic.example/patientconsultation/changestatus")
                .tag(context)
                .params("patient_id", patient_id)
                .params("status", status)
                .params("fix_id", fix_id)
                .execute(new JsonCallback<ChangeConsultStatusBean>(ChangeConsultStatusBean.class) {
                    @Override
                    public void onSuccess(Response<ChangeConsultStatusBean> response) {
                        ChangeConsultStatusBean submit = response.body();
                        if (submit != null) {
                            Log.e("ChangeConsultStatusBean", submit.toString());
                            int httpcode = submit.getHttpcode();

                            if (httpcode == 200) {
                                callback.onDataLoaded(submit);
                            } else {
                                // A rejected change hands on only the server's number, so the
                                // caller cannot read the returned bean in that case.
                                callback.onDataNotAvailable(httpcode);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ChangeConsultStatusBean> response) {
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
     * Sends fix_id alone. On httpcode 200 the caller receives the full DeleteConsultBean.
     */
    public static void deleteConsult(final Dialog dialog, Context context, String fix_id, DataSource.Callback<DeleteConsultBean> callback) {
        OkGo.<DeleteConsultBean>post("https://api.clinic.example/patientconsultation/deleteconsultation")
                .tag(context)
                .params("fix_id", fix_id)
                .execute(new JsonCallback<DeleteConsultBean>(DeleteConsultBean.class) {
                    @Override
                    public void onSuccess(Response<DeleteConsultBean> response) {
                        DeleteConsultBean submit = response.body();
                        if (submit != null) {
                            Log.e("DeleteConsultBean", submit.toString());
                            int httpcode = submit.getHttpcode();

                            if (httpcode == 200) {
                                callback.onDataLoaded(submit);
                            } else {
                                callback.onDataNotAvailable(httpcode);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<DeleteConsultBean> response) {
                        super.onError(response);
                        // The code handed on is the HTTP status of the failed exchange, and
                        // onFinish still closes the dialog after this callback.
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
