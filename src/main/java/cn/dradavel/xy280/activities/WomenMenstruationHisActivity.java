/*
 * Shows and edits one patient's menstrual history: the patient id comes from shared preferences,
 * and the stored record is fetched from the server and used to fill the labels and the index
 * fields. Each label opens a picker. The list pickers store the chosen index in periodDays,
 * periodState or firstPeriodDate, while the cycle range and the last-period date are read back
 * from the label text. Saving sends both kinds of value in one request and closes the screen on
 * success. initData builds the option lists first, because every picker depends on them.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.PickerViewHelper;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.file.FileHelper;
import cn.dradavel.xy280.model.OptionModel;
import cn.dradavel.xy280.netbean.UpdateWomanMenstrualHisInfoBean;
import cn.dradavel.xy280.netbean.WomanMenstrualHisInfoBean;

import java.util.ArrayList;
import java.util.List;

//月经史
public class WomenMenstruationHisActivity extends BaseActivity {
    private static final String TAG = "WomenMenstruationHis";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_women_period)
    TextView mTvWomenPeriod;
    @BindView(R.id.tv_last_period_date)
    TextView mTvLastPeriodDate;
    @BindView(R.id.tv_period_days)
    TextView mTvPeriodDays;
    @BindView(R.id.tv_period_state)
    TextView mTvPeriodState;
    @BindView(R.id.tv_first_period_date)
    TextView mTvFirstPeriodDate;
    @BindView(R.id.tjs_rb_01)
    TextView mTjsRb01;
    @BindView(R.id.tjs_rb_02)
    TextView mTjsRb02;
    @BindView(R.id.tv_save)
    TextView mTvSave;

    private List<String> mWomenPeriodList = new ArrayList<>();//月经周期
    private List<OptionModel> mPeriodDaysList = new ArrayList<>();//月经天数
    private List<OptionModel> mPeriodStateList = new ArrayList<>();//经量情况
    private List<OptionModel> mFirstPeriodDateList = new ArrayList<>();//初潮年龄
    private Dialog mLoadDialog, mUpdateDialog;
    private int tjs;//0否定 1肯定
    private int mPatient_id;
    private int womenPeriod = -1;
    /**
     * -1 marks a value that has been neither picked nor loaded; saveInfo sends it unchanged in
     * that case.
     */
    private int periodDays = -1;
    private int periodState = -1;
    /**
     * Holds the picker index, not the age: index 0 is age 1, so the label shows the stored value
     * plus one.
     */
    private int firstPeriodDate = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_women_menstruation_his;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Defaults to 0 when no patient id is stored; both the load and the save request use this
        // id.
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }

    @OnClick({R.id.tv_women_period, R.id.tv_last_period_date, R.id.tv_period_days, R.id.tv_period_state, R.id.tv_first_period_date, R.id.tjs_rb_01, R.id.tjs_rb_02, R.id.tv_save})
    public void click(View view) {
        // A fresh helper is made on each click, so the listener set below belongs only to the
        // picker this click opens.
        PickerViewHelper pickerViewHelper = new PickerViewHelper(this);
        switch (view.getId()) {
            case R.id.tv_save:
                saveInfo();
                break;
            case R.id.tv_last_period_date:
                pickerViewHelper.showTimePickView(mTvLastPeriodDate, "末次月经时间");
                pickerViewHelper.setOnTimeConfirmClickListener(new PickerViewHelper.onTimeConfirmClickListener() {
                    @Override
                    public void onTimeConfirm(String content) {

                    }
                });
                break;
            case R.id.tv_women_period:
                pickerViewHelper.showSecondOptionPickView(mWomenPeriodList, mWomenPeriodList, mTvWomenPeriod, "月经周期", "天");
                pickerViewHelper.setOnCompareConfirmClickListener(new PickerViewHelper.OnCompareConfirmClickListener() {

                    @Override
                    public void onCompareConfirm(String option1, String option2) {
                        // Both columns use the same 0–60 day list, and the "天" suffix is stripped
                        // before parsing. The end must be strictly larger: 21天 and 35天 give
                        // "21天~35天", while 28天 and 28天 are refused and the label keeps its old
                        // text.
                        if (Integer.parseInt(option2.replace("天", "")) > Integer.parseInt(option1.replace("天", ""))) {
                            mTvWomenPeriod.setText(option1 + "~" + option2);
                        } else {
                            UIUtils.showToast("结束时间要大于开始时间");
                        }

                    }
                });

                break;
            case R.id.tv_period_days:
                pickerViewHelper.showOptionPickView(mPeriodDaysList, mTvPeriodDays, "月经天数", "天");
                pickerViewHelper.setOnConfirmClickListener(new PickerViewHelper.onConfirmClickListener() {
                    @Override
                    public void onConfirm(int pos) {
                        // The day options run "0" to "14" in order, so the index equals the day
                        // count: picking "5" stores 5, which getData shows again as "5天".
                        periodDays = pos;
                    }
                });
                break;
            case R.id.tv_period_state:
                pickerViewHelper.showOptionPickView(mPeriodStateList, mTvPeriodState, "经量情况", "");
                pickerViewHelper.setOnConfirmClickListener(new PickerViewHelper.onConfirmClickListener() {
                    @Override
                    public void onConfirm(int pos) {
                        // Index order 0 正常, 1 偏多, 2 偏少 matches the switch in getData.
                        periodState = pos;
                    }
                });
                break;
            case R.id.tv_first_period_date:
                pickerViewHelper.showOptionPickView(mFirstPeriodDateList, mTvFirstPeriodDate, "初潮年龄", "岁");
                pickerViewHelper.setOnConfirmClickListener(new PickerViewHelper.onConfirmClickListener() {
                    @Override
                    public void onConfirm(int pos) {
                        // The age options start at "1", so picking "13" stores 12.
                        firstPeriodDate = pos;
                    }
                });
                break;
            case R.id.tjs_rb_01:
                mTjsRb01.setSelected(true);
                mTjsRb02.setSelected(false);
                // The yes/no pair acts as a radio group: the tapped one is selected, the other is
                // cleared, and tjs follows the choice.
                tjs = 1;
                break;
            case R.id.tjs_rb_02:
                mTjsRb02.setSelected(true);
                mTjsRb01.setSelected(false);
                tjs = 0;
                break;
        }

    }

    @Override
    protected void initData() {
        super.initData();
        // The option lists are built before the request; the loaded record does not use them, but
        // every picker does.
        getOPtionData();
        getData();
    }

    private void getData() {
        // The dialog is kept in a field so that onDestroy can close it if the screen goes away
        // during the request.
        mLoadDialog = UIHelper.showLoadingDialog(this, "加载中");
        FileHelper.getWomanMenstrualHisInfo(mLoadDialog, this, mPatient_id, new DataSource.Callback<WomanMenstrualHisInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(WomanMenstrualHisInfoBean womanMenstrualHisInfoBean) {
                WomanMenstrualHisInfoBean.DataBean.PatientmenstrualhistoryBean info = womanMenstrualHisInfoBean.getData().getPatientmenstrualhistory();
                // With no stored record nothing changes: the index fields stay -1 and tjs stays 0.
                if (info != null) {
                    Log.e(TAG, info.toString());
                    periodDays = info.getYjts();
                    periodState = info.getJlqk();
                    firstPeriodDate = info.getCcnl();

                    //月经周期
                    if (info.getYjzq() != null&&!info.getYjzq().equals("0-0")) {
                        // Reached only for a non-null value other than "0-0"; a stored "0-0"
                        // counts as no cycle and leaves the hint instead.
                        mTvWomenPeriod.setText("" + info.getYjzq());
                    } else {
                        mTvWomenPeriod.setHint("请选择月经周期");
                    }
                    //末次月经时间
                    if (info.getMcyj() != null&&!info.getMcyj().equals("")) {
                        mTvLastPeriodDate.setText(info.getMcyj());
                    } else {
                        mTvLastPeriodDate.setHint("请选择末次月经时间");
                    }
                    //月经天数
                    if (periodDays == -1) {
                        // Here the prompt is set as text, not as a hint; this label's text is
                        // never sent, because only periodDays is saved for this field.
                        mTvPeriodDays.setText("请选择月经天数");
                    } else {
                        mTvPeriodDays.setText(info.getYjts() + "天");
                    }
                    //经量情况
                    switch (periodState) {
                        case 0:
                            mTvPeriodState.setText("正常");
                            break;
                        case 1:
                            mTvPeriodState.setText("偏多");
                            break;
                        case 2:
                            mTvPeriodState.setText("偏少");
                            break;
                        default:
                            // Any other value, -1 included, leaves the label empty and shows a
                            // prompt.
                            mTvPeriodState.setHint("请选择经量情况");
                            break;
                    }
                    //初潮年龄
                    if (firstPeriodDate == -1) {
                        mTvFirstPeriodDate.setText("请选择初次月经年龄");
                    } else {
                        // The int sum is formed before the string join, so a stored 12 shows as
                        // "13岁".
                        mTvFirstPeriodDate.setText(info.getCcnl() + 1 + "岁");
                    }
                    //痛经史

                    if (info.getTjs() == 0) {
                        mTjsRb01.setSelected(false);
                        mTjsRb02.setSelected(true);
                        tjs = 0;
                    } else {
                        // Any stored value other than 0 counts as yes.
                        mTjsRb01.setSelected(true);
                        mTjsRb02.setSelected(false);
                        tjs = 1;
                    }
                }
            }
        });
    }

    /**
     * The cycle and last-period fields are sent as the label text. If nothing was picked, that
     * text is empty: their prompts are hints.
     */
    private void saveInfo() {
        mUpdateDialog = UIHelper.showLoadingDialog(this, "更新中");
        // The three index fields are sent as they stand, -1 included when never set; tjs is sent
        // as 0 unless yes was chosen or loaded.
        FileHelper.updateWomanMenstrualHisInfo(mUpdateDialog, this, mPatient_id, mTvWomenPeriod.getText().toString(), mTvLastPeriodDate.getText().toString(), periodDays, periodState, firstPeriodDate,
                tjs, new DataSource.Callback<UpdateWomanMenstrualHisInfoBean>() {
                    @Override
                    public void onDataNotAvailable(int httpcode) {
                        BaseApplication.showToast("更新失败");
                    }

                    @Override
                    public void onDataLoaded(UpdateWomanMenstrualHisInfoBean updateWomanMenstrualHisInfoBean) {
                        BaseApplication.showToast("更新成功");
                        // The screen closes only on success; on failure it stays open with the
                        // user's edits.
                        finish();
                        overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
                    }
                });
    }

    //初始化数据
    private void getOPtionData() {
        // 61 cycle entries, "0天" through "60天"; the cycle listener strips this suffix.
        for (int i = 0; i <= 60; i++) {
            mWomenPeriodList.add(i + "天");
        }
        // 15 day entries, "0" through "14", so each index matches its value.
        for (int i = 0; i <= 14; i++) {
            mPeriodDaysList.add(new OptionModel(i + ""));
        }
        mPeriodStateList.add(new OptionModel("正常"));
        mPeriodStateList.add(new OptionModel("偏多"));
        mPeriodStateList.add(new OptionModel("偏少"));

        // 29 age entries starting at "1", which is why the stored index is one less than the age.
        for (int i = 1; i <= 29; i++) {
            mFirstPeriodDateList.add(new OptionModel(i + ""));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes both dialogs in case a load or save request is still showing one when the screen
        // is destroyed.
        UIHelper.closeDialog(mLoadDialog);
        UIHelper.closeDialog(mUpdateDialog);

    }
}
