/*
 * Supplies RecyclerView item dividers through Y_DividerItemDecoration, which asks getDivider for a
 * divider at each position. Every item gets a 12-wide line on its right, and the first item also
 * gets one on its left, so the row is closed at both ends. The line colour is read from resources
 * through the stored context.
 */
package cn.dradavel.xy280.widget;

import android.content.Context;

import cn.dradavel.xy280.R;
import cn.dradavel.xy280.netbean.ExpertBean;

import com.yanyusong.y_divideritemdecoration.Y_Divider;
import com.yanyusong.y_divideritemdecoration.Y_DividerBuilder;
import com.yanyusong.y_divideritemdecoration.Y_DividerItemDecoration;

import java.util.List;

/*
 * 描述：RecycleViewItem水平分割线
*/

public class DividerItemDecoration  extends Y_DividerItemDecoration {

    private Context mContext;

    private List<ExpertBean.DataBean.ExpertsBean> mExperts;


    public DividerItemDecoration(Context context, List<ExpertBean.DataBean.ExpertsBean> experts) {
        super(context);
        mContext = context;
        mExperts = experts;

    }


    @Override
    public Y_Divider getDivider(int itemPosition) {
        Y_Divider divider = null;

        // Example with items A, B, C: the result is |A|B|C|, a left line only before A plus a
        // right line after each item, so neighbours never get two lines between them.
        if (itemPosition == 0) {
            divider = new Y_DividerBuilder()
                    .setRightSideLine(true, mContext.getResources().getColor(R.color.divider), 12, 0, 0)
                    .setLeftSideLine(true, mContext.getResources().getColor(R.color.divider), 12, 0, 0)
                    .create();
        } else {
            divider = new Y_DividerBuilder()
                    .setRightSideLine(true, mContext.getResources().getColor(R.color.divider), 12, 0, 0)
                    .create();
        }

        return divider;
    }
}
