/*
 * Shows and edits one patient's past-history record, made of eight rows that each have two
 * selectable views, plus a free-text remark. On start it reads the patient id from SPUtils and
 * fetches the saved record through FileHelper. setState then fills the eight row titles from the
 * server's list, marks one view in each pair as selected, and copies that choice into an int flag.
 * Tapping either view in a pair moves the selection and overwrites the matching flag, so the flags
 * follow what is shown. Save sends the flags, the remark text and the id back through FileHelper
 * and closes the screen on success. onDestroy closes both loading dialogs.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.file.FileHelper;
import cn.dradavel.xy280.netbean.UpdateWomanFormerlyHisInfoBean;
import cn.dradavel.xy280.netbean.WomanFormerlyHisInfoBean;

import java.util.List;

public class WomenFormerlyHisActivity extends BaseActivity {

    /**
     * Each row is a pair of views ending in _01 and _02. The code treats _01 as the value 1 and
     * _02 as 0, and shows the choice with setSelected rather than with a RadioGroup.
     */
    @BindView(R.id.gy_rb_01)
    TextView mGyRb01;
    @BindView(R.id.gy_rb_02)
    TextView mGyRb02;
    @BindView(R.id.jh_rb_01)
    TextView mJhRb01;
    @BindView(R.id.jh_rb_02)
    TextView mJhRb02;
    @BindView(R.id.szjb_rb_01)
    TextView mSzjbRb01;
    @BindView(R.id.szjb_rb_02)
    TextView mSzjbRb02;
    @BindView(R.id.xxgjb_rb_01)
    TextView mXxgjbRb01;
    @BindView(R.id.xxgjb_rb_02)
    TextView mXxgjbRb02;
    @BindView(R.id.nlxgr_rb_01)
    TextView mNlxgrRb01;
    @BindView(R.id.nlxgr_rb_02)
    TextView mNlxgrRb02;
    @BindView(R.id.xcbjbs_rb_01)
    TextView mXcbjbsRb01;
    @BindView(R.id.xcbjbs_rb_02)
    TextView mXcbjbsRb02;
    @BindView(R.id.sss_rb_01)
    TextView mSssRb01;
    @BindView(R.id.sss_rb_02)
    TextView mSssRb02;
    @BindView(R.id.pqy_rb_01)
    TextView mPqyRb01;
    @BindView(R.id.pqy_rb_02)
    TextView mPqyRb02;
    @BindView(R.id.et_other)
    EditText mEtOther;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.iv_back)
    ImageView mIvBack;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_women_formerly_his;
    }


    /**
     * Read once in initWidget. It falls back to 0 when SPUtils has no patient_id entry, and that 0
     * is then sent with both the load request and the save request.
     */
    private int mPatient_id;
    @Override
    protected void initWidget() {
        super.initWidget();
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        // The back button finishes with the same slide animation that a successful save uses.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WomenFormerlyHisActivity.this.finish();
                WomenFormerlyHisActivity.this.overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }

    @OnClick({R.id.gy_rb_01,R.id.gy_rb_02,R.id.jh_rb_01,R.id.jh_rb_02
    ,R.id.szjb_rb_01,R.id.szjb_rb_02,R.id.xxgjb_rb_01,R.id.xxgjb_rb_02,
    R.id.nlxgr_rb_01,R.id.nlxgr_rb_02,R.id.xcbjbs_rb_01,R.id.xcbjbs_rb_02,
    R.id.sss_rb_01,R.id.sss_rb_02,R.id.pqy_rb_01,R.id.pqy_rb_02})
    public void onClcik(View view){
        switch (view.getId()){
            case R.id.gy_rb_01:
                mGyRb01.setSelected(true);
                mGyRb02.setSelected(false);
                gy = 1;
                break;
            case R.id.gy_rb_02:
                mGyRb02.setSelected(true);
                mGyRb01.setSelected(false);
                gy = 0;
                break;
            case R.id.jh_rb_01:
                mJhRb01.setSelected(true);
                mJhRb02.setSelected(false);
                jh = 1;
                break;
            case R.id.jh_rb_02:
                mJhRb02.setSelected(true);
                mJhRb01.setSelected(false);
                jh = 0;
                break;
            case R.id.szjb_rb_01:
                mSzjbRb01.setSelected(true);
                mSzjbRb02.setSelected(false);
                szjb = 1;
                break;
            case R.id.szjb_rb_02:
                mSzjbRb02.setSelected(true);
                mSzjbRb01.setSelected(false);
                szjb = 0;
                break;
            case R.id.xxgjb_rb_01:
                mXxgjbRb01.setSelected(true);
                mXxgjbRb02.setSelected(false);
                xxgjb = 1;
                break;
            case R.id.xxgjb_rb_02:
                mXxgjbRb02.setSelected(true);
                mXxgjbRb01.setSelected(false);
                xxgjb = 0;
                break;
            case R.id.nlxgr_rb_01:
                mNlxgrRb01.setSelected(true);
                mNlxgrRb02.setSelected(false);
                nlxgr = 1;
                break;
            case R.id.nlxgr_rb_02:
                mNlxgrRb02.setSelected(true);
                mNlxgrRb01.setSelected(false);
                nlxgr = 0;
                break;
            case R.id.xcbjbs_rb_01:
                mXcbjbsRb01.setSelected(true);
                mXcbjbsRb02.setSelected(false);
                xcbjbs = 1;
                break;
            case R.id.xcbjbs_rb_02:
                mXcbjbsRb02.setSelected(true);
                mXcbjbsRb01.setSelected(false);
                xcbjbs = 0;
                break;
            case R.id.sss_rb_01:
                mSssRb01.setSelected(true);
                mSssRb02.setSelected(false);
                sss = 1;
                break;
            case R.id.sss_rb_02:
                mSssRb02.setSelected(true);
                mSssRb01.setSelected(false);
                sss = 0;
                break;
            case R.id.pqy_rb_01:
                mPqyRb01.setSelected(true);
                mPqyRb02.setSelected(false);
                pqy = 1;
                break;
            case R.id.pqy_rb_02:
                mPqyRb02.setSelected(true);
                mPqyRb01.setSelected(false);
                pqy = 0;
                break;
        }
    }

    /**
     * Both dialogs are kept as fields so onDestroy can close them.
     */
    private Dialog mLoadDialog;
    private Dialog mUpdateDialog;




    @Override
    protected void initData() {
        super.initData();
        // The load is asynchronous and the save listener is attached right away. Until the
        // response arrives, every flag is still 0 and no view is selected, so a save tapped in
        // that window sends 0 for all eight rows.
        getData();
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveInfo();
            }
        });
    }

    private void saveInfo() {
        mUpdateDialog = UIHelper.showLoadingDialog(this, "更新中");
        // The arguments are positional and must match the order of FileHelper's parameter list. A
        // constant 0 goes in the seventh slot, and pqy comes before sss, which is not the order of
        // the field declaration. The remark is the EditText's current text, which is an empty
        // string when nothing was typed.
        FileHelper.updateWomanFormerlyHisInfo(mUpdateDialog, this, mPatient_id, gy, jh, szjb, xxgjb, nlxgr, xcbjbs, 0, pqy, sss, mEtOther.getText().toString(), new DataSource.Callback<UpdateWomanFormerlyHisInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                // On failure the activity stays open with its current selections, so the user can
                // tap save again.
                BaseApplication.showToast("更新失败");
            }

            @Override
            public void onDataLoaded(UpdateWomanFormerlyHisInfoBean updateWomanFormerlyHisInfoBean) {
                BaseApplication.showToast("更新成功");
                // The activity is only finished after the server callback reports success, and it
                // uses the same animation as the back button.
                WomenFormerlyHisActivity.this.finish();
                WomenFormerlyHisActivity.this.overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }

    private void getData () {
        mLoadDialog = UIHelper.showLoadingDialog(this, "加载中");
        FileHelper.getWomanFormerlyHisInfo(mLoadDialog, this, mPatient_id, new DataSource.Callback<WomanFormerlyHisInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(WomanFormerlyHisInfoBean womanFormerlyHisInfoBean) {
                List<String> arr = womanFormerlyHisInfoBean.getData().getArr();
                WomanFormerlyHisInfoBean.DataBean.PatientpasthistoryBean info = womanFormerlyHisInfoBean.getData().getPatientpasthistory();
                // When either part is null, the early return leaves the row titles at their layout
                // defaults, nothing selected, every flag at 0 and the remark empty.
                if (arr == null || info == null) {
                    return;
                }
                setState(info,arr);
                // The remark is filled after setState. It replaces anything already typed into the
                // field.
                mEtOther.setText(info.getRemark());
            }
        });
    }

    @BindView(R.id.tv_gy_title)
    TextView mTvGyTitle;
    @BindView(R.id.tv_jh_title)
    TextView mTvJhTitle;
    @BindView(R.id.tv_szjb_title)
    TextView mTvSzjbTitle;
    @BindView(R.id.tv_xxgjb_title)
    TextView mTvXxgjbTitle;
    @BindView(R.id.tv_nlxgr_title)
    TextView mTvNlxgrTitle;
    @BindView(R.id.tv_xcbjbs_title)
    TextView mTvXcbjbsTitle;
    @BindView(R.id.tv_pqy_title)
    TextView mTvPqyTitle;
    @BindView(R.id.tv_sss_title)
    TextView mTvSssTitle;

    /**
     * The eight row flags sent by saveInfo. Each holds 0 or 1, and each starts at 0 until setState
     * or a click sets it.
     */
    private int gy,jh,szjb,xxgjb,nlxgr,xcbjbs,sss,pqy;

    /**
     * arr must hold at least eight entries, or get throws. Titles are assigned by index, and
     * indices 6 and 7 go to the pqy and sss rows in that order. For each flag, 0 selects the _02
     * view and any other value selects _01 and stores 1. For example, getGy() returning 2 selects
     * mGyRb01 and sets gy to 1, so a later save sends 1, not 2.
     */
    private void setState(WomanFormerlyHisInfoBean.DataBean.PatientpasthistoryBean info,List<String> arr) {
        mTvGyTitle.setText(arr.get(0));
        mTvJhTitle.setText(arr.get(1));
        mTvSzjbTitle.setText(arr.get(2));
        mTvXxgjbTitle.setText(arr.get(3));
        mTvNlxgrTitle.setText(arr.get(4));
        mTvXcbjbsTitle.setText(arr.get(5));
        mTvPqyTitle.setText(arr.get(6));
        mTvSssTitle.setText(arr.get(7));

        // Each block sets both views of its pair explicitly, so a pair never shows both views
        // selected after loading.
        if (info.getGy() == 0) {
            mGyRb01.setSelected(false);
            mGyRb02.setSelected(true);
            gy = 0;
        } else {
            mGyRb01.setSelected(true);
            mGyRb02.setSelected(false);
            gy = 1;
        }

        if (info.getJh() == 0) {
            mJhRb01.setSelected(false);
            mJhRb02.setSelected(true);
            jh =0;
        } else {
            mJhRb01.setSelected(true);
            mJhRb02.setSelected(false);
            jh = 1;
        }
        if (info.getSzjb() == 0) {
            mSzjbRb01.setSelected(false);
            mSzjbRb02.setSelected(true);
            szjb = 0;
        } else {
            mSzjbRb01.setSelected(true);
            mSzjbRb02.setSelected(false);
            szjb = 1;
        }
        if(info.getXxgjb() == 0 ){
            mXxgjbRb01.setSelected(false);
            mXxgjbRb02.setSelected(true);
            xxgjb = 0;
        }else {
            mXxgjbRb01.setSelected(true);
            mXxgjbRb02.setSelected(false);
            xxgjb = 1;
        }
        if(info.getNlxgr() == 0){
            mNlxgrRb01.setSelected(false);
            mNlxgrRb02.setSelected(true);
            nlxgr = 0;
        }else {
            mNlxgrRb01.setSelected(true);
            mNlxgrRb02.setSelected(false);
            nlxgr = 1;
        }
        if(info.getXcbjbs() == 0){
            mXcbjbsRb01.setSelected(false);
            mXcbjbsRb02.setSelected(true);
            xcbjbs = 0;
        }else {
            mXcbjbsRb01.setSelected(true);
            mXcbjbsRb02.setSelected(false);
            xcbjbs = 1;
        }
        if(info.getSss() == 0){
            mSssRb01.setSelected(false);
            mSssRb02.setSelected(true);
            sss = 0;
        }else{
            mSssRb01.setSelected(true);
            mSssRb02.setSelected(false);
            sss = 1;
        }
        if(info.getPqy() == 0){
            mPqyRb01.setSelected(false);
            mPqyRb02.setSelected(true);
            pqy = 0;
        }else{
            mPqyRb01.setSelected(true);
            mPqyRb02.setSelected(false);
            pqy = 1;
        }
    }


    /**
     * mUpdateDialog is only assigned after save is tapped, and mLoadDialog after getData runs.
     * Both are passed to closeDialog whether or not their requests have finished.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UIHelper.closeDialog(mLoadDialog);
        UIHelper.closeDialog(mUpdateDialog);
    }
}
