/*
 * Vertical counterpart of the row decoration: each item gets a bottom line mDividerDp wide in the
 * divider colour, and item 0 also gets a top line. The list is therefore bordered above and below,
 * with no doubled lines between items.
 */
package cn.dradavel.xy280.widget;

import android.content.Context;

import cn.dradavel.xy280.R;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

public class VerticalDividerItemDecoration extends Y_DividerItemDecoration {

    private Context mContext;

    private List<?> mList;

    private int mDividerDp;

    public VerticalDividerItemDecoration(Context context, List<?> list, int dividerDp) {
        super(context);
        mContext = context;
        mList = list;
        mDividerDp = dividerDp;
    }

    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;
        // Example with dividerDp 1 and three items: one line above item 0, then a single 1-wide
        // line under each of items 0, 1 and 2.
        if (itemPosition == 0) {
            divider = new Y_DividerBuilder()
                    .setTopSideLine(true, mContext.getResources().getColor(R.color.divider), mDividerDp, 0, 0)
                    .setBottomSideLine(true, mContext.getResources().getColor(R.color.divider), mDividerDp, 0, 0)
                    .create();
        } else {
            divider = new Y_DividerBuilder()
                    .setBottomSideLine(true, mContext.getResources().getColor(R.color.divider), mDividerDp, 0, 0)
                    .create();
        }

        return divider;
    }
}
