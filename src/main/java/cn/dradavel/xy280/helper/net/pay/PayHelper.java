/*
 * Sends payment-order requests to the server, one method per payment channel, and reports each
 * result to a DataSource.Callback. Each method builds a form POST, and JsonCallback parses the
 * reply into the bean class given to its constructor. A body whose httpcode is 200 goes to
 * onDataLoaded. Any other body code, or the status code of a failed request, goes to
 * onDataNotAvailable. The progress dialog passed in is closed in onFinish, which OkGo runs after
 * either outcome.
 */
package cn.dradavel.xy280.helper.net.pay;

import android.app.Dialog;
import android.util.Log;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.JsonCallback;
import cn.dradavel.xy280.netbean.AliPayBean;
import cn.dradavel.xy280.netbean.WxPayBean;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

public class PayHelper {

    /**
     * fee is sent as a String exactly as given, with no formatting or range check here. patient_id
     * and cid go out as plain form fields beside subject and body.
     */
    public static void alipay(final Dialog dialog, final int patient_id, final String subject, final String body, final String fee, final int cid, final DataSource.Callback<AliPayBean> callback) {
        OkGo.<AliPayBean>post("https://api.example/pay/alipayorder")
                .params("patient_id", patient_id)
                .params("subject", subject)
                .params("body", body)
                .params("fee", fee)
                .params("cid", cid)
                .execute(new JsonCallback<AliPayBean>(AliPayBean.class) {
                    @Override
                    public void onSuccess(Response<AliPayBean> response) {
                        AliPayBean bean = response.body();
                        // With a null body, neither callback method runs, so the caller only sees
                        // the dialog close in onFinish.
                        if (bean == null) {
                            return;
                        }
                        Log.e("alipay", bean + "");
                        // httpcode comes from the parsed JSON body, not from the HTTP status line.
                        // An HTTP 200 reply whose body carries httpcode 500 therefore ends in
                        // onDataNotAvailable(500).
                        int statusCode = bean.getHttpcode();
                        if (statusCode == 200) {
                            callback.onDataLoaded(bean);
                        } else {
                            callback.onDataNotAvailable(statusCode);
                        }

                    }

                    @Override
                    public void onError(Response<AliPayBean> response) {
                        super.onError(response);
                        // This is the transport status of the failed request. It goes to the same
                        // onDataNotAvailable method as body codes, so callers cannot tell the two
                        // sources apart by the call alone.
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
     * Follows the same flow as alipay but sends no subject field and parses into WxPayBean.
     */
    public static void wxpay(final Dialog dialog, final int patient_id, final String body, final String fee, final int cid, final DataSource.Callback<WxPayBean> callback) {
        OkGo.<WxPayBean>post("https://api.example/pay/wxpayorder")
                .params("patient_id", patient_id)
                .params("body", body)
                .params("fee", fee)
                .params("cid", cid)
                .execute(new JsonCallback<WxPayBean>(WxPayBean.class) {
                    @Override
                    public void onSuccess(Response<WxPayBean> response) {
                        WxPayBean bean = response.body();
                        if (bean == null) {
                            return;
                        }
                        // The whole bean is logged at error level on each non-null reply, before
                        // the code check.
                        Log.e("wxpay", bean + "");
                        int statusCode = bean.getHttpcode();
                        if (statusCode == 200) {
                            callback.onDataLoaded(bean);
                        } else {
                            callback.onDataNotAvailable(statusCode);
                        }
                    }

                    @Override
                    public void onError(Response<WxPayBean> response) {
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


}
