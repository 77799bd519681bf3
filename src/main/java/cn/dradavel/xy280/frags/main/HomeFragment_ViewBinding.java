package cn.dradavel.xy280.frags.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

/**
 * Fills the bound fields from the inflated view and clears them again on unbind. The header views
 * of the home list are looked up by the fragment itself.
 */
public class HomeFragment_ViewBinding implements Unbinder {

    private HomeFragment target;

    /**
     * This is the only constructor, so the fragment must bind against its inflated root. The
     * activity window is not searched.
     */
    @UiThread
    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTvTitle'", TextView.class);
        // ll_title must be a RelativeLayout in the layout, or binding fails with an exception
        // naming mLlTitle.
        target.mLlTitle = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'mLlTitle'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // unbind may run only once; a second call throws because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind these fields are null. Code that runs later on this fragment must check
        // them before use.
        target.mSwipeRefreshLayout = null;
        target.mRecyclerView = null;
        target.mTvTitle = null;
        target.mLlTitle = null;
    }
}
