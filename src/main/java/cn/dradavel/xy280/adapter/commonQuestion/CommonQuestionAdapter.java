/*
 * Binds FAQ items to list rows, each showing a question and its answer in a collapsible panel. The
 * item's expand_state string decides whether the panel is open or closed whenever the row is
 * bound. A tap on a row flips that stored state and asks the adapter to rebind the row. The open
 * or closed look is therefore rebuilt from the item on every bind rather than kept in the recycled
 * view.
 */
package cn.dradavel.xy280.adapter.commonQuestion;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.netbean.CommonQuestionBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class CommonQuestionAdapter extends BaseQuickAdapter<CommonQuestionBean.DataBean.FaqBean, BaseViewHolder> {

    public CommonQuestionAdapter(@LayoutRes int layoutResId, @Nullable List<CommonQuestionBean.DataBean.FaqBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final CommonQuestionBean.DataBean.FaqBean item) {
        helper.setText(R.id.tv_title, item.getAsk());
        helper.setText(R.id.tv_content, item.getAnswer());
        final ExpandableLayout expandableLayout = helper.getView(R.id.expandableLayout);
        ImageView ivArrow = helper.getView(R.id.iv_arrow);
        // Any value other than "0" counts as expanded, and expand_state must be non-null because
        // equals is called on it. The second argument false applies the state without animation,
        // so recycled rows do not replay it on bind.
        if (item.getExpand_state().equals("0")) {
            expandableLayout.setExpanded(false, false);
            ivArrow.setImageResource(R.drawable.ic_grey_arrow_down);
        } else {
            expandableLayout.setExpanded(true, false);
            ivArrow.setImageResource(R.drawable.ic_grey_arrow_up);
        }

        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new state is the opposite of what the view currently shows, and the rebind
                // applies it. Example: an open row stores "0" and redraws collapsed with the down
                // arrow.
                if (expandableLayout.isExpanded()) {
                    item.setExpand_state("0");
                } else {
                    item.setExpand_state("1");
                }
                notifyItemChanged(helper.getAdapterPosition());
            }
        });
    }
}
