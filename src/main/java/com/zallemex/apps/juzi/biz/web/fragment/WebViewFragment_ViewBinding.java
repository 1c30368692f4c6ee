/*
 * Binds WebViewFragment's three views from the inflated layout and routes clicks on the empty
 * image to onClickEmpty. unbind clears the same fields and the click listener, and can run only
 * once.
 */
package com.zallemex.apps.juzi.biz.web.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.widget.JuziWebView;
import com.zallemex.apps.juziexplore.R;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment fragment;

  private View emptyClickView;

  @UiThread
  public WebViewFragment_ViewBinding(final WebViewFragment fragment, View source) {
    this.fragment = fragment;

    fragment.juziWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'juziWebView'", JuziWebView.class);
    View view;
    // One lookup serves both the emptyView field and the click handler, so the view is kept in
    // emptyClickView for unbind.
    view = Utils.findRequiredView(source, R.id.empty, "field 'emptyView' and method 'onClickEmpty'");
    fragment.emptyView = Utils.castView(view, R.id.empty, "field 'emptyView'", ImageView.class);
    emptyClickView = view;
    // DebouncingOnClickListener collapses rapid repeated taps, so a double tap does not start two
    // reloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        fragment.onClickEmpty();
      }
    });
    fragment.pbTop = Utils.findRequiredViewAsType(source, R.id.pb, "field 'pbTop'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment fragment = this.fragment;
    // A second unbind throws, because the first one set fragment to null.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

    this.fragment = null;

    fragment.juziWebView = null;
    fragment.emptyView = null;
    fragment.pbTop = null;

    emptyClickView.setOnClickListener(null);
    emptyClickView = null;
  }
}
