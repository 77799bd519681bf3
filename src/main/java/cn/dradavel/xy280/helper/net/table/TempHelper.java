/*
 * Posts an id and date to four endpoints to read or store a temperature entry, or a temperature
 * with hcg and lh values. Each method builds an OkGo request tagged with the caller's Context,
 * logs any non-null parsed body and routes it to a DataSource.Callback. Bodies with httpcode 200
 * go to onDataLoaded, and any other httpcode goes to onDataNotAvailable. When the request fails,
 * onDataNotAvailable gets the HTTP status instead. Each method closes the caller's dialog in
 * onFinish, after the callback has run.
 */
package cn.dradavel.xy280.helper.net.table;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.JsonCallback;
import cn.dradavel.xy280.netbean.SetTempAndLhBean;
import cn.dradavel.xy280.netbean.SetTempBean;
import cn.dradavel.xy280.netbean.TempAndLhBean;
import cn.dradavel.xy280.netbean.TempListBean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;

public class TempHelper {


    /**
     * Fetches a TempListBean for one id and date from temperget. If the reply is not marked
     * successful or its body is null, neither callback method runs, but onFinish still closes the
     * dialog.
     */
    public static void getTemp(final Dialog dialog, Context context, int id, String date, final DataSource.Callback<TempListBean> callback) {
        PostRequest<TempListBean> request = OkGo.<TempListBean>post("https://api.service.example/menses/temperget")
                .tag(context)
                .params("id", id)
                .params("date", date);
        request.execute(new JsonCallback<TempListBean>(TempListBean.class) {

            @Override
            public void onSuccess(Response<TempListBean> response) {
                if (response.isSuccessful()) {
                    TempListBean body = response.body();
                    if (body != null) {
                        Log.e("body", body.toString());
                        if (body.getHttpcode() == 200) {
                            callback.onDataLoaded(body);
                        } else {
                            callback.onDataNotAvailable(body.getHttpcode());

                        }

                    }

                }
            }

            @Override
            public void onError(Response<TempListBean> response) {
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
     * temper is a float and goes as its string form, so 36.5f is posted as 36.5; setTempAndLh
     * instead takes temper as a String the caller has already formatted.
     */
    public static void setTemp(final Dialog dialog, Context context, int id, String date, float temper, final DataSource.Callback<SetTempBean> callback) {
        PostRequest<SetTempBean> request = OkGo.<SetTempBean>post("https://api.service.example/menses/temperset")
                .tag(context)
                .params("id", id)
                .params("date", date)
                .params("temper", temper);
        request.execute(new JsonCallback<SetTempBean>(SetTempBean.class) {

            @Override
            public void onSuccess(Response<SetTempBean> response) {
                if (response.isSuccessful()) {
                    SetTempBean body = response.body();
                    if (body != null) {
                        Log.e("body", body.toString());
                        if (body.getHttpcode() == 200) {
                            callback.onDataLoaded(body);
                        } else {
                            callback.onDataNotAvailable(body.getHttpcode());

                        }

                    }

                }
            }

            @Override
            public void onError(Response<SetTempBean> response) {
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
     * Posts temper, hcg and lh as caller-formatted strings with id and date to temperset2. Nothing
     * is validated or converted here, so the text given is sent as is.
     */
    public static void setTempAndLh(final Dialog dialog, Context context, int id, String date, String temper, String hcg, String lh, final DataSource.Callback<SetTempAndLhBean> callback) {
        PostRequest<SetTempAndLhBean> request = OkGo.<SetTempAndLhBean>post("https://api.service.example/menses/temperset2")
                .tag(context)
                .params("id", id)
                .params("date", date)
                .params("temper", temper)
                .params("hcg", hcg)
                .params("lh", lh);
        request.execute(new JsonCallback<SetTempAndLhBean>(SetTempAndLhBean.class) {

            @Override
            public void onSuccess(Response<SetTempAndLhBean> response) {
                // This method and getTempAndLh skip the isSuccessful check used by getTemp and
                // setTemp and rely only on the null-body guard before reading httpcode.
                SetTempAndLhBean body = response.body();
                if (body != null) {
                    Log.e("body", body.toString());
                    if (body.getHttpcode() == 200) {
                        callback.onDataLoaded(body);
                    } else {
                        callback.onDataNotAvailable(body.getHttpcode());

                    }

                }

            }

            @Override
            public void onError(Response<SetTempAndLhBean> response) {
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
     * Fetches a TempAndLhBean for one id and date from temperget3, with the same null-body guard
     * as setTempAndLh.
     */
    public static void getTempAndLh(final Dialog dialog, Context context, int id, String date, final DataSource.Callback<TempAndLhBean> callback) {
        PostRequest<TempAndLhBean> request = OkGo.<TempAndLhBean>post("https://api.service.example/menses/temperget3")
                .tag(context)
                .params("id", id)
                .params("date", date);
        request.execute(new JsonCallback<TempAndLhBean>(TempAndLhBean.class) {

            @Override
            public void onSuccess(Response<TempAndLhBean> response) {
                TempAndLhBean body = response.body();
                if (body != null) {
                    Log.e("body", body.toString());
                    if (body.getHttpcode() == 200) {
                        callback.onDataLoaded(body);
                    } else {
                        callback.onDataNotAvailable(body.getHttpcode());

                    }

                }

            }

            @Override
            public void onError(Response<TempAndLhBean> response) {
                super.onError(response);
                // Failure reports the HTTP status through the same onDataNotAvailable that
                // receives body httpcodes, so callers see both kinds of code in one place.
                int code = response.code();
                callback.onDataNotAvailable(code);

            }

            // Runs after onSuccess or onError, so the dialog closes after the callback on every
            // path, including a null body.
            @Override
            public void onFinish() {
                super.onFinish();
                UIHelper.closeDialog(dialog);
            }
        });
    }


}
