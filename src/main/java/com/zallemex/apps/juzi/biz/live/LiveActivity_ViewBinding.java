/*
 * Binds the activity_live view of a LiveActivity to its field under Butter Knife's Unbinder
 * contract, and clears that field on unbind.
 */
package com.zallemex.apps.juzi.biz.live;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class LiveActivity_ViewBinding implements Unbinder {
  private LiveActivity target;

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target) {
    // Views are looked up under the window's decor view; findRequiredViewAsType fails if the view
    // is missing or is not a CustomInsetsLinearLayout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LiveActivity_ViewBinding(LiveActivity target, View source) {
    this.target = target;

    target.activity_live = Utils.findRequiredViewAsType(source, R.id.activity_live, "field 'activity_live'", CustomInsetsLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LiveActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activity_live = null;
  }
}
