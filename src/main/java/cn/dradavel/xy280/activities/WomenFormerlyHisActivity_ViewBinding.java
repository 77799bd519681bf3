/*
 * Looks up the form views of WomenFormerlyHisActivity by resource id, stores them in the
 * activity's fields, and attaches click handling to sixteen option views. The layout has eight
 * groups, each a title TextView and two option views (gy, jh, szjb, xxgjb, nlxgr, xcbjbs, sss and
 * pqy), plus back, save and a free-text EditText. Every option click goes to target.onClcik.
 * unbind reverses the work: it nulls the activity's fields and detaches the listeners. It may run
 * only once per binding.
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

public class WomenFormerlyHisActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind reads null here as "already unbound".
   */
  private WomenFormerlyHisActivity target;

  /**
   * The sixteen option views are kept here as well as on the activity. unbind clears the
   * activity's fields first and still needs these references to remove the click listeners.
   */
  private View gyRb01View;

  private View gyRb02View;

  private View jhRb01View;

  private View jhRb02View;

  private View szjbRb01View;

  private View szjbRb02View;

  private View xxgjbRb01View;

  private View xxgjbRb02View;

  private View nlxgrRb01View;

  private View nlxgrRb02View;

  private View xcbjbsRb01View;

  private View xcbjbsRb02View;

  private View sssRb01View;

  private View sssRb02View;

  private View pqyRb01View;

  private View pqyRb02View;

  /**
   * Binds against the window's decor view, so the activity's content view must be set before this
   * is called; otherwise the required lookups below fail.
   */
  @UiThread
  public WomenFormerlyHisActivity_ViewBinding(WomenFormerlyHisActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every view by searching under source. A missing id or a view of the wrong class throws
   * at once, so the binding never completes half-filled.
   */
  @UiThread
  public WomenFormerlyHisActivity_ViewBinding(final WomenFormerlyHisActivity target, View source) {
    this.target = target;

    // The one local carries each clickable view from lookup to type cast, binding field and
    // listener. It is reassigned for each option.
    View view;
    // findRequiredViewAsType throws when the id is absent or the view is not an ImageView. The
    // quoted text names the field in that error message.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    target.mTvSave = Utils.findRequiredViewAsType(source, R.id.tv_save, "field 'mTvSave'", TextView.class);
    target.mEtOther = Utils.findRequiredViewAsType(source, R.id.et_other, "field 'mEtOther'", EditText.class);
    target.mTvGyTitle = Utils.findRequiredViewAsType(source, R.id.tv_gy_title, "field 'mTvGyTitle'", TextView.class);
    // Looked up as a plain View first and then cast, because the same object is also stored in
    // gyRb01View and given a listener.
    view = Utils.findRequiredView(source, R.id.gy_rb_01, "field 'mGyRb01' and method 'onClcik'");
    target.mGyRb01 = Utils.castView(view, R.id.gy_rb_01, "field 'mGyRb01'", TextView.class);
    gyRb01View = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable
    // step has run on the main thread, so a quick double tap calls onClcik once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All sixteen listeners call the same activity method with the clicked view. The activity
        // must tell the options apart by that view, for example by its id.
        target.onClcik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gy_rb_02, "field 'mGyRb02' and method 'onClcik'");
    target.mGyRb02 = Utils.castView(view, R.id.gy_rb_02, "field 'mGyRb02'", TextView.class);
    gyRb02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    // Each further group repeats the pattern: its title, then option 01 and option 02, each with a
    // field, a stored view and a listener.
    target.mTvJhTitle = Utils.findRequiredViewAsType(source, R.id.tv_jh_title, "field 'mTvJhTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.jh_rb_01, "field 'mJhRb01' and method 'onClcik'");
    target.mJhRb01 = Utils.castView(view, R.id.jh_rb_01, "field 'mJhRb01'", TextView.class);
    jhRb01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.jh_rb_02, "field 'mJhRb02' and method 'onClcik'");
    target.mJhRb02 = Utils.castView(view, R.id.jh_rb_02, "field 'mJhRb02'", TextView.class);
    jhRb02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    target.mTvSzjbTitle = Utils.findRequiredViewAsType(source, R.id.tv_szjb_title, "field 'mTvSzjbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.szjb_rb_01, "field 'mSzjbRb01' and method 'onClcik'");
    target.mSzjbRb01 = Utils.castView(view, R.id.szjb_rb_01, "field 'mSzjbRb01'", TextView.class);
    szjbRb01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.szjb_rb_02, "field 'mSzjbRb02' and method 'onClcik'");
    target.mSzjbRb02 = Utils.castView(view, R.id.szjb_rb_02, "field 'mSzjbRb02'", TextView.class);
    szjbRb02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    target.mTvXxgjbTitle = Utils.findRequiredViewAsType(source, R.id.tv_xxgjb_title, "field 'mTvXxgjbTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xxgjb_rb_01, "field 'mXxgjbRb01' and method 'onClcik'");
    target.mXxgjbRb01 = Utils.castView(view, R.id.xxgjb_rb_01, "field 'mXxgjbRb01'", TextView.class);
    xxgjbRb01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xxgjb_rb_02, "field 'mXxgjbRb02' and method 'onClcik'");
    target.mXxgjbRb02 = Utils.castView(view, R.id.xxgjb_rb_02, "field 'mXxgjbRb02'", TextView.class);
    xxgjbRb02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    target.mTvNlxgrTitle = Utils.findRequiredViewAsType(source, R.id.tv_nlxgr_title, "field 'mTvNlxgrTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nlxgr_rb_01, "field 'mNlxgrRb01' and method 'onClcik'");
    target.mNlxgrRb01 = Utils.castView(view, R.id.nlxgr_rb_01, "field 'mNlxgrRb01'", TextView.class);
    nlxgrRb01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nlxgr_rb_02, "field 'mNlxgrRb02' and method 'onClcik'");
    target.mNlxgrRb02 = Utils.castView(view, R.id.nlxgr_rb_02, "field 'mNlxgrRb02'", TextView.class);
    nlxgrRb02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    target.mTvXcbjbsTitle = Utils.findRequiredViewAsType(source, R.id.tv_xcbjbs_title, "field 'mTvXcbjbsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.xcbjbs_rb_01, "field 'mXcbjbsRb01' and method 'onClcik'");
    target.mXcbjbsRb01 = Utils.castView(view, R.id.xcbjbs_rb_01, "field 'mXcbjbsRb01'", TextView.class);
    xcbjbsRb01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xcbjbs_rb_02, "field 'mXcbjbsRb02' and method 'onClcik'");
    target.mXcbjbsRb02 = Utils.castView(view, R.id.xcbjbs_rb_02, "field 'mXcbjbsRb02'", TextView.class);
    xcbjbsRb02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    target.mTvSssTitle = Utils.findRequiredViewAsType(source, R.id.tv_sss_title, "field 'mTvSssTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sss_rb_01, "field 'mSssRb01' and method 'onClcik'");
    target.mSssRb01 = Utils.castView(view, R.id.sss_rb_01, "field 'mSssRb01'", TextView.class);
    sssRb01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sss_rb_02, "field 'mSssRb02' and method 'onClcik'");
    target.mSssRb02 = Utils.castView(view, R.id.sss_rb_02, "field 'mSssRb02'", TextView.class);
    sssRb02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    // Last group. A new option needs three changes: a View field above, a lookup and listener
    // here, and a matching clear in unbind.
    target.mTvPqyTitle = Utils.findRequiredViewAsType(source, R.id.tv_pqy_title, "field 'mTvPqyTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pqy_rb_01, "field 'mPqyRb01' and method 'onClcik'");
    target.mPqyRb01 = Utils.castView(view, R.id.pqy_rb_01, "field 'mPqyRb01'", TextView.class);
    pqyRb01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
    // Kept in pqyRb02View so unbind can detach this listener.
    view = Utils.findRequiredView(source, R.id.pqy_rb_02, "field 'mPqyRb02' and method 'onClcik'");
    target.mPqyRb02 = Utils.castView(view, R.id.pqy_rb_02, "field 'mPqyRb02'", TextView.class);
    pqyRb02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClcik(p0);
      }
    });
  }

  /**
   * Releases the activity's view references and the listeners. A second call throws instead of
   * acting silently.
   */
  @Override
  @CallSuper
  public void unbind() {
    WomenFormerlyHisActivity target = this.target;
    // Reaching here with null means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the work below, so any later call stops at the check above.
    this.target = null;

    // After this the activity's bound fields are null. Activity code that runs after unbind must
    // not touch them.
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
    target.mTvPqyTitle = null;
    target.mPqyRb01 = null;
    target.mPqyRb02 = null;

    // The listener is removed before the reference is dropped. It captures target, and a view
    // still attached would keep calling target.onClcik after unbinding.
    gyRb01View.setOnClickListener(null);
    gyRb01View = null;
    gyRb02View.setOnClickListener(null);
    gyRb02View = null;
    jhRb01View.setOnClickListener(null);
    jhRb01View = null;
    jhRb02View.setOnClickListener(null);
    jhRb02View = null;
    szjbRb01View.setOnClickListener(null);
    szjbRb01View = null;
    szjbRb02View.setOnClickListener(null);
    szjbRb02View = null;
    xxgjbRb01View.setOnClickListener(null);
    xxgjbRb01View = null;
    xxgjbRb02View.setOnClickListener(null);
    xxgjbRb02View = null;
    nlxgrRb01View.setOnClickListener(null);
    nlxgrRb01View = null;
    nlxgrRb02View.setOnClickListener(null);
    nlxgrRb02View = null;
    xcbjbsRb01View.setOnClickListener(null);
    xcbjbsRb01View = null;
    xcbjbsRb02View.setOnClickListener(null);
    xcbjbsRb02View = null;
    sssRb01View.setOnClickListener(null);
    sssRb01View = null;
    sssRb02View.setOnClickListener(null);
    sssRb02View = null;
    pqyRb01View.setOnClickListener(null);
    pqyRb01View = null;
    // Clearing the last stored view completes the undo of the constructor: every field it set is
    // null again.
    pqyRb02View.setOnClickListener(null);
    pqyRb02View = null;
  }
}
