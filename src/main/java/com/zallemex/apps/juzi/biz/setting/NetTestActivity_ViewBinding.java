/*
 * Attaches a NetTestActivity's four view fields from the given root view and routes debounced
 * clicks on the test button to test(). Its unqualified R is the design library's, so title is
 * found by that library's title id while the other three use the app's ids. unbind clears all four
 * fields and the button listener, and throws if called again.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class NetTestActivity_ViewBinding implements Unbinder {
  private NetTestActivity activity;

  /**
   * Same view as testView, held here so unbind can detach its listener after the activity's field
   * is nulled.
   */
  private View testClickView;

  @UiThread
  public NetTestActivity_ViewBinding(NetTestActivity activity) {
    // Without an explicit root, views are found under the window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public NetTestActivity_ViewBinding(final NetTestActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.title, "field 'title'");
    activity.title = Utils.castView(view, R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.btn_test_net,
        "field 'testView' and method 'test'");
    activity.testView = Utils.castView(view, com.zallemex.apps.juziexplore.R.id.btn_test_net,
        "field 'testView'", Button.class);
    testClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.test();
      }
    });
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.progress, "field 'progressBar'");
    activity.progressBar = Utils.castView(view, com.zallemex.apps.juziexplore.R.id.progress,
        "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.result, "field 'resultView'");
    activity.resultView = Utils.castView(view, com.zallemex.apps.juziexplore.R.id.result,
        "field 'resultView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetTestActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing this first is what makes a repeated unbind throw rather than null the fields twice.
    this.activity = null;

    activity.title = null;
    activity.testView = null;
    activity.progressBar = null;
    activity.resultView = null;

    testClickView.setOnClickListener(null);
    testClickView = null;
  }
}
