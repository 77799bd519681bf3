/*
 * Posts form requests to a remote patient-consultation service: a state check for a patient,
 * schedule lists by date or by uid, two ways of choosing a schedule, and a call number. Each
 * method builds an OkGo POST tagged with the caller's Context and runs it asynchronously. The
 * reply then goes to one of two DataSource.Callback methods: onDataLoaded with the parsed body
 * when the body's httpcode is 200, or onDataNotAvailable with either that httpcode or, when the
 * request fails, the HTTP status. The caller's Dialog is closed in these callbacks, either inside
 * each branch or once in onFinish. All methods are static with no shared fields, so they can be
 * called in any order.
 */
package cn.dradavel.xy280.helper.net.schedule;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.JsonCallback;
import cn.dradavel.xy280.netbean.CheckScheduleStateBean;
import cn.dradavel.xy280.netbean.GetCallNumberBean;
import cn.dradavel.xy280.netbean.ScheduleListBean;
import cn.dradavel.xy280.netbean.ScheduleListByIdBean;
import cn.dradavel.xy280.netbean.SelectDipinScheduleBean;
import cn.dradavel.xy280.netbean.SelectScheduleBean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class ScheduleHelper {


    //判断是不用预约
    public static void checkScheduleState(final Dialog dialog, Context context, int patient_id, int uid, final DataSource.Callback<CheckScheduleStateBean> callback) {
        // Posts patient_id and uid as form fields to the isselect endpoint; tag(context) lets OkGo
        // cancel this call along with any others carrying the same Context.
        PostRequest<CheckScheduleStateBean> request = OkGo.<CheckScheduleStateBean>post("https://api.service.example/patientconsultation/isselect")
                .tag(context)
                .params("patient_id", patient_id)
                .params("uid", uid);
        // As in the others in this class, a body whose httpcode is not 200 goes to onDataNotAvailable.
        request.execute(new JsonCallback<CheckScheduleStateBean>(CheckScheduleStateBean.class) {

            @Override
            public void onSuccess(Response<CheckScheduleStateBean> response) {
                // Inside this branch the dialog is closed before the httpcode check, so both
                // callback paths run with it already dismissed.
                if (response.isSuccessful()) {
                    CheckScheduleStateBean body = response.body();
                    UIHelper.closeDialog(dialog);
                    if (body.getHttpcode() == 200) {
                        callback.onDataLoaded(body);
                    } else {
                        callback.onDataNotAvailable(body.getHttpcode());
                    }
                }
            }

            @Override
            public void onError(Response<CheckScheduleStateBean> response) {
                super.onError(response);
                UIHelper.closeDialog(dialog);
                // response.code() is the HTTP status of the failed call, so a server reply of 404
                // reaches the callback as 404 through the same onDataNotAvailable that receives
                // body httpcodes.
                int code = response.code();
                callback.onDataNotAvailable(code);

            }
        });
    }


    //获取列表
    public static void querySchedultList(final Dialog dialog, Context context, int uid, String date, final DataSource.Callback<ScheduleListBean> callback) {
        // The date string is sent unchanged, so its format must already match what the list
        // endpoint expects.
        PostRequest<ScheduleListBean> request = OkGo.<ScheduleListBean>post("https://api.service.example/patientconsultation/list")
                .tag(context)
                .params("uid", uid)
                .params("date", date);
        request.execute(new JsonCallback<ScheduleListBean>(ScheduleListBean.class) {

            @Override
            public void onSuccess(Response<ScheduleListBean> response) {
                if (response.isSuccessful()) {
                    ScheduleListBean body = response.body();

                    // httpcode is the status carried inside the JSON body, separate from the HTTP
                    // status; a reply with HTTP 200 can still carry another httpcode and take the
                    // else branch.
                    int httpcode = body.getHttpcode();

                    // Both branches close the dialog first, so callers get the result only after
                    // it is dismissed.
                    if (httpcode == 200) {
                        UIHelper.closeDialog(dialog);
                        callback.onDataLoaded(body);
                    } else {
                        UIHelper.closeDialog(dialog);
                        callback.onDataNotAvailable(httpcode);

                    }

                }
            }

            @Override
            public void onError(Response<ScheduleListBean> response) {
                super.onError(response);
                UIHelper.closeDialog(dialog);
                int code = response.code();
                callback.onDataNotAvailable(code);

            }
        });

    }

    /**
     * Unlike querySchedultList, uid is a String here and no date is sent; the dialog is handled by
     * onFinish instead of being closed in each branch.
     */
    public static void querySchedultListById(final Dialog dialog, Context context, String uid, final DataSource.Callback<ScheduleListByIdBean> callback) {
        PostRequest<ScheduleListByIdBean> request = OkGo.<ScheduleListByIdBean>post("https://api.service.example/patientconsultation/list2")
                .tag(context)
                .params("uid", uid);
        request.execute(new JsonCallback<ScheduleListByIdBean>(ScheduleListByIdBean.class) {

            @Override
            public void onSuccess(Response<ScheduleListByIdBean> response) {
                if (response.isSuccessful()) {
                    ScheduleListByIdBean body = response.body();
                    // Logs the whole parsed body at error level under the method's name on every
                    // reply that reaches this branch, before the httpcode check.
                    Log.e("querySchedultListById", body.toString());
                    int httpcode = body.getHttpcode();
                    // Only the failure branch closes the dialog here; onFinish closes it for every
                    // outcome.
                    if (httpcode == 200) {

                        // The dialog is still showing while onDataLoaded runs; it is dismissed
                        // afterwards.
                        callback.onDataLoaded(body);
                    } else {

                        // On failure the dialog is closed here before the callback, and onFinish
                        // then calls closeDialog again on the same dialog.
                        UIHelper.closeDialog(dialog);
                        callback.onDataNotAvailable(httpcode);

                    }

                }
            }

            @Override
            public void onError(Response<ScheduleListByIdBean> response) {
                super.onError(response);
                // The error path leaves closing to onFinish, which runs after this handler.
                int code = response.code();
                callback.onDataNotAvailable(code);

            }

            // onFinish runs after success or error, so the dialog is always closed.
            @Override
            public void onFinish() {
                super.onFinish();
                UIHelper.closeDialog(dialog);
            }
        });

    }

    /**
     * Submits a choice to select2 with patient_id and project_id as ints and schedule_id as a
     * String. No branch closes the dialog itself, so it is still showing while the caller's
     * callback runs.
     */
    public static void selectDipinSchedule(final Dialog dialog, Context context, int patient_id, String schedule_id, int project_id, final DataSource.Callback<SelectDipinScheduleBean> callback) {
        PostRequest<SelectDipinScheduleBean> request = OkGo.<SelectDipinScheduleBean>post("https://api.service.example/patientconsultation/select2")
                .tag(context)
                .params("patient_id", patient_id)
                .params("schedule_id", schedule_id)
                .params("project_id", project_id);
        request.execute(new JsonCallback<SelectDipinScheduleBean>(SelectDipinScheduleBean.class) {

            @Override
            public void onSuccess(Response<SelectDipinScheduleBean> response) {
                if (response.isSuccessful()) {
                    SelectDipinScheduleBean body = response.body();
                    int httpcode = body.getHttpcode();
                    if (httpcode == 200) {

                        callback.onDataLoaded(body);
                    } else {

                        callback.onDataNotAvailable(httpcode);

                    }

                }
            }

            @Override
            public void onError(Response<SelectDipinScheduleBean> response) {
                super.onError(response);
                int code = response.code();
                callback.onDataNotAvailable(code);

            }

            // This single close covers both httpcode branches and the failure path.
            @Override
            public void onFinish() {
                super.onFinish();
                UIHelper.closeDialog(dialog);
            }
        });

    }

    /**
     * Same shape as selectDipinSchedule minus project_id, but schedule_id is an int and the target
     * is select. The dialog is closed inside each branch before the callback rather than in
     * onFinish.
     */
    public static void selectSchedule(final Dialog dialog, Context context, int patient_id, int schedule_id, final DataSource.Callback<SelectScheduleBean> callback) {
        PostRequest<SelectScheduleBean> request = OkGo.<SelectScheduleBean>post("https://api.service.example/patientconsultation/select")
                .tag(context)
                .params("patient_id", patient_id)
                .params("schedule_id", schedule_id);
        request.execute(new JsonCallback<SelectScheduleBean>(SelectScheduleBean.class) {

            @Override
            public void onSuccess(Response<SelectScheduleBean> response) {
                if (response.isSuccessful()) {
                    SelectScheduleBean body = response.body();

                    int httpcode = body.getHttpcode();

                    if (httpcode == 200) {
                        UIHelper.closeDialog(dialog);
                        callback.onDataLoaded(body);
                    } else {
                        UIHelper.closeDialog(dialog);
                        callback.onDataNotAvailable(httpcode);

                    }

                }
            }

            @Override
            public void onError(Response<SelectScheduleBean> response) {
                super.onError(response);
                UIHelper.closeDialog(dialog);
                int code = response.code();
                callback.onDataNotAvailable(code);

            }
        });

    }

    //获取排号
    public static void getCallNumber(final Dialog dialog, Context context, int uid, final DataSource.Callback<GetCallNumberBean> callback) {
        // Requests a call number for uid only; the reply goes through the same httpcode split as
        // the other methods here.
        PostRequest<GetCallNumberBean> request = OkGo.<GetCallNumberBean>post("https://api.service.example/patientconsultation/getnumber")
                .tag(context)
                .params("uid", uid);
        request.execute(new JsonCallback<GetCallNumberBean>(GetCallNumberBean.class) {

            @Override
            public void onSuccess(Response<GetCallNumberBean> response) {
                if (response.isSuccessful()) {
                    GetCallNumberBean body = response.body();

                    int httpcode = body.getHttpcode();
                    // httpcode + "" turns the int into a String for Log.e, so 200 is logged as
                    // "200" under the tag httpcode.
                    Log.e("httpcode", httpcode + "");
                    if (httpcode == 200) {
                        UIHelper.closeDialog(dialog);
                        callback.onDataLoaded(body);
                    } else {
                        UIHelper.closeDialog(dialog);
                        callback.onDataNotAvailable(httpcode);

                    }

                }
            }

            @Override
            public void onError(Response<GetCallNumberBean> response) {
                super.onError(response);
                UIHelper.closeDialog(dialog);
                int code = response.code();
                callback.onDataNotAvailable(code);

            }
        });

    }
}
