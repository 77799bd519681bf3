/*
 * Loads a free-text family history for the patient id stored under "other_patient_id" in shared
 * preferences, shows it in an editable field, and submits the edited text back. The ids are read
 * from preferences in initWidget and then used by loadData and upload. Each network call opens its
 * own loading dialog and keeps it in a field, so onDestroy can close whichever ones exist. A
 * successful submit closes the screen. A failed load or submit only shows a toast and leaves the
 * screen open.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.text.TextUtils;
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

public class ManInheritHisActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    /**
     * Read from shared preferences in initWidget; each falls back to 0 when its key is absent.
     */
    private int mPatient_id;
    private int mOther_Patient_id;
    private int mPid;
    /**
     * Kept as fields rather than locals so onDestroy can close them if the activity ends while a
     * request is still pending.
     */
    private Dialog mDialog;
    private Dialog mLoadDialog;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_women_inherit_his;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mPatient_id = SPUtils.getInstance(this).getInt("patient_id",0);
        mOther_Patient_id = SPUtils.getInstance(this).getInt("other_patient_id",0);
        mPid = SPUtils.getInstance(this).getInt("pid",0);

        initTitleBar();
    }

    @Override
    public void initData() {
        loadData();
    }

    private void loadData() {
        mLoadDialog = UIHelper.showLoadingDialog(this,"加载中");
        // The request is keyed by mOther_Patient_id, so that value must already be read from
        // preferences when initData runs.
        FileHelper.getFamilyHis(mLoadDialog, this, mOther_Patient_id, new DataSource.Callback<FamilyHisBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(FamilyHisBean familyHisBean) {
                // Only the history bean and its content are null-checked; when either is missing,
                // the field is left as it was, usually empty.
                FamilyHisBean.DataBean.FamilyhistoryBean bean = familyHisBean.getData().getFamilyhistory();
                if(bean!=null){
                    String content = bean.getContent();
                    if (content!=null){
                        mEtContent.setText(content);
                    }
                }
            }
        });
    }

    private void initTitleBar() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The slide animation has to follow finish(), so the exit transition replaces the
                // default one.
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }

    @OnClick(R.id.tv_submit)
    public void onClick(View view){
        switch (view.getId()){
            case R.id.tv_submit:
                // TextUtils.isEmpty only rejects zero-length text, so whitespace-only input such
                // as "  " passes and is submitted.
                if(TextUtils.isEmpty(mEtContent.getText().toString())){
                    Toast.makeText(this,"内容不能为空",Toast.LENGTH_SHORT).show();
                }else {
                    upload(mEtContent.getText().toString());
                }
                break;
        }
    }

    private void upload(String content) {
        mDialog = UIHelper.showLoadingDialog(this,"提交中");
        // Sends the text with mOther_Patient_id and mPid. On failure the screen stays open with
        // the text intact, so the user can resubmit.
        FileHelper.uploadFamilyHis(mDialog, this, mOther_Patient_id, mPid, content, new DataSource.Callback<UploadFamilyHisBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("提交失败");
            }

            @Override
            public void onDataLoaded(UploadFamilyHisBean uploadFamilyHisBean) {
                BaseApplication.showToast("提交成功");
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // mDialog stays null unless a submit was started, so closeDialog may be passed null here.
        UIHelper.closeDialog(mDialog);
        UIHelper.closeDialog(mLoadDialog);
    }
}
