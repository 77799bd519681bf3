package cn.dradavel.xy280.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dradavel.xy280.R;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

/**
 * Binds the scanner view, album entry and torch switch of ScanCodeActivity to its fields. Every
 * view is looked up as required, so a layout lacking one of the ids fails at bind time.
 */
public class ScanCodeActivity_ViewBinding implements Unbinder {
  private ScanCodeActivity target;

  @UiThread
  public ScanCodeActivity_ViewBinding(ScanCodeActivity target) {
    // Binds against the decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanCodeActivity_ViewBinding(ScanCodeActivity target, View source) {
    this.target = target;

    // No listeners are set here; all click handling for back, album and torch is left to the
    // activity.
    target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
    // The scanner view is required like the rest; a layout without zxingView fails at bind time.
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.zxingView, "field 'mZXingView'", ZXingView.class);
    target.mTvAlbum = Utils.findRequiredViewAsType(source, R.id.tv_album, "field 'mTvAlbum'", TextView.class);
    target.mTvFlashLight = Utils.findRequiredViewAsType(source, R.id.tv_flash_light, "field 'mTvFlashLight'", TextView.class);
    // The torch row, its label and its icon are bound separately so each can be changed on its
    // own.
    target.mLlFlashLight = Utils.findRequiredViewAsType(source, R.id.ll_flash_light, "field 'mLlFlashLight'", LinearLayout.class);
    target.mIvFlashLight = Utils.findRequiredViewAsType(source, R.id.iv_flash_light, "field 'mIvFlashLight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanCodeActivity target = this.target;
    // unbind may run only once; a second call throws because the target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvBack = null;
    // Only the reference is cleared; nothing in this binding stops the scanner or the camera.
    target.mZXingView = null;
    target.mTvAlbum = null;
    target.mTvFlashLight = null;
    target.mLlFlashLight = null;
    target.mIvFlashLight = null;
  }
}
