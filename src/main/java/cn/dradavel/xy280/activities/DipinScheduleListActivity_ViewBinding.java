/*
 * Links ten views of a DipinScheduleListActivity to its fields: a back arrow, a circular avatar,
 * name, position, detail and title texts, an AlignTextView description, the swipe-refresh
 * container, a recycler view and a submit text. The constructor stores target first, then fills
 * each field, and unbind reverses this by nulling target and every field. Because the fields are
 * written directly from this class, they must not be private in the activity.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

import de.hdodenhof.circleimageview.CircleImageView;
import me.codeboy.android.aligntextview.AlignTextView;

/**
 * Binds the views of DipinScheduleListActivity to its fields. Every view is looked up as required,
 * so a layout lacking one of the ids fails at bind time.
 */
public class DipinScheduleListActivity_ViewBinding implements Unbinder {
  private DipinScheduleListActivity target;

  @UiThread
  public DipinScheduleListActivity_ViewBinding(DipinScheduleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DipinScheduleListActivity_ViewBinding(DipinScheduleListActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // CircleImageView is a library class. Requiring it by type means the layout's avatar must be
    // that class, not a plain ImageView.
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", CircleImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
    target.mTvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'mTvDetail'", TextView.class);
    // Typed as AlignTextView, so the view under tv_desc in this layout must be that class; a plain
    // TextView would fail the cast check.
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", AlignTextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DipinScheduleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    target.mAvatar = null;
    target.mTvName = null;
    target.mTvPosition = null;
    target.mTvDetail = null;
    target.mTvDesc = null;
    target.mTvTitle = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
    target.mTvSubmit = null;
  }
}
