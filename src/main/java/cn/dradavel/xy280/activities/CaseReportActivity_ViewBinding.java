/*
 * Fills the view fields of a CaseReportActivity from its layout and clears them again. The
 * constructor looks up seventeen views by id and stores each in the matching field: a back arrow;
 * then, for each of the woman, man and family sections, a photo-count text, three thumbnails and a
 * card; and last the swipe-refresh layout. unbind later sets those same fields back to null. Each
 * lookup is required and typed, so a missing id, or a view of another class, makes construction
 * throw before the activity can use any field.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

public class CaseReportActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It also serves as the bound flag, since unbind treats
   * null as already cleared.
   */
  private CaseReportActivity target;

  /**
   * Uses the window's decor view as the lookup root, so ids are searched across the whole window
   * the activity shows.
   */
  @UiThread
  public CaseReportActivity_ViewBinding(CaseReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CaseReportActivity_ViewBinding(CaseReportActivity target, View source) {
    this.target = target;

    // The quoted string names the field only for the error message thrown when the id is absent or
    // the view cannot be cast to the requested class.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvWomanPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_woman_photo_num, "field 'mTvWomanPhotoNum'", TextView.class);
    target.mIvWomanThumb01 = Utils.findRequiredViewAsType(source, R.id.iv_woman_thumb01, "field 'mIvWomanThumb01'", ImageView.class);
    target.mIvWomanThumb02 = Utils.findRequiredViewAsType(source, R.id.iv_woman_thumb02, "field 'mIvWomanThumb02'", ImageView.class);
    target.mIvWomanThumb03 = Utils.findRequiredViewAsType(source, R.id.iv_woman_thumb03, "field 'mIvWomanThumb03'", ImageView.class);
    target.mCardWomen = Utils.findRequiredViewAsType(source, R.id.card_women, "field 'mCardWomen'", CardView.class);
    target.mTvManPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_man_photo_num, "field 'mTvManPhotoNum'", TextView.class);
    target.mIvManThumb01 = Utils.findRequiredViewAsType(source, R.id.iv_man_thumb01, "field 'mIvManThumb01'", ImageView.class);
    target.mIvManThumb02 = Utils.findRequiredViewAsType(source, R.id.iv_man_thumb02, "field 'mIvManThumb02'", ImageView.class);
    target.mIvManThumb03 = Utils.findRequiredViewAsType(source, R.id.iv_man_thumb03, "field 'mIvManThumb03'", ImageView.class);
    target.mCardMan = Utils.findRequiredViewAsType(source, R.id.card_man, "field 'mCardMan'", CardView.class);
    target.mTvFamilyPhotoNum = Utils.findRequiredViewAsType(source, R.id.tv_family_photo_num, "field 'mTvFamilyPhotoNum'", TextView.class);
    target.mIvFamilyThumb01 = Utils.findRequiredViewAsType(source, R.id.iv_family_thumb01, "field 'mIvFamilyThumb01'", ImageView.class);
    target.mIvFamilyThumb02 = Utils.findRequiredViewAsType(source, R.id.iv_family_thumb02, "field 'mIvFamilyThumb02'", ImageView.class);
    target.mIvFamilyThumb03 = Utils.findRequiredViewAsType(source, R.id.iv_family_thumb03, "field 'mIvFamilyThumb03'", ImageView.class);
    target.mCardFamily = Utils.findRequiredViewAsType(source, R.id.card_family, "field 'mCardFamily'", CardView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CaseReportActivity target = this.target;
    // A second unbind fails here, because the first call already cleared the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so any later unbind call stops at the check
    // above instead of touching the activity again.
    this.target = null;

    // After unbind the activity no longer holds any part of the view tree, so the views can be
    // released while the activity object lives on.
    target.mIvBack = null;
    target.mTvWomanPhotoNum = null;
    target.mIvWomanThumb01 = null;
    target.mIvWomanThumb02 = null;
    target.mIvWomanThumb03 = null;
    target.mCardWomen = null;
    target.mTvManPhotoNum = null;
    target.mIvManThumb01 = null;
    target.mIvManThumb02 = null;
    target.mIvManThumb03 = null;
    target.mCardMan = null;
    target.mTvFamilyPhotoNum = null;
    target.mIvFamilyThumb01 = null;
    target.mIvFamilyThumb02 = null;
    target.mIvFamilyThumb03 = null;
    target.mCardFamily = null;
    target.mSwipeRefreshLayout = null;
  }
}
