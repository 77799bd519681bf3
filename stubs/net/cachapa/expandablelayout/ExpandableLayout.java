// Replacement of ExpandableLayout (net.cachapa, not served by the registry): only the members the app calls.
package net.cachapa.expandablelayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

/**
 * FrameLayout that shows a vertical fraction (0 = collapsed, 1 = expanded) of its content's height.
 * It starts collapsed (GONE). expand() and collapse() animate; every change of the fraction is
 * reported with the current {@link State}.
 */
public class ExpandableLayout extends FrameLayout {

    public interface OnExpansionUpdateListener {
        void onExpansionUpdate(float expansionFraction, int state);
    }

    /** The values reported to OnExpansionUpdateListener. */
    public static final class State {
        public static final int COLLAPSED = 0;
        public static final int COLLAPSING = 1;
        public static final int EXPANDING = 2;
        public static final int EXPANDED = 3;

        private State() {
        }
    }

    private static final int DURATION = 300;

    private float mExpansion;
    private int mState = State.COLLAPSED;
    private ValueAnimator mAnimator;
    private OnExpansionUpdateListener mListener;

    public ExpandableLayout(Context context) {
        this(context, null);
    }

    /**
     * Only FrameLayout reads attrs here. The library's ExpandableLayout also reads its own XML
     * attributes, such as el_expanded and el_duration, and this stub ignores them, so the layout
     * always starts collapsed and always animates for 300 ms.
     */
    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setOnExpansionUpdateListener(OnExpansionUpdateListener listener) {
        mListener = listener;
    }

    /**
     * True when expanded or expanding.
     */
    public boolean isExpanded() {
        return mState == State.EXPANDING || mState == State.EXPANDED;
    }

    public void expand() {
        setExpanded(true, true);
    }

    public void collapse() {
        setExpanded(false, true);
    }

    public void setExpanded(boolean expand, boolean animate) {
        if (expand == isExpanded()) {
            return;
        }
        float target = expand ? 1f : 0f;
        if (animate) {
            animateTo(target);
        } else {
            if (mAnimator != null) {
                mAnimator.cancel();
            }
            setExpansion(target);
        }
    }

    private void animateTo(final float target) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mState = target > mExpansion ? State.EXPANDING : State.COLLAPSING;
        setVisibility(VISIBLE);
        final ValueAnimator animator = ValueAnimator.ofFloat(mExpansion, target);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setExpansion((float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean mCanceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCanceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCanceled) {
                    setExpansion(target);
                }
                if (mAnimator == animator) {
                    mAnimator = null;
                }
            }
        });
        mAnimator = animator;
        animator.start();
    }

    private void setExpansion(float expansion) {
        if (expansion == mExpansion) {
            return;
        }
        float delta = expansion - mExpansion;
        if (expansion == 0f) {
            mState = State.COLLAPSED;
        } else if (expansion == 1f) {
            mState = State.EXPANDED;
        } else if (delta < 0) {
            mState = State.COLLAPSING;
        } else if (delta > 0) {
            mState = State.EXPANDING;
        }
        setVisibility(mState == State.COLLAPSED ? GONE : VISIBLE);
        mExpansion = expansion;
        requestLayout();
        if (mListener != null) {
            mListener.onExpansionUpdate(expansion, mState);
        }
    }

    /**
     * Only the height is scaled by the expansion fraction here. The library's ExpandableLayout
     * also takes an orientation attribute and can scale the width instead.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        setMeasuredDimension(getMeasuredWidth(), Math.round(height * mExpansion));
    }
}
