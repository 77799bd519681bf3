package cn.dradavel.xy280;

import android.app.Activity;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ConsultBookingTest extends AppTest {
    @Test
    public void probe() throws Exception {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        IWXAPI api = WXAPIFactory.createWXAPI(a, "YOUR_WECHAT_APP_ID", true);
        System.out.println("PROBE register " + api.registerApp("YOUR_WECHAT_APP_ID"));
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID"; req.partnerId = "x"; req.prepayId = "wx1"; req.nonceStr = "n"; req.timeStamp = "1"; req.packageValue = "Sign=WXPay"; req.sign = "S";
        System.out.println("PROBE sendReq " + api.sendReq(req));
        AtomicReference<Object> res = new AtomicReference<>();
        Thread t = new Thread(() -> {
            try {
                Map<String, String> r = new PayTask(a).payV2("app_id=xy280&biz_content=%7B%7D&sign=abc", true);
                res.set(r);
            } catch (Throwable e) { res.set(e); }
        });
        t.start();
        for (int i = 0; i < 600 && res.get() == null; i++) { Thread.sleep(50); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); }
        System.out.println("PROBE alipay " + res.get() + " started=" + org.robolectric.Shadows.shadowOf(a).getNextStartedActivity());
        if (res.get() instanceof Throwable) ((Throwable) res.get()).printStackTrace(System.out);
    }
}
