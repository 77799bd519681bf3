/*
 * Shows schedule slots in two layouts chosen by item type: type 0 for slots whose booking is full
 * and type 1 for bookable slots with a fee. One selected position is kept in selectPos. Tapping a
 * bookable row selects it, or clears the selection if that row was already selected. Every row is
 * then redrawn so only the selected one gets the highlighted background and white text, and the
 * change is reported to the registered listener. Tapping a type-0 row only shows a toast.
 */
package cn.dradavel.xy280.adapter.consult;

import android.support.annotation.Nullable;
import android.view.View;

import cn.dradavel.common.utils.TimeUtils;
import cn.dradavel.common.utils.UIUtils;
import cn.dradavel.xy280.R;
import cn.dradavel.xy280.netbean.ScheduleListByIdBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.List;

public class DipinScheduleAdapter extends BaseMultiItemQuickAdapter<ScheduleListByIdBean.DataBean.SchedulelistBean, BaseViewHolder> {

    /**
     * Adapter position of the selected bookable slot, or -1 when nothing is selected.
     */
    private int selectPos = -1;

    /**
     * Must be set before any bookable row is tapped, because the click handler calls it without a
     * null check.
     */
    private OnItemSelectedListener mOnItemSelectedListener;

    public DipinScheduleAdapter(@Nullable List<ScheduleListByIdBean.DataBean.SchedulelistBean> data) {
        super(data);
        // Type codes 0 and 1 map to the full and bookable layouts, and each item's type must be
        // one of them.
        addItemType(0, R.layout.adapter_schedule_list_none);
        addItemType(1, R.layout.adapter_schedule_list);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        mOnItemSelectedListener = onItemSelectedListener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ScheduleListByIdBean.DataBean.SchedulelistBean item) {
        // Drops the first five characters, a four-digit year and its dash, leaving month and day.
        // The weekday parse uses "yyyy-M-d", so unpadded months and days are accepted.
        helper.setText(R.id.tv_date, item.getVisitDate().substring(5));
        helper.setText(R.id.tv_week, TimeUtils.getChineseWeek(TimeUtils.string2Date(item.getVisitDate(), new SimpleDateFormat("yyyy-M-d"))));
        helper.setText(R.id.tv_time, item.getFrom_time() + "-" + item.getTo_time());
        switch (helper.getItemViewType()) {
            case 0:
                helper.setText(R.id.tv_price, "(约满)");
                break;
            case 1:
                if (item.getFee() != null) {
                    helper.setText(R.id.tv_price, item.getFee() + "元");
                } else {
                    helper.setText(R.id.tv_price, "");
                }
                // Highlighting compares the holder's current position with selectPos. This only
                // stays correct because every selection change calls notifyDataSetChanged and
                // redraws all rows.
                if (helper.getAdapterPosition() == selectPos) {
                    helper.setBackgroundRes(R.id.ll_item, R.drawable.schedule_selecter_bg);
                    helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.white));
                    helper.setTextColor(R.id.tv_week, mContext.getResources().getColor(R.color.white));
                    helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.white));
                    helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.white));
                } else {
                    helper.setBackgroundRes(R.id.ll_item, R.drawable.schedule_normal_bg);
                    helper.setTextColor(R.id.tv_date, mContext.getResources().getColor(R.color.colorAccent));
                    helper.setTextColor(R.id.tv_week, mContext.getResources().getColor(R.color.colorAccent));
                    helper.setTextColor(R.id.tv_time, mContext.getResources().getColor(R.color.colorAccent));
                    helper.setTextColor(R.id.tv_price, mContext.getResources().getColor(R.color.text_schedule_item_price));
                }
                break;
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (helper.getItemViewType() == 0){
                    UIUtils.showToast("当前预约已满");
                }else {
                    // Example: with selectPos 2, tapping row 5 sets selectPos to 5 and the
                    // listener gets (5, item). Tapping row 5 again sets selectPos to -1 and the
                    // listener gets (-1, item).
                    if (helper.getAdapterPosition() != selectPos){
                        selectPos = helper.getAdapterPosition();
                        notifyDataSetChanged();
                        mOnItemSelectedListener.onItemSelected(selectPos, item);
                    }else {
                        selectPos = -1;
                        notifyDataSetChanged();
                        mOnItemSelectedListener.onItemSelected(-1, item);
                    }
                }
            }
        });
    }

    /**
     * Receives the new selected position, or -1 when the selection was cleared, together with the
     * tapped slot.
     */
    public interface OnItemSelectedListener {
        void onItemSelected(int position, ScheduleListByIdBean.DataBean.SchedulelistBean data);
    }
}
