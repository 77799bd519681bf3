/*
 * Reads and writes menstrual-cycle records and settings through four POST endpoints, each
 * reporting back through a DataSource.Callback. Every request is tagged with the passed Context,
 * so OkGo can cancel them together by that tag. JsonCallback parses each reply into the bean class
 * named in its constructor. A successful reply whose body httpcode is 200 calls onDataLoaded; any
 * other body code, or the status of a failed request, calls onDataNotAvailable. The dialog closes
 * in onFinish whichever way the request ends, and two of the methods share one settings endpoint,
 * differing only in the field they send.
 */
package cn.dradavel.xy280.helper.net.period;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.JsonCallback;
import cn.dradavel.xy280.netbean.PeriodListBean;
import cn.dradavel.xy280.netbean.SetCycleBean;
import cn.dradavel.xy280.netbean.SetPerioListBean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class PeriodHelper {

    /**
     * Fetches records for the given id and date. The date string is passed through unchanged, so
     * its format must already match what the server expects.
     */
    public static void getPeriod(final Dialog dialog, Context context, final int id, final String date, final DataSource.Callback<PeriodListBean> callback) {
        OkGo.<PeriodListBean>post("https://api.example/menses/recordread")
                .tag(context)
                .params("id", id)
                .params("date", date)
                .execute(new JsonCallback<PeriodListBean>(PeriodListBean.class) {
                    @Override
                    public void onSuccess(Response<PeriodListBean> response) {
                        // 判断是否请求成功
                        if (response.isSuccessful()) {
                            // Reached only when isSuccessful() is true. Otherwise neither callback
                            // method runs and only onFinish acts.
                            PeriodListBean bean = response.body();
                            if (bean == null) {
                                return;
                            }
                            Log.e("body", bean.toString());
                            // This is the body-level code, separate from the HTTP status. For
                            // example, HTTP 200 with httpcode 404 ends in onDataNotAvailable(404).
                            int statusCode = bean.getHttpcode();
                            if (statusCode == 200) {
                                callback.onDataLoaded(bean);
                            } else {
                                callback.onDataNotAvailable(bean.getHttpcode());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<PeriodListBean> response) {
                        super.onError(response);
                        // The transport status of the failed request, reported through the same
                        // method as body codes.
                        int statusCode = response.code();
                        callback.onDataNotAvailable(statusCode);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after both onSuccess and onError, so this is the one
                        // place this request closes the dialog.
                        UIHelper.closeDialog(dialog);
                    }
                });
    }

    /**
     * Saves records for a date. arr is sent as a single opaque string, so callers must serialise
     * the list into the server's format before calling.
     */
    public static void setPeriod(final Dialog dialog, Context context, final int id, final String date, final String arr, final DataSource.Callback<SetPerioListBean> callback) {

        OkGo.<SetPerioListBean>post("https://api.example/menses/recordset")
                .tag(context)
                .params("id", id)
                .params("date", date)
                .params("arr", arr)
                .execute(new JsonCallback<SetPerioListBean>(SetPerioListBean.class) {
                    @Override
                    public void onSuccess(Response<SetPerioListBean> response) {
                        // 判断是否请求成功
                        if (response.isSuccessful()) {
                            SetPerioListBean bean = response.body();
                            if (bean == null) {
                                return;
                            }
                            Log.e("body", bean.toString());
                            int statusCode = bean.getHttpcode();
                            // Uses the same code rule as the read call: only 200 counts as loaded,
                            // and every other value is passed on unchanged.
                            if (statusCode == 200) {
                                callback.onDataLoaded(bean);
                            } else {
                                callback.onDataNotAvailable(bean.getHttpcode());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<SetPerioListBean> response) {
                        super.onError(response);
                        int statusCode = response.code();
                        callback.onDataNotAvailable(statusCode);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        UIHelper.closeDialog(dialog);
                    }
                });
    }

    /**
     * 设置经期累计天数
     */
    public static void setPeriodCycle(final Dialog dialog, Context context, final int id, final int menses_days, final DataSource.Callback<SetCycleBean> callback) {
        // Sends only menses_days to the settings endpoint. setCycle posts to the same URL with
        // menses_cycle_days instead, so each call carries one of the two fields.
        OkGo.<SetCycleBean>post("https://api.example/menses/setting")
                .tag(context)
                .params("id", id)
                .params("menses_days", menses_days)
                .execute(new JsonCallback<SetCycleBean>(SetCycleBean.class) {
                    @Override
                    public void onSuccess(Response<SetCycleBean> response) {
                        // 判断是否请求成功
                        if (response.isSuccessful()) {
                            SetCycleBean bean = response.body();
                            if (bean == null) {
                                return;
                            }
                            Log.e("body", bean.toString());
                            int statusCode = bean.getHttpcode();
                            if (statusCode == 200) {
                                callback.onDataLoaded(bean);
                            } else {
                                callback.onDataNotAvailable(bean.getHttpcode());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<SetCycleBean> response) {
                        super.onError(response);
                        int statusCode = response.code();
                        callback.onDataNotAvailable(statusCode);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        UIHelper.closeDialog(dialog);
                    }
                });
    }

    /**
     * Counterpart of setPeriodCycle for cycle length. It uses the same URL and SetCycleBean reply,
     * but the field is menses_cycle_days.
     */
    public static void setCycle(final Dialog dialog, Context context, final int id, final int menses_cycle_days, final DataSource.Callback<SetCycleBean> callback) {
        OkGo.<SetCycleBean>post("https://api.example/menses/setting")
                .tag(context)
                .params("id", id)
                .params("menses_cycle_days", menses_cycle_days)
                .execute(new JsonCallback<SetCycleBean>(SetCycleBean.class) {
                    @Override
                    public void onSuccess(Response<SetCycleBean> response) {
                        // 判断是否请求成功
                        if (response.isSuccessful()) {
                            SetCycleBean bean = response.body();
                            if (bean == null) {
                                return;
                            }
                            Log.e("body", bean.toString());
                            int statusCode = bean.getHttpcode();
                            // For example, a body httpcode of 200 calls onDataLoaded with the
                            // SetCycleBean; 400 calls onDataNotAvailable(400).
                            if (statusCode == 200) {
                                callback.onDataLoaded(bean);
                            } else {
                                callback.onDataNotAvailable(bean.getHttpcode());
                            }
                        }
                    }

                    @Override
                    public void onError(Response<SetCycleBean> response) {
                        super.onError(response);
                        int statusCode = response.code();
                        // A failed setting request reports only its status code; the caller
                        // receives no bean.
                        callback.onDataNotAvailable(statusCode);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        UIHelper.closeDialog(dialog);
                    }
                });
    }
}
