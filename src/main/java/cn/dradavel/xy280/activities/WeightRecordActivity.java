/*
 * Lets the patient stored under "patient_id" in preferences enter today's height and weight, shows
 * the resulting BMI, and sends the date, weight, height and BMI to the server. Two text watchers,
 * one per input, share the isHeight and isWeight flags and recompute the BMI whenever either field
 * changes. A third watcher, on the BMI text, schedules the upload. initData fills in the height
 * from the patient's stored info, and that text also passes through the height watcher. The back
 * icon closes the screen, and the analysis link opens AnalysisActivity.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.common.utils.TimeUtils;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.file.FileHelper;
import cn.dradavel.xy280.helper.net.table.WeightHelper;
import cn.dradavel.xy280.netbean.SetWeightBMIBean;
import cn.dradavel.xy280.netbean.WomenBasicInfoBean;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * Records today's height and weight, shows the BMI, and submits it once a non-empty BMI text has
 * stayed unchanged for a second.
 */
public class WeightRecordActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_analysis)
    TextView mTvAnalysis;

    /**
     * Falls back to 0 when no patient id has been stored.
     */
    private int mPatient_id;
    @BindView(R.id.tv_date)
    TextView mTvDate;
    @BindView(R.id.et_height)
    EditText mEtHeight;
    @BindView(R.id.et_weight)
    TextView mEtWeight;
    @BindView(R.id.tv_weight_bmi)
    TextView mTvWeightBmi;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_weight_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        // Today's date as yyyy-MM-dd; this exact text is also the date sent with the record.
        mTvDate.setText(TimeUtils.millis2String(System.currentTimeMillis(), new SimpleDateFormat("yyyy-MM-dd")));

        mEtHeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty height text counts as entered; no check is made that it is a
                // number.
                if (!TextUtils.isEmpty(s.toString())) {
                    isHeight = true;
                } else {
                    isHeight = false;
                }
                // BMI = weight / (height/100)^2 with height in cm. For example, 170 and 65 give 65
                // / 2.89 = 22.49. Height may have a decimal part, e.g. "170.5"; a height of "0"
                // gives no BMI.
                if (isHeight && isWeight) {
                    //计算体重体重BMI
                    String height = mEtHeight.getText().toString();//获取用户输入的身高值
                    String weight = mEtWeight.getText().toString();//获取用户输入的体重
                    double heightM = Double.parseDouble(height) / 100.00;
                    double heightSquared = heightM * heightM;
                    // mWeightBmi keeps the unrounded value, while the screen shows the two-decimal
                    // form.
                    mWeightBmi = Double.parseDouble(weight) / heightSquared;
                    Log.e("weightBmi", mWeightBmi + "");
                    mTvWeightBmi.setText(heightM > 0 ? formatDouble(mWeightBmi) : "");
                } else {
                    mTvWeightBmi.setText("");
                }

            }
        });
        mEtWeight.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // A lone decimal point, typed before the digits, is no weight yet.
                if (!TextUtils.isEmpty(s.toString()) && !s.toString().equals(".")) {
                    isWeight = true;
                } else {
                    isWeight = false;
                }
                // This is the same calculation as in the height watcher, so the BMI appears as
                // soon as both fields are filled, whichever is edited last. Clearing either field
                // empties the BMI text.
                if (isHeight && isWeight) {
                    //计算体重体重BMI
                    String height = mEtHeight.getText().toString();//获取用户输入的身高值
                    String weight = mEtWeight.getText().toString();//获取用户输入的体重
                    double heightM = Double.parseDouble(height) / 100.00;
                    double heightSquared = heightM * heightM;
                    mWeightBmi = Double.parseDouble(weight) / heightSquared;
                    Log.e("weightBmi2", mWeightBmi + "");
                    mTvWeightBmi.setText(heightM > 0 ? formatDouble(mWeightBmi) : "");
                } else {
                    mTvWeightBmi.setText("");
                }

            }
        });
        // A non-empty BMI text is submitted once it has stayed unchanged for a second, so typing
        // digit by digit sends one record, of the final values.
        mTvWeightBmi.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Pending work is removed before anything is posted. Each edit therefore restarts the
            // one-second wait, and emptying the BMI text cancels an upload that is still pending.
            @Override
            public void afterTextChanged(Editable s) {
                //提交身高 体重 体重bmi
                mTvWeightBmi.removeCallbacks(mSubmit);
                if (!TextUtils.isEmpty(s.toString())) {
                    mTvWeightBmi.postDelayed(mSubmit, 1000);
                }
            }
        });
    }


    @Override
    protected void initData() {
        super.initData();
        // The loading dialog is handed to FileHelper along with the request.
        Dialog dialog = UIHelper.showLoadingDialog(this, "加载中");
        FileHelper.getWomenBasicInfo(dialog, this, mPatient_id, new DataSource.Callback<WomenBasicInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");

            }

            @Override
            public void onDataLoaded(WomenBasicInfoBean womenBasicInfoBean) {
                WomenBasicInfoBean.DataBean.InfoBean info = womenBasicInfoBean.getData().getInfo();
                if (info != null) {
                    Log.e("info", info.toString());
                    // A missing height or "0" leaves the field as it is. Otherwise setText fires
                    // the height watcher, so if a weight is already entered the BMI is shown and
                    // an upload is scheduled.
                    if (info.getHeight() != null && !info.getHeight().equals("0")) {
                        mEtHeight.setText(info.getHeight());
                    }


                }

            }
        });

    }

    /**
     * A single shared Runnable lets removeCallbacks find and drop the earlier post; a new Runnable
     * for each edit would not match it.
     */
    private final Runnable mSubmit = new Runnable() {
        @Override
        public void run() {
            setWeightBmi();
        }
    };

    private void setWeightBmi() {
        // The displayed strings are sent, so the BMI goes up already rounded by formatDouble. A
        // failure only shows a toast, with no retry, and the success result is not used.
        WeightHelper.setWeightBMI(null, mContext, mPatient_id, mTvDate.getText().toString(),
                mEtWeight.getText().toString(), mEtHeight.getText().toString(), mTvWeightBmi.getText().toString(), new DataSource.Callback<SetWeightBMIBean>() {
                    @Override
                    public void onDataNotAvailable(int httpcode) {
                        UIUtils.showToast("提交失败");

                    }

                    @Override
                    public void onDataLoaded(SetWeightBMIBean setWeightBMIBean) {

                    }
                });
    }

    /**
     * 保留两位小数
     *
     * @param d
     * @return
     */
    public static String formatDouble(double d) {
        // "#.00" always keeps two decimals and drops a zero integer part: 22.4913 becomes "22.49"
        // and 0.5 becomes ".50".
        DecimalFormat df = new DecimalFormat("#.00");                                                                   //  保留两位小数点
        return df.format(d);  // 返回的是String类型
    }

    /**
     * Both flags start false, so no BMI is shown until each field has text.
     */
    private boolean isHeight;
    private boolean isWeight;
    private double mWeightBmi;  //体重Bmi

    @OnClick({R.id.iv_back, R.id.tv_analysis, R.id.tv_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Tapping the date does nothing, so the record always carries today's date.
            case R.id.tv_date:

                break;
            case R.id.iv_back:

                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);

                break;
            case R.id.tv_analysis:
                Intent intent = new Intent(mContext, AnalysisActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
        }
    }


}
