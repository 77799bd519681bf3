/*
 * Takes the payment result that WeChat delivers by intent, turns it into a WxPayEvent on the
 * default EventBus and closes at once without showing anything. The IWXAPI is kept in a field
 * because onNewIntent reuses it for a result that reaches the same instance later.
 */
package cn.dradavel.xy280.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import cn.dradavel.xy280.event.WxPayEvent;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's answer to a payment (WeChat starts <package>.wxapi.WXPayEntryActivity): hands it to
 * PayActivity as a WxPayEvent, "success_wx_pay" when paid (errCode 0), otherwise "fail_wx_pay".
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
        // The result has already been posted and the screen sets no layout, so it closes straight
        // away.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent returning the newest intent rather than the one that first started the
        // screen.
        setIntent(intent);
        api.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Every errCode other than 0 becomes fail_wx_pay.
        EventBus.getDefault().post(new WxPayEvent(resp.errCode == 0 ? "success_wx_pay" : "fail_wx_pay"));
    }
}
