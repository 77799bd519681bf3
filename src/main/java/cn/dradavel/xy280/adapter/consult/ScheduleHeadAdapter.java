/*
 * Binds ScheduleHeadBean items to rows of the given layout. convert sets nothing, so each row
 * shows only the layout's own static content.
 */
package cn.dradavel.xy280.adapter.consult;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.dradavel.xy280.netbean.ScheduleHeadBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ScheduleHeadAdapter extends BaseQuickAdapter<ScheduleHeadBean, BaseViewHolder> {


    public ScheduleHeadAdapter(@LayoutRes int layoutResId, @Nullable List<ScheduleHeadBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ScheduleHeadBean item) {
    }

}
