/*
 * Edits a patient's gynaecology history and saves it to the server. initData loads the tag list
 * and any saved record through FileHelper and marks the choices on screen. The user either picks
 * tags in the multi-line chooser or taps one of two exclusive options, rb01 or rb02. Doing one
 * clears the other, so mStatus and the tag selection are never both set by the user. Save joins
 * the selected tag indices into a comma string and sends it with mStatus. On success the screen
 * closes.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.file.FileHelper;
import cn.dradavel.xy280.netbean.UpdateWomanGynaecologyHisInfoBean;
import cn.dradavel.xy280.netbean.WomanGynaecologyHisInfoBean;

import com.ihidea.multilinechooselib.MultiLineChooseLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 妇科既往史
 */
public class WomenGynaecologyHisActivity extends BaseActivity {
    private static final String TAG = "WomenGynaecologyHis";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.flowLayout)
    MultiLineChooseLayout mFlowLayout;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.rb_01)
    TextView mRb01;
    @BindView(R.id.rb_02)
    TextView mRb02;
    @BindView(R.id.radio_group)
    LinearLayout mRadioGroup;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    /**
     * Read from shared preferences in initWidget. It is 0 when no patient_id has been stored, and
     * that 0 is sent to the server unchanged.
     */
    private int mPatient_id;
    /**
     * Tag labels from the server. Selected indices refer to positions in this list.
     */
    private List<String> mTags = new ArrayList<>();
    /**
     * -1 means neither option is chosen, 0 means rb01, 1 means rb02. The value is sent as is by
     * saveInfo.
     */
    private int mStatus = -1;
    /**
     * Comma-joined selected tag indices. It is rebuilt on every save and filled from the server on
     * load.
     */
    private String mContent = "";
    /**
     * Both dialogs are kept so onDestroy can close whichever were opened.
     */
    private Dialog mLoadDialog;
    private Dialog mUpdateDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_women_gynaecology_his;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        // Picking any tag cancels both exclusive options and resets mStatus to -1. The count shows
        // the current size of the chooser's selected set.
        mFlowLayout.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int index, String data) {
                mTvSelectNum.setText(mFlowLayout.getAllItemSelectedIndex().size() + "");
                mRb01.setSelected(false);
                mRb02.setSelected(false);
                mStatus = -1;
            }
        });
        mRb01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing rb01 sets status 0 and clears every tag selection, so the saved content
                // becomes empty.
                mRb01.setSelected(true);
                mRb02.setSelected(false);
                mStatus = 0;
                mTvSelectNum.setText("0");
                mFlowLayout.cancelAllSelectedItems();
                // Clears the returned index list as well as the visual selection, so the save
                // handler finds no indices.
                mFlowLayout.getAllItemSelectedIndex().clear();
            }
        });
        mRb02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mRb01.setSelected(false);
                mRb02.setSelected(true);
                mStatus = 1;
                mTvSelectNum.setText("0");
                mFlowLayout.cancelAllSelectedItems();
                mFlowLayout.getAllItemSelectedIndex().clear();
            }
        });
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保存信息
                mContent = "";
                // Reset first, so a save with no tags sends an empty string instead of the
                // previous content.
                if (mFlowLayout.getAllItemSelectedIndex() != null && mFlowLayout.getAllItemSelectedIndex().size() > 0) {
                    // Every index gets a trailing comma, and the last one is dropped, so three
                    // picks 0, 2 and 5 give "0,2,5".
                    for (Integer pos : mFlowLayout.getAllItemSelectedIndex()) {
                        StringBuilder sBuilder = new StringBuilder(mContent);
                        sBuilder.append(pos + ",");
                        mContent = sBuilder.toString();
                    }
                    // Drops the trailing comma left by the loop.
                    mContent = mContent.substring(0, mContent.length() - 1);
                }

                Log.e(TAG, mContent);
                // Sends whatever state the screen is in. With neither option and no tags chosen it
                // sends status -1 and empty content.
                saveInfo();
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        getData();
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The dialog is handed to FileHelper along with the request.
        mLoadDialog = UIHelper.showLoadingDialog(this, "加载中");
        FileHelper.getWomanGynaecologyHisInfo(mLoadDialog, this, mPatient_id, new DataSource.Callback<WomanGynaecologyHisInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(WomanGynaecologyHisInfoBean womanGynaecologyHisInfoBean) {
                // The tag list is replaced and shown only when the server returns one. It is set
                // before the indices below are selected, so those indices point into this list.
                if (womanGynaecologyHisInfoBean.getData().getArr() != null) {
                    mTags = womanGynaecologyHisInfoBean.getData().getArr();
                    mFlowLayout.setList(mTags);
                }
                // With no saved record, the screen keeps its defaults: no option, no tags, status
                // -1.
                WomanGynaecologyHisInfoBean.DataBean.PatientotherBean bean = womanGynaecologyHisInfoBean.getData().getPatientother();
                if (bean != null) {
                    Log.e(TAG, bean.toString());
                    //设置数据
                    mStatus = bean.getStatus();
                    switch (mStatus) {
                        case 0:
                            mRb01.setSelected(true);
                            mRb02.setSelected(false);
                            mTvSelectNum.setText("0");
                            mFlowLayout.cancelAllSelectedItems();
                            break;
                        case 1:
                            mRb01.setSelected(false);
                            mRb02.setSelected(true);
                            mTvSelectNum.setText("0");
                            mFlowLayout.cancelAllSelectedItems();
                            break;
                        // Any status other than 0 or 1 is treated as "none chosen" and stored as
                        // -1.
                        default:
                            mRb01.setSelected(false);
                            mRb02.setSelected(false);
                            mStatus = -1;
                            break;
                    }
                    // Applied after the switch, so tags selected here are not undone by the
                    // cancelAllSelectedItems calls above. Content "1,3" selects tags 1 and 3 and
                    // sets the count to "2".
                    mContent = bean.getContent();
                    // Each comma-separated part must parse as an integer tag index. With a
                    // trailing comma, split drops the empty last part. Any other non-number part
                    // throws.
                    if (mContent != null && !mContent.equals("")) {
                        String[] strings = mContent.split(",");
                        for (String string : strings) {
                            mFlowLayout.setIndexItemSelected(Integer.parseInt(string));
                        }
                        mTvSelectNum.setText(strings.length + "");
                    }
                }
            }
        });
    }

    /**
     * 保存信息
     */
    private void saveInfo() {
        // mStatus and mContent must already hold the values from the save handler.
        mUpdateDialog = UIHelper.showLoadingDialog(this, "更新中");
        FileHelper.updateWomanGynaecologyHisInfo(mUpdateDialog, this, mPatient_id, mStatus, mContent,
                new DataSource.Callback<UpdateWomanGynaecologyHisInfoBean>() {
                    @Override
                    public void onDataNotAvailable(int httpcode) {
                        // On failure the activity stays open with the user's choices, so saving
                        // can be retried.
                        BaseApplication.showToast("更新失败");
                    }

                    @Override
                    public void onDataLoaded(UpdateWomanGynaecologyHisInfoBean updateWomanGynaecologyHisInfoBean) {
                        BaseApplication.showToast("更新成功");
                        // Success closes the screen with the same slide animation as the back
                        // button.
                        finish();
                        overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
                    }
                });
    }


    @Override
    protected void onDestroy() {
        // Closes any loading dialog still showing so it does not outlive the activity.
        super.onDestroy();
        UIHelper.closeDialog(mLoadDialog);
        UIHelper.closeDialog(mUpdateDialog);
    }

}
