/*
 * Loads, shows and saves a record of seven two-choice answers plus a free-text remark. initWidget
 * reads two ids from SPUtils. getData then fetches the record through FileHelper, and setState
 * fills in the seven titles and the selected options. Each tap in onClcik selects one option of a
 * pair and writes 1 or 0 into the matching int field. Tapping save sends those seven fields, the
 * remark and the stored id back through FileHelper, and the screen closes on success. The seven
 * int fields are the state shared by loading, tapping and saving.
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
import cn.dradavel.xy280.netbean.ManFormerlyHisInfoBean;
import cn.dradavel.xy280.netbean.UpdateManFormerlyHisInfoBean;

import java.util.List;

public class ManFormerlyHisActivity extends BaseActivity {

    private static final String TAG = "ManFormerlyHisActivity";
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.et_other)
    EditText mEtOther;
    @BindView(R.id.tv_gy_title)
    TextView mTvGyTitle;
    @BindView(R.id.gy_rb_01)
    TextView mGyRb01;
    @BindView(R.id.gy_rb_02)
    TextView mGyRb02;
    @BindView(R.id.tv_jh_title)
    TextView mTvJhTitle;
    @BindView(R.id.jh_rb_01)
    TextView mJhRb01;
    @BindView(R.id.jh_rb_02)
    TextView mJhRb02;
    @BindView(R.id.tv_szjb_title)
    TextView mTvSzjbTitle;
    @BindView(R.id.szjb_rb_01)
    TextView mSzjbRb01;
    @BindView(R.id.szjb_rb_02)
    TextView mSzjbRb02;
    @BindView(R.id.tv_xxgjb_title)
    TextView mTvXxgjbTitle;
    @BindView(R.id.xxgjb_rb_01)
    TextView mXxgjbRb01;
    @BindView(R.id.xxgjb_rb_02)
    TextView mXxgjbRb02;
    @BindView(R.id.tv_nlxgr_title)
    TextView mTvNlxgrTitle;
    @BindView(R.id.nlxgr_rb_01)
    TextView mNlxgrRb01;
    @BindView(R.id.nlxgr_rb_02)
    TextView mNlxgrRb02;
    @BindView(R.id.tv_xcbjbs_title)
    TextView mTvXcbjbsTitle;
    @BindView(R.id.xcbjbs_rb_01)
    TextView mXcbjbsRb01;
    @BindView(R.id.xcbjbs_rb_02)
    TextView mXcbjbsRb02;
    @BindView(R.id.tv_sss_title)
    TextView mTvSssTitle;
    @BindView(R.id.sss_rb_01)
    TextView mSssRb01;
    @BindView(R.id.sss_rb_02)
    TextView mSssRb02;
    /**
     * Read from the SPUtils key other_patient_id in initWidget, defaulting to 0 when the key is
     * absent; both the load and the save requests use it.
     */
    private int mOther_patient_id;
    private int mPatient_id;
    /**
     * Kept so onDestroy can close the loading dialog opened in getData.
     */
    private Dialog mLoadDialog;
    /**
     * Read from the key pid (default 0); it is passed only to the load request.
     */
    private int mPid;
    /**
     * One answer per question: 1 means the _01 option is selected, 0 the _02 option, and -1 that
     * nothing is chosen. saveInfo sends these values as they are, so an unanswered question goes
     * out as -1.
     */
    private int gy = -1;
    private int jh = -1;
    private int szjb = -1;
    private int xxgjb = -1;
    private int nlxgr = -1;
    private int xcbjbs = -1;
    private int sss = -1;
    /**
     * Still null until save is first tapped.
     */
    private Dialog mUpdateDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_man_formerly_his;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Must run before initData, because getData and saveInfo read these ids; a missing key
        // leaves 0 in place.
        mOther_patient_id = SPUtils.getInstance(this).getInt("other_patient_id", 0);
        mPid = SPUtils.getInstance(this).getInt("pid", 0);

        // Closes with the slide_finish animation pair, the same pair used after a successful save.
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }

    /**
     * One handler serves all fourteen option views, telling them apart by id. Each pair is
     * exclusive: choosing one option selects it, clears its partner and sets the field. For
     * example, tapping jh_rb_02 leaves mJhRb02 selected, mJhRb01 cleared and jh = 0. Tapping the
     * option that is already selected changes nothing, and no tap returns a field to -1.
     */
    @OnClick({R.id.gy_rb_01, R.id.gy_rb_02, R.id.jh_rb_01, R.id.jh_rb_02, R.id.szjb_rb_01, R.id.szjb_rb_02,
            R.id.xxgjb_rb_01, R.id.xxgjb_rb_02, R.id.nlxgr_rb_01, R.id.nlxgr_rb_02, R.id.xcbjbs_rb_01,
            R.id.xcbjbs_rb_02, R.id.sss_rb_01, R.id.sss_rb_02})
    public void onClcik(View view) {

        switch (view.getId()) {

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
        }
    }

    @Override
    protected void initData() {
        super.initData();
        // The fields hold -1 until the load callback fills them, so a save made before then sends
        // -1 for every question.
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
        // The arguments go in this order: the six answers gy to xcbjbs, a literal 0, the remark,
        // and sss last. The remark is read at tap time, so an empty box sends an empty string.
        FileHelper.updateManFormerlyHisInfo(mUpdateDialog, this, mOther_patient_id, gy, jh,
                szjb, xxgjb, nlxgr, xcbjbs, 0, mEtOther.getText().toString(), sss, new DataSource.Callback<UpdateManFormerlyHisInfoBean>() {
                    @Override
                    public void onDataNotAvailable(int httpcode) {
                        // Only a toast is shown; the screen stays open with the choices intact, so
                        // save can be tapped again.
                        BaseApplication.showToast("更新失败");
                    }

                    @Override
                    public void onDataLoaded(UpdateManFormerlyHisInfoBean updateManFormerlyHisInfoBean) {
                        BaseApplication.showToast("更新成功");
                        finish();
                        overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
                    }
                });
    }

    private void getData() {
        mLoadDialog = UIHelper.showLoadingDialog(this, "加载中");
        FileHelper.getManFormerlyHisInfo(mLoadDialog, this, mOther_patient_id, mPid, new DataSource.Callback<ManFormerlyHisInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                // On failure the titles and options keep their layout defaults and every answer
                // stays -1.
                BaseApplication.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(ManFormerlyHisInfoBean manFormerlyHisInfoBean) {

                // getData() is dereferenced directly, so the loaded bean must carry a data object.
                List<String> arr = manFormerlyHisInfoBean.getData().getArr();
                ManFormerlyHisInfoBean.DataBean.PatientpasthistoryBean info = manFormerlyHisInfoBean.getData().getPatientpasthistory();
                // Titles, options and remark are filled only when both the list and the record are
                // present; otherwise every answer stays -1.
                if (arr != null && info != null) {

                    setState(info, arr);

                    // Set after setState; a null remark shows an empty box.
                    mEtOther.setText(info.getRemark());
                }
            }
        });
    }

    /**
     * Titles come from fixed positions 0 to 6 of arr, in the order gy, jh, szjb, xxgjb, nlxgr,
     * xcbjbs, sss. arr must hold at least seven entries or get throws IndexOutOfBoundsException;
     * any extra entries are ignored. Each stored value then sets its pair the way onClcik does,
     * and a value other than 0 or 1 leaves both views and the field untouched.
     */
    private void setState(ManFormerlyHisInfoBean.DataBean.PatientpasthistoryBean info, List<String> arr) {
        mTvGyTitle.setText(arr.get(0));
        mTvJhTitle.setText(arr.get(1));
        mTvSzjbTitle.setText(arr.get(2));
        mTvXxgjbTitle.setText(arr.get(3));
        mTvNlxgrTitle.setText(arr.get(4));
        mTvXcbjbsTitle.setText(arr.get(5));
        mTvSssTitle.setText(arr.get(6));

        // 0 selects the "_02" option and 1 the "_01" option; -1 (not answered) selects neither and
        // stays -1.
        if (info.getGy() == 0) {
            mGyRb01.setSelected(false);
            mGyRb02.setSelected(true);
            gy = 0;
        } else if (info.getGy() == 1) {
            mGyRb01.setSelected(true);
            mGyRb02.setSelected(false);
            gy = 1;
        }

        if (info.getJh() == 0) {
            mJhRb01.setSelected(false);
            mJhRb02.setSelected(true);
            jh = 0;
        } else if (info.getJh() == 1) {
            mJhRb01.setSelected(true);
            mJhRb02.setSelected(false);
            jh = 1;
        }

        if (info.getSzjb() == 0) {
            mSzjbRb01.setSelected(false);
            mSzjbRb02.setSelected(true);
            szjb = 0;
        } else if (info.getSzjb() == 1) {
            mSzjbRb01.setSelected(true);
            mSzjbRb02.setSelected(false);
            szjb = 1;
        }

        if (info.getXxgjb() == 0) {
            mXxgjbRb01.setSelected(false);
            mXxgjbRb02.setSelected(true);
            xxgjb = 0;
        } else if (info.getXxgjb() == 1) {
            mXxgjbRb01.setSelected(true);
            mXxgjbRb02.setSelected(false);
            xxgjb = 1;
        }

        if (info.getNlxgr() == 0) {
            mNlxgrRb01.setSelected(false);
            mNlxgrRb02.setSelected(true);
            nlxgr = 0;
        } else if (info.getNlxgr() == 1) {
            mNlxgrRb01.setSelected(true);
            mNlxgrRb02.setSelected(false);
            nlxgr = 1;
        }

        if (info.getXcbjbs() == 0) {
            mXcbjbsRb01.setSelected(false);
            mXcbjbsRb02.setSelected(true);
            xcbjbs = 0;
        } else if (info.getXcbjbs() == 1) {
            mXcbjbsRb01.setSelected(true);
            mXcbjbsRb02.setSelected(false);
            xcbjbs = 1;
        }

        if (info.getSss() == 0) {
            mSssRb01.setSelected(false);
            mSssRb02.setSelected(true);
            sss = 0;
        } else if (info.getSss() == 1) {
            mSssRb01.setSelected(true);
            mSssRb02.setSelected(false);
            sss = 1;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are closed here, including one still showing from an unfinished request.
        UIHelper.closeDialog(mLoadDialog);
        UIHelper.closeDialog(mUpdateDialog);
    }
}
