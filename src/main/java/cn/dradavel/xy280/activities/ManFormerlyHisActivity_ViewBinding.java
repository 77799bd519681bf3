/*
 * Connects ManFormerlyHisActivity to its layout. The constructor looks up every view by id under a
 * root view and stores each one in the activity's fields. It also attaches a debouncing click
 * listener to each of the fourteen option views, and each listener forwards to target.onClcik.
 * Those fourteen views are also kept in this object's own fields, so unbind can later detach their
 * listeners. unbind nulls the activity's twenty-four view fields and the stored views, and it may
 * run only once per instance.
 */
package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

public class ManFormerlyHisActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null in unbind, and that null is how a second unbind call is
   * detected.
   */
  private ManFormerlyHisActivity target;

  /**
   * Each clickable view is held here only so unbind can remove its listener; the activity's fields
   * for the same views are nulled separately.
   */
  private View viewGyRb01;

  private View viewGyRb02;

  private View viewJhRb01;

  private View viewJhRb02;

  private View viewSzjbRb01;

  private View viewSzjbRb02;

  private View viewXxgjbRb01;

  private View viewXxgjbRb02;

  private View viewNlxgrRb01;

  private View viewNlxgrRb02;

  private View viewXcbjbsRb01;

  private View viewXcbjbsRb02;

  private View viewSssRb01;

  private View viewSssRb02;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content layout must already
   * be set, or the first required lookup throws.
   */
  @UiThread
  public ManFormerlyHisActivity_ViewBinding(ManFormerlyHisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: an id missing under source throws IllegalStateException, whose
   * message includes the quoted description. The title, back, save and remark views get no
   * listener here.
   */
  @UiThread
  public ManFormerlyHisActivity_ViewBinding(final ManFormerlyHisActivity target, View source) {
    this.target = target;

    // Reused for each clickable view. Each view is found untyped first so that one reference can
    // be cast into the field, kept for unbind and given a listener.
    View view;
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mEtOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'mEtOther'", EditText.class);
    target.mTvGyTitle = Utils.findRequiredViewAsType(source, R.id.tv_gy_title, "field 'mTvGyTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gy_rb_01, "field 'mGyRb01' and method 'onClcik'");
    // castView throws when the view found is not a TextView, naming the field in its message.
    target.mGyRb01 = Utils.castView(view, R.id.gy_rb_01, "field 'mGyRb01'", TextView.class);
    viewGyRb01 = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step has run on
    // the main thread, so a quick double tap reaches onClcik once. The anonymous listener captures
    // the final target, keeping the activity reachable from the view until unbind clears it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcik(v);
      }
    });
    // Same pattern as gy_rb_01. Both options of every pair forward to the same onClcik, which
    // decides by view id which field to set.
    view = Utils.findRequiredView(source, R.id.gy_rb_02, "field 'mGyRb02' and method 'onClcik'");
    target.mGyRb02 = Utils.castView(view, R.id.gy_rb_02, "field 'mGyRb02'", TextView.class);
    viewGyRb02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcik(v);
      }
    });
    // Title views are cast straight to TextView because they need no listener.
    target.mTvJhTitle = Utils.findRequiredViewAsType(source, R.id.tv_jh_title, "field 'mTvJhTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jh_rb_01, "field 'mJhRb01' and method 'onClcik'");
    target.mJhRb01 = Utils.castView(view, R.id.jh_rb_01, "field 'mJhRb01'", TextView.class);
    viewJhRb01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.jh_rb_02, "field 'mJhRb02' and method 'onClcik'");
    target.mJhRb02 = Utils.castView(view, R.id.jh_rb_02, "field 'mJhRb02'", TextView.class);
    viewJhRb02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcik(v);
      }
    });
    target.mTvSzjbTitle = Utils.findRequiredViewAsType(source, R.id.tv_szjb_title, "field 'mTvSzjbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.szjb_rb_01, "field 'mSzjbRb01' and method 'onClcik'");
    target.mSzjbRb01 = Utils.castView(view, R.id.szjb_rb_01, "field 'mSzjbRb01'", TextView.class);
    viewSzjbRb01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.szjb_rb_02, "field 'mSzjbRb02' and method 'onClcik'");
    target.mSzjbRb02 = Utils.castView(view, R.id.szjb_rb_02, "field 'mSzjbRb02'", TextView.class);
    viewSzjbRb02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcik(v);
      }
    });
    target.mTvXxgjbTitle = Utils.findRequiredViewAsType(source, R.id.tv_xxgjb_title, "field 'mTvXxgjbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xxgjb_rb_01, "field 'mXxgjbRb01' and method 'onClcik'");
    target.mXxgjbRb01 = Utils.castView(view, R.id.xxgjb_rb_01, "field 'mXxgjbRb01'", TextView.class);
    viewXxgjbRb01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xxgjb_rb_02, "field 'mXxgjbRb02' and method 'onClcik'");
    target.mXxgjbRb02 = Utils.castView(view, R.id.xxgjb_rb_02, "field 'mXxgjbRb02'", TextView.class);
    viewXxgjbRb02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcik(v);
      }
    });
    target.mTvNlxgrTitle = Utils.findRequiredViewAsType(source, R.id.tv_nlxgr_title, "field 'mTvNlxgrTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nlxgr_rb_01, "field 'mNlxgrRb01' and method 'onClcik'");
    target.mNlxgrRb01 = Utils.castView(view, R.id.nlxgr_rb_01, "field 'mNlxgrRb01'", TextView.class);
    viewNlxgrRb01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nlxgr_rb_02, "field 'mNlxgrRb02' and method 'onClcik'");
    target.mNlxgrRb02 = Utils.castView(view, R.id.nlxgr_rb_02, "field 'mNlxgrRb02'", TextView.class);
    viewNlxgrRb02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcik(v);
      }
    });
    target.mTvXcbjbsTitle = Utils.findRequiredViewAsType(source, R.id.tv_xcbjbs_title, "field 'mTvXcbjbsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xcbjbs_rb_01, "field 'mXcbjbsRb01' and method 'onClcik'");
    target.mXcbjbsRb01 = Utils.castView(view, R.id.xcbjbs_rb_01, "field 'mXcbjbsRb01'", TextView.class);
    viewXcbjbsRb01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcik(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.xcbjbs_rb_02, "field 'mXcbjbsRb02' and method 'onClcik'");
    target.mXcbjbsRb02 = Utils.castView(view, R.id.xcbjbs_rb_02, "field 'mXcbjbsRb02'", TextView.class);
    viewXcbjbsRb02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcik(v);
      }
    });
    target.mTvSssTitle = Utils.findRequiredViewAsType(source, R.id.tv_sss_title, "field 'mTvSssTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sss_rb_01, "field 'mSssRb01' and method 'onClcik'");
    target.mSssRb01 = Utils.castView(view, R.id.sss_rb_01, "field 'mSssRb01'", TextView.class);
    viewSssRb01 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcik(v);
      }
    });
    // The last option pair; after it, all fourteen listeners are in place.
    view = Utils.findRequiredView(source, R.id.sss_rb_02, "field 'mSssRb02' and method 'onClcik'");
    target.mSssRb02 = Utils.castView(view, R.id.sss_rb_02, "field 'mSssRb02'", TextView.class);
    viewSssRb02 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClcik(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ManFormerlyHisActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity no longer references the bound views, so activity code must not
    // touch these fields once unbind has run.
    target.mIvBack = null;
    target.mTvSave = null;
    target.mEtOther = null;
    target.mTvGyTitle = null;
    target.mGyRb01 = null;
    target.mGyRb02 = null;
    target.mTvJhTitle = null;
    target.mJhRb01 = null;
    target.mJhRb02 = null;
    target.mTvSzjbTitle = null;
    target.mSzjbRb01 = null;
    target.mSzjbRb02 = null;
    target.mTvXxgjbTitle = null;
    target.mXxgjbRb01 = null;
    target.mXxgjbRb02 = null;
    target.mTvNlxgrTitle = null;
    target.mNlxgrRb01 = null;
    target.mNlxgrRb02 = null;
    target.mTvXcbjbsTitle = null;
    target.mXcbjbsRb01 = null;
    target.mXcbjbsRb02 = null;
    target.mTvSssTitle = null;
    target.mSssRb01 = null;
    target.mSssRb02 = null;

    // Removing each listener breaks the path from the view back to the activity through the
    // captured target, and the stored view is then dropped. These calls expect the constructor to
    // have completed, so each stored view is non-null.
    viewGyRb01.setOnClickListener(null);
    viewGyRb01 = null;
    viewGyRb02.setOnClickListener(null);
    viewGyRb02 = null;
    viewJhRb01.setOnClickListener(null);
    viewJhRb01 = null;
    viewJhRb02.setOnClickListener(null);
    viewJhRb02 = null;
    viewSzjbRb01.setOnClickListener(null);
    viewSzjbRb01 = null;
    viewSzjbRb02.setOnClickListener(null);
    viewSzjbRb02 = null;
    viewXxgjbRb01.setOnClickListener(null);
    viewXxgjbRb01 = null;
    viewXxgjbRb02.setOnClickListener(null);
    viewXxgjbRb02 = null;
    viewNlxgrRb01.setOnClickListener(null);
    viewNlxgrRb01 = null;
    viewNlxgrRb02.setOnClickListener(null);
    viewNlxgrRb02 = null;
    viewXcbjbsRb01.setOnClickListener(null);
    viewXcbjbsRb01 = null;
    viewXcbjbsRb02.setOnClickListener(null);
    viewXcbjbsRb02 = null;
    viewSssRb01.setOnClickListener(null);
    viewSssRb01 = null;
    viewSssRb02.setOnClickListener(null);
    viewSssRb02 = null;
  }
}
