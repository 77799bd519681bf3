/*
 * Shows the waiting screen for the appointment whose id comes in the "uid" intent extra. The
 * "status" extra sets the screen's texts and decides what the main button does. initData starts an
 * asynchronous lookup of the call number for that id, and the result is stored in mCallnumber.
 * When status is 1, the button starts a video call with that number if the microphone and camera
 * permissions are held; otherwise it requests them and offers the system settings on refusal. The
 * back icon and the back key both reopen MainActivity and close this screen.
 */
package cn.dradavel.xy280.activities;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.xy280.MainActivity;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.schedule.ScheduleHelper;
import cn.dradavel.xy280.netbean.GetCallNumberBean;
import cn.dradavel.xy280.permission.PermissonUtils;
import cn.dradavel.xy280.xy.VideoActivity;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

public class WaitActivity extends BaseActivity {


    private static final String TAG = "WaitActivity";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_wait_desc)
    TextView mTvWaitDesc;
    @BindView(R.id.tv_wait_date)
    TextView mTvWaitDate;
    @BindView(R.id.tv_report_desc)
    TextView mTvReportDesc;
    @BindView(R.id.tv_upload_report)
    TextView mTvUploadReport;
    private int msgCount = 0;
    /**
     * Appointment id read from the intent, or 0 when the extra is absent; it is the only key sent
     * to the call-number lookup.
     */
    private int mUid;
    private Dialog mDialog;
    /**
     * 0 means waiting, 1 means the consultation is in progress and 2 means it has ended, judging
     * by the texts set below. It is also 0 when the extra is missing.
     */
    private int status;


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_wait;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mUid = getIntent().getIntExtra("uid", 0);
        status = getIntent().getIntExtra("status", 0);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(WaitActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        // The schedule time is shown exactly as the caller passed it, with no parsing or
        // formatting.
        mTvWaitDate.setText(getIntent().getStringExtra("schedule_time"));
        Log.e(TAG, mTvWaitDate.getText().toString());
        Log.e(TAG, mUid + "mUid");
        Log.e(TAG, status + "status");
        mTvUploadReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any status other than 1 or 2 takes the last branch, so a status of 3 opens
                // FileActivity just as 0 does.
                if (status == 1) {
                    if (PermissonUtils.hasPermissions(WaitActivity.this, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
                        // mCallnumber is only set by loadData's success callback, so a tap before
                        // the response arrives, or after a failed lookup, shows the toast instead
                        // of calling.
                        if (mCallnumber == null || mCallnumber.equals("")) {
                            BaseApplication.showToast("呼叫号码为空或者不存在");
                        } else {
                            Intent intent = new Intent(mContext, VideoActivity.class);
                            intent.putExtra("call_number", mCallnumber);
                            intent.putExtra("make_call", true);
                            startActivity(intent);
                        }
                    } else {
                        // The call is not started after the request; the user has to tap again
                        // once the permissions are granted.
                        requestPer(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                    }

                } else if (status == 2) {
                    BaseApplication.showToast("您的视频咨询已经结束");
                } else {
                    Intent intent = new Intent(WaitActivity.this, FileActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }


            }
        });
        // Any other status sets no text here and leaves the layout's defaults showing.
        if (status == 1) {
            BaseApplication.showToast("视频进行中");
            mTvUploadReport.setText("开始咨询");
            mTvWaitDesc.setText("您预约的视频咨询进行中");
            mTvReportDesc.setText("您可以主动给医师专家发起视频会诊");
        } else if (status == 2) {
            BaseApplication.showToast("视频已经结束");
            mTvWaitDesc.setText("您预约的视频咨询已经结束");
            mTvUploadReport.setText("咨询结束");
            mTvReportDesc.setText("如有疑问请退出页面后重新预约咨询");
        } else if (status == 0) {
            mTvWaitDesc.setText("视频咨询等待中。。。");
            mTvUploadReport.setText("上传报告");
            mTvReportDesc.setText("您可以将之前做的检测报告提交上来");
        }

    }

    @Override
    protected void initData() {
        super.initData();
        loadData();

    }

    /**
     * Stays null until a lookup returns a non-empty number.
     */
    private String mCallnumber;

    private void loadData() {
        // The dialog is handed to ScheduleHelper along with the request.
        mDialog = UIHelper.showLoadingDialog(this, "加载中");
        Log.e("muid2", "" + mUid);
        ScheduleHelper.getCallNumber(mDialog, this, mUid, new DataSource.Callback<GetCallNumberBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                Log.e(TAG, "" + httpcode);
            }

            @Override
            public void onDataLoaded(GetCallNumberBean getCallNumberBean) {
                String callnumber = String.valueOf(getCallNumberBean.getData().getCallnumber());
                Log.e(TAG, callnumber + "");
                // An empty result leaves any earlier number in place rather than clearing it.
                if (!callnumber.equals("")) {
                    mCallnumber = String.valueOf(getCallNumberBean.getData().getCallnumber());
                }

            }
        });
    }

    private void requestPer(String... permission) {
        RxPermissions rxPermissions = new RxPermissions(this);
        // RxPermissions emits one Boolean that is true only when every listed permission is
        // granted; any refusal brings up the settings prompt.
        rxPermissions.request(permission).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (!aBoolean) {
                    showAppSettingDialog();
                }
            }
        });
    }

    /**
     * 提示用户应用无功能正常运行
     */
    private void showAppSettingDialog() {
        // Touching outside cannot dismiss this dialog. "取消" (cancel) only closes it, while "确定"
        // (OK) opens the settings.
        new MaterialDialog.Builder(this)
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
                })
                .show();
    }

    /**
     * 去设置中开启权限
     */
    private void goToSet() {
        // Both branches open the general system settings screen, not this app's own permission
        // page, so the user must find the app from there.
        Intent intent = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }


    @Override
    public void onBackPressed() {
        // After the default back handling, a fresh MainActivity is started and this screen
        // finishes with the same animation as the back icon.
        super.onBackPressed();
        Intent intent = new Intent(WaitActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
    }


}
