package com.velmefen.lgitt;

import android.view.View;
import android.widget.ImageView;

import com.velmefen.lgitt.base.SimpleActivity_ViewBinding;

import butterknife.internal.Utils;

/**
 * Binds the required splash image view on top of the optional title bar binding from
 * SimpleActivity_ViewBinding.
 */
public class SplashActivity_ViewBinding extends SimpleActivity_ViewBinding {
  private SplashActivity target;

  public SplashActivity_ViewBinding(SplashActivity target, View source) {
    super(target, source);

    this.target = target;

    // This is a required lookup, so the binding fails if the layout lacks iv_defult_pic.
    target.ivDefultPic = Utils.findRequiredViewAsType(source, R.id.iv_defult_pic, "field 'ivDefultPic'", ImageView.class);
  }

  @Override
  public void unbind() {
    SplashActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivDefultPic = null;

    super.unbind();
  }
}
