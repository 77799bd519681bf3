package cn.dradavel.xy280.widget;

import android.content.Context;
import android.widget.TextView;

import cn.dradavel.xy280.R;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

/*
 * Description: 温度曲线上点击的点上方显示的温度标签
*/
public class MyMarkerView extends MarkerView {

    private TextView tvContent;

    /**
     * @param layoutResource the marker layout; it must hold a TextView with id tvContent
     */
    public MyMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // Null if the layout has no tvContent; refreshContent would then throw.
        tvContent = findViewById(R.id.tvContent);
    }

    /**
     * Shows the entry's value (the temperature) in the same form as the screen's temperature text,
     * then lets the super class lay the view out again for the new text width.
     */
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // getY() is a float, so 36.5 shows "36.5°" and 37 shows "37.0°".
        tvContent.setText(e.getY() + "°");
        super.refreshContent(e, highlight);
    }

    /**
     * Centres the marker horizontally over the point and puts it above the point.
     */
    @Override
    public MPPointF getOffset() {
        // A marker 80 wide and 40 high gets the offset (-40, -40), so its bottom centre sits on
        // the point.
        return new MPPointF(-(getWidth() / 2f), -getHeight());
    }
}
