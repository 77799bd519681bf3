/*
 * Edits a marriage history with four values: marital status, years married, pregnancy history
 * (yes/no) and number of sex partners. Each value is held as an int code, with -1 meaning unknown.
 * getData fills these codes from the server and sets the matching labels. The three pickers and
 * the two toggle views then overwrite them, and saveInfo sends all four codes with
 * mOther_patient_id. The picker option lists are built in getOPtionData. A picker's chosen index
 * is stored directly as the code, so the order of each list is what ties an option to its value.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.PickerViewHelper;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.file.FileHelper;
import cn.dradavel.xy280.model.OptionModel;
import cn.dradavel.xy280.netbean.ManMarryHisInfoBean;
import cn.dradavel.xy280.netbean.UpdateManMarryHisInfoBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 既往病史-婚姻史
 */
public class ManMarryHisActivity extends BaseActivity{
    private static final String TAG = "ManMarryHisActivity";

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.rb_01)
    TextView mRb01;
    @BindView(R.id.rb_02)
    TextView mRb02;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_man_marry_state)
    TextView mTvManMarryState;
    @BindView(R.id.tv_man_marry_year)
    TextView mTvManMarryYear;
    @BindView(R.id.tv_man_sex_partner_num)
    TextView mTvManSexPartnerNum;
    /**
     * Both ids come from shared preferences in initWidget and default to 0. mPid is sent only with
     * the load request, not with the save.
     */
    private int mOther_patient_id;
    private Dialog mLoadDialog;
    private Dialog mUpdateDialog;
    private int mPid;
    private HashMap<String, Integer> states = new LinkedHashMap<>();
    private List<OptionModel> mMarryStateList = new ArrayList<>(); //婚姻状态备选项
    private List<OptionModel> mMarryYearList = new ArrayList<>(); //婚龄备选项
    private List<OptionModel> mSexPartnerList = new ArrayList<>(); //性伴人数备选项
    private int marryState = -1; //婚姻状况-1:未知 0:未婚 1:初婚 2:再婚
    private int marryYear = -1; //婚龄-1 未知
    private int pregnantHis = -1; //怀孕史-1 未知 0 无 1 有
    private int sexPartners = -1; //性伴人数-1 未知
    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_man_marry_his;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mOther_patient_id = SPUtils.getInstance(this).getInt("other_patient_id",0);
        mPid = SPUtils.getInstance(this).getInt("pid",0);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in,R.anim.slide_finish_out);
            }
        });

        //是
        mRb01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The two views act as a radio pair. Selecting one clears the other and sets
                // pregnantHis to 1 or 0.
                mRb01.setSelected(true);
                mRb02.setSelected(false);
                pregnantHis = 1;
            }
        });
        //没有
        mRb02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRb02.setSelected(true);
                mRb01.setSelected(false);
                pregnantHis = 0;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        // The option lists are filled synchronously here, before any picker listener exists, so a
        // picker can never open on an empty list.
        getOPtionData();

        getData();

        // One helper is shared by all three fields. Each click re-registers the confirm listener,
        // so the picker opened last decides which field the confirmed index is written to.
        PickerViewHelper pickerViewHelper = new PickerViewHelper(this);

        mTvManMarryState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerViewHelper.showOptionPickView(mMarryStateList,mTvManMarryState,"婚姻状况","");
                pickerViewHelper.setOnConfirmClickListener(new PickerViewHelper.onConfirmClickListener() {
                    @Override
                    public void onConfirm(int pos) {
                        // pos indexes mMarryStateList, whose order (未婚, 初婚, 再婚) matches codes 0,
                        // 1, 2. Picking 再婚 gives pos 2, so marryState becomes 2.
                        marryState = pos;
                    }
                });
            }
        });

        mTvManMarryYear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerViewHelper.showOptionPickView(mMarryYearList,mTvManMarryYear,"婚龄","年");
                pickerViewHelper.setOnConfirmClickListener(new PickerViewHelper.onConfirmClickListener() {
                    @Override
                    public void onConfirm(int pos) {
                        // mMarryYearList holds "0" to "30" in order, so the index equals the year
                        // count. For example, picking "5" gives pos 5 and marryYear 5.
                        marryYear = pos;
                    }
                });
            }
        });

        mTvManSexPartnerNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pickerViewHelper.showOptionPickView(mSexPartnerList,mTvManSexPartnerNum,"性伴侣人数","人");
                pickerViewHelper.setOnConfirmClickListener(new PickerViewHelper.onConfirmClickListener() {
                    @Override
                    public void onConfirm(int pos) {
                        // mSexPartnerList holds "0" to "10" in order, so picking "3" stores 3.
                        sexPartners = pos;
                    }
                });
            }
        });

        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });

    }

    private void getData() {
        mLoadDialog = UIHelper.showLoadingDialog(this,"加载中");
        FileHelper.getManMarryHisInfo(mLoadDialog, this, mOther_patient_id, mPid, new DataSource.Callback<ManMarryHisInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(ManMarryHisInfoBean manMarryHisInfoBean) {
                // When the history bean is null, all four codes keep their current values (-1 on
                // first load) and the labels are left as they were.
                ManMarryHisInfoBean.DataBean.PatientobstericalhistoryBean bean = manMarryHisInfoBean.getData().getPatientobstericalhistory();
                if(bean!=null){
                    //婚姻状态
                    marryState = bean.getMarital_status();
                    //婚龄
                    marryYear = bean.getMarital_age();
                    //怀孕史
                    pregnantHis = bean.getSys();
                    //性伴人数
                    sexPartners = bean.getXblrs();

                    // Any code outside 0 to 2, including -1, shows the selection prompt instead of
                    // a status.
                    switch (marryState) {
                        case 0:
                            mTvManMarryState.setText("未婚");
                            break;
                        case 1:
                            mTvManMarryState.setText("初婚");
                            break;
                        case 2:
                            mTvManMarryState.setText("再婚");
                            break;
                        default:
                            mTvManMarryState.setText("请选择您的婚姻状况");
                            break;
                    }
                    if (marryYear!=-1){
                        // The label is the stored count plus the 年 suffix; for example, 3 is shown
                        // as "3年".
                        mTvManMarryYear.setText(bean.getMarital_age()+"年");
                    }else {
                        mTvManMarryYear.setText("请选择您的婚龄");
                    }

                    // For an unknown code, the second (没有) view is shown selected while
                    // pregnantHis stays -1. It only becomes 0 once mRb02 is tapped.
                    switch (pregnantHis) {
                        case 0:
                            mRb01.setSelected(false);
                            mRb02.setSelected(true);
                            pregnantHis = 0;
                            break;
                        case 1:
                            mRb01.setSelected(true);
                            mRb02.setSelected(false);
                            pregnantHis = 1;
                            break;
                        default:
                            mRb01.setSelected(false);
                            mRb02.setSelected(true);
                            pregnantHis = -1;
                            break;
                    }

                    // As with the marriage years, -1 shows the prompt, and any other count is
                    // shown with the 人 suffix, such as "2人".
                    if(sexPartners!=-1){
                        mTvManSexPartnerNum.setText(bean.getXblrs()+"人");
                    }else {
                        mTvManSexPartnerNum.setText("请选择您的性伴侣人数");
                    }
                }
            }
        });
    }

    private void saveInfo() {
        mUpdateDialog = UIHelper.showLoadingDialog(this,"更新中");
        // All four codes are sent as they stand, with no checks. Any value neither loaded nor
        // chosen goes out as -1.
        FileHelper.updateManMarryHisInfo(mUpdateDialog, this, mOther_patient_id, marryState, marryYear, pregnantHis, sexPartners, new DataSource.Callback<UpdateManMarryHisInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("更新失败");
            }

            @Override
            public void onDataLoaded(UpdateManMarryHisInfoBean updateManMarryHisInfoBean) {
                BaseApplication.showToast("更新成功");
                // Only success closes the screen. On failure the chosen values stay in the fields,
                // so the user can save again.
                finish();
                overridePendingTransition(R.anim.slide_finish_in,R.anim.slide_finish_out);
            }
        });
    }

    private void getOPtionData() {
        mMarryStateList.add(new OptionModel("未婚"));
        mMarryStateList.add(new OptionModel("初婚"));
        mMarryStateList.add(new OptionModel("再婚"));
        // 31 entries, 0 through 30 inclusive. A picker index maps straight to that many years.
        for (int i=0;i<=30;i++){
            mMarryYearList.add(new OptionModel(""+i));
        }
        // 11 entries, 0 through 10 inclusive. A picker index maps straight to that many partners.
        for (int i=0;i<=10;i++){
            mSexPartnerList.add(new OptionModel(""+i));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mUpdateDialog is null until a save has been started, so closeDialog may receive null.
        UIHelper.closeDialog(mLoadDialog);
        UIHelper.closeDialog(mUpdateDialog);
    }
}
