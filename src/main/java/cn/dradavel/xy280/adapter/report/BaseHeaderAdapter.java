/*
 * Base for multi-type adapters whose items are either headers or data. Subclasses map each type to
 * a layout in addItemTypes, which the constructor calls right after handing the data to the
 * library. The two attach hooks make header-type rows take the full span in multi-column layouts.
 */
package cn.dradavel.xy280.adapter.report;

import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oushangfeng.pinnedsectionitemdecoration.utils.FullSpanUtil;

import java.util.List;

public abstract class BaseHeaderAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    /**
     * These are item type codes returned by each entity's getItemType; only TYPE_HEADER is given
     * full-span treatment here.
     */
    public static final int TYPE_HEADER = 1;
    public static final int TYPE_DATA = 2;

    public BaseHeaderAdapter(List<T> data) {
        super(data);
        // This runs inside the superclass constructor chain, so a subclass's own fields are not
        // yet assigned when addItemTypes executes.
        addItemTypes();
    }

    protected abstract void addItemTypes();

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The recycler's layout manager is known here, so FullSpanUtil can make TYPE_HEADER items
        // take a full row.
        FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, TYPE_HEADER);
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Repeats the header rule per holder as each view attaches, where per-view layout settings
        // can be applied.
        FullSpanUtil.onViewAttachedToWindow(holder, this, TYPE_HEADER);
    }
}
