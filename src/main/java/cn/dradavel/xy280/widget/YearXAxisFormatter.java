package cn.dradavel.xy280.widget;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

/*
 * Description: 按年显示的x轴标签: x值0到11依次显示为1月到12月, 之后的值按12个月循环
*/
public class YearXAxisFormatter implements IAxisValueFormatter {

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        // Whole months only: 0 is January. A value past December starts the next year again, and a
        // negative value counts back from December.
        int month = (int) value % 12;
        if (month < 0) {
            month += 12;
        }
        return (month + 1) + "月";
    }
}
