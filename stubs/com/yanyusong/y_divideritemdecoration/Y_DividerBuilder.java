// Replacement of Y_DividerItemDecoration (com.yanyusong, not served by the registry): only the members the app calls.
package com.yanyusong.y_divideritemdecoration;

import android.support.annotation.ColorInt;

/**
 * Builds a Y_Divider; sides that are not set have no line.
 */
public class Y_DividerBuilder {

    private Y_SideLine mLeft = Y_SideLine.none();
    private Y_SideLine mTop = Y_SideLine.none();
    private Y_SideLine mRight = Y_SideLine.none();
    private Y_SideLine mBottom = Y_SideLine.none();

    public Y_DividerBuilder setLeftSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        mLeft = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setTopSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        mTop = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setRightSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        mRight = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_DividerBuilder setBottomSideLine(boolean isHave, @ColorInt int color, float widthDp, float startPaddingDp, float endPaddingDp) {
        mBottom = new Y_SideLine(isHave, color, widthDp, startPaddingDp, endPaddingDp);
        return this;
    }

    public Y_Divider create() {
        return new Y_Divider(mLeft, mTop, mRight, mBottom);
    }
}
