/*
 * Reads the expert id from the intent in initWidget, then in initData loads the expert through
 * UserHelper.getDoctorInfo behind a loading dialog and fills in the avatar, name, position and
 * introduction. The appoint button converts that same String id to an int before opening
 * ScheduleListActivity with it in the "uid" extra. initData reads mExpertId, which is set only in
 * initWidget.
 */
package cn.dradavel.xy280.activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.user.UserHelper;
import cn.dradavel.xy280.netbean.BindDoctorInfoBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * 专家详情: the expert whose id comes in the "expert_id" extra (a String), read as
 * DoctorDetailActivity reads a doctor; "预约咨询" opens the expert's consult times.
 */
public class HomeExpertDetailActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.avatar)
    CircleImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_appoint)
    TextView mTvAppoint;

    /**
     * Kept as the String received; it is parsed to an int only when the appoint button is tapped.
     */
    private String mExpertId;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_home_expert_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mExpertId = getIntent().getStringExtra("expert_id");
        mIvBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
            }
        });
        mTvAppoint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int uid;
                try {
                    // Example: "42" gives uid 42. "abc", a value beyond int range, or a missing
                    // extra (parseInt also throws NumberFormatException on null) shows the toast
                    // and opens nothing.
                    uid = Integer.parseInt(mExpertId);
                } catch (NumberFormatException e) {
                    UIUtils.showToast("该专家暂不可预约");
                    return;
                }
                Intent intent = new Intent(mContext, ScheduleListActivity.class);
                // Put as an int, so the receiver has to read "uid" with getIntExtra.
                intent.putExtra("uid", uid);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        Dialog dialog = UIHelper.showLoadingDialog(mContext, "加载中");
        // mExpertId is passed as the raw String, even when it would not parse as an int.
        UserHelper.getDoctorInfo(dialog, mContext, mExpertId, new DataSource.Callback<BindDoctorInfoBean>() {
            @Override
            public void onDataNotAvailable(int httpcode) {
                // On failure only a toast shows; the views keep whatever the layout gave them.
                UIUtils.showToast("获取专家信息失败");
            }

            @Override
            public void onDataLoaded(BindDoctorInfoBean bean) {
                // Either the outer or the inner data object may be null, and both cases end the
                // callback with the views left untouched.
                BindDoctorInfoBean.DataBeanX.DataBean expert = bean.getData() == null ? null : bean.getData().getData();
                if (expert == null) {
                    return;
                }
                RequestOptions requestOptions = new RequestOptions()
                        .placeholder(R.drawable.default_avatar)
                        .error(R.drawable.default_avatar);
                // The avatar value is appended to a fixed base address, so a null avatar becomes
                // the text "null"; any failed load shows default_avatar through error().
                Glide.with(mContext).load("https://images.example/uploads/" + expert.getAvatar())
                        .apply(requestOptions)
                        .into(mAvatar);
                // Null fields are shown as empty text.
                mTvName.setText(expert.getName() == null ? "" : expert.getName());
                mTvPosition.setText(expert.getPosition() == null ? "" : expert.getPosition());
                mTvDesc.setText(expert.getIntroduce() == null ? "" : expert.getIntroduce());
            }
        });
    }
}
