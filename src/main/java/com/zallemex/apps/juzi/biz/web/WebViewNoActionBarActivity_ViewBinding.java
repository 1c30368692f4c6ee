/*
 * Wires the btn_back view of WebViewNoActionBarActivity to its onBack method through a
 * DebouncingOnClickListener, searching the decor view when no source is given. No fields are
 * bound; unbind removes the listener, clears the references and throws if called a second time.
 */
package com.zallemex.apps.juzi.biz.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class WebViewNoActionBarActivity_ViewBinding implements Unbinder {
  private WebViewNoActionBarActivity target;

  /**
   * Held only so unbind can remove the listener.
   */
  private View viewBack;

  @UiThread
  public WebViewNoActionBarActivity_ViewBinding(WebViewNoActionBarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewNoActionBarActivity_ViewBinding(final WebViewNoActionBarActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBack'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewNoActionBarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
