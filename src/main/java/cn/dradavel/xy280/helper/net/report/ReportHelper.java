/*
 * Wraps the report-file endpoints for uploading, listing, paging, deleting and date-filtered
 * lookup of a patient's reports and of family reports. Each method sends one POST tagged with the
 * given Context, and JsonCallback parses the body into that method's bean class. The outcome goes
 * to a DataSource.Callback: a body httpcode of 200 goes to onDataLoaded, and any other body code,
 * or a failed request's status code, goes to onDataNotAvailable. The two uploads go to a separate
 * host and carry a File, which turns the request into multipart. Every method closes the dialog in
 * onFinish, and the first four methods also close it before invoking the callback.
 */
package cn.dradavel.xy280.helper.net.report;

import android.app.Dialog;
import android.content.Context;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.JsonCallback;
import cn.dradavel.xy280.netbean.DeleteFileBean;
import cn.dradavel.xy280.netbean.FamilyReportBean;
import cn.dradavel.xy280.netbean.FamilyReportListByDateBean;
import cn.dradavel.xy280.netbean.PatientReportListByDateBean;
import cn.dradavel.xy280.netbean.ReportBean;
import cn.dradavel.xy280.netbean.ReportListInfoBean;
import cn.dradavel.xy280.netbean.UploadFamilyReportBean;
import cn.dradavel.xy280.netbean.UploadFileBean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.io.File;

public class ReportHelper {

    /**
     * Uploads one report file for patient_id, tagged with category and pid. The File is added as a
     * multipart part and is read when the request is sent, which happens after this method has
     * returned.
     */
    public static void uploadReport(final Dialog dialog, Context context, final int patient_id, final int category, final int pid, final File file, final DataSource.Callback<UploadFileBean> callback) {

        OkGo.<UploadFileBean>post("https://pic.example/upload/report")
                .tag(context)
                .params("patient_id", patient_id)
                .params("category", category)
                .params("pid", pid)
                .params("file", file)
                .execute(new JsonCallback<UploadFileBean>(UploadFileBean.class) {
                    @Override
                    public void onSuccess(Response<UploadFileBean> response) {
                        // 判断是否请求成功
                        if (response.isSuccessful()) {
                            UploadFileBean bean = response.body();
                            int httpcode = bean.getHttpcode();
                            // The dialog is dismissed before the callback runs, so callback code
                            // already sees it closed. onFinish later makes its own closeDialog
                            // call.
                            if (httpcode == 200) {
                                UIHelper.closeDialog(dialog);
                                callback.onDataLoaded(bean);
                            } else {
                                UIHelper.closeDialog(dialog);
                                callback.onDataNotAvailable(httpcode);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<UploadFileBean> response) {
                        super.onError(response);
                        // Failure follows the same order: the dialog is closed first, then the
                        // transport status code is handed to the callback.
                        UIHelper.closeDialog(dialog);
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
     * Lists report files. It sends both other_patient_id and patient_id, and how the server
     * combines the two ids is not decided here.
     */
    public static void getReportList(final Dialog dialog, Context context, final int other_patient_id, final int patient_id, final DataSource.Callback<ReportBean> callback) {
        OkGo.<ReportBean>post("https://api.example/patientreportfiles/list")
                .tag(context)
                .params("other_patient_id", other_patient_id)
                .params("patient_id", patient_id)
                .execute(new JsonCallback<ReportBean>(ReportBean.class) {
                    @Override
                    public void onSuccess(Response<ReportBean> response) {
                        // 判断是否请求成功
                        if (response.isSuccessful()) {
                            ReportBean bean = response.body();
                            int httpcode = bean.getHttpcode();
                            // A body httpcode of 200 hands the ReportBean to onDataLoaded; any
                            // other value, such as 403, is passed as onDataNotAvailable(403).
                            if (httpcode == 200) {
                                UIHelper.closeDialog(dialog);
                                callback.onDataLoaded(bean);
                            } else {
                                UIHelper.closeDialog(dialog);
                                callback.onDataNotAvailable(httpcode);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ReportBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);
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
     * Fetches one page of report details for patient_id. page is passed through unchanged, so the
     * starting number and page size follow the server's rules.
     */
    public static void getReportListInfo(final Dialog dialog, Context context, final int patient_id, final int page, final DataSource.Callback<ReportListInfoBean> callback) {
        OkGo.<ReportListInfoBean>post("https://api.example/patientreportfiles/listinfo")
                .tag(context)
                .params("patient_id", patient_id)
                .params("page", page)
                .execute(new JsonCallback<ReportListInfoBean>(ReportListInfoBean.class) {
                    @Override
                    public void onSuccess(Response<ReportListInfoBean> response) {
                        // 判断是否请求成功
                        if (response.isSuccessful()) {
                            ReportListInfoBean bean = response.body();
                            int httpcode = bean.getHttpcode();
                            // Both branches close the dialog first, so the callback never runs
                            // while the dialog is still showing.
                            if (httpcode == 200) {
                                UIHelper.closeDialog(dialog);
                                callback.onDataLoaded(bean);
                            } else {
                                UIHelper.closeDialog(dialog);
                                callback.onDataNotAvailable(httpcode);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<ReportListInfoBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);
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
     * Deletes a single report by report_id. The caller learns of success only through onDataLoaded
     * with a DeleteFileBean whose httpcode is 200.
     */
    public static void deleteFile(final Dialog dialog, Context context, final int report_id, final DataSource.Callback<DeleteFileBean> callback) {
        OkGo.<DeleteFileBean>post("https://api.example/patientreportfiles/delreport")
                .tag(context)
                .params("report_id", report_id)
                .execute(new JsonCallback<DeleteFileBean>(DeleteFileBean.class) {
                    @Override
                    public void onSuccess(Response<DeleteFileBean> response) {
                        // 判断是否请求成功
                        if (response.isSuccessful()) {
                            DeleteFileBean bean = response.body();
                            int httpcode = bean.getHttpcode();
                            if (httpcode == 200) {
                                UIHelper.closeDialog(dialog);
                                callback.onDataLoaded(bean);
                            } else {
                                UIHelper.closeDialog(dialog);
                                callback.onDataNotAvailable(httpcode);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<DeleteFileBean> response) {
                        super.onError(response);
                        UIHelper.closeDialog(dialog);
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
     * Fetches one page of family reports for pid. From this method on, onSuccess and onError do
     * not touch the dialog; it closes only in onFinish, after the callback has run.
     */
    public static void getFamilyReportListInfo(final Dialog dialog, Context context, final int pid, final int page, final DataSource.Callback<FamilyReportBean> callback) {
        OkGo.<FamilyReportBean>post("https://api.example/patientreportfiles/getfamilyreport")
                .tag(context)
                .params("pid", pid)
                .params("page", page)
                .execute(new JsonCallback<FamilyReportBean>(FamilyReportBean.class) {
                    @Override
                    public void onSuccess(Response<FamilyReportBean> response) {
                        // 判断是否请求成功
                        if (response.isSuccessful()) {
                            FamilyReportBean bean = response.body();
                            int httpcode = bean.getHttpcode();
                            // For example, httpcode 200 delivers the FamilyReportBean, while
                            // httpcode 201 is still treated as not available and passed as 201.
                            if (httpcode == 200) {
                                callback.onDataLoaded(bean);
                            } else {
                                callback.onDataNotAvailable(httpcode);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<FamilyReportBean> response) {
                        super.onError(response);
                        // A failed request reports its transport status code; the dialog stays
                        // open until onFinish.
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
     * Uploads a family report file for pid to the upload host. The fields are added in a different
     * order than in uploadReport, but they are read by name, so the order does not affect the
     * request.
     */
    public static void uploadFamilyReport(final Dialog dialog, Context context, final int pid, final File file, final DataSource.Callback<UploadFamilyReportBean> callback) {

        OkGo.<UploadFamilyReportBean>post("https://pic.example/upload/familyreport")
                .tag(context)
                .params("file", file)
                .params("pid", pid)
                .execute(new JsonCallback<UploadFamilyReportBean>(UploadFamilyReportBean.class) {
                    @Override
                    public void onSuccess(Response<UploadFamilyReportBean> response) {
                        // 判断是否请求成功
                        if (response.isSuccessful()) {
                            UploadFamilyReportBean bean = response.body();
                            int httpcode = bean.getHttpcode();
                            // Only a body httpcode of 200 counts as a successful upload; every
                            // other value reaches the caller unchanged.
                            if (httpcode == 200) {
                                callback.onDataLoaded(bean);
                            } else {
                                callback.onDataNotAvailable(httpcode);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<UploadFamilyReportBean> response) {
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
     * Deletes a family report by its own id. It reuses DeleteFileBean as the reply type, so
     * callers of both delete methods handle the same bean.
     */
    public static void deleteFamilyReport(final Dialog dialog, Context context, final int id, final DataSource.Callback<DeleteFileBean> callback) {
        OkGo.<DeleteFileBean>post("https://api.example/patientreportfiles/delfamilyreport")
                .tag(context)
                .params("id", id)
                .execute(new JsonCallback<DeleteFileBean>(DeleteFileBean.class) {
                    @Override
                    public void onSuccess(Response<DeleteFileBean> response) {
                        // 判断是否请求成功
                        if (response.isSuccessful()) {
                            DeleteFileBean bean = response.body();
                            int httpcode = bean.getHttpcode();
                            // The same 200-only rule applies, with the callback invoked while the
                            // dialog is still open.
                            if (httpcode == 200) {
                                callback.onDataLoaded(bean);
                            } else {
                                callback.onDataNotAvailable(httpcode);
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
     * 按日期来获取 病人报告列表
     */
    public static void getPatientReportByDate(final Dialog dialog, Context context, final int patient_id, final String date, final DataSource.Callback<PatientReportListByDateBean> callback) {
        // Fetches patient reports filtered by date. The date string is sent exactly as given.
        OkGo.<PatientReportListByDateBean>post("https://api.example/patientreportfiles/listinfo_date")
                .tag(context)
                .params("patient_id", patient_id)
                .params("date", date)
                .execute(new JsonCallback<PatientReportListByDateBean>(PatientReportListByDateBean.class) {
                    @Override
                    public void onSuccess(Response<PatientReportListByDateBean> response) {
                        PatientReportListByDateBean bean = response.body();
                        // This method checks for a null body; in that case neither callback method
                        // is called and only onFinish closes the dialog.
                        if (bean == null) {
                            return;
                        }
                        int httpcode = bean.getHttpcode();
                        // A body httpcode of 200 delivers the list; for example, 404 becomes
                        // onDataNotAvailable(404).
                        if (httpcode == 200) {
                            callback.onDataLoaded(bean);
                        } else {
                            callback.onDataNotAvailable(httpcode);
                        }
                    }

                    @Override
                    public void onError(Response<PatientReportListByDateBean> response) {
                        super.onError(response);
                        // The transport status of the failed request, reported through the same
                        // method as body codes.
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
     * 按日期来获取 家庭病案数据
     */
    public static void getFamilyReportByDate(final Dialog dialog, Context context, final int pid, final String date, final DataSource.Callback<FamilyReportListByDateBean> callback) {
        // Family counterpart of getPatientReportByDate, keyed by pid instead of patient_id.
        OkGo.<FamilyReportListByDateBean>post("https://api.example/patientreportfiles/getfamilyreport_date")
                .tag(context)
                .params("pid", pid)
                .params("date", date)
                .execute(new JsonCallback<FamilyReportListByDateBean>(FamilyReportListByDateBean.class) {
                    @Override
                    public void onSuccess(Response<FamilyReportListByDateBean> response) {
                        FamilyReportListByDateBean bean = response.body();
                        // A null body ends the success path silently, leaving the caller with only
                        // the dialog closing.
                        if (bean == null) {
                            return;
                        }
                        int httpcode = bean.getHttpcode();
                        if (httpcode == 200) {
                            callback.onDataLoaded(bean);
                        } else {
                            callback.onDataNotAvailable(httpcode);
                        }
                    }

                    @Override
                    public void onError(Response<FamilyReportListByDateBean> response) {
                        super.onError(response);
                        // A failed request passes its status code, just as the other methods do.
                        int code = response.code();
                        callback.onDataNotAvailable(code);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs after success or error, so the dialog closes exactly here for this
                        // request.
                        UIHelper.closeDialog(dialog);
                    }
                });
    }

}
