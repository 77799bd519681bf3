/*
 * Stand-in for the WeChat open SDK (com.tencent.mm.opensdk) together with the WeChat app it talks
 * to: this machine has no WeChat app, so the real SDK cannot hand an order to anyone. Only the
 * members the app calls. Billing answers unpaid: a pay request comes back to the app's
 * <package>.wxapi.WXPayEntryActivity, as WeChat would send it, with errCode -1 (not paid) unless a
 * test plays the WeChat app through {@link #wechatApp}.
 */
package com.tencent.mm.opensdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;

import java.util.function.ToIntFunction;

public class WXAPIFactory {

    /** The WeChat app a test plays: a pay request in, its errCode out (0 paid). Null: no WeChat app. */
    public static volatile ToIntFunction<PayReq> wechatApp;

    private static final String ERR_CODE = "wx_stand_in_err_code";
    private static final String ERR_STR = "wx_stand_in_err_str";

    /**
     * appId and checkSignature are ignored here; the WeChat SDK uses them.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    private static class Api implements IWXAPI {
        private final Context mContext;

        Api(Context context) {
            mContext = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        /** Answers a pay request at the app's WXPayEntryActivity; other requests are not sent. */
        @Override
        public boolean sendReq(BaseReq req) {
            if (!(req instanceof PayReq)) {
                return false;
            }
            ToIntFunction<PayReq> app = wechatApp;
            int errCode = app == null ? -1 : app.applyAsInt((PayReq) req);
            Intent intent = new Intent().setClassName(mContext, mContext.getPackageName() + ".wxapi.WXPayEntryActivity")
                    .putExtra(ERR_CODE, errCode)
                    .putExtra(ERR_STR, app == null ? "未安装微信" : "");
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
            return true;
        }

        /**
         * Only answers reach the handler; onReq is never called, unlike the WeChat SDK.
         */
        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(ERR_CODE, -1);
            resp.errStr = intent.getStringExtra(ERR_STR);
            handler.onResp(resp);
            return true;
        }
    }
}
