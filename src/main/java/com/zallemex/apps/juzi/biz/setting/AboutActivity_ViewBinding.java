/*
 * Connects AboutActivity to its layout. It finds the version and logo views and stores them on the
 * activity, then gives the logo and four buttons debounced click listeners that call the matching
 * activity methods. Each clicked view is also kept in a field so unbind can detach its listener.
 * unbind may run only once; it nulls the activity's view fields and every stored view.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131689627;

  private View view2131689629;

  private View view2131689630;

  private View view2131689631;

  private View view2131689632;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Uses the window's decor view as the root, so each id is searched for across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    // The logo is both a field and a click target, so it is looked up once as a plain view and
    // then cast to ImageView.
    view = Utils.findRequiredView(source, R.id.test_entrance, "field 'test' and method 'onTestClick'");
    target.test = Utils.castView(view, R.id.test_entrance, "field 'test'", ImageView.class);
    view2131689627 = view;
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap calls the
    // method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTestClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.sina, "method 'goSina'");
    view2131689629 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goSina();
      }
    });
    view = Utils.findRequiredView(source, R.id.weixin, "method 'weixin'");
    view2131689630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.weixin();
      }
    });
    view = Utils.findRequiredView(source, R.id.button1, "method 'goYinsi'");
    view2131689631 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goYinsi();
      }
    });
    view = Utils.findRequiredView(source, R.id.button2, "method 'onPingFen'");
    view2131689632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPingFen();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // Calling unbind twice is an error rather than a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.version = null;
    target.test = null;

    // Each anonymous listener captured the activity, so detaching it stops the view from keeping
    // the activity alive.
    view2131689627.setOnClickListener(null);
    view2131689627 = null;
    view2131689629.setOnClickListener(null);
    view2131689629 = null;
    view2131689630.setOnClickListener(null);
    view2131689630 = null;
    view2131689631.setOnClickListener(null);
    view2131689631 = null;
    view2131689632.setOnClickListener(null);
    view2131689632 = null;
  }
}
