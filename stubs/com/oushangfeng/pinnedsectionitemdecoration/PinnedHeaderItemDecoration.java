// Replacement of PinnedSectionItemDecoration (com.oushangfeng, not served by the registry): only the members the app calls.
package com.oushangfeng.pinnedsectionitemdecoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.oushangfeng.pinnedsectionitemdecoration.callback.OnHeaderClickListener;

/**
 * Keeps the section header (rows of one view type) of the topmost visible row pinned to the top
 * of the RecyclerView; the next header pushes it up as it arrives. Optionally draws a divider
 * drawable below every row and between grid columns.
 */
public class PinnedHeaderItemDecoration extends RecyclerView.ItemDecoration {

    private final int mHeaderType;
    private final int mDividerId;
    private final boolean mEnableDivider;
    private final OnHeaderClickListener mHeaderClickListener;

    private Drawable mDivider;
    private final Rect mOffsets = new Rect();

    private RecyclerView.Adapter mAdapter;
    private RecyclerView.ViewHolder mPinnedHolder;
    private int mPinnedPosition = RecyclerView.NO_POSITION;
    private int mPinnedWidth = -1;
    private boolean mPinnedStale;
    private final Rect mPinnedRect = new Rect();
    private RecyclerView mTouchTarget;

    private final RecyclerView.AdapterDataObserver mDataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            mPinnedStale = true;
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            mPinnedStale = true;
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            mPinnedStale = true;
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            mPinnedStale = true;
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            mPinnedStale = true;
        }
    };

    private PinnedHeaderItemDecoration(Builder builder) {
        mHeaderType = builder.mHeaderType;
        mDividerId = builder.mDividerId;
        mEnableDivider = builder.mEnableDivider;
        mHeaderClickListener = builder.mHeaderClickListener;
    }

    // ---------------------------------------------------------------- divider

    private Drawable divider(Context context) {
        if (mDivider == null && mDividerId != 0) {
            mDivider = ContextCompat.getDrawable(context, mDividerId);
        }
        return mDivider;
    }

    /**
     * Room around a row: a divider below it, and the divider between grid columns split over the
     * two neighbouring cells so that all columns keep the same width.
     */
    private void offsetsFor(Rect out, View view, RecyclerView parent) {
        out.set(0, 0, 0, 0);
        if (!mEnableDivider) {
            return;
        }
        Drawable divider = divider(parent.getContext());
        if (divider == null) {
            return;
        }
        float density = parent.getResources().getDisplayMetrics().density;
        int height = divider.getIntrinsicHeight() > 0 ? divider.getIntrinsicHeight() : Math.max(1, (int) density);
        int width = divider.getIntrinsicWidth() > 0 ? divider.getIntrinsicWidth() : Math.max(1, (int) density);
        out.bottom = height;

        int spanIndex = 0;
        int spanCount = 1;
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        if (lp instanceof GridLayoutManager.LayoutParams && manager instanceof GridLayoutManager) {
            GridLayoutManager.LayoutParams gridParams = (GridLayoutManager.LayoutParams) lp;
            spanCount = ((GridLayoutManager) manager).getSpanCount();
            if (gridParams.getSpanSize() >= spanCount || gridParams.getSpanIndex() < 0) {
                spanCount = 1;
            } else {
                spanIndex = gridParams.getSpanIndex();
            }
        } else if (lp instanceof StaggeredGridLayoutManager.LayoutParams && manager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager.LayoutParams staggeredParams = (StaggeredGridLayoutManager.LayoutParams) lp;
            if (!staggeredParams.isFullSpan() && staggeredParams.getSpanIndex() >= 0) {
                spanCount = ((StaggeredGridLayoutManager) manager).getSpanCount();
                spanIndex = staggeredParams.getSpanIndex();
            }
        }
        if (spanCount > 1) {
            out.left = spanIndex * width / spanCount;
            out.right = width - (spanIndex + 1) * width / spanCount;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        offsetsFor(outRect, view, parent);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (!mEnableDivider) {
            return;
        }
        Drawable divider = divider(parent.getContext());
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            offsetsFor(mOffsets, child, parent);
            if (mOffsets.bottom > 0) {
                divider.setBounds(child.getLeft() - mOffsets.left, child.getBottom(),
                        child.getRight() + mOffsets.right, child.getBottom() + mOffsets.bottom);
                divider.draw(c);
            }
            if (mOffsets.left > 0) {
                divider.setBounds(child.getLeft() - mOffsets.left, child.getTop(), child.getLeft(), child.getBottom());
                divider.draw(c);
            }
            if (mOffsets.right > 0) {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + mOffsets.right, child.getBottom());
                divider.draw(c);
            }
        }
    }

    // ---------------------------------------------------------------- pinned header

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        listenForHeaderClicks(parent);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter != mAdapter) {
            if (mAdapter != null) {
                mAdapter.unregisterAdapterDataObserver(mDataObserver);
            }
            mAdapter = adapter;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(mDataObserver);
            }
            mPinnedHolder = null;
            mPinnedPosition = RecyclerView.NO_POSITION;
        }
        mPinnedRect.setEmpty();
        if (adapter == null || parent.getChildCount() == 0) {
            return;
        }

        int firstPosition = RecyclerView.NO_POSITION;
        for (int i = 0; i < parent.getChildCount(); i++) {
            int position = parent.getChildAdapterPosition(parent.getChildAt(i));
            if (position != RecyclerView.NO_POSITION
                    && (firstPosition == RecyclerView.NO_POSITION || position < firstPosition)) {
                firstPosition = position;
            }
        }
        if (firstPosition == RecyclerView.NO_POSITION || firstPosition >= adapter.getItemCount()) {
            return;
        }
        int headerPosition = RecyclerView.NO_POSITION;
        for (int position = firstPosition; position >= 0; position--) {
            if (adapter.getItemViewType(position) == mHeaderType) {
                headerPosition = position;
                break;
            }
        }
        if (headerPosition == RecyclerView.NO_POSITION) {
            return;
        }

        int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
        if (mPinnedHolder == null) {
            mPinnedHolder = adapter.createViewHolder(parent, mHeaderType);
            mPinnedStale = true;
        }
        if (mPinnedStale || headerPosition != mPinnedPosition || width != mPinnedWidth) {
            adapter.bindViewHolder(mPinnedHolder, headerPosition);
            mPinnedPosition = headerPosition;
            mPinnedWidth = width;
            mPinnedStale = false;
            View header = mPinnedHolder.itemView;
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int heightSpec = lp != null && lp.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.AT_MOST);
            header.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
        }
        View header = mPinnedHolder.itemView;
        int pinnedHeight = header.getHeight();
        int top = parent.getPaddingTop();

        // The next header, once it reaches the pinned one, pushes it up.
        int nextHeaderTop = Integer.MAX_VALUE;
        int nextHeaderPosition = Integer.MAX_VALUE;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && position > headerPosition && position < nextHeaderPosition
                    && adapter.getItemViewType(position) == mHeaderType) {
                nextHeaderPosition = position;
                nextHeaderTop = child.getTop();
            }
        }
        int offset = 0;
        if (nextHeaderTop != Integer.MAX_VALUE && nextHeaderTop < top + pinnedHeight) {
            offset = nextHeaderTop - top - pinnedHeight;
        }

        int left = parent.getPaddingLeft();
        c.save();
        c.clipRect(left, top, left + width, parent.getHeight() - parent.getPaddingBottom());
        c.translate(left, top + offset);
        header.draw(c);
        c.restore();
        mPinnedRect.set(left, top + offset, left + header.getWidth(), top + offset + pinnedHeight);
    }

    private void listenForHeaderClicks(RecyclerView parent) {
        if (mHeaderClickListener == null || mTouchTarget == parent) {
            return;
        }
        mTouchTarget = parent;
        parent.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private boolean mDownOnHeader;

            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mDownOnHeader = mPinnedHolder != null && mPinnedRect.contains((int) e.getX(), (int) e.getY());
                }
                return mDownOnHeader;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {
                int action = e.getActionMasked();
                if (action == MotionEvent.ACTION_UP && mDownOnHeader && mPinnedHolder != null
                        && mPinnedRect.contains((int) e.getX(), (int) e.getY())) {
                    View view = mPinnedHolder.itemView;
                    mHeaderClickListener.onHeaderClick(view, view.getId(), mPinnedPosition);
                }
                if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    mDownOnHeader = false;
                }
            }
        });
    }

    public static class Builder {

        private final int mHeaderType;
        private int mDividerId;
        private boolean mEnableDivider;
        private OnHeaderClickListener mHeaderClickListener;

        /**
         * @param headerType the adapter view type of the header rows
         */
        public Builder(int headerType) {
            mHeaderType = headerType;
        }

        public Builder setDividerId(@DrawableRes int dividerId) {
            mDividerId = dividerId;
            return this;
        }

        public Builder enableDivider(boolean enableDivider) {
            mEnableDivider = enableDivider;
            return this;
        }

        public Builder setHeaderClickListener(OnHeaderClickListener headerClickListener) {
            mHeaderClickListener = headerClickListener;
            return this;
        }

        public PinnedHeaderItemDecoration create() {
            return new PinnedHeaderItemDecoration(this);
        }
    }
}
