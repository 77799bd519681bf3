/*
 * Lists schedule slots in two layouts chosen by each item's type, and shows the slot's time range
 * in both. Type 0 shows a no-slots marker in the price field, while type 1 shows the fee followed
 * by 元.
 */
package cn.dradavel.xy280.adapter.consult;

import android.support.annotation.Nullable;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.netbean.ScheduleListBean;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScheduleAdapter extends BaseMultiItemQuickAdapter<ScheduleListBean.DataBean.ScheduleinfoBean, BaseViewHolder> {


    public ScheduleAdapter(@Nullable List<ScheduleListBean.DataBean.ScheduleinfoBean> data) {
        super(data);
        // Uses the same two layouts as DipinScheduleAdapter, but rows here have no selection state
        // or click handling.
        addItemType(0, R.layout.adapter_schedule_list_none);
        addItemType(1, R.layout.adapter_schedule_list);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ScheduleListBean.DataBean.ScheduleinfoBean item) {
        helper.setText(R.id.tv_time, item.getFrom_time()+"-"+item.getTo_time());
        switch (helper.getItemViewType()){
            case 0:
                helper.setText(R.id.tv_price, "（无号）");
                break;
            case 1:
                helper.setText(R.id.tv_price, item.getFee()+"元");
                break;
        }
    }

}
