/*
 * Loads a patient's female basic-information record, fills the form with it, and sends the edited
 * form back to the server. initWidget reads the patient id from SPUtils, then initData calls
 * getData, whose success callback builds three id-to-label maps (education, nation, occupation)
 * and fills the text fields and the three selector labels. Tapping a selector opens a
 * PickerViewHelper over the matching map, and its confirm callback overwrites the stored id.
 * saveInfo then sends the text fields plus those three ids. The maps and the three id fields are
 * the state that loading, picking and saving share.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.common.utils.StringUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.PickerViewHelper;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.file.FileHelper;
import cn.dradavel.xy280.netbean.UpdateBasicInfo;
import cn.dradavel.xy280.netbean.WomenBasicInfoBean;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class WomenBasicInfoActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_women_name)
    EditText mEtWomenName;
    @BindView(R.id.et_women_idcard)
    EditText mEtWomenIdcard;
    @BindView(R.id.et_women_height)
    EditText mEtWomenHeight;
    @BindView(R.id.et_women_weight)
    EditText mEtWomenWeight;
    @BindView(R.id.tv_women_job)
    TextView mTvWomenJob;
    @BindView(R.id.tv_women_education)
    TextView mTvWomenEducation;
    @BindView(R.id.tv_women_nation)
    TextView mTvWomenNation;
    @BindView(R.id.et_women_address)
    EditText mEtWomenAddress;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    private int womanEducation = -1;  //学历Id
    private int womanNation = -1;  //民族Id
    private int womanOccupation = -1;  //职业Id
    /**
     * Read once in initWidget and used as the key for both the load in getData and the update in
     * saveInfo.
     */
    private int mPatient_id;
    /**
     * Keyed by numeric id with the display label as value; each stays null until getData's success
     * callback builds it, so a picker opened before that receives null.
     */
    private HashMap<Integer, String> mEducationMap;
    private HashMap<Integer, String> mNationMap;
    private HashMap<Integer, String> mOccupationMap;
    /**
     * Both dialog references are kept only so onDestroy can close them; mUpdateDialog stays null
     * until save is tapped.
     */
    private Dialog mLoadDialog;
    private Dialog mUpdateDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_women_basic_info;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        //获取本地的Id
        SPUtils spUtils = SPUtils.getInstance(this);
        // Falls back to 0 when no id has been stored, and that 0 is then sent to both the load and
        // the update requests.
        mPatient_id = spUtils.getInt("patient_id", 0);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // Uses the same slide-out animation as a successful save.
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The load starts before the selector listeners are attached; the listeners read the maps
        // only when tapped, so they see whatever the callback has filled by then.
        getData();

        //选择女方学历
        mTvWomenEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses the keyboard left open by an EditText so it does not sit over the
                // picker.
                hideSoftKeyboard();
                PickerViewHelper pickerViewHelper = new PickerViewHelper(WomenBasicInfoActivity.this);
                pickerViewHelper.showOptionkeyPickView(mEducationMap, mTvWomenEducation, "女方学历", "");
                pickerViewHelper.setOnKeyConfirmClickListener(new PickerViewHelper.onKeyConfirmClickListener() {
                    @Override
                    public void onKeyConfirm(int pos) {
                        // The confirmed value replaces any id loaded from the server and is what
                        // saveInfo sends.
                        womanEducation = pos;
                    }
                });
            }
        });

        //选择女方职业
        mTvWomenJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                PickerViewHelper pickerViewHelper = new PickerViewHelper(WomenBasicInfoActivity.this);
                pickerViewHelper.showOptionkeyPickView(mOccupationMap, mTvWomenJob, "女方职业", "");
                pickerViewHelper.setOnKeyConfirmClickListener(new PickerViewHelper.onKeyConfirmClickListener() {
                    @Override
                    public void onKeyConfirm(int pos) {
                        womanOccupation = pos;
                    }
                });
            }
        });

        //选择女方民族
        mTvWomenNation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                PickerViewHelper pickerViewHelper = new PickerViewHelper(WomenBasicInfoActivity.this);
                pickerViewHelper.showOptionkeyPickView(mNationMap, mTvWomenNation, "女方民族", "");
                pickerViewHelper.setOnKeyConfirmClickListener(new PickerViewHelper.onKeyConfirmClickListener() {
                    @Override
                    public void onKeyConfirm(int pos) {
                        womanNation = pos;
                    }
                });
            }
        });

        //保存
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });

    }

    //获取信息
    private void getData() {
        mLoadDialog = UIHelper.showLoadingDialog(WomenBasicInfoActivity.this, "加载中");
        //女方基本信息
        FileHelper.getWomenBasicInfo(mLoadDialog, WomenBasicInfoActivity.this, mPatient_id, new DataSource.Callback<WomenBasicInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                // On failure the fields keep their layout defaults, the maps stay null and the ids
                // stay -1.
                BaseApplication.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(WomenBasicInfoBean womenBasicInfoBean) {

                //填写信息
                WomenBasicInfoBean.DataBean.InfoBean info = womenBasicInfoBean.getData().getInfo();
                if (info!=null){
                    Log.e("info", info.toString());
                }

                //学历
                List<List<String>> education = womenBasicInfoBean.getData().getEducation();
                // Each inner list is [label, id as text]; for example ["Primary", "2"] becomes 2
                // -> "Primary". LinkedHashMap keeps the server's order for the picker. A repeated
                // id overwrites the earlier label but keeps the earlier position, and a
                // non-numeric id makes parseInt throw.
                if (education != null) {
                    mEducationMap = new LinkedHashMap<>();
                    for (List<String> list : education) {
                        String value = list.get(0);
                        int index = Integer.parseInt(list.get(1));
                        mEducationMap.put(index, value);
                    }
                    Log.e("educationMap:", mEducationMap.toString());

                }

                //民族
                List<List<String>> nation = womenBasicInfoBean.getData().getNation();
                // Built the same way as the education map: first element is the label, second is
                // the numeric key.
                if (nation != null) {
                    mNationMap = new LinkedHashMap<>();
                    for (List<String> list : nation) {
                        String value = list.get(0);
                        int index = Integer.parseInt(list.get(1));
                        mNationMap.put(index, value);
                    }
                    Log.e("nationMap:", mNationMap.toString());
                }

                //职业
                List<List<String>> occupation = womenBasicInfoBean.getData().getOccupation();
                // Built the same way as the education map; this is the map the job selector and
                // the occupation lookup below use.
                if (occupation != null) {
                    mOccupationMap = new LinkedHashMap<>();
                    for (List<String> list : occupation) {
                        String value = list.get(0);
                        int index = Integer.parseInt(list.get(1));
                        mOccupationMap.put(index, value);
                    }
                    Log.e("occupationMap:", mOccupationMap.toString());
                }

                // With no info the inputs keep their layout state and the three ids stay -1.
                if (info != null) {
                    //姓名
                    if (info.getName() == null || info.getName().equals("")) {
                        mEtWomenName.setHint("请输入您的姓名");
                    } else {
                        mEtWomenName.setText(info.getName());
                    }

                    //身份证
                    if (info.getCard_number() == null || info.getCard_number().equals("")) {
                        mEtWomenIdcard.setHint("请输入您的身份证");
                    } else {
                        mEtWomenIdcard.setText(info.getCard_number());
                    }

                    //身高
                    if (info.getHeight() == null || info.getHeight().equals("0")) {
                        mEtWomenHeight.setHint("请输入您的身高");
                    } else {
                        mEtWomenHeight.setText(info.getHeight());
                    }

                    //体重
                    if (info.getWeight() == null || info.getWeight().equals("0")) {
                        mEtWomenWeight.setHint("请输入您的体重");
                    } else {
                        mEtWomenWeight.setText(info.getWeight());
                    }

                    //职业
                    if (!TextUtils.isEmpty(info.getOccupation())) {
                        womanOccupation = Integer.parseInt(info.getOccupation());
                        if (womanOccupation != -1) {
                            mTvWomenJob.setText(mOccupationMap.get(womanOccupation));
                            mTvWomenJob.setTextColor(getResources().getColor(R.color.black_primary));
                        } else {
                            mTvWomenJob.setText("请选择您的职业");
                        }
                    }

                    //学历
                    if (!TextUtils.isEmpty(info.getEducation())) {
                        // Same handling as occupation, against mEducationMap; the parsed id
                        // becomes what saveInfo sends unless a picker changes it.
                        womanEducation = Integer.parseInt(info.getEducation());
                        if (womanEducation != -1) {
                            mTvWomenEducation.setText(mEducationMap.get(womanEducation));
                            mTvWomenEducation.setTextColor(getResources().getColor(R.color.black_primary));
                        } else {
                            mTvWomenEducation.setText("请选择您的学历");
                        }
                    }

                    //民族
                    if (!TextUtils.isEmpty(info.getNation())) {
                        // Same handling as occupation, against mNationMap.
                        womanNation = Integer.parseInt(info.getNation());
                        if (womanNation != -1) {
                            mTvWomenNation.setText(mNationMap.get(womanNation));
                            mTvWomenNation.setTextColor(getResources().getColor(R.color.black_primary));
                        } else {
                            mTvWomenNation.setText("请选择您的民族");
                        }
                    }

                    //地址
                    if (info.getContact_address() == null || info.getContact_address().equals("")) {
                        mEtWomenAddress.setHint("请输入您的居住地址");
                    } else {
                        mEtWomenAddress.setText(info.getContact_address());
                    }
                }
            }
        });

    }

    //更新基本信息
    private void saveInfo() {
        //身份证
        if (!StringUtils.isEmpty(mEtWomenIdcard.getText().toString())){
            // The ID number is checked only when something was typed, so an empty ID is allowed
            // through; the other text fields are sent as typed.
            if (!StringUtils.isIdCard(mEtWomenIdcard.getText().toString())) {
                BaseApplication.showToast("身份证格式不正确");
                return;
            }
        }

        // Kept in a field so onDestroy can close it if the screen goes away mid-request.
        mUpdateDialog = UIHelper.showLoadingDialog(WomenBasicInfoActivity.this, "更新中");
        // The three ids are -1 for any selector that was neither loaded with a value nor picked.
        FileHelper.updateBasicInfo(mUpdateDialog, WomenBasicInfoActivity.this, mPatient_id,
                mEtWomenName.getText().toString(), mEtWomenIdcard.getText().toString(), mEtWomenHeight.getText().toString(),
                mEtWomenWeight.getText().toString(), womanOccupation, womanEducation, womanNation,
                mEtWomenAddress.getText().toString(), new DataSource.Callback<UpdateBasicInfo>() {
                    @Override
                    public void onDataNotAvailable(int httpcode) {
                        // On failure the screen stays open with the user's input intact.
                        BaseApplication.showToast("更新失败");
                    }

                    @Override
                    public void onDataLoaded(UpdateBasicInfo updateBasicInfo) {
                        BaseApplication.showToast("更新成功");
                        // Success closes the screen with the same slide-out used by the back icon.
                        finish();
                        overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
                    }
                });
    }

    /**
     * 强制隐藏软键盘
     */
    private void hideSoftKeyboard() {
        // getCurrentFocus returns null when no view has focus, and then there is no window token
        // to hide the keyboard from.
        if (getCurrentFocus() != null) {
            /*隐藏软键盘*/
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    @Override
    protected void onDestroy() {
        // Both dialogs are handed to UIHelper.closeDialog on teardown; either may already be
        // closed, and mUpdateDialog is still null if save was never tapped.
        super.onDestroy();
        UIHelper.closeDialog(mLoadDialog);
        UIHelper.closeDialog(mUpdateDialog);
    }
}
