/*
 * Lets the user pay for a booked consultation whose time, price and schedule id arrive as intent
 * extras, choosing Alipay or WeChat Pay and agreeing to a service agreement. Tapping pay checks
 * the agreement flag, then the phone-state and storage permissions, and then asks PayHelper to
 * create an order. A zero-fee reply goes straight to WaitActivity. Otherwise an Alipay sign string
 * is run through PayTask on a worker thread whose result returns via mHandler, or WeChat
 * parameters are sent through IWXAPI and the outcome arrives later as a WxPayEvent on EventBus. An
 * optional 15-minute countdown follows the lifecycle and disables paying when it expires.
 */
package cn.dradavel.xy280.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.CountDownTimerUtil;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.event.WxPayEvent;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.pay.PayHelper;
import cn.dradavel.xy280.netbean.AliPayBean;
import cn.dradavel.xy280.netbean.PayResult;
import cn.dradavel.xy280.netbean.WxPayBean;
import cn.dradavel.xy280.permission.PermissonUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alipay.sdk.app.PayTask;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.functions.Consumer;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PayActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.tv_price)
    TextView mTvPrice;
    @BindView(R.id.iv_alipay_state)
    ImageView mIvAlipayState;
    @BindView(R.id.rl_alipay)
    RelativeLayout mRlAlipay;
    @BindView(R.id.iv_wechat_state)
    ImageView mIvWechatState;
    @BindView(R.id.rl_wechat_pay)
    RelativeLayout mRlWechatPay;
    @BindView(R.id.iv_confirm)
    ImageView mIvConfirm;
    @BindView(R.id.tv_service_protol)
    TextView mTvServiceProtol;
    @BindView(R.id.tv_pay)
    TextView mTvPay;
    @BindView(R.id.tv_pay_notification)
    TextView mTvPayNotification;
    /**
     * Read from SPUtils under "patient_id" with a default of 0, and passed to both payment
     * requests.
     */
    private int mPatient_id;
    private String mSchedule_time;
    /**
     * Price text exactly as received. It is displayed with a "元" suffix and sent unchanged to
     * PayHelper.
     */
    private String mPrice;
    /**
     * Set only by the two payment rows, which also swap the selected and unselected icons. Any
     * value other than 0 takes the WeChat branch.
     */
    private int payway = 1; // 0=支付宝支付 1=微信支付，默认是微信支付
    /**
     * The pay handler sends nothing while the agreement is unticked (1).
     */
    private int confirm_status = 0;//0：同意，1不同意
    /**
     * Message "what" code that links the Alipay worker thread's result to the matching case in
     * mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created and registered in initWidget. The WeChat branch sends nothing while it is null.
     */
    private IWXAPI api;
    /**
     * Used to create and register the WeChat API. The PayReq built in the WeChat callback repeats
     * the same literal rather than reading this constant, so the two must stay equal.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Schedule id from the "schedule_id" extra, defaulting to 0. It is sent with both payment
     * requests.
     */
    private int mCid;
    /**
     * Null until initCountTimer runs, so every lifecycle method checks it before use.
     */
    private CountDownTimerUtil mCountDownTimerUtil;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Pairs with the unregister call in onDestroy. onEvent receives WeChat results only
        // between these two calls.
        EventBus.getDefault().register(this);
        // The third argument asks the WeChat SDK to check the signature. registerApp must follow
        // createWXAPI before any sendReq.
        api = WXAPIFactory.createWXAPI(this, APP_ID, true);
        api.registerApp(APP_ID);
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        mSchedule_time = getIntent().getStringExtra("schedule_time");
        mPrice = getIntent().getStringExtra("schedule_price");
        mCid = getIntent().getIntExtra("schedule_id", 0);
        Log.e("cid", mCid + "");
        mTvDate.setText(mSchedule_time);
        mTvPrice.setText(mPrice + "元");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayActivity.this.finish();
                // Called right after finish() so the slide-out animation replaces the default exit
                // transition.
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        mRlAlipay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvAlipayState.setImageResource(R.drawable.ic_selected_state);
                mIvWechatState.setImageResource(R.drawable.ic_unselected_state);
                payway = 0;

            }
        });
        mRlWechatPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIvWechatState.setImageResource(R.drawable.ic_selected_state);
                mIvAlipayState.setImageResource(R.drawable.ic_unselected_state);
                payway = 1;
            }
        });
        // Each tap flips confirm_status between 0 and 1 and swaps the icon. Starting from 0, the
        // first tap marks the agreement as not accepted.
        mIvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirm_status == 0) {
                    mIvConfirm.setImageResource(R.drawable.ic_un_confirm);
                    confirm_status = 1;
                } else {
                    mIvConfirm.setImageResource(R.drawable.ic_confirm);
                    confirm_status = 0;
                }
            }
        });
        mTvServiceProtol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIUtils.showToast("服务协议");
            }
        });
        mTvPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the payment before any permission check or network call.
                if (confirm_status == 1) {
                    UIUtils.showToast("请先同意服务协议");
                    return;
                }

                // Both permissions must already be held. If they are not, requestPer only asks for
                // them, and the user must tap pay again afterwards to actually pay.
                boolean b = PermissonUtils.hasPermissions(mContext, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (b) {
                    if (payway == 0) {
                        //支付宝支付
                        Dialog dialog = UIHelper.showLoadingDialog(mContext, "支付中");
                        // Sends patient id, a payment-type label, the subject, price and schedule
                        // id, together with the loading dialog, to PayHelper. The reply arrives in
                        // one of the two callbacks below.
                        PayHelper.alipay(dialog, mPatient_id, "支付宝支付", "预约咨询", mPrice, mCid, new DataSource.Callback<AliPayBean>() {
                            @Override
                            public void onDataNotAvailable(int httpcode) {
                                // Codes 202 and 203 each get their own toast. Every other failure
                                // code shows the generic request-failed toast.
                                if (httpcode == 202) {
                                    UIUtils.showToast("参数不全");
                                } else if (httpcode == 203) {
                                    UIUtils.showToast("参数验证失败");
                                } else {
                                    UIUtils.showToast("请求失败");
                                }
                            }

                            @Override
                            public void onDataLoaded(final AliPayBean aliPayBean) {

                                //0元支付的话，直接跳转到WaitActivity
                                if (aliPayBean != null && aliPayBean.getData() != null) {
                                    // The server marks orders that need no payment with
                                    // "zero_fee_no_need_to_pay". These follow the same path as a
                                    // confirmed payment: a success toast and WaitActivity with the
                                    // schedule time.
                                    if (aliPayBean.getData().getMsg() != null && aliPayBean.getData().getMsg().equals("zero_fee_no_need_to_pay")) {
                                        UIUtils.showToast("支付成功！");
                                        Intent intent =new Intent(mContext, WaitActivity.class);
                                        intent.putExtra("schedule_time", mSchedule_time);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);

                                    } else {
                                        // A reply with neither the zero-fee marker nor a sign
                                        // string does nothing further here.
                                        if (aliPayBean.getData().getSign() != null) {
                                            Runnable payRunnable = new Runnable() {

                                                @Override
                                                public void run() {
                                                    // payV2 blocks until the Alipay flow ends, so it
                                                    // runs on its own thread. The true argument lets the
                                                    // SDK show its own loading UI.
                                                    PayTask alipay = new PayTask(PayActivity.this);
                                                    Map<String, String> result = alipay.payV2(aliPayBean.getData().getSign(), true);
                                                    Message msg = new Message();
                                                    msg.what = SDK_PAY_FLAG;
                                                    msg.obj = result;
                                                    // The result map is posted to mHandler so that all
                                                    // toasts and navigation happen on the main thread.
                                                    mHandler.sendMessage(msg);
                                                }
                                            };
                                            // Each successful order reply starts a new worker
                                            // thread.
                                            Thread payThread = new Thread(payRunnable);
                                            payThread.start();
                                        }
                                    }
                                }


                            }
                        });
                    } else {
                        //微信支付
                        Dialog dialog = UIHelper.showLoadingDialog(mContext, "支付中");
                        // Same request shape as the Alipay branch, without the payment-type label.
                        PayHelper.wxpay(dialog, mPatient_id, "预约咨询", mPrice, mCid, new DataSource.Callback<WxPayBean>() {
                            @Override
                            public void onDataNotAvailable(int httpcode) {
                                // Same code-to-toast mapping as the Alipay failure callback.
                                if (httpcode == 202) {
                                    UIUtils.showToast("参数不全");
                                } else if (httpcode == 203) {
                                    UIUtils.showToast("参数验证失败");
                                } else {
                                    UIUtils.showToast("请求失败");
                                }
                            }

                            @Override
                            public void onDataLoaded(WxPayBean wxPayBean) {
                                if (wxPayBean != null && wxPayBean.getData() != null) {
                                    String msg = wxPayBean.getData().getMsg();
                                    // Same zero-fee shortcut to WaitActivity as the Alipay branch.
                                    if (msg != null && msg.equals("zero_fee_no_need_to_pay")) {
                                        UIUtils.showToast("支付成功！");
                                        Intent intent =new Intent(mContext, WaitActivity.class);
                                        intent.putExtra("schedule_time", mSchedule_time);
                                        startActivity(intent);
                                        overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);

                                    } else {

                                        // The prepay fields from the server are copied into a
                                        // PayReq one by one, and the numeric timestamp is
                                        // converted to a String.
                                        WxPayBean.DataBean.WxdataBean wxdata = wxPayBean.getData().getWxdata();
                                        if (wxdata != null && api != null) {
                                            PayReq req = new PayReq();
                                            req.appId = "YOUR_WECHAT_APP_ID";
                                            req.partnerId = wxdata.getPartnerid();
                                            req.prepayId = wxdata.getPrepayid();
                                            req.nonceStr = wxdata.getNoncestr();
                                            req.timeStamp = String.valueOf(wxdata.getTimestamp());
                                            req.packageValue = wxdata.getPackageX();
                                            req.sign = wxdata.getSign();
                                            // Hands the request to WeChat and returns at once.
                                            // Success or failure is handled later in onEvent, when
                                            // a WxPayEvent arrives.
                                            api.sendReq(req);
                                        }
                                    }
                                }


                            }
                        });
                    }
                } else {
                    //请求权限
                    requestPer(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }

            }
        });
    }

    /**
     * Acts only on "success_wx_pay", which opens WaitActivity, and "fail_wx_pay", which shows an
     * error dialog. Any other message is only logged.
     */
    @Subscribe
    public void onEvent(WxPayEvent event) {
        if (event != null) {
            String msg = event.getMsg();
            Log.e("WxPayEvent", msg);
            if (msg != null && msg.equals("success_wx_pay")) {
                //跳转到WaitActivity
                Intent intent = new Intent(mContext, WaitActivity.class);
                intent.putExtra("schedule_time",mSchedule_time);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            } else if(msg != null && msg.equals("fail_wx_pay")){
                //弹窗
                new MaterialDialog.Builder(mContext)
                        .title("提示")
                        .content("支付错误，请稍后重试！\n如果重试后仍然无法支付，请联系我们的客服！")
                        .positiveText("好的")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        }).show();

            }
        }
    }

    /**
     * Created when the activity is constructed, so it is bound to the main thread's looper. It
     * handles only SDK_PAY_FLAG messages posted by the Alipay worker.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj is the map returned by payV2. PayResult reads the status and result
                    // text from it.
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    Log.e("resultInfo", resultInfo + "," + resultStatus);
                    // Only status "9000" counts as paid and opens WaitActivity. Each other status
                    // maps to one of the toasts below.
                    if (resultStatus.equals("9000")) {
                        Intent intent =new Intent(mContext, WaitActivity.class);
                        intent.putExtra("schedule_time", mSchedule_time);
                        startActivity(intent);
                        overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                    } else {
                        // “4000”—订单支付失败
                        // “6001”—用户中途取消
                        // “8000”—支付结果确认中
                        // “其它”—其它支付错误
                        if (TextUtils.equals(resultStatus, "4000")) {
                            UIUtils.showToast("支付失败");
                        } else if (TextUtils.equals(resultStatus, "6001")) {
                            UIUtils.showToast("取消支付");
                        } else if (TextUtils.equals(resultStatus, "8000")) {
                            UIUtils.showToast("支付结果确认中");
                        } else {
                            UIUtils.showToast("支付错误");
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the countdown paused in onPause or onStop, if a timer exists.
        if (mCountDownTimerUtil != null) {
            mCountDownTimerUtil.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //暂停倒计时
        if (mCountDownTimerUtil != null) {
            // Pauses rather than cancels, so the remaining time carries over when the screen
            // returns.
            mCountDownTimerUtil.pause();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        //暂停
        if (mCountDownTimerUtil != null) {
            mCountDownTimerUtil.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops WeChat result delivery once the screen is gone.
        EventBus.getDefault().unregister(this);
        if (mCountDownTimerUtil != null) {
            // Cancelling stops further ticks and onFinish from touching views after destruction.
            mCountDownTimerUtil.cancel();
        }
    }

    /**
     * Builds and starts a countdown of 15 * 60 * 1000 = 900000 ms that ticks every 1000 ms,
     * replacing any timer reference already held.
     */
    private void initCountTimer() {
        mCountDownTimerUtil = new CountDownTimerUtil();
        mCountDownTimerUtil.setTotalTime(15 * 60 * 1000);//总时间，15分钟
        mCountDownTimerUtil.setIntervalTime(1000);//改变的时间间隔
        mCountDownTimerUtil.setTimerLiener(new CountDownTimerUtil.TimeListener() {
            @Override
            public void onFinish() {
                //更新文案并禁用支付按钮
                mTvPayNotification.setText("订单已经超时");
                // On expiry the pay button turns grey and is made non-clickable, so no further
                // payment can start from this screen.
                mTvPay.setBackgroundResource(R.drawable.bac_elipse_gray_fill_rect);
                mTvPay.setClickable(false);
            }

            @Override
            public void onInterval(long remainTime) {

                // Ticks that arrive while the activity is finishing leave the views untouched.
                if (!PayActivity.this.isFinishing()) {
                    // Whole minutes and the leftover seconds. For example, remainTime 754300 gives
                    // 754 s, minute 12 and second 754 - 720 = 34, shown as "12分34秒". For 42000 the
                    // minute is 0, so only "42秒" is shown.
                    long minute = remainTime / 1000 / 60;
                    long second = remainTime / 1000 - minute * 60;
                    if (minute == 0) {
                        mTvPayNotification.setText("请在" + second + "秒内完成支付，超时订单自动取消");
                    } else {
                        mTvPayNotification.setText("请在" + minute + "分" + second + "秒内完成支付，超时订单自动取消");
                    }

                }
            }
        });
        //开始倒计时
        mCountDownTimerUtil.start();

    }

    @Override
    protected void initData() {
        // Adds no loading of its own. All setup happens in initWidget.
        super.initData();

    }

    /**
     * On grant nothing else happens, and the user taps pay again to proceed. On refusal the
     * settings dialog is shown.
     */
    private void requestPer(String... permission) {
        new RxPermissions(this)
                .request(permission)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            showAppSettingDialog();
                        }
                    }
                });

    }

    /**
     * Modal prompt that touching outside does not dismiss. Only the positive button acts, by
     * calling goToSet.
     */
    private void showAppSettingDialog() {
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .content("您需要开启相机，录音等权限，否则可能无法进行视频或语音")
                .negativeText("取消")
                .canceledOnTouchOutside(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                    }
                })
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        goToSet();
                    }
                }).show();
    }

    /**
     * Opens the main system Settings screen (Settings.ACTION_SETTINGS), not this app's details
     * page.
     */
    private void goToSet() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.BASE) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

}
