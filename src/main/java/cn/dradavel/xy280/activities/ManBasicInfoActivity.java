/*
 * Lets the user view and edit the man's basic profile: name, ID card, height, weight, occupation,
 * education, nation and address. initWidget reads the stored patient ids and initData starts the
 * load through getData and wires the three pickers and the save button. getData builds the
 * code-to-label maps that the pickers show and fills the form from the returned info. Each picker
 * confirm writes its chosen code into a field that saveInfo sends along with the edited texts.
 * Both loading dialogs are closed in onDestroy.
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
import cn.dradavel.xy280.netbean.ManBasicInfoBean;
import cn.dradavel.xy280.netbean.UpdateBasicInfo;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class ManBasicInfoActivity extends BaseActivity {
    private static final String TAG = "ManBasicInfoActivity";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_man_name)
    EditText mEtManName;
    @BindView(R.id.et_man_idcard)
    EditText mEtManIdcard;
    @BindView(R.id.et_man_height)
    EditText mEtManHeight;
    @BindView(R.id.et_man_weight)
    EditText mEtManWeight;
    @BindView(R.id.tv_man_job)
    TextView mTvManJob;
    @BindView(R.id.tv_man_education)
    TextView mTvManEducation;
    @BindView(R.id.tv_man_nation)
    TextView mTvManNation;
    @BindView(R.id.et_man_address)
    EditText mEtManAddress;
    @BindView(R.id.tv_save)
    TextView mTvSave;

    /**
     * Code-to-label tables built in getData from the server lists, one per picker; LinkedHashMap
     * keeps the server's order for display, and each map stays null until a load brings that list.
     */
    private HashMap<Integer, String> mEducationMap;
    private HashMap<Integer, String> mOccupationMap;
    private HashMap<Integer, String> mNationMap;
    private Dialog mLoadDialog;
    private Dialog mUpdateDialog;

    /**
     * Selected codes; -1 means nothing chosen and is sent as-is by saveInfo. Each is overwritten
     * by a picker confirm or by the code in the loaded info.
     */
    private int manEducation = -1;
    private int manNation = -1;
    private int manOccupation = -1;
    /**
     * Both ids come from SPUtils with default 0 when the key is missing; the load uses both, while
     * the update sends only mOther_Patient_id.
     */
    private int mOther_Patient_id;
    private int mPid;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_man_basic_info;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //基本数据的初始化
        mOther_Patient_id = SPUtils.getInstance(this).getInt("other_patient_id", 0);
        mPid = SPUtils.getInstance(this).getInt("pid", 0);
        Log.e(TAG, "other:" + mOther_Patient_id + ",pid:" + mPid);
        // Back closes the screen with the same slide-out animation used after a successful save.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        //请求基本信息数据
        getData();
        //学历选择
        mTvManEducation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard of whichever text field has focus so it does not stay open
                // over the picker.
                hideSoftKeyboard();
                // A new helper and listener are made on every tap; the confirmed position lands in
                // manEducation, which saveInfo later sends.
                PickerViewHelper pickerViewHelper = new PickerViewHelper(ManBasicInfoActivity.this);
                pickerViewHelper.showOptionkeyPickView(mEducationMap, mTvManEducation, "男方学历", "");
                pickerViewHelper.setOnKeyConfirmClickListener(new PickerViewHelper.onKeyConfirmClickListener() {
                    @Override
                    public void onKeyConfirm(int pos) {
                        manEducation = pos;
                    }
                });
            }
        });
        //职业选择
        mTvManJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                PickerViewHelper pickerViewHelper = new PickerViewHelper(ManBasicInfoActivity.this);
                pickerViewHelper.showOptionkeyPickView(mOccupationMap, mTvManJob, "男方职业", "");
                pickerViewHelper.setOnKeyConfirmClickListener(new PickerViewHelper.onKeyConfirmClickListener() {
                    @Override
                    public void onKeyConfirm(int pos) {
                        manOccupation = pos;
                    }
                });
            }
        });
        //民族选择
        mTvManNation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                PickerViewHelper pickerViewHelper = new PickerViewHelper(ManBasicInfoActivity.this);
                pickerViewHelper.showOptionkeyPickView(mNationMap, mTvManNation, "男方民族", "");
                pickerViewHelper.setOnKeyConfirmClickListener(new PickerViewHelper.onKeyConfirmClickListener() {
                    @Override
                    public void onKeyConfirm(int pos) {
                        manNation = pos;
                    }
                });
            }
        });
        //更新基本信息
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });
    }

    /**
     * 获取基本信息数据
     */
    private void getData() {
        mLoadDialog = UIHelper.showLoadingDialog(this, "加载中");
        // The loading dialog is handed to FileHelper together with both ids; failure only shows a
        // toast and leaves the form as it is.
        FileHelper.getManBasicInfo(mLoadDialog, this, mOther_Patient_id, mPid, new DataSource.Callback<ManBasicInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(ManBasicInfoBean manBasicInfoBean) {
                ManBasicInfoBean.DataBean.InfoBean info = manBasicInfoBean.getData().getInfo();
                if (info != null) {
                    Log.e("info", info.toString());
                }
                // Each education entry is a two-item list of label then code string; for example
                // ["A","3"] stores key 3 with label "A". A repeated code replaces the label but
                // keeps its first position.
                List<List<String>> education = manBasicInfoBean.getData().getEducation();
                if (education != null) {
                    mEducationMap = new LinkedHashMap<>();
                    for (List<String> list : education) {
                        String value = list.get(0);
                        int index = Integer.parseInt(list.get(1));
                        mEducationMap.put(index, value);
                    }
                    Log.e("educationMap:", mEducationMap.toString());
                }
                List<List<String>> nation = manBasicInfoBean.getData().getNation();
                if (nation != null) {
                    mNationMap = new LinkedHashMap<>();
                    for (List<String> list : nation) {
                        String value = list.get(0);
                        int index = Integer.parseInt(list.get(1));
                        mNationMap.put(index, value);
                    }
                    Log.e("nationMap:", mNationMap.toString());
                }
                List<List<String>> occupation = manBasicInfoBean.getData().getOccupation();
                if (occupation != null) {
                    mOccupationMap = new LinkedHashMap<>();
                    for (List<String> list : occupation) {
                        String value = list.get(0);
                        int index = Integer.parseInt(list.get(1));
                        mOccupationMap.put(index, value);
                    }
                    Log.e("occupationMap:", mOccupationMap.toString());
                }
                // Text fields are filled only when the info has a value; otherwise the field stays
                // empty and shows a prompt hint.
                if (info != null) {
                    if (null != info.getName() && !info.getName().equals("")) {
                        mEtManName.setText(info.getName());
                    } else {
                        mEtManName.setHint("请输入您的姓名");
                    }
                    if (info.getCard_number() != null && !info.getCard_number().equals("")) {
                        mEtManIdcard.setText(info.getCard_number());
                    } else {
                        mEtManIdcard.setHint("请输入您的身份证");
                    }
                    // Height and weight treat the string "0" as unset: "0" shows the hint, "175"
                    // is shown as text, and an empty string is set as empty text.
                    if (null != info.getHeight() && !info.getHeight().equals("0")) {
                        mEtManHeight.setText(info.getHeight());
                    } else {
                        mEtManHeight.setHint("请输入您的身高");
                    }
                    if (null != info.getWeight() && !info.getWeight().equals("0")) {
                        mEtManWeight.setText(info.getWeight());
                    } else {
                        mEtManWeight.setHint("请输入您的体重");
                    }
                    // The stored occupation code is parsed and kept in manOccupation so an
                    // unchanged save resends it; -1 shows the prompt text, and any other code
                    // shows its label from the map in the primary black color. An empty value
                    // leaves both the field and the view untouched.
                    if (!TextUtils.isEmpty(info.getOccupation())) {
                        manOccupation = Integer.parseInt(info.getOccupation());
                        if (manOccupation != -1) {
                            mTvManJob.setText(mOccupationMap.get(manOccupation));
                            mTvManJob.setTextColor(getResources().getColor(R.color.black_primary));
                        } else {
                            mTvManJob.setText("请选择您的职业");
                        }
                    }
                    if (!TextUtils.isEmpty(info.getEducation())) {
                        manEducation = Integer.parseInt(info.getEducation());
                        if (manEducation != -1) {
                            mTvManEducation.setText(mEducationMap.get(manEducation));
                            mTvManEducation.setTextColor(getResources().getColor(R.color.black_primary));
                        } else {
                            mTvManEducation.setText("请选择您的学历");
                        }
                    }
                    if (!TextUtils.isEmpty(info.getNation())) {
                        manNation = Integer.parseInt(info.getNation());
                        if (manNation != -1) {
                            mTvManNation.setText(mNationMap.get(manNation));
                            mTvManNation.setTextColor(getResources().getColor(R.color.black_primary));
                        } else {
                            mTvManNation.setText("请选择您的民族");
                        }
                    }
                    if (info.getContact_address() != null && !info.getContact_address().equals("")) {
                        mEtManAddress.setText(info.getContact_address());
                    }else{
                        mEtManAddress.setHint("请输入您的居住地址");
                    }
                }
            }
        });
    }


    /**
     * 保存信息
     */
    private void saveInfo() {
        // The ID card is checked only when something was typed: an empty field passes, while a
        // non-empty value that fails StringUtils.isIdCard shows a toast and sends nothing.
        if (!StringUtils.isEmpty(mEtManIdcard.getText().toString()) && !StringUtils.isIdCard(mEtManIdcard.getText().toString())) {
            BaseApplication.showToast("身份证格式不正确");
        } else {
            mUpdateDialog = UIHelper.showLoadingDialog(this, "更新中");
            // Sends the texts exactly as typed and the three codes as they stand, so a
            // never-chosen picker goes out as -1.
            FileHelper.updateBasicInfo(mUpdateDialog, this, mOther_Patient_id, mEtManName.getText().toString(), mEtManIdcard.getText().toString(), mEtManHeight.getText().toString(), mEtManWeight.getText().toString(),
                    manOccupation, manEducation, manNation, mEtManAddress.getText().toString(), new DataSource.Callback<UpdateBasicInfo>() {
                        @Override
                        public void onDataNotAvailable(int httpcode) {
                            BaseApplication.showToast("更新失败");
                        }

                        @Override
                        public void onDataLoaded(UpdateBasicInfo updateBasicInfo) {
                            // On success the screen closes, leaving the user on the screen that
                            // opened it.
                            BaseApplication.showToast("更新成功");
                            finish();
                            overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
                        }
                    });
        }
    }

    /**
     * 隐藏键盘
     */
    private void hideSoftKeyboard() {
        // With no focused view there is no window token to pass, so nothing is done.
        if (getCurrentFocus() != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Either dialog may never have been created, since the save dialog exists only after a save
     * with a valid or empty ID card.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIHelper.closeDialog(mLoadDialog);
        UIHelper.closeDialog(mUpdateDialog);
    }
}
