package com.velmefen.lgitt.base;

import android.view.View;

import butterknife.Unbinder;

import com.velmefen.lgitt.R;
import com.partnfire.rapiddeveloplibrary.widget.ProgressActivity;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import butterknife.internal.Utils;

/**
 * Fills BaseActivity's two view fields from the bound layout and clears them again on unbind.
 */
public class BaseActivity_ViewBinding implements Unbinder {
  private BaseActivity target;

  public BaseActivity_ViewBinding(BaseActivity target, View source) {
    this.target = target;

    // Both lookups are optional, so a missing view leaves its field null rather than failing;
    // initRefreshLayout relies on that null.
    target.refreshLayout = Utils.findOptionalViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.progress = Utils.findOptionalViewAsType(source, R.id.progress, "field 'progress'", ProgressActivity.class);
  }

  @Override
  public void unbind() {
    BaseActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.progress = null;
  }
}
