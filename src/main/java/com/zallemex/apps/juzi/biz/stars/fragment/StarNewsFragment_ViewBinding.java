/*
 * Sets the news fragment's web view field to the view with id web_view in the given root, throwing
 * at once if it is absent or of another type. unbind nulls the field, and a second unbind throws.
 */
package com.zallemex.apps.juzi.biz.stars.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.widget.JuziWebView;
import com.zallemex.apps.juziexplore.R;

public class StarNewsFragment_ViewBinding implements Unbinder {
  private StarNewsFragment target;

  @UiThread
  public StarNewsFragment_ViewBinding(StarNewsFragment target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", JuziWebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
