/*
 * Shows the signed-in patient's profile tab and routes taps from it to other screens. The patient
 * id is read from SharedPreferences. getUserInfo fetches that patient's data, fills the avatar,
 * name and phone views, and remembers the bound doctor's id in mBindId, which decides where the
 * doctor entry leads. The profile is fetched again on first lazy init, on pull to refresh, when
 * the tab is shown again, and on a RefreshBindEvent. Sticky EventBus events can also update the
 * name and avatar. The share and customer-service entries each fetch their data first, store it in
 * fields, and only then open a full-width bottom dialog. The dialog's buttons read those fields.
 */
package cn.dradavel.xy280.frags.main;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import android.support.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dradavel.common.common.app.BaseApplication;
import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.common.utils.StringUtils;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.activities.BindDoctorListActivity;
import cn.dradavel.xy280.activities.CommonQuestionActivity;
import cn.dradavel.xy280.activities.DoctorDetailActivity;
import cn.dradavel.xy280.activities.MsgCenterActivity;
import cn.dradavel.xy280.activities.MyConsultActivity;
import cn.dradavel.xy280.activities.MyFeedBackActivity;
import cn.dradavel.xy280.activities.MySettingActivity;
import cn.dradavel.xy280.event.RefreshBindEvent;
import cn.dradavel.xy280.event.UpdateAvatarEvent;
import cn.dradavel.xy280.event.UpdateUserNameEvent;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.other.OtherHelper;
import cn.dradavel.xy280.helper.net.user.UserHelper;
import cn.dradavel.xy280.netbean.LoginBean;
import cn.dradavel.xy280.netbean.ServiceInfoBean;
import cn.dradavel.xy280.netbean.ShareInfoBean;
import cn.dradavel.xy280.netbean.UserInfoBean;
import cn.dradavel.xy280.permission.PermissonUtils;
import cn.dradavel.xy280.utils.UpdateAppUtils;
import cn.dradavel.xy280.xy.VideoActivity;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.tbruyelle.rxpermissions2.RxPermissions;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends SupportFragment {

    private static final String TAG = "MyFragment";
    @BindView(R.id.avatar)
    CircleImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_phone)
    TextView mTvPhone;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rl_check_update)
    RelativeLayout mRlCheckUpdate;
    @BindView(R.id.tv_msg_center)
    TextView mTvMsgCenter;
    @BindView(R.id.tv_msg_count)
    TextView mTvMsgCount;
    @BindView(R.id.tv_my_file)
    TextView mTvMyFile;
    @BindView(R.id.rl_my_doctor)
    RelativeLayout mRlMyDoctor;
    @BindView(R.id.tv_common_question)
    TextView mTvCommonQuestion;
    @BindView(R.id.rl_my_recommond)
    RelativeLayout mRlMyRecommond;
    @BindView(R.id.rl_service)
    RelativeLayout mRlService;
    @BindView(R.id.rl_setting)
    RelativeLayout mRlSetting;
    @BindView(R.id.rl_feedback)
    RelativeLayout mRlFeedback;
    /**
     * Read from the "patient_id" preference, with 0 when the key is absent. A value of 0 blocks
     * the fetch on pull to refresh and when the tab is shown again. It does not block the fetch in
     * onLazyInitView or onRefreshBindEvent.
     */
    private int mPatient_id;
    /**
     * Closed in onDestroy along with the other three dialog fields.
     */
    private Dialog mDialog;
    /**
     * Holds the most recent share sheet so onDestroy can close it. The service sheet is kept in a
     * local variable instead.
     */
    private Dialog mBottomDialog;
    /**
     * Both numbers start empty, so the service sheet would show blank text and its buttons would
     * show the empty-number toast until getServiceInfo has filled them.
     */
    private String mPhone_number = "";
    private String mVideo_number = "";
    /**
     * The four share fields are written by getShareInfo just before the share sheet opens. They
     * are read only when a platform button is tapped.
     */
    private String mShareTitle;
    private String mShareDesc;
    private String mShareImgUrl;
    private String mShareWebUrl;
    /**
     * Loading dialogs for the share and service requests, kept so onDestroy can close them if a
     * request is still pending.
     */
    private Dialog mShareDialog;
    private Dialog mServiceDialog;
    private String isUpdate = "No";
    /**
     * An empty string means the current patient has no bound doctor. getUserInfo writes this
     * field, and the rl_my_doctor branch of onClick reads it.
     */
    private String mBindId = "";

    /**
     * Passes an empty arguments bundle, so the fragment takes no setup values from its caller.
     */
    public static MyFragment newInstance() {
        Bundle args = new Bundle();
        MyFragment fragment = new MyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.frag_my, container, false);
        // Fills every @BindView field and wires the @OnClick method. This must run before
        // onLazyInitView, the event subscribers or any network callback touches those views.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mPatient_id = SPUtils.getInstance(getContext()).getInt("patient_id", 0);//根据patient_id，全局了
        // Sets the pull-to-refresh spinner color.
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorAccent);
        // Registering here means the two sticky subscribers below receive the most recent name and
        // avatar events as soon as this runs, after ButterKnife has bound the views they write to.
        // Lazy init runs once per fragment, even if the view is made again, so this pairs with the
        // unregister in onDestroy.
        EventBus.getDefault().register(this);
        // The first load runs even when the stored id is 0, unlike the refresh and show-again
        // paths.
        getUserInfo();
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //重新获取个人中心数据
                if (mPatient_id != 0) {
                    getUserInfo();
                }
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Sticky, so a name change posted before this tab was first shown is still delivered on
     * registration. It runs on the main thread because it touches mTvName.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateUserNameEvent updateUserNameEvent) {
        // When a non-null event arrives, its name is written straight into the name view without
        // going through the server.
        if (updateUserNameEvent != null) {
            mTvName.setText(updateUserNameEvent.getName());
        }
    }

    /**
     * Also sticky and on the main thread. It loads whatever getAvatar returns as given, while
     * getUserInfo adds a base path in front of the stored file name. If the load fails, the
     * default avatar drawable is shown.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateAvatarEvent updateAvatarEvent) {
        if (updateAvatarEvent != null) {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.ic_home_avatar)
                    .error(R.drawable.ic_home_avatar);
            Glide.with(getActivity()).load(updateAvatarEvent.getAvatar()).apply(options).into(mAvatar);
        }
    }

    /**
     * Each tap starts a new request. The sheet opens only from the success callback, and only when
     * getData is not null, so a reply with no data does nothing visible. The loading dialog is
     * handed to the helper together with the request.
     */
    private void getServiceInfo() {
        mServiceDialog = UIHelper.showLoadingDialog(getContext(), "加载中");
        OtherHelper.getServiceInfo(mServiceDialog, getContext(), new DataSource.Callback<ServiceInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("获取客服信息失败");
            }

            @Override
            public void onDataLoaded(ServiceInfoBean serviceInfoBean) {
                if (serviceInfoBean.getData() != null) {
                    // The number used for video calls and the phone number are stored before
                    // callService, because the sheet reads them from these fields rather than from
                    // the reply.
                    mVideo_number = serviceInfoBean.getData().getFishId();
                    mPhone_number = serviceInfoBean.getData().getPhone();
                    callService();
                }
            }
        });
    }

    /**
     * Follows the same pattern as getServiceInfo. It fetches fresh share content on every tap,
     * stores it, then opens the share sheet through recommend.
     */
    private void getShareInfo() {
        mShareDialog = UIHelper.showLoadingDialog(getContext(), "加载中");
        OtherHelper.getShareInfo(mShareDialog, getContext(), new DataSource.Callback<ShareInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("获取分享数据失败");
            }

            @Override
            public void onDataLoaded(ShareInfoBean shareInfoBean) {
                if (shareInfoBean.getData() != null) {
                    mShareTitle = shareInfoBean.getData().getTitle();
                    mShareDesc = shareInfoBean.getData().getDesc();
                    mShareImgUrl = shareInfoBean.getData().getThumb();
                    mShareWebUrl = shareInfoBean.getData().getLinkurl();
                    recommend();
                }
            }
        });
    }

    /**
     * 切换患者，更新当前个人信息界面绑定的病生信息
     *
     * @param event event
     */
    @Subscribe
    public void onRefreshBindEvent(RefreshBindEvent event) {
        // Putting the constant first means a null event name simply fails the match. On a match,
        // the id is read again from SharedPreferences and the profile is fetched even if the id is
        // 0.
        if ("refresh_my_bind".equals(event.getEvent())) {
            mPatient_id = SPUtils.getInstance(getContext()).getInt("patient_id", 0);
            getUserInfo();
        }
    }

    /**
     * Runs when the fragment is hidden or shown again, for example on a tab switch. Only the show
     * case reloads, reading the id again because another screen may have changed it while the tab
     * was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.e("hidden", hidden + "");
        if (!hidden) {
            //再次加载获取个人中心数据
            mPatient_id = SPUtils.getInstance(getContext()).getInt("patient_id", 0);
            if (mPatient_id != 0) {
                getUserInfo();
            }
        }
    }

    /**
     * No loading dialog is passed to the helper, so the only feedback during a pull to refresh is
     * the spinner. On failure a toast is shown and the views keep their old values.
     */
    private void getUserInfo() {
        UserHelper.getUserInfo(null, getContext(), mPatient_id, new DataSource.Callback<UserInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                BaseApplication.showToast("获取用户信息失败");
            }

            @Override
            public void onDataLoaded(UserInfoBean userInfoBean) {
                // The fragment may have left its activity before the answer came.
                if (getActivity() == null) {
                    return;
                }
                // The profile block and the doctor block are checked separately. A reply with info
                // but no doctor_info still updates the name and avatar and clears the binding.
                UserInfoBean.DataBean data = userInfoBean.getData();
                if (data != null) {
                    UserInfoBean.DataBean.InfoBean info = data.getInfo();
                    if (info != null) {
                        RequestOptions options = new RequestOptions()
                                .placeholder(R.drawable.ic_home_avatar)
                                .error(R.drawable.ic_home_avatar);
                        // The avatar field holds a file name, which is added after a fixed base
                        // path. For example, an avatar value of a.png loads that base path
                        // followed by a.png.
                        Glide.with(getActivity()).load("https://images.example/uploads/" + info.getAvatar()).apply(options).into(mAvatar);
                        mTvName.setText(info.getName());
                        // The phone number is passed through StringUtils.settingPhone before
                        // display instead of being shown as received.
                        mTvPhone.setText(StringUtils.settingPhone(info.getPhone()));
                    }

                    LoginBean.DataBean.DoctorInfoBean doctor_info = data.getDoctor_info();
                    if (doctor_info != null) {
                        // If the reply has no doctor, the field is reset to empty so a binding
                        // from a previously selected patient does not stay, which would send the
                        // doctor entry to the wrong detail screen.
                        mBindId = doctor_info.getId();
                    } else {
                        mBindId = "";
                    }
                    Log.e(TAG, "bindId:" + mBindId);
                }
            }
        });
    }

    /**
     * One handler covers every tappable row. Most branches start an activity and then apply the
     * same slide animation. The share and service branches start a network request, and the update
     * branch hands off to UpdateAppUtils.
     */
    @OnClick({R.id.avatar, R.id.tv_my_file, R.id.tv_msg_center, R.id.rl_my_doctor, R.id.rl_my_recommond, R.id.rl_service, R.id.rl_setting, R.id.tv_common_question, R.id.rl_feedback, R.id.rl_check_update})
    public void onClick(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.avatar:
                intent = new Intent(getActivity(), MySettingActivity.class);
                startActivity(intent);
                // overridePendingTransition is called right after startActivity so the slide
                // animation applies to that transition.
                getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            case R.id.tv_my_file:
                //我的文件
                intent = new Intent(getActivity(), MyConsultActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            case R.id.tv_common_question:
                //常见问题
                intent = new Intent(getActivity(), CommonQuestionActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            case R.id.tv_msg_center:
                //消息中心
                intent = new Intent(getActivity(), MsgCenterActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            // With no bound doctor, the list screen opens with unbind set to true so a doctor can
            // be picked. With a bound doctor, the detail screen opens for mBindId with unbind set
            // to false.
            case R.id.rl_my_doctor:
                //我随访的医生
                if (TextUtils.isEmpty(mBindId)) {
                    intent = new Intent(getActivity(), BindDoctorListActivity.class);
                    intent.putExtra("unbind", true);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                } else {
                    intent = new Intent(getActivity(), DoctorDetailActivity.class);
                    intent.putExtra("unbind",false);
                    intent.putExtra("doctor_id", mBindId);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                }
                break;
            case R.id.rl_my_recommond:
                //推荐我们给朋友
                getShareInfo();
                break;
            case R.id.rl_service:
                //联系客服
                getServiceInfo();
                break;
            case R.id.rl_setting:
                //我的设置
                intent = new Intent(getActivity(), MySettingActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            case R.id.rl_feedback:
                //意见反馈
                intent = new Intent(getActivity(), MyFeedBackActivity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
            case R.id.rl_check_update:
                //检查更新
                checkVersionUpdate();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a one-entry parameter map with type "0" and passes it with the flag true to
     * UpdateAppUtils, which does the check and any prompts.
     */
    private void checkVersionUpdate() {
        Map<String, String> params = new HashMap<>();
        params.put("type", "0");
        UpdateAppUtils.update(getActivity(), params,true);
    }

    /**
     * 处理推荐给朋友的逻辑
     */
    private void recommend() {
        showSharePopupWindow();
    }

    private void callService() {
        showCallServicePopupWindow();
    }

    /**
     * 分享弹出选择框
     */
    private void showSharePopupWindow() {
        // The view is inflated with no parent, so it has no layout params until setContentView
        // gives it some.
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.popup_share_menu, null);

        // A new dialog is made on every call, and the field then points at the latest one.
        mBottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        mBottomDialog.setContentView(contentView);
        mBottomDialog.setCanceledOnTouchOutside(true); // Sets whether this dialog is canceled when touched outside the window's bounds. If setting to true, the dialog is set to be cancelable if not already set.

        // Stretch the content view to the full screen width.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        // The inflated view is forced to the screen width so the bottom dialog spans edge to edge.
        // The cast requires setContentView to have already given the view MarginLayoutParams,
        // which is why this comes after setContentView.
        params.width = getResources().getDisplayMetrics().widthPixels;
        // Setting the params again after changing their width makes the new width take effect.
        contentView.setLayoutParams(params);
        // Gets the window object associated with the dialog box.
        mBottomDialog.getWindow().setGravity(Gravity.BOTTOM); // Sets the position for the dialog.
        mBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation); //Sets an animation for the dialog.
        mBottomDialog.show();

        // The button listeners are attached after show, using the same content view the dialog
        // displays.
        handleLogicShare(contentView, mBottomDialog);
    }

    /**
     * Each wired button first dismisses the sheet, then builds share params from the four stored
     * share fields and sends them to one platform through the shared platformActionListener. Both
     * WeChat targets set the web-page share type, while the Weibo branch leaves the type unset.
     */
    private void handleLogicShare(View contentView, final Dialog bottomDialog) {
        LinearLayout shareWechat = contentView.findViewById(R.id.ll_share_wechat);
        LinearLayout shareWechatmoments = contentView.findViewById(R.id.ll_share_wechatmoments);
        LinearLayout shareSinaweibo = contentView.findViewById(R.id.ll_share_sinaweibo);
        LinearLayout shareQq = contentView.findViewById(R.id.ll_share_qq);
        LinearLayout shareQzone = contentView.findViewById(R.id.ll_share_qzone);

        shareWechat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭popup
                bottomDialog.dismiss();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(mShareTitle);
                sp.setText(mShareDesc);
                sp.setImageUrl(mShareImgUrl);
                sp.setUrl(mShareWebUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                // Wechat shares to a single chat. The next listener uses WechatMoments for the
                // moments feed.
                Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                wechat.setPlatformActionListener(platformActionListener);
                wechat.share(sp);
            }
        });

        shareWechatmoments.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭popup
                bottomDialog.dismiss();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(mShareTitle);
                sp.setText(mShareDesc);
                sp.setImageUrl(mShareImgUrl);
                sp.setUrl(mShareWebUrl);
                sp.setShareType(Platform.SHARE_WEBPAGE);
                Platform wechat = ShareSDK.getPlatform(WechatMoments.NAME);
                wechat.setPlatformActionListener(platformActionListener);
                wechat.share(sp);
            }
        });

        shareSinaweibo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭popup
                bottomDialog.dismiss();
                Platform.ShareParams sp = new Platform.ShareParams();
                sp.setTitle(mShareTitle);
                sp.setText(mShareDesc);
                sp.setImageUrl(mShareImgUrl);
                sp.setUrl(mShareWebUrl);
                // This branch sets the same title, text, image and link but no share type.
                Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
                weibo.setPlatformActionListener(platformActionListener);
                weibo.share(sp);
            }
        });
    }

    /**
     * popWindow联系客服
     */
    private void showCallServicePopupWindow() {

        // Built the same way as the share sheet, with a width set to the screen width and a bottom
        // position. The dialog is a local variable, so onDestroy does not close it.
        View contentView = LayoutInflater.from(getContext())
                .inflate(R.layout.popup_service_menu, null);
        final Dialog serviceBottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        serviceBottomDialog.setContentView(contentView);
        serviceBottomDialog.setCanceledOnTouchOutside(true); // Sets whether this dialog is canceled when touched outside the window's bounds. If setting to true, the dialog is set to be cancelable if not already set.

        // Stretch the content view to the full screen width.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentView.getLayoutParams();
        params.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(params);
        // Gets the window object associated with the dialog box.
        serviceBottomDialog.getWindow().setGravity(Gravity.BOTTOM); // Sets the position for the dialog.
        serviceBottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation); //Sets an animation for the dialog.
        serviceBottomDialog.show();

        handleLogicServiceCenter(contentView, serviceBottomDialog);
    }

    /**
     * The two number views show the values stored by getServiceInfo. Each button dismisses the
     * sheet, then checks its permissions, then checks the number. If a permission is missing, the
     * only result is a request, and the user has to tap again once it is granted.
     */
    private void handleLogicServiceCenter(View contentView, final Dialog bottomDialog) {
        LinearLayout viewService = contentView.findViewById(R.id.ll_view_service);
        TextView tvPhoneNumber = contentView.findViewById(R.id.tv_phone_number);
        TextView tvVideoNumber = contentView.findViewById(R.id.tv_video_number);
        tvPhoneNumber.setText(mPhone_number);
        tvVideoNumber.setText(mVideo_number);
        viewService.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭popup
                bottomDialog.dismiss();
                // A video call needs both the microphone and the camera. If either is missing,
                // both are requested together.
                if (PermissonUtils.hasPermissions(getContext(), Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)) {
                    if (!TextUtils.isEmpty(mVideo_number)) {
                        // VideoActivity receives the number to dial, with make_call set to true.
                        Intent intent = new Intent(getContext(), VideoActivity.class);
                        intent.putExtra("call_number", mVideo_number);
                        intent.putExtra("make_call", true);
                        startActivity(intent);
                    } else {
                        UIUtils.showToast("您所呼叫的号码为空");
                    }
                } else {
                    requestPer(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
                }
            }
        });

        LinearLayout phoneService = contentView.findViewById(R.id.ll_phone_service);
        phoneService.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 关闭popup
                bottomDialog.dismiss();
                if (PermissonUtils.hasPermissions(getContext(), Manifest.permission.CALL_PHONE)) {
                    if (!TextUtils.isEmpty(mPhone_number)) {
                        // ACTION_CALL dials at once without showing the dialer, which is why
                        // CALL_PHONE must be granted first.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mPhone_number));
                        startActivity(intent);
                    } else {
                        UIUtils.showToast("您所呼叫的号码为空");
                    }
                } else {
                    requestPer(Manifest.permission.CALL_PHONE);
                }
            }
        });
    }

    /**
     * 请求权限，被拒绝时提示去设置界面开启
     *
     * @param permissions 可以是权限的String类型
     */
    private void requestPer(final String... permissions) {
        // The request emits one Boolean, which is true only when every requested permission is
        // granted. A refusal opens the dialog that points to settings. A grant triggers nothing
        // more.
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(permissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (!aBoolean) {
                            //去设置权限
                            showAppSettingDialog();
                        }
                    }
                });
    }

    /**
     * 显示设置界面的提示框
     */
    private void showAppSettingDialog() {
        // Because the dialog cannot be dismissed by tapping outside, the user has to choose.
        // Cancel just closes it, and confirm opens the app's settings page.
        new MaterialDialog.Builder(getContext())
                .title("提示")
                .content("您需要开启相机，录音等权限，否则可能无法进行视频或语音")
                .negativeText("取消")
                .canceledOnTouchOutside(false)
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                    }
                })
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        goToSet();
                    }
                })
                .show();
    }

    /**
     * 去设置页面权限设置
     */
    private void goToSet() {
        // Opens this app's own details page, where its permissions are switched on.
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.BASE) {
            // The package URI points the details screen at this app, using the context's own
            // package name.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getContext().getPackageName()));
            startActivity(intent);
        } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(Settings.ACTION_SETTINGS);
            startActivity(intent);
        }
    }

    /**
     * A single listener is shared by every share platform. It reports success, failure or cancel
     * with a toast, and on failure it also logs the platform's code and the error.
     */
    private PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            Toast.makeText(MyFragment.this.getContext(), "分享成功", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            Toast.makeText(MyFragment.this.getContext(), "分享失败", Toast.LENGTH_SHORT).show();
            // Logs the numeric code together with the throwable's text so a failed share can be
            // traced.
            Log.e("share_error", i + "," + throwable.toString());
        }

        @Override
        public void onCancel(Platform platform, int i) {
            Toast.makeText(MyFragment.this.getContext(), "分享取消", Toast.LENGTH_SHORT).show();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering balances the register in onLazyInitView. Skipping it would leave EventBus
        // holding this fragment and posting to destroyed views.
        EventBus.getDefault().unregister(this);
        // Closes the tracked dialogs so none of them is still showing after the fragment is
        // destroyed.
        UIHelper.closeDialog(mDialog);
        UIHelper.closeDialog(mBottomDialog);
        UIHelper.closeDialog(mShareDialog);
        UIHelper.closeDialog(mServiceDialog);
    }

}
