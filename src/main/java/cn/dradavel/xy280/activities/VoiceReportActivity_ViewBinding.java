package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

/**
 * Binds the back and speak buttons of VoiceReportActivity to its fields. Every view is looked up as
 * required, so a layout lacking one of the ids fails at bind time.
 */
public class VoiceReportActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private VoiceReportActivity target;

  @UiThread
  public VoiceReportActivity_ViewBinding(VoiceReportActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Neither view gets a listener here; both are only assigned to fields.
   */
  @UiThread
  public VoiceReportActivity_ViewBinding(VoiceReportActivity target, View source) {
    this.target = target;

    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // Throws unless the view under iv_speak is a TextView.
    target.mTvSpeak = Utils.findRequiredViewAsType(source, R.id.iv_speak, "field 'mTvSpeak'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceReportActivity target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's view references.
    target.mIvBack = null;
    target.mTvSpeak = null;
  }
}
