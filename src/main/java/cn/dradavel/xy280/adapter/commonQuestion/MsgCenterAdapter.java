package cn.dradavel.xy280.adapter.commonQuestion;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.netbean.MsgCenterBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * One row per message of the message center: title, date and content (the layout shows the start
 * of the content; MsgDetailActivity shows all of it).
 */
public class MsgCenterAdapter extends BaseQuickAdapter<MsgCenterBean.DataBean.ListBean, BaseViewHolder> {

    public MsgCenterAdapter(@LayoutRes int layoutResId, @Nullable List<MsgCenterBean.DataBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Runs for every row the list binds. The three texts are set on each call, so a recycled row
     * never shows the previous message.
     */
    @Override
    protected void convert(BaseViewHolder helper, MsgCenterBean.DataBean.ListBean item) {
        helper.setText(R.id.tv_msg_title, item.getTitle());
        // The date is shown exactly as received, without reformatting.
        helper.setText(R.id.tv_msg_date, item.getCreated());
        helper.setText(R.id.tv_msg_content, item.getContent());
    }
}
