/*
 * Links ten views of a ConsultActivity to its fields: a recycler view, an expandable layout, the
 * back and more icons, a tips text, a speak text, and four texts for take photo, take video, chose
 * album and chose file. Lookups run in declaration order against one root view. unbind nulls the
 * same ten fields so the activity stops referencing the view tree. No listeners are set here, so
 * unbinding clears fields only.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binds the views of ConsultActivity to its fields. Every view is looked up as required, so a
 * layout lacking one of the ids fails at bind time.
 */
public class ConsultActivity_ViewBinding implements Unbinder {
  private ConsultActivity target;

  @UiThread
  public ConsultActivity_ViewBinding(ConsultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConsultActivity_ViewBinding(ConsultActivity target, View source) {
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    // ExpandableLayout comes from a library, and it is requested here by class. The view under
    // this id in the layout therefore has to be that type, or the cast check throws at bind time.
    target.mExpandableLayout = Utils.findRequiredViewAsType(source, R.id.expandableLayout, "field 'mExpandableLayout'", ExpandableLayout.class);
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", ImageView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    target.mSpeak = Utils.findRequiredViewAsType(source, R.id.speak, "field 'mSpeak'", TextView.class);
    target.mTvTakePhoto = Utils.findRequiredViewAsType(source, R.id.tv_take_photo, "field 'mTvTakePhoto'", TextView.class);
    target.mTvTakeVideo = Utils.findRequiredViewAsType(source, R.id.tv_take_video, "field 'mTvTakeVideo'", TextView.class);
    target.mTvChoseAlbum = Utils.findRequiredViewAsType(source, R.id.tv_chose_album, "field 'mTvChoseAlbum'", TextView.class);
    target.mTvChoseFile = Utils.findRequiredViewAsType(source, R.id.tv_chose_file, "field 'mTvChoseFile'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConsultActivity target = this.target;
    // Throws on a repeated unbind, since the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mExpandableLayout = null;
    target.mIvBack = null;
    target.mIvMore = null;
    target.mTvTips = null;
    target.mSpeak = null;
    target.mTvTakePhoto = null;
    target.mTvTakeVideo = null;
    target.mTvChoseAlbum = null;
    target.mTvChoseFile = null;
  }
}
