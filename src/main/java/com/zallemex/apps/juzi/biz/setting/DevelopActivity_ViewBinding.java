/*
 * Connects DevelopActivity to its layout. The news-monitor switch is stored on the activity, and
 * the switch_url view gets a debounced click listener that calls onSwitchUrl. unbind may run only
 * once; it clears the field and detaches the listener.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.widget.JuziSwitchView;
import com.zallemex.apps.juziexplore.R;

public class DevelopActivity_ViewBinding implements Unbinder {
  private DevelopActivity target;

  private View view2131689695;

  @UiThread
  public DevelopActivity_ViewBinding(DevelopActivity target) {
    // Searches the whole window, starting from its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevelopActivity_ViewBinding(final DevelopActivity target, View source) {
    this.target = target;

    View view;
    target.newsSwitchView = Utils.findRequiredViewAsType(source, R.id.news_load_monitor, "field 'newsSwitchView'", JuziSwitchView.class);
    view = Utils.findRequiredView(source, R.id.switch_url, "method 'onSwitchUrl'");
    view2131689695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSwitchUrl();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    DevelopActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newsSwitchView = null;

    // Detaching the listener drops its captured reference to the activity.
    view2131689695.setOnClickListener(null);
    view2131689695 = null;
  }
}
