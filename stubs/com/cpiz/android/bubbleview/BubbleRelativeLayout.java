// Replacement of BubbleView (com.cpiz, not served by the registry): only the members the app calls.
package com.cpiz.android.bubbleview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The chat bubble container, as a plain RelativeLayout; its look comes from the layout's
 * background.
 */
public class BubbleRelativeLayout extends RelativeLayout {

    public BubbleRelativeLayout(Context context) {
        super(context);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs) {
        // The bubble attributes are ignored here, unlike BubbleView, which draws its bubble and
        // arrow from them.
        super(context, attrs);
    }

    public BubbleRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
