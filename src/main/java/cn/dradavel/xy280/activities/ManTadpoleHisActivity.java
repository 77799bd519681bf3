/*
 * Edits one patient's history record. The record holds either a status picked with the two
 * toggles, or the indexes of tags chosen in the flow layout; choosing one kind clears the other.
 * getData fills the tag list and restores the saved status and indexes. The save button turns the
 * selected indexes into a comma string and sends it with mStatus, then closes the screen on
 * success. The comma format written on save is the same one getData parses on load.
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
import cn.dradavel.xy280.netbean.ManTadpoleHisInfoBean;
import cn.dradavel.xy280.netbean.UpdateWomanGynaecologyHisInfoBean;

import com.ihidea.multilinechooselib.MultiLineChooseLayout;

import java.util.ArrayList;
import java.util.List;

public class ManTadpoleHisActivity extends BaseActivity {

    private static final String TAG = "ManTadpoleHisActivity";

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

    private int mOther_patient_id; //用户ID
    private List<String> mTags = new ArrayList<>();
    /**
     * -1 means neither toggle is chosen, 0 means mRb01 and 1 means mRb02. This value is sent as
     * the status on save.
     */
    private int mStatus = -1;
    /**
     * Comma-separated tag indexes, such as "1,3". It is empty when no tag is selected.
     */
    private String mContent = "";//点选结果

    private Dialog mLoadDialog;
    private Dialog mUpdateDialog;
    private int mPid;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_man_tadpole_his;
    }

    @Override
    protected void initWidget() {
        super.initWidget();

        mOther_patient_id = SPUtils.getInstance(this).getInt("other_patient_id", 0);
        mPid = SPUtils.getInstance(this).getInt("pid", 0);

        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ManTadpoleHisActivity.this.finish();
                ManTadpoleHisActivity.this.overridePendingTransition(R.anim.slide_finish_in,
                        R.anim.slide_finish_out);
            }
        });

        mFlowLayout.setOnItemClickListener(new MultiLineChooseLayout.onItemClickListener() {
            @Override
            public void onItemClick(int position, String text) {
                // Choosing a tag clears both toggles and resets mStatus to -1, so a saved record
                // never carries a status and tags together.
                mTvSelectNum.setText(mFlowLayout.getAllItemSelectedIndex().size() + "");
                mRb01.setSelected(false);
                mRb02.setSelected(false);
                mStatus = -1;
            }
        });

        // Each toggle picks its own status, clears the other toggle, and drops every tag
        // selection, so the counter shows 0.
        mRb01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mRb01.setSelected(true);
                mRb02.setSelected(false);
                mStatus = 0;
                mTvSelectNum.setText("0");
                mFlowLayout.cancelAllSelectedItems();
                mFlowLayout.getAllItemSelectedIndex().clear();
            }
        });

        mRb02.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
            public void onClick(View v) {
                // Reset first, so a save with no selected tags sends an empty string instead of
                // the last value.
                mContent = "";
                if (mFlowLayout.getAllItemSelectedIndex() != null && mFlowLayout.getAllItemSelectedIndex()
                        .size() > 0) {
                    for (Integer pos : mFlowLayout.getAllItemSelectedIndex()) {
                        // Each selected index is appended with a trailing comma, and the last one
                        // is dropped, so indexes 1 and 3 give "1,3".
                        StringBuilder sb = new StringBuilder(mContent);
                        sb.append(String.valueOf(pos)+",");
                        mContent =  sb.toString();
                    }
                    // Drops the final comma. This is only reached when at least one index was
                    // appended, so the string has at least two characters.
                    mContent = mContent.substring(0,mContent.length()-1);
                }

                Log.e(TAG, mContent);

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
     * Loads the tag list for mOther_patient_id and mPid, then restores the saved state. The tags
     * are set before any index is selected, so every index has an item to refer to.
     */
    private void getData() {
        mLoadDialog = UIHelper.showLoadingDialog(ManTadpoleHisActivity.this, "加载中");
        FileHelper.getManTadpoleHisInfo(mLoadDialog, ManTadpoleHisActivity.this,
                mOther_patient_id, mPid, new DataSource.Callback<ManTadpoleHisInfoBean>() {
                    @Override
                    public void onDataNotAvailable(int httpcode) {
                        BaseApplication.showToast("加载失败");
                    }

                    @Override
                    public void onDataLoaded(ManTadpoleHisInfoBean manTadpoleHisInfoBean) {
                        mTags = manTadpoleHisInfoBean.getData().getArr();
                        if (mTags != null) {
                            mFlowLayout.setList(mTags);
                        }

                        ManTadpoleHisInfoBean.DataBean.PatientotherBean info =
                                manTadpoleHisInfoBean.getData().getPatientother();
                        if (info != null){
                            mStatus = info.getStatus();
                            // Status 0 or 1 picks the matching toggle, and any other value is
                            // treated as -1 with neither toggle chosen.
                            switch (mStatus){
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
                                default:
                                    mRb01.setSelected(false);
                                    mRb02.setSelected(false);
                                    mStatus = -1;
                                    break;
                            }

                            mContent = info.getContent();
                            // Each comma-separated part must parse as an int index. For example,
                            // "0,2" selects tags 0 and 2 and sets the counter to 2. A null or
                            // empty content leaves the current selection.
                            if (mContent != null && !mContent.equals("")){
                                String[] split = mContent.split(",");
                                for (String pos : split){
                                    mFlowLayout.setIndexItemSelected(Integer.parseInt(pos));
                                }

                                mTvSelectNum.setText(split.length + "");
                            }

                        }
                    }
                });
    }

    /**
     * 保存
     */
    private void saveInfo(){
        // Sends mOther_patient_id, mStatus and mContent through FileHelper. On success the screen
        // closes; on failure it stays open so the user can try again.
        mUpdateDialog = UIHelper.showLoadingDialog(ManTadpoleHisActivity.this, "更新中");
        FileHelper.updateWomanGynaecologyHisInfo(mUpdateDialog, ManTadpoleHisActivity.this,
                mOther_patient_id, mStatus, mContent, new DataSource.Callback<UpdateWomanGynaecologyHisInfoBean>() {
                    @Override
                    public void onDataNotAvailable(int httpcode) {
                        BaseApplication.showToast("更新失败");
                    }

                    @Override
                    public void onDataLoaded(UpdateWomanGynaecologyHisInfoBean updateWomanGynaecologyHisInfoBean) {
                        BaseApplication.showToast("更新成功");
                        ManTadpoleHisActivity.this.finish();
                        ManTadpoleHisActivity.this.overridePendingTransition(R.anim.slide_finish_in,
                                R.anim.slide_finish_out);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses either loading dialog if it is still showing, through UIHelper.
        UIHelper.closeDialog(mLoadDialog);
        UIHelper.closeDialog(mUpdateDialog);
    }
}
