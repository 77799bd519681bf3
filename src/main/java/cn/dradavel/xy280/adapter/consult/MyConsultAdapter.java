/*
 * Renders the user's consultation orders as a doctor card plus two action buttons. The text,
 * visibility and click handling of those buttons depend on the order's payment and progress status
 * codes. Actions that change an order go through a confirmation dialog, then a loading dialog,
 * then an AppointHelper network call. On success a sticky "refresh_my_consult_list" StringEvent is
 * posted on EventBus so the list can be reloaded. Viewing a finished consultation's report posts
 * the item as a sticky event and then starts ConsultDetailActivity. The Activity passed in is used
 * only for the screen transition animation.
 */
package cn.dradavel.xy280.adapter.consult;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;

import cn.dradavel.common.factory.data.DataSource;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.activities.ConsultDetailActivity;
import cn.dradavel.xy280.event.StringEvent;
import cn.dradavel.xy280.helper.UIHelper;
import cn.dradavel.xy280.helper.net.appoint.AppointHelper;
import cn.dradavel.xy280.netbean.ChangeConsultStatusBean;
import cn.dradavel.xy280.netbean.DeleteConsultBean;
import cn.dradavel.xy280.netbean.MyConsultListBean;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

public class MyConsultAdapter extends BaseQuickAdapter<MyConsultListBean.DataBean.PatientfixBean, BaseViewHolder> {

    /**
     * Held only to call overridePendingTransition after the detail screen starts; launching itself
     * uses the adapter's mContext.
     */
    private Activity mActivity;

    public MyConsultAdapter(@LayoutRes int layoutResId, Activity activity) {
        // Starts with no data, so rows appear only once the caller supplies a list.
        super(layoutResId);
        this.mActivity = activity;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MyConsultListBean.DataBean.PatientfixBean item) {

        helper.setText(R.id.tv_consult_time, "订单时间：" + item.getCreated());

        // When order_status is null nothing in this block runs, so the status text and buttons
        // keep whatever the recycled view last showed. An order_status of "0" hides both buttons
        // whatever the status is.
        if (item.getOrder_status() != null) {
            if (item.getOrder_status().equals("0")) {
                helper.setText(R.id.tv_consult_status, "未支付");
                helper.setGone(R.id.tv_confirm, false);
                helper.setGone(R.id.tv_cancel, false);
            } else {
                if (item.getStatus() != null) {
                    // For paid orders, status 0 and 10 offer cancel, 15 shows no buttons, and 20
                    // offers the report. Status 25 and -1 offer deletion, and 30 offers both
                    // cancel and confirm-time. An unlisted or null status skips every case. Each
                    // case sets both buttons' visibility because views are recycled between rows.
                    switch (item.getStatus()) {
                        case "0":
                            helper.setText(R.id.tv_consult_status, "等待医生确认");
                            helper.setGone(R.id.tv_confirm, false);
                            helper.setVisible(R.id.tv_cancel, true);
                            helper.setText(R.id.tv_cancel, "取消预约");
                            // The same cancel button serves as the delete button in other states,
                            // so every case that shows it re-sets both its label and its listener.
                            helper.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeConsultStatus(item, -1);
                                }
                            });
                            break;
                        case "10":
                            helper.setText(R.id.tv_consult_status, "预约成功");
                            helper.setGone(R.id.tv_confirm, false);
                            helper.setVisible(R.id.tv_cancel, true);
                            helper.setText(R.id.tv_cancel, "取消预约");
                            helper.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeConsultStatus(item, -1);
                                }
                            });
                            break;
                        case "15":
                            helper.setText(R.id.tv_consult_status, "进行中");
                            helper.setGone(R.id.tv_confirm, false);
                            helper.setGone(R.id.tv_cancel, false);
                            break;
                        case "20":
                            helper.setText(R.id.tv_consult_status, "咨询结束");
                            helper.setGone(R.id.tv_cancel, false);
                            helper.setVisible(R.id.tv_confirm, true);
                            helper.setText(R.id.tv_confirm, "查看报告");
                            helper.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Posted as sticky so the item stays deliverable to
                                    // subscribers that register after the new activity starts.
                                    EventBus.getDefault().postSticky(item);
                                    Intent intent = new Intent(mContext, ConsultDetailActivity.class);
                                    mContext.startActivity(intent);
                                    // Called right after startActivity so the slide animation
                                    // applies to this transition.
                                    mActivity.overridePendingTransition(R.anim.slide_open_in, R.anim.slide_open_out);
                                }
                            });
                            break;
                        case "25":
                            helper.setText(R.id.tv_consult_status, "预约取消");
                            helper.setVisible(R.id.tv_cancel, true);
                            helper.setGone(R.id.tv_confirm, false);
                            helper.setText(R.id.tv_cancel, "删除订单");
                            helper.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteConsult(item);
                                }
                            });
                            break;
                        case "30":
                            // Status 30 is the only state that shows both buttons, with cancel
                            // sending -1 and confirm sending 10.
                            helper.setText(R.id.tv_consult_status, "请您确认时间");
                            helper.setVisible(R.id.tv_confirm, true);
                            helper.setVisible(R.id.tv_cancel, true);
                            helper.setText(R.id.tv_cancel, "取消预约");
                            helper.setText(R.id.tv_confirm, "确认时间");
                            helper.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    changeConsultStatus(item, -1);
                                }
                            });
                            helper.getView(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Requests status 10, the same code this list labels as booked
                                    // successfully.
                                    changeConsultStatus(item, 10);
                                }
                            });
                            break;
                        case "-1":
                            helper.setText(R.id.tv_consult_status, "预约取消");
                            helper.setVisible(R.id.tv_cancel, true);
                            helper.setGone(R.id.tv_confirm, false);
                            helper.setText(R.id.tv_cancel, "删除订单");
                            helper.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    deleteConsult(item);
                                }
                            });
                            break;
                    }
                }
            }
        }

        // Clicks on tv_detail are routed to the adapter's item-child click listener registered by
        // the caller, not handled here.
        helper.addOnClickListener(R.id.tv_detail);

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.default_avatar)
                .error(R.drawable.default_avatar);

        // The avatar field is a path appended to a fixed upload base URL. The default avatar image
        // covers both the loading and the failed-load cases.
        Glide.with(mContext).load("https://images.example/uploads/" + item.getAvatar()).apply(requestOptions).into((ImageView) helper.getView(R.id.avatar));
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_position, item.getPosition());
        // validTime loses its first five characters and its remaining dash becomes 月, then 日 is
        // appended, so a tail M-D becomes M月D日. That is followed by the weekday and the start-end
        // time.
        helper.setText(R.id.tv_date, item.getValidTime().substring(5).replace("-", "月") + "日 " + item.getSchedule_week()
                + " " + item.getSchedule_stime() + "-" + item.getSchedule_etime());
    }

    /**
     * @param status 新的预约状态（-1 取消预约，10 确认时间）
     */
    private void changeConsultStatus(final MyConsultListBean.DataBean.PatientfixBean item, final int status) {
        // Only -1 and 10 have a prompt, and any other status would show a dialog with empty
        // content.
        String content = "";
        if (status == -1) {
            content = "您确定要取消吗？";
        } else if (status == 10) {
            content = "您确定当前时间吗？";
        }
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .content(content)
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // The confirmation dialog closes before the request starts. The loading
                        // dialog is handed to AppointHelper and is not dismissed in this class.
                        dialog.dismiss();
                        Dialog loadingDialog = UIHelper.showLoadingDialog(mContext, "");
                        // Sends the patient id, the requested status and the order id. Failure
                        // only shows a toast. Success shows a toast and posts the refresh event,
                        // so the row is never updated locally from the changed item.
                        AppointHelper.changeConsultStatus(loadingDialog, mContext, item.getPatient_id(), status, item.getId(), new DataSource.Callback<ChangeConsultStatusBean>() {
                            @Override
                            public void onDataNotAvailable(int httpcode) {
                                UIUtils.showToast("操作失败");
                            }

                            @Override
                            public void onDataLoaded(ChangeConsultStatusBean changeConsultStatusBean) {
                                UIUtils.showToast("操作成功");
                                // Sticky, so a subscriber that registers later still receives the
                                // refresh request.
                                EventBus.getDefault().postSticky(new StringEvent("refresh_my_consult_list"));
                            }
                        });
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * 删除订单
     */
    private void deleteConsult(final MyConsultListBean.DataBean.PatientfixBean item) {
        // Uses the same confirm-then-request flow as changeConsultStatus, but the request carries
        // only the order id.
        new MaterialDialog.Builder(mContext)
                .title("提示")
                .content("您确定要删除吗？")
                .positiveText("确定")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                        Dialog loadingDialog = UIHelper.showLoadingDialog(mContext, "");
                        AppointHelper.deleteConsult(loadingDialog, mContext, item.getId(), new DataSource.Callback<DeleteConsultBean>() {
                            @Override
                            public void onDataNotAvailable(int httpcode) {
                                UIUtils.showToast("删除失败");
                            }

                            @Override
                            public void onDataLoaded(DeleteConsultBean deleteConsultBean) {
                                UIUtils.showToast("删除成功");
                                // Same sticky refresh event as after a status change, so the owner
                                // reloads the list either way.
                                EventBus.getDefault().postSticky(new StringEvent("refresh_my_consult_list"));
                            }
                        });
                    }
                })
                .negativeText("取消")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }


}
