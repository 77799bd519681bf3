/*
 * Edits a patient's marriage and obstetric history, with seven fields each chosen from a fixed
 * option list. initData fills the option lists and then requests the saved record, which copies
 * server values into seven int fields and turns them into label text. Tapping a field opens a
 * picker, and its confirm callback overwrites the matching int with the chosen index. Save sends
 * all seven ints as they stand. The value -1 marks a field that has not been set.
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
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.PickerViewHelper;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.file.FileHelper;
import cn.dradavel.xy280.model.OptionModel;
import cn.dradavel.xy280.netbean.UpdateWomanMarryHisInfoBean;
import cn.dradavel.xy280.netbean.WomanMarryHisInfoBean;

import java.util.ArrayList;
import java.util.List;

public class WomenMarryHisActivity extends BaseActivity {

    private static final String TAG = "WomenMarryHisActivity";
    private Dialog mLoadDialog;
    private Dialog mUpdateDialog;

    private int mPatient_id;


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_women_marry_state)
    TextView mTvWomenMarryState;
    @BindView(R.id.tv_women_marry_year)
    TextView mTvWomenMarryYear;
    @BindView(R.id.tv_women_sex_life)
    TextView mTvWomenSexLife;
    @BindView(R.id.tv_women_pregnant_times)
    TextView mTvWomenPregnantTimes;
    @BindView(R.id.tv_women_birth_times)
    TextView mTvWomenBirthTimes;
    @BindView(R.id.tv_women_premature_times)
    TextView mTvWomenPrematureTimes;
    @BindView(R.id.tv_women_miscarry_times)
    TextView mTvWomenMissCarryTimes;
    @BindView(R.id.tv_save)
    TextView mTvSave;

    /**
     * Each option list is built so an item's index equals the code stored for it, which lets a
     * picker position be saved directly; for example, index 2 in the marry-state list is "再婚",
     * matching code 2.
     */
    private List<OptionModel> mMarryStateList = new ArrayList<>();//婚姻状况
    private List<OptionModel> mMarryYearList = new ArrayList<>();//婚龄
    private List<OptionModel> mSexLifeList = new ArrayList<>();//性生活
    private List<OptionModel> mPregTimesList = new ArrayList<>();//怀孕几次
    private List<OptionModel> mBirthTimesList = new ArrayList<>();//生育几次
    private List<OptionModel> mPrematureTimesList = new ArrayList<>();//早产几次
    private List<OptionModel> mMissCarryTimesList = new ArrayList<>();//流产几次


    //婚姻状况，未婚 0，已婚 1， 再婚 2
    private int marryState = -1;
    //婚龄
    private int marryYear = -1;
    //性生活，正常 1，不正常 0
    private int sexLife = -1;
    //怀孕次数
    private int pregnantTimes = -1;
    //生育次数
    private int birthTimes = -1;
    //早产次数
    private int prematureTimes = -1;
    //流产次数
    private int missCarryTimes = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_women_marry_his;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        Log.e(TAG, mPatient_id + "");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // Option lists are filled synchronously before the record request, so they are complete by
        // the time any picker can be opened.
        getOPtionData();
        getData();
    }

    @OnClick({R.id.tv_women_marry_state, R.id.tv_women_marry_year, R.id.tv_women_sex_life
            , R.id.tv_women_pregnant_times, R.id.tv_women_birth_times, R.id.tv_women_premature_times
            , R.id.tv_women_miscarry_times, R.id.tv_save})
    public void onClick(View view) {
        // A new helper is created on every click. The TextView and unit suffix are handed to it,
        // and only the chosen index reaches this class, through onConfirm.
        final PickerViewHelper pickerViewHelper = new PickerViewHelper(this);
        switch (view.getId()) {
            case R.id.tv_save:
                // Save does no validation; unset fields go to the server as -1.
                saveInfo();
                break;
            case R.id.tv_women_marry_state:
                pickerViewHelper.showOptionPickView(mMarryStateList, mTvWomenMarryState, "婚姻状况", "");
                pickerViewHelper.setOnConfirmClickListener(new PickerViewHelper.onConfirmClickListener() {
                    @Override
                    public void onConfirm(int pos) {
                        marryState = pos;
                        Log.e(TAG, pos + "");
                    }

                });
                break;
            case R.id.tv_women_marry_year:
                pickerViewHelper.showOptionPickView(mMarryYearList, mTvWomenMarryYear, "婚龄", "年");
                pickerViewHelper.setOnConfirmClickListener(new PickerViewHelper.onConfirmClickListener() {
                    @Override
                    public void onConfirm(int pos) {
                        // Index equals years, because list item i holds the text "i"; picking
                        // position 12 stores 12, and the range is 0 to 30.
                        marryYear = pos;
                    }
                });
                break;
            case R.id.tv_women_sex_life:
                pickerViewHelper.showOptionPickView(mSexLifeList, mTvWomenSexLife, "性生活", "");
                pickerViewHelper.setOnConfirmClickListener(new PickerViewHelper.onConfirmClickListener() {
                    @Override
                    public void onConfirm(int pos) {
                        // Position 0 is "否" and 1 is "是", matching the stored 0 for not normal and
                        // 1 for normal.
                        sexLife = pos;
                    }
                });
                break;
            case R.id.tv_women_pregnant_times:
                pickerViewHelper.showOptionPickView(mPregTimesList, mTvWomenPregnantTimes, "怀孕几次", "次");
                pickerViewHelper.setOnConfirmClickListener(new PickerViewHelper.onConfirmClickListener() {
                    @Override
                    public void onConfirm(int pos) {
                        // The count pickers each offer 0 to 10, so the position is the count
                        // itself; the same holds for the birth, premature and miscarriage cases
                        // below.
                        pregnantTimes = pos;
                    }
                });
                break;
            case R.id.tv_women_birth_times:
                pickerViewHelper.showOptionPickView(mBirthTimesList, mTvWomenBirthTimes, "生育几次", "次");
                pickerViewHelper.setOnConfirmClickListener(new PickerViewHelper.onConfirmClickListener() {
                    @Override
                    public void onConfirm(int pos) {
                        birthTimes = pos;
                    }
                });
                break;
            case R.id.tv_women_premature_times:
                pickerViewHelper.showOptionPickView(mPrematureTimesList, mTvWomenPrematureTimes, "早产几次", "次");
                pickerViewHelper.setOnConfirmClickListener(new PickerViewHelper.onConfirmClickListener() {
                    @Override
                    public void onConfirm(int pos) {
                        prematureTimes = pos;
                    }
                });
                break;
            case R.id.tv_women_miscarry_times:
                pickerViewHelper.showOptionPickView(mMissCarryTimesList, mTvWomenMissCarryTimes, "流产几次", "次");
                pickerViewHelper.setOnConfirmClickListener(new PickerViewHelper.onConfirmClickListener() {
                    @Override
                    public void onConfirm(int pos) {
                        missCarryTimes = pos;
                    }
                });
                break;
        }

    }

    private void getData() {
        mLoadDialog = UIHelper.showLoadingDialog(this, "加载中");
        // The returned record both fills the int fields that saveInfo sends and sets the label
        // texts.
        FileHelper.getWomanMarryHisInfo(mLoadDialog, this, mPatient_id, new DataSource.Callback<WomanMarryHisInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(WomanMarryHisInfoBean womanMarryHisInfoBean) {
                WomanMarryHisInfoBean.DataBean.PatientobstericalhistoryBean info = womanMarryHisInfoBean.getData().getPatientobstericalhistory();
                // When the record has no history object, the fields stay -1 and the labels keep
                // their layout text.
                if (info != null) {
                    Log.e(TAG, info.toString());
                    marryState = info.getMarital_status();
                    marryYear = info.getMarital_age();
                    sexLife = info.getXsh();
                    pregnantTimes = info.getHycs();
                    birthTimes = info.getSycs();
                    prematureTimes = info.getZccs();
                    missCarryTimes = info.getLccs();

                    // A value outside 0 to 2 shows the prompt text, but the field still holds the
                    // server value, and that value is sent back on save.
                    switch (marryState) {
                        case 0:
                            mTvWomenMarryState.setText("未婚");
                            break;
                        case 1:
                            mTvWomenMarryState.setText("已婚");
                            break;
                        case 2:
                            mTvWomenMarryState.setText("再婚");
                            break;
                        default:
                            mTvWomenMarryState.setText("请选择您的婚姻状况");
                            break;
                    }

                    // Only -1 counts as unset here, so a stored 0 years shows "0年".
                    if (marryYear != -1) {
                        mTvWomenMarryYear.setText(info.getMarital_age() + "年");
                    } else {
                        mTvWomenMarryYear.setText("请选择您的婚龄");
                    }

                    if (sexLife != -1) {
                        // Any set value other than 0 shows "是", so a stray 2 from the server would
                        // read as yes.
                        if (sexLife == 0) {
                            mTvWomenSexLife.setText("否");
                        } else {
                            mTvWomenSexLife.setText("是");
                        }

                    } else {
                        mTvWomenSexLife.setText("性生活是否正常");
                    }
                    // Each count label appends "次" to the server value, or shows a prompt when the
                    // value is -1.
                    if (pregnantTimes != -1) {
                        mTvWomenPregnantTimes.setText(info.getHycs() + "次");
                    } else {
                        mTvWomenPregnantTimes.setText("请选择您的怀孕次数");
                    }

                    if (birthTimes != -1) {
                        mTvWomenBirthTimes.setText(info.getSycs() + "次");
                    } else {
                        mTvWomenBirthTimes.setText("请选择您的生育次数");
                    }

                    if (prematureTimes != -1) {
                        mTvWomenPrematureTimes.setText(info.getZccs() + "次");
                    } else {
                        mTvWomenPrematureTimes.setText("请选择您的早产次数");
                    }

                    if (missCarryTimes != -1) {
                        mTvWomenMissCarryTimes.setText(info.getLccs() + "次");
                    } else {
                        mTvWomenMissCarryTimes.setText("请选择您的流产次数");
                    }


                }
            }
        });
    }

    private void saveInfo() {
        mUpdateDialog = UIHelper.showLoadingDialog(this, "更新中");
        // All seven values are passed positionally in this order, so adding or reordering fields
        // means changing this call and the FileHelper signature together.
        FileHelper.updateWomanMarryHisInfo(mUpdateDialog, this, mPatient_id, marryState, marryYear, sexLife
                , pregnantTimes, birthTimes, prematureTimes, missCarryTimes, new DataSource.Callback<UpdateWomanMarryHisInfoBean>() {
                    @Override
                    public void onDataNotAvailable(int httpcode) {
                        BaseApplication.showToast("更新失败");
                    }

                    @Override
                    public void onDataLoaded(UpdateWomanMarryHisInfoBean updateWomanMarryHisInfoBean) {
                        // Only success closes the screen; a failure leaves the form open with its
                        // current choices for another try.
                        BaseApplication.showToast("更新成功");
                        finish();
                        overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
                    }
                });
    }

    /**
     * Lists are only appended to, never cleared, so they rely on this running once per activity.
     */
    private void getOPtionData() {
        mMarryStateList.add(new OptionModel("未婚"));
        mMarryStateList.add(new OptionModel("已婚"));
        mMarryStateList.add(new OptionModel("再婚"));

        // Thirty-one entries, for 0 through 30 years.
        for (int i = 0; i <= 30; i++) {
            mMarryYearList.add(new OptionModel(i + ""));
        }

        mSexLifeList.add(new OptionModel("否"));
        mSexLifeList.add(new OptionModel("是"));

        // Each count list gets eleven entries, for 0 through 10.
        for (int i = 0; i <= 10; i++) {
            mPregTimesList.add(new OptionModel(i + ""));//怀孕几次
        }

        for (int i = 0; i <= 10; i++) {
            mBirthTimesList.add(new OptionModel(i + ""));//生育几次
        }
        for (int i = 0; i <= 10; i++) {
            mPrematureTimesList.add(new OptionModel(i + ""));//早产几次
        }
        for (int i = 0; i <= 10; i++) {
            mMissCarryTimesList.add(new OptionModel(i + ""));//流产几次
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Either dialog may still be null if its request never started; both are passed to
        // closeDialog as they stand.
        UIHelper.closeDialog(mLoadDialog);
        UIHelper.closeDialog(mUpdateDialog);
    }
}
