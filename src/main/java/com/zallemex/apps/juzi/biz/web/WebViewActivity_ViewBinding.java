/*
 * Binds WebViewActivity's views from a source view and routes their clicks to its handlers. The
 * constructor looks up each required id, casts it into the matching target field, and installs a
 * DebouncingOnClickListener on back_view, close and btn_right_btn that calls onBack, onClose or
 * WebViewRightBtnClick. The three clickable views are also kept here so that unbind can remove
 * their listeners; unbind then nulls every bound target field and can run only once.
 */
package com.zallemex.apps.juzi.biz.web;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Held only so unbind can detach the listener set on it.
   */
  private View viewBack;

  private View viewClose;

  private View viewRightBtn;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // The description strings name the field and method and appear in the exception
    // findRequiredView raises when the id is missing.
    view = Utils.findRequiredView(source, R.id.back_view, "field 'backView' and method 'onBack'");
    target.backView = Utils.castView(view, R.id.back_view, "field 'backView'", LinearLayout.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClose'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClose();
      }
    });
    target.barTitle = Utils.findRequiredViewAsType(source, R.id.bar_title, "field 'barTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_right_btn, "field 'webViewbtnRight' and method 'WebViewRightBtnClick'");
    target.webViewbtnRight = Utils.castView(view, R.id.btn_right_btn, "field 'webViewbtnRight'", Button.class);
    viewRightBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.WebViewRightBtnClick();
      }
    });
    target.actionBar = Utils.findRequiredViewAsType(source, android.support.design.R.id.action_bar, "field 'actionBar'", RelativeLayout.class);
    target.backTextView = Utils.findRequiredViewAsType(source, R.id.back_text_view, "field 'backTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backView = null;
    target.close = null;
    target.barTitle = null;
    target.webViewbtnRight = null;
    target.actionBar = null;
    target.backTextView = null;

    // Removing the listeners drops their captured reference to the activity from the views.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
    viewRightBtn.setOnClickListener(null);
    viewRightBtn = null;
  }
}
