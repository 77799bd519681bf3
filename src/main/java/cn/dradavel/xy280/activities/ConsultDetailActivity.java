/*
 * Fills a consultation detail screen from a MyConsultListBean.DataBean.PatientfixBean delivered as
 * a sticky EventBus event. The activity registers in initWidget, so EventBus hands over the most
 * recent sticky bean at once. onEvent then turns the bean's status codes, schedule, fee, cancel
 * remark, report and order fields into text. The doctor id kept from the bean feeds the detail
 * button, and the EventBus registration is removed in onDestroy.
 */
package cn.dradavel.xy280.activities;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.base.BaseActivity;
import cn.dradavel.xy280.netbean.MyConsultListBean;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.hdodenhof.circleimageview.CircleImageView;

import me.codeboy.android.aligntextview.AlignTextView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ConsultDetailActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_consult_status)
    TextView mTvConsultStatus;
    @BindView(R.id.avatar)
    CircleImageView mAvatar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_position)
    TextView mTvPosition;
    @BindView(R.id.tv_detail)
    TextView mTvDetail;
    @BindView(R.id.tv_desc)
    TextView mTvDesc;
    @BindView(R.id.tv_consult_date)
    TextView mTvConsultDate;
    @BindView(R.id.tv_consult_fee)
    TextView mTvConsultFee;
    @BindView(R.id.tv_consult_report)
    AlignTextView mTvConsultReport;
    @BindView(R.id.tv_back)
    TextView mTvBack;
    @BindView(R.id.tv_cancel_reason)
    TextView mTvCancelReason;
    @BindView(R.id.ll_cancel_reason)
    LinearLayout mLlCancelReason;
    @BindView(R.id.tv_order_sn)
    TextView mTvOrderSn;
    @BindView(R.id.tv_order_status)
    TextView mTvOrderStatus;
    @BindView(R.id.tv_order_time)
    TextView mTvOrderTime;
    /**
     * Set from the last received bean; stays null if no event arrives, and the detail screen then
     * gets a null "expert_id" extra.
     */
    private String mDoctor_id;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_consult_detail;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        //注册EventBus
        EventBus.getDefault().register(this);
    }

    /**
     * sticky = true lets this receive a bean that was posted before the activity existed, not only
     * ones posted later.
     */
    @Subscribe(sticky = true)
    public void onEvent(MyConsultListBean.DataBean.PatientfixBean bean) {


        if (bean != null) {
            mDoctor_id = bean.getDoctor_id();
            Log.e("PatientfixBean", bean.toString());
            if (bean.getOrder_status() != null) {
                // Payment is checked first: order_status "0" shows unpaid whatever status holds.
                // Otherwise status picks the label, "-1" and "25" share the cancelled label, and
                // any other code leaves the status text unchanged.
                if (bean.getOrder_status().equals("0")) {
                    //未支付
                    mTvConsultStatus.setText("未支付");
                } else {//支付
                    if (bean.getStatus() != null) {
                        switch (bean.getStatus()) {
                            case "0":
                                //等待医生确认
                                mTvConsultStatus.setText("等待医生确认");
                                break;
                            case "10":
                                //预约成功
                                mTvConsultStatus.setText("预约成功");
                                break;
                            case "30":
                                //请您确认时间
                                mTvConsultStatus.setText("请您确认时间");
                                break;
                            case "-1":
                            case "25":
                                //订单已取消
                                mTvConsultStatus.setText("预约取消");
                                break;
                            case "15":
                                mTvConsultStatus.setText("进行中");
                                break;
                            case "20":
                                mTvConsultStatus.setText("咨询结束");
                                break;
                        }
                    }
                }
            }
            RequestOptions requestOptions = new RequestOptions()
                    .placeholder(R.drawable.default_avatar)
                    .error(R.drawable.default_avatar);
            // The avatar is requested for every bean by appending getAvatar to a fixed base URL;
            // the default avatar shows while loading and on error.
            Glide.with(mContext).load("https://xy280pic.example/uploads/" + bean.getAvatar()).apply(requestOptions).into(mAvatar);
            if (bean.getName() != null) {
                mTvName.setText(bean.getName());
            }
            if (bean.getPosition() != null) {
                mTvPosition.setText(bean.getPosition());
            }
            if (bean.getDesc() != null) {
                mTvDesc.setText(bean.getDesc());
            }
            if (bean.getValidTime() != null) {
                // For a validTime of the form yyyy-MM-dd, substring(5) drops the year and its
                // dash, leaving MM-dd, and the remaining dash becomes 月, giving MM月dd日 followed by
                // week, start and end time. A value shorter than five characters throws
                // StringIndexOutOfBoundsException.
                mTvConsultDate.setText(bean.getValidTime().substring(5).replace("-", "月") + "日 " + bean.getSchedule_week() + " " + bean.getSchedule_stime() + "-" + bean.getSchedule_etime());
            }
            if (bean.getFee() != null) {
                mTvConsultFee.setText(bean.getFee() + "元");
            }
            // The cancel block appears only for status "-1" or "25", the same codes labelled
            // cancelled above, and only when a remark exists; an empty remark displays 无.
            if (bean.getRemark() != null && ("-1".equals(bean.getStatus()) || "25".equals(bean.getStatus()))) {
                mLlCancelReason.setVisibility(View.VISIBLE);
                //取消了预约
                if (bean.getRemark().equals("")) {
                    mTvCancelReason.setText("无");
                } else {
                    mTvCancelReason.setText(bean.getRemark());
                }
            } else {
                //隐藏取消预约
                mLlCancelReason.setVisibility(View.GONE);
            }
            if (bean.getConclusion() != null) {
                mTvConsultReport.setText(bean.getConclusion());
            }
            if (bean.getOrder_sn() != null) {
                mTvOrderSn.setText(bean.getOrder_sn());
            }
            if (bean.getOrder_status() != null) {
                // Only "0" counts as unpaid; any other non-null value, including unknown codes,
                // shows paid.
                if (bean.getOrder_status().equals("0")) {
                    mTvOrderStatus.setText("未支付");
                } else {
                    mTvOrderStatus.setText("已支付");
                }
            }
            if (bean.getCreated() != null) {
                mTvOrderTime.setText(bean.getCreated());
            }
        }
    }

    /**
     * The binding class attaches these three views' click listeners and forwards every click here.
     */
    @OnClick({R.id.iv_back, R.id.tv_detail, R.id.tv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.tv_back:
                //finish
                finish();
                overridePendingTransition(R.anim.slide_finish_in, R.anim.slide_finish_out);
                break;
            case R.id.tv_detail:
                Intent intentToDetail = new Intent(mContext, HomeExpertDetailActivity.class);
                // Sends the doctor id from the event under the key "expert_id".
                intentToDetail.putExtra("expert_id", mDoctor_id);
                startActivity(intentToDetail);
                overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with register in initWidget so EventBus drops its reference to this destroyed
        // activity.
        EventBus.getDefault().unregister(this);
    }
}
