/*
 * Connects TaskActivity's two annotated view fields and its mall click handler to views in a
 * layout, and undoes that on unbind. The one-argument constructor searches the window's decor
 * view. unbind clears the fields and the click listener and may run only once.
 */
package com.zallemex.apps.juzi.biz.task;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class TaskActivity_ViewBinding implements Unbinder {
  private TaskActivity target;

  private View viewBtnMall;

  @UiThread
  public TaskActivity_ViewBinding(TaskActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskActivity_ViewBinding(final TaskActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field when the id is absent, so a
    // layout without score or btn_mall breaks binding at once.
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.score, "field 'tvScore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_mall, "field 'btnMall' and method 'onMallClick'");
    target.btnMall = Utils.castView(view, R.id.btn_mall, "field 'btnMall'", TextView.class);
    // Kept so unbind can detach the listener later.
    viewBtnMall = view;
    // The debouncing listener drops taps that arrive together, so one burst of taps opens the mall
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onMallClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvScore = null;
    target.btnMall = null;

    viewBtnMall.setOnClickListener(null);
    viewBtnMall = null;
  }
}
