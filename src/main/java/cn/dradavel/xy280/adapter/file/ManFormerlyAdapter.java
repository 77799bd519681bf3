/*
 * Shows a list of titled rows, each with a pair of choice views that are registered as child-click
 * targets. The list is supplied at construction and can be null.
 */
package cn.dradavel.xy280.adapter.file;

import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.widget.TextView;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.model.ManFormerlyModel;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class ManFormerlyAdapter extends BaseQuickAdapter<ManFormerlyModel, BaseViewHolder> {
    public ManFormerlyAdapter(@LayoutRes int layoutResId, @Nullable List<ManFormerlyModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ManFormerlyModel item) {
        helper.setText(R.id.tv_title, item.getTitle());
        TextView view1 = helper.getView(R.id.rb_01);
        TextView view2 = helper.getView(R.id.rb_02);
        // Each bind resets the pair so rb_02 is selected and rb_01 is not, whatever was tapped
        // before; a rebind therefore restores this state.
        view1.setSelected(false);
        view2.setSelected(true);
        // Both choices report through the child-click listener, which receives the view id and the
        // row position.
        helper.addOnClickListener(R.id.rb_01);
        helper.addOnClickListener(R.id.rb_02);
    }
}
