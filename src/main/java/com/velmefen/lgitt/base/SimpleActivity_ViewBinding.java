package com.velmefen.lgitt.base;

import android.view.View;

import butterknife.Unbinder;

import com.velmefen.lgitt.R;
import com.partnfire.rapiddeveloplibrary.view.TitleBar;

import butterknife.internal.Utils;

/**
 * Fills SimpleActivity's title bar field from the bound layout and clears it on unbind.
 */
public class SimpleActivity_ViewBinding implements Unbinder {
  private SimpleActivity target;

  public SimpleActivity_ViewBinding(SimpleActivity target, View source) {
    this.target = target;

    // This lookup is optional, so layouts without title_bar leave the field null.
    target.titleBar = Utils.findOptionalViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  public void unbind() {
    SimpleActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
  }
}
