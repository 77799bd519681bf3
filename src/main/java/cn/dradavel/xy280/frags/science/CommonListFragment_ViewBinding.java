/*
 * Wires a CommonListFragment's list and pull-to-refresh views: the constructor finds both in the
 * given root view and stores them in the fragment's fields, and unbind later drops the fragment
 * and nulls those fields, so construction must come first.
 */
package cn.dradavel.xy280.frags.science;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

public class CommonListFragment_ViewBinding implements Unbinder {

    private CommonListFragment target;

    @UiThread
    public CommonListFragment_ViewBinding(CommonListFragment target, View source) {
        this.target = target;

        // The quoted text names the field in the error raised when the id is not found or the view
        // has another type.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonListFragment target = this.target;
        // unbind may run only once; a second call throws because the target is already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any later unbind hit the check above.
        this.target = null;

        target.mRecyclerView = null;
        target.mSwipeRefreshLayout = null;
    }
}
