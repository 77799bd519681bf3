// Replacement of Y_DividerItemDecoration (com.yanyusong, not served by the registry): only the members the app calls.
package com.yanyusong.y_divideritemdecoration;

/**
 * One side's line of a Y_Divider: shown or not, colour, width and the paddings at its two ends,
 * all sizes in dp.
 */
class Y_SideLine {

    final boolean isHave;
    final int color;
    final float widthDp;
    final float startPaddingDp;
    final float endPaddingDp;

    Y_SideLine(boolean isHave, int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        this.isHave = isHave;
        this.color = color;
        this.widthDp = widthDp;
        this.startPaddingDp = startPaddingDp;
        this.endPaddingDp = endPaddingDp;
    }

    static Y_SideLine none() {
        return new Y_SideLine(false, 0, 0, 0, 0);
    }
}
