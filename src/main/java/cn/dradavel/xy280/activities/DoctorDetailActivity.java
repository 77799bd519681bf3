/*
 * Shows one doctor's profile and lets the patient bind or unbind that doctor. initWidget reads the
 * patient id, the doctor id and the "unbind" extra, which set the status badge, button text and
 * isBind. initData loads the profile. The button opens a confirmation dialog whose confirm runs
 * bindDoctor or unbindDoctor, chosen by isBind. A bind refreshes the UI, posts refresh events and
 * opens ConsultActivity. An unbind opens BindDoctorListActivity and closes this screen through
 * ActivityUtils.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.SPUtils;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.event.RefreshBindEvent;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.user.UserHelper;
import cn.dradavel.xy280.netbean.BindDoctorBean;
import cn.dradavel.xy280.netbean.BindDoctorInfoBean;
import cn.dradavel.xy280.netbean.UnBindDoctorBean;
import cn.dradavel.xy280.utils.ActivityUtils;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import org.greenrobot.eventbus.EventBus;

public class DoctorDetailActivity extends BaseActivity {

    /**
     * This starts as the inverse of mUnbind in initWidget and is set once a bind succeeds; an unbind
     * closes this screen.
     */
    private boolean isBind;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_bind)
    TextView mTvBind;
    @BindView(R.id.avatar)
    CircleImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_bind_status)
    TextView mTvBindStatus;

    /**
     * Patient id from SPUtils, 0 when none is stored; it is sent with both bind and unbind.
     */
    private int mPatient_id;
    /**
     * Doctor id from the intent, null when the extra is missing; it keys the profile load, the
     * bind and the unbind, and the confirm buttons skip the request while it is null.
     */
    private String mDoctor_id;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_doctor_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // Registered so unbindDoctor can close this screen by class with killActivity.
        ActivityUtils.getInstance().addActivity(this);

        mPatient_id = SPUtils.getInstance(mContext).getInt("patient_id", 0);
        mDoctor_id = getIntent().getStringExtra("doctor_id");
        // True means the doctor is not yet bound; the default false makes a missing extra show the
        // bound state.
        mUnbind = getIntent().getBooleanExtra("unbind", false);
        Log.e("doctor_id", mDoctor_id + "," + mUnbind);

        if (mUnbind) {
            // The newlines stack the badge's characters vertically.
            mTvBindStatus.setText("未\n绑\n定");
            mTvBindStatus.setBackgroundResource(R.drawable.unbind_status_shape);
            mTvBind.setText("绑定医生");
            mTvBind.setBackgroundResource(R.drawable.bind_button_shape);
            isBind = false;
        } else {
            mTvBindStatus.setText("已\n绑\n定");
            mTvBindStatus.setBackgroundResource(R.drawable.bind_status_shape);
            mTvBind.setText("解绑医生");
            mTvBind.setBackgroundResource(R.drawable.unbind_button_shape);
            isBind = true;
        }
    }

    /**
     * ButterKnife routes both the back arrow and the bind button to this handler, switching on the
     * view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_bind})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);

                break;

            case R.id.tv_bind:

                // isBind chooses the dialog; both dialogs have the same buttons and differ only in
                // text and in the request the confirm sends.
                if (!isBind) {
                    new MaterialDialog.Builder(mContext)
                            .title("提示")
                            .content("绑定后，当前医生可以查看您的信息")
                            .positiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog,
                                                    @NonNull DialogAction which) {
                                    if (mDoctor_id != null) {
                                        bindDoctor();
                                    }
                                }
                            })
                            .negativeText("取消")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog,
                                                    @NonNull DialogAction which) {
                                    // Cancel only closes the dialog and leaves the bind state
                                    // unchanged.
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }else{
                    //解绑
                    new MaterialDialog.Builder(mContext)
                            .title("提示")
                            .content("解绑后，当前医生将无法查看您的信息")
                            .positiveText("确定")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog,
                                                    @NonNull DialogAction which) {
                                    if (mDoctor_id != null) {
                                        unbindDoctor();
                                    }
                                }
                            })
                            .negativeText("取消")
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog,
                                                    @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                }
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();

        loadData();
    }

    /**
     * Loads the profile for mDoctor_id; the fields sit two levels down at data.data, and any null
     * level leaves the screen as laid out.
     */
    private void loadData() {
        Dialog dialog = UIHelper.showLoadingDialog(mContext, "加载中");
        UserHelper.getDoctorInfo(dialog, mContext, mDoctor_id, new DataSource.Callback<BindDoctorInfoBean>() {

            @Override
            public void onDataNotAvailable(int httpcode) {
                UIUtils.showToast("获取医生信息失败");
            }

            @Override
            public void onDataLoaded(BindDoctorInfoBean bindDoctorInfoBean) {
                if (bindDoctorInfoBean != null) {
                    BindDoctorInfoBean.DataBeanX data = bindDoctorInfoBean.getData();
                    if (data != null) {
                        BindDoctorInfoBean.DataBeanX.DataBean dataBean = data.getData();
                        if (dataBean != null) {
                            String avatar = dataBean.getAvatar();
                            String name = dataBean.getName();
                            String position = dataBean.getPosition();
                            String introduce = dataBean.getIntroduce();
                            // The avatar is loaded only when present, and each text falls back to
                            // an empty string so null never reaches setText.
                            if (avatar != null) {
                                Glide.with(mContext).load("https://images.example/uploads/"+avatar).into(mAvatar);
                            }
                            mTvName.setText(name==null?"":name);
                            mTvPosition.setText(position==null?"":position);
                            mTvDesc.setText(introduce==null?"":introduce);
                        }

                    }
                }
            }


        });
    }

    /**
     * Binds the doctor to the patient; any onDataLoaded call counts as success, since the response
     * body is never inspected.
     */
    private void bindDoctor() {
        Dialog dialog = UIHelper.showLoadingDialog(mContext, "绑定中");
        UserHelper.bindDoctor(dialog, mContext, mPatient_id,
                mDoctor_id,
                new DataSource.Callback<BindDoctorBean>() {

            @Override
            public void onDataNotAvailable(int httpcode) {

                UIUtils.showToast("绑定失败");
            }

            @Override
            public void onDataLoaded(BindDoctorBean bindDoctorBean) {
                // Back on this screen, the doctor shows as bound and the button unbinds.
                mTvBindStatus.setText("已\n绑\n定");
                mTvBindStatus.setBackgroundResource(R.drawable.bind_status_shape);
                mTvBind.setText("解绑医生");
                mTvBind.setBackgroundResource(R.drawable.unbind_button_shape);
                // Once this is true, a second tap on the button offers unbinding instead of
                // binding again.
                isBind = true;
                // 首页和"我的"重新读取绑定的医生
                EventBus.getDefault().post(new RefreshBindEvent("refresh_home_bind"));
                EventBus.getDefault().post(new RefreshBindEvent("refresh_my_bind"));
                //跳转到我的医生
                Intent intent = new Intent(mContext, ConsultActivity.class);
                // ConsultActivity receives the id as an int, so mDoctor_id must be a decimal
                // number; otherwise Integer.parseInt throws NumberFormatException.
                intent.putExtra("doctor_id", Integer.parseInt(mDoctor_id));
                startActivity(intent);
                overridePendingTransition(R.anim.slide_open_in,
                        R.anim.slide_open_out);
            }
        });
    }

    /**
     * Unbinds the doctor, then opens the doctor list before closing this screen, so the user lands
     * on the list; as with binding, any onDataLoaded call counts as success.
     */
    private void unbindDoctor() {
        Dialog dialog = UIHelper.showLoadingDialog(mContext, "解绑中");

        UserHelper.unbindDoctor(dialog, mContext, mPatient_id,
                mDoctor_id,
                new DataSource.Callback<UnBindDoctorBean>() {

            @Override
            public void onDataNotAvailable(int httpcode) {

                UIUtils.showToast("解绑失败");
            }

            @Override
            public void onDataLoaded(UnBindDoctorBean bindDoctorBean) {
                //跳转到绑定医生界面
                Intent intent = new Intent(mContext, BindDoctorListActivity.class);
                intent.putExtra("unbind",true);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_open_in,
                        R.anim.slide_open_out);
                //关闭当前页面
                ActivityUtils.getInstance().killActivity(DoctorDetailActivity.class);
            }
        });
    }

    /**
     * Default false until initWidget overwrites it from the "unbind" extra; it is read only there
     * to choose the initial state.
     */
    private boolean mUnbind = false;

    @Override
    protected void onDestroy() {
        // This screen only posts EventBus events and never registers, so nothing needs
        // unregistering here.
        super.onDestroy();
    }

}
