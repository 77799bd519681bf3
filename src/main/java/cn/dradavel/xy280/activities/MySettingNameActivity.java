/*
 * Edit screen for the user's name. initWidget wires the back and save buttons and fills the edit
 * box from the username extra sent by MySettingActivity, while initData reads the stored phone
 * that identifies the user. Save sends a non-empty name through UserHelper.updateUserInfo; on
 * success it posts a sticky UpdateUserNameEvent for MySettingActivity to show, then finishes.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.event.UpdateUserNameEvent;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.user.UserHelper;
import cn.dradavel.xy280.netbean.UpdateUserInfoBean;

import org.greenrobot.eventbus.EventBus;

/**
 * 设置 -- 更新名字
 */
public class MySettingNameActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_save)
    TextView mTvSave;
    @BindView(R.id.et_content)
    EditText mEtContent;

    private String mUserPhone;
    private Dialog mDialog;

    @Override
    protected void initWidget() {
        super.initWidget();
        initTitleBar();
        initView();
    }

    @Override
    public void initData() {
        // An absent phone key gives an empty string, which is still sent as the identifying phone.
        mUserPhone = SPUtils.getInstance(this).getString("phone", "");
    }


    private void initTitleBar() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySettingNameActivity.this.finish();
                MySettingNameActivity.this.overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });

        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = mEtContent.getText().toString();
                // Only a completely empty string is rejected; a name of spaces such as "  " passes
                // and is sent as it is.
                if (content.equals("") || content == null) {
                    Toast.makeText(MySettingNameActivity.this, "请填写姓名", Toast.LENGTH_LONG).show();
                } else {
                    update(content);
                }
            }
        });

    }

    /*
    获取上个页面用户名称
     */
    private void initView() {
        String username = getIntent().getStringExtra("username");
        // A missing extra yields null, which leaves the edit box empty.
        mEtContent.setText(username);
    }

    /**
     * 更新姓名
     */
    private void update(final String name) {
        mDialog = UIHelper.showLoadingDialog(MySettingNameActivity.this, "更新中");
        // Only the name slot is set; sex, birth and password are passed as null.
        UserHelper.updateUserInfo(mDialog, MySettingNameActivity.this, mUserPhone, name, null, null, null, new DataSource.Callback<UpdateUserInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("更新失败");
            }

            @Override
            public void onDataLoaded(UpdateUserInfoBean updateUserInfoBean) {
                BaseApplication.showToast("更新成功");
                UpdateUserNameEvent updateUserNameEvent = new UpdateUserNameEvent();
                // name is final so the callback can use it, and the event carries exactly the
                // value that was sent.
                updateUserNameEvent.setName(name);

                // 发送粘性事件
                EventBus.getDefault().postSticky(updateUserNameEvent);

                // By the time this finishes, MySettingActivity's subscriber has already updated
                // its row, since EventBus delivers to it during postSticky by default.
                MySettingNameActivity.this.finish();
                MySettingNameActivity.this.overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the loading dialog if the screen is destroyed while the update is still pending.
        UIHelper.closeDialog(mDialog);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_setting_name;
    }



}
