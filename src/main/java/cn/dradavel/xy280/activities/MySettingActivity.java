/*
 * Settings screen for the signed-in user. On start it reads the patient id and phone from SPUtils,
 * fetches the profile through UserHelper and fills the name, sex, birth, phone and avatar views.
 * Tapping a row opens the name or password editor, a birth-date picker that saves through
 * updateUserInfo, or a bottom menu that starts PictureSelector from the gallery or the camera. The
 * picked image comes back in onActivityResult and is uploaded, then shown with Glide and posted as
 * a sticky UpdateAvatarEvent. EventBus registration lasts from initWidget to onDestroy, so a name
 * saved by MySettingNameActivity reaches settingSaveEvent while this screen waits in the back
 * stack.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.DensityUtils;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.xy280.MainActivity;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.event.UpdateAvatarEvent;
import cn.dradavel.xy280.event.UpdateUserNameEvent;
import cn.dradavel.xy280.helper.PickerViewHelper;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.user.UserHelper;
import cn.dradavel.xy280.netbean.UpdateUserInfoBean;
import cn.dradavel.xy280.netbean.UploadAvatarBean;
import cn.dradavel.xy280.netbean.UserInfoBean;

import com.valvirex.sdk.otf.NemoSDK;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.android.tpush.XGPushManager;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的 - 设置
 */
public class MySettingActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.avatar)
    CircleImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_sex)
    TextView mTvSex;
    @BindView(R.id.tv_age)
    TextView mTvAge;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.tv_exit)
    TextView mTvExit;
    @BindView(R.id.rl_avatar)
    RelativeLayout mRlAvatar;
    @BindView(R.id.rl_name)
    RelativeLayout mRlName;
    @BindView(R.id.rl_sex)
    RelativeLayout mRlSex;
    @BindView(R.id.rl_age)
    RelativeLayout mRlAge;
    @BindView(R.id.rl_phone)
    RelativeLayout mRlPhone;
    @BindView(R.id.rl_password)
    RelativeLayout mRlPassword;

    /**
     * Holds the latest PictureSelector result; only its first entry is uploaded.
     */
    private List<LocalMedia> selectList;

    /**
     * Found again in handleLogic each time the avatar menu is built, so they always point at the
     * views of the most recent dialog.
     */
    private TextView mTvAlbum;
    private TextView mTvTakeCamera;
    private TextView mTvCancle;

    private int mPid;
    /**
     * Read from SPUtils in initWidget, defaulting to 0 when the key is missing; it selects both
     * the profile that is loaded and the patient the avatar is uploaded for.
     */
    private int mPatient_id;

    /**
     * Stored phone, or an empty string when absent; it is the identity passed to updateUserInfo
     * for birth and sex changes.
     */
    private String mUserPhone;
    /**
     * This and the three dialogs below each hold the loading dialog of one request kind, so
     * onDestroy can close whichever is still showing; a new request of the same kind overwrites
     * the reference.
     */
    private Dialog mDialog;

    private static final String TAG = "MySettingActivity";
    private Dialog mUploadDialog;
    private Dialog mSexDialog;
    private Dialog mBirthDialog;

    @Override
    protected void initWidget() {
        super.initWidget();
        // Registering before any request starts lets settingSaveEvent receive names posted while
        // this activity sits in the back stack; onDestroy holds the matching unregister.
        EventBus.getDefault().register(this);

        mPatient_id = SPUtils.getInstance(this).getInt("patient_id", 0);
        mPid = SPUtils.getInstance(this).getInt("pid", 0);
        mUserPhone = SPUtils.getInstance(this).getString("phone", "");

        initTitleBar();

    }


    @Override
    public void initData() {
        getUserInfo();
    }

    private void getUserInfo() {
        // The dialog goes to UserHelper along with the request and is also kept in mDialog, so
        // onDestroy can close it if the screen goes away first.
        mDialog = UIHelper.showLoadingDialog(MySettingActivity.this, "加载中");

        UserHelper.getUserInfo(mDialog, MySettingActivity.this, mPatient_id, new DataSource.Callback<UserInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("加载失败");
            }

            @Override
            public void onDataLoaded(UserInfoBean userInfoBean) {
                UserInfoBean.DataBean.InfoBean info = userInfoBean.getData().getInfo();

                // When the profile has no info block, nothing is written and the views keep their
                // layout defaults.
                if (info != null) {
                    mTvName.setText(info.getName());

                    // Sex code 3 shows 女 and every other value shows 男; for example getSex() == 2
                    // displays 男.
                    if (info.getSex() == 3) {
                        mTvSex.setText("女");
                    } else {
                        mTvSex.setText("男");
                    }

                    mTvAge.setText(info.getBirth());
                    mTvPhone.setText(info.getPhone());

                    Log.e(TAG, "avatar:" + "https://img.example/uploads/" + info.getAvatar());

                    RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_setting_avatar)
                            .error(R.drawable.ic_setting_avatar);

                    // The profile holds only the avatar file name, so the image host prefix is
                    // prepended; the placeholder drawable shows while loading, and the same
                    // drawable stays if the load fails.
                    Glide.with(MySettingActivity.this).load("https://img.example/uploads/" + info.getAvatar()).apply(options).into(mAvatar);


                }

            }
        });
    }

    private void initTitleBar() {
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // overridePendingTransition has to come right after finish so the slide animation
                // applies to this closing transition.
                MySettingActivity.this.finish();
                MySettingActivity.this.overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
    }

    /**
     * 更新用户名称
     */
    @Subscribe
    public void settingSaveEvent(UpdateUserNameEvent updateUserNameEvent) {
        // Receives the name that MySettingNameActivity posts after a successful save, so this row
        // updates without reloading the profile.
        mTvName.setText(updateUserNameEvent.getName());
    }


    /**
     * rl_phone is not in this list and rl_sex has no case below, so updateUserSex is never reached
     * from here.
     */
    @OnClick({R.id.rl_avatar, R.id.rl_sex, R.id.rl_name, R.id.rl_age, R.id.rl_password, R.id.tv_exit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_avatar:
                showAvatarDialog();
                break;

            case R.id.rl_name:
                Intent intentSetName = new Intent(MySettingActivity.this, MySettingNameActivity.class);
                // The name currently shown is passed as the username extra, which
                // MySettingNameActivity puts into its edit box.
                intentSetName.putExtra("username", mTvName.getText().toString());
                startActivity(intentSetName);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;

            case R.id.rl_age:
                // 选择出生年月
                PickerViewHelper pickerViewHelper = new PickerViewHelper(MySettingActivity.this);
                pickerViewHelper.showTimePickView(mTvAge, "出生年月");
                pickerViewHelper.setOnTimeConfirmClickListener(new PickerViewHelper.onTimeConfirmClickListener() {
                    @Override
                    public void onTimeConfirm(String content) {
                        // The birth sent is read from mTvAge, the view given to showTimePickView,
                        // not from the content argument, so the request carries whatever that view
                        // shows when confirm fires.
                        updateUserBirth(mTvAge.getText().toString());
                    }
                });
                break;

            case R.id.rl_password:
                Intent intentSetPassowrd = new Intent(MySettingActivity.this, MySettingPasswordActivity.class);
                startActivity(intentSetPassowrd);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;

            case R.id.tv_exit:
                // 退出登录 -- 清空sp里面存储的用户信息
                SPUtils.getInstance(MySettingActivity.this).remove("phone");
                SPUtils.getInstance(MySettingActivity.this).remove("pid");
                SPUtils.getInstance(MySettingActivity.this).remove("patient_id");
                SPUtils.getInstance(MySettingActivity.this).remove("other_patient_id");
                SPUtils.getInstance(MySettingActivity.this).remove("yx_token");
                SPUtils.getInstance(MySettingActivity.this).remove("username");
                SPUtils.getInstance(MySettingActivity.this).remove("isFirstMainChat");
                // 新的名字和头像只属于这位患者，不再发给之后的页面
                EventBus.getDefault().removeStickyEvent(UpdateUserNameEvent.class);
                EventBus.getDefault().removeStickyEvent(UpdateAvatarEvent.class);

                // 解绑信鸽推送
                XGPushManager.unregisterPush(MySettingActivity.this);
                // 退出 NemoSDK
                NemoSDK.getInstance().logout();
                // 回到 MainActivity 并清空任务栈
                Intent logoutIntent = new Intent(this, MainActivity.class);
                // CLEAR_TASK together with NEW_TASK finishes every activity in the current task,
                // this one included, so Back cannot return to the signed-out settings screen.
                logoutIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(logoutIntent);
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
                BaseApplication.showToast("退出登录");
                break;

        }
    }



    /**
     * 更新出生日期
     */
    private void updateUserBirth(String birth) {
        // After the phone, the argument order is name, sex, birth, password, as the calls in these
        // three screens show; here only birth is set, and on success only a toast appears while
        // mTvAge is left as it is.
        mBirthDialog = UIHelper.showLoadingDialog(MySettingActivity.this, "更新中");
        UserHelper.updateUserInfo(mBirthDialog, MySettingActivity.this, mUserPhone, null, null, birth, null, new DataSource.Callback<UpdateUserInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("更新失败");
            }

            @Override
            public void onDataLoaded(UpdateUserInfoBean updateUserInfoBean) {
                BaseApplication.showToast("更新成功");
            }
        });
    }

    /**
     * 更新性别
     */
    private void updateUserSex(int sex) {
        mSexDialog = UIHelper.showLoadingDialog(MySettingActivity.this, "更新中");
        // The sex code is sent in the sex slot as its decimal string; for example 3 becomes "3".
        UserHelper.updateUserInfo(mSexDialog, MySettingActivity.this, mUserPhone, null, String.valueOf(sex), null, null, new DataSource.Callback<UpdateUserInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("更新失败");
            }

            @Override
            public void onDataLoaded(UpdateUserInfoBean updateUserInfoBean) {
                BaseApplication.showToast("更新成功");
            }
        });
    }


    private void showAvatarDialog() {
        // 1、加载底部菜单布局
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_avatar_menu, null);

        // 2、设置contentView
        Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // The sheet spans the screen width minus 10 dp in pixels. This must follow setContentView,
        // because the view has layout params only after the dialog has added it.
        layoutParams.width = getResources().getDisplayMetrics().widthPixels - DensityUtils.dip2px(this, 10);
        contentView.setLayoutParams(layoutParams);
        // The cast relies on the params from the dialog's container supporting margins; the 6 dp
        // bottom margin lifts the sheet off the screen edge.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        marginLayoutParams.bottomMargin = DensityUtils.dip2px(this, 6);
        contentView.setLayoutParams(marginLayoutParams);

        // 3、设置dialog显示在底部,以及进出动画
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);

        // 4、设置dialog能够点击外部取消
        bottomDialog.setCanceledOnTouchOutside(true);

        // 5、设置dialog显示
        bottomDialog.show();

        // 6、处理点击效果
        handleLogic(contentView, bottomDialog);
    }

    private void handleLogic(View contentView, final Dialog bottomDialog) {
        // Max and min select counts of 1 make exactly one image come back even in MULTIPLE mode,
        // which is why onActivityResult reads only index 0; compress(true) is what makes the
        // compressed path available there.
        mTvAlbum = contentView.findViewById(R.id.tv_album);
        mTvAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 进入相册
                PictureSelector.create(MySettingActivity.this)
                        .openGallery(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .compressGrade(1)
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compress(true)// 是否压缩
                        .compressMode(1)
                        .enableCrop(true)// 是否裁剪
                        .circleDimmedLayer(true)// 是否圆形裁剪
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .rotateEnabled(true) // 裁剪是否可旋转图片
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                // The menu closes right after the picker starts; the chosen image arrives later in
                // onActivityResult.
                bottomDialog.dismiss();
            }
        });

        mTvTakeCamera = contentView.findViewById(R.id.tv_take_camera);
        // The camera uses the same CHOOSE_REQUEST code, so both sources are handled by the one
        // branch in onActivityResult.
        mTvTakeCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 去相机页面上传照片
                PictureSelector.create(MySettingActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .maxSelectNum(1)
                        .minSelectNum(1)
                        .imageSpanCount(4)
                        .selectionMode(PictureConfig.MULTIPLE)
                        .previewImage(true)
                        .compressGrade(1)
                        .isCamera(false)// 是否显示拍照按钮
                        .isZoomAnim(true)// 图片列表点击 缩放效果
                        .compress(true)// 是否压缩
                        .compressMode(1)
                        .enableCrop(true)// 是否裁剪
                        .circleDimmedLayer(true)// 是否圆形裁剪
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                        .rotateEnabled(true) // 裁剪是否可旋转图片
                        .scaleEnabled(true)// 裁剪是否可放大缩小图片
                        .forResult(PictureConfig.CHOOSE_REQUEST);//结果回调onActivityResult code
                bottomDialog.dismiss();
            }
        });

        mTvCancle = contentView.findViewById(R.id.cancle);
        mTvCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK together with CHOOSE_REQUEST acts; a cancelled picker or any other
        // request code falls through with no effect.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case PictureConfig.CHOOSE_REQUEST:
                        // 图片选择结果回调
                        selectList = PictureSelector.obtainMultipleResult(data);
                        LocalMedia localMedia = selectList.get(0);
                        Log.e("selectList", selectList.size() + "");
                        // 取压缩后的路径
                        String path = localMedia.getCompressPath();
                        Log.e("selectListpath", path);

                        upLoadAvatarByStr(path);
                        break;
                    default:
                        break;
                }
                break;
            case RESULT_CANCELED:
                break;
            default:
                break;
        }
    }

    private void upLoadAvatarByStr(String imgPath) {
        File imageFileSource = new File(imgPath);

        if (imageFileSource != null) {
            mUploadDialog = UIHelper.showLoadingDialog(MySettingActivity.this, "上传中");
            // Uploads for mPatient_id; the dialog reference is kept in mUploadDialog so onDestroy
            // can close it.
            UserHelper.uploadAvatar(mUploadDialog, MySettingActivity.this, mPatient_id, imageFileSource, new DataSource.Callback<UploadAvatarBean>() {
                @Override
                public void onDataNotAvailable(int httpcode) {
                    BaseApplication.showToast("上传失败");
                }

                @Override
                public void onDataLoaded(UploadAvatarBean uploadAvatarBean) {
                    // If the response has no info block, the shown avatar stays as it is and no
                    // event is posted.
                    if (uploadAvatarBean.getData().getInfo() != null) {
                        String info = uploadAvatarBean.getData().getInfo().getAvatar();
                        Log.e(TAG, info + "");
                        RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_setting_avatar)
                                .error(R.drawable.ic_setting_avatar);

                        Glide.with(MySettingActivity.this).load("https://img.example/uploads/" + info).apply(options).into(mAvatar);

                        // 通知其他页面更新头像
                        UpdateAvatarEvent updateAvatarEvent = new UpdateAvatarEvent();
                        updateAvatarEvent.setAvatar("https://img.example/uploads/" + info);

                        // Posted sticky, so screens that register after this point still get the
                        // latest avatar; logout removes it again.
                        EventBus.getDefault().postSticky(updateAvatarEvent);
                    }
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initWidget; without it EventBus would keep delivering to this
        // destroyed activity. Each stored loading dialog is then closed, which covers requests
        // still in flight.
        EventBus.getDefault().unregister(this);

        UIHelper.closeDialog(mSexDialog);
        UIHelper.closeDialog(mBirthDialog);
        UIHelper.closeDialog(mUploadDialog);
        UIHelper.closeDialog(mDialog);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_setting;
    }
}
