/*
 * Replacement of MPAndroidChart (not served by the registry): only the members the app calls.
 * What a chart needs from the marker it shows over the highlighted value.
 */
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {

    /** Offset of the marker's top-left corner from the highlighted point. */
    MPPointF getOffset();

    /** Called before drawing, with the highlighted entry. */
    void refreshContent(Entry e, Highlight highlight);

    /** Draws the marker at the highlighted point (px). */
    void draw(Canvas canvas, float posX, float posY);
}
