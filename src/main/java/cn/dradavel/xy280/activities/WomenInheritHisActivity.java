/*
 * Loads the patient's saved family-history text into an editable box and lets the user submit the
 * edited text back. Patient and record ids are read once in initWidget, and both network calls use
 * them. Each call shows a loading dialog that is kept in a field so onDestroy can close it. A
 * successful submit closes the screen, while a failed load or submit only shows a toast.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.file.FileHelper;
import cn.dradavel.xy280.netbean.FamilyHisBean;
import cn.dradavel.xy280.netbean.UploadFamilyHisBean;

public class WomenInheritHisActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;


    /**
     * Loading dialog for the initial fetch; kept so onDestroy can close it.
     */
    private Dialog mLoadDialog;
    /**
     * Dialog for the submit request; stays null until upload runs once.
     */
    private Dialog mDialog;
    private int mPatient_id;
    private int mOther_Patient_id;
    private int mPid;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_women_inherit_his;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Each id falls back to 0 when SPUtils has no value under that key; loadData sends
        // mPatient_id, and upload sends mPatient_id together with mPid.
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        mOther_Patient_id = SPUtils.getInstance(this).getInt("other_patient_id", 0);
        mPid = SPUtils.getInstance(this).getInt("pid", 0);
        initTitleBar();
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData() {
        mLoadDialog = UIHelper.showLoadingDialog(this, "加载中");
        FileHelper.getFamilyHis(mLoadDialog, this, mPatient_id, new DataSource.Callback<FamilyHisBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(FamilyHisBean familyHisBean) {
                // getData() is dereferenced without a check; only the history object and its
                // content are null-checked, and if either is null the edit box keeps whatever it
                // already held.
                FamilyHisBean.DataBean.FamilyhistoryBean familyhistory = familyHisBean.getData().getFamilyhistory();
                if (familyhistory != null) {
                    String content = familyhistory.getContent();
                    if (content != null) {
                        Log.e("content", content);
                        mEtContent.setText(content);
                    }
                }
            }
        });
    }

    private void initTitleBar() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                // The slide animation is set right after finish so the closing transition uses it
                // instead of the default.
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }


    @OnClick(R.id.tv_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                // TextUtils.isEmpty only rejects null or zero-length text, so input made only of
                // spaces still passes and gets uploaded.
                if (TextUtils.isEmpty(mEtContent.getText().toString())) {
                    Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
                } else {
                    upload(mEtContent.getText().toString());
                }
                break;
        }
    }

    private void upload(String content) {
        mDialog = UIHelper.showLoadingDialog(this, "提交中");
        FileHelper.uploadFamilyHis(mDialog, this, mPatient_id, mPid, content, new DataSource.Callback<UploadFamilyHisBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("提交失败");
            }

            @Override
            public void onDataLoaded(UploadFamilyHisBean uploadFamilyHisBean) {
                BaseApplication.showToast("提交成功");
                // Only success closes the screen; on failure the activity stays open with the
                // typed text, so the user can submit again.
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are handed to closeDialog as they stand, and either may still be null if
        // its request never started.
        UIHelper.closeDialog(mDialog);
        UIHelper.closeDialog(mLoadDialog);
    }
}
