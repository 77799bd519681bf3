/*
 * Replacement of MPAndroidChart (not served by the registry): only the members the app calls,
 * plus what the stand-in LineChart reads to draw a data set.
 */
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet {

    boolean addEntry(Entry e);

    boolean removeEntry(Entry e);

    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** Recomputes the x and y bounds from the entries. */
    void calcMinMax();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    String getLabel();

    LineDataSet.Mode getMode();

    int getColor();

    int getCircleColor();

    float getLineWidth();

    boolean isDrawCirclesEnabled();

    boolean isDrawFilledEnabled();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    int getValueTextColor();

    float getValueTextSize();

    boolean isHighlightEnabled();

    int getHighLightColor();

    boolean isDrawHighlightIndicatorsEnabled();
}
