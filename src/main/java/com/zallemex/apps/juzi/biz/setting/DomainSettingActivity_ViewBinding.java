/*
 * Connects a DomainSettingActivity to its views: the constructor finds the list view and assigns
 * it to the activity's listView field, then routes clicks on the save view to onSave. unbind
 * undoes this once, nulling the field and detaching the listener.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class DomainSettingActivity_ViewBinding implements Unbinder {
  private DomainSettingActivity activity;

  /**
   * Kept so unbind can remove the click listener that the constructor attached.
   */
  private View saveView;

  @UiThread
  public DomainSettingActivity_ViewBinding(DomainSettingActivity activity) {
    // With no source given, views are looked up from the window's decor view.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DomainSettingActivity_ViewBinding(final DomainSettingActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.list, "field 'listView'");
    activity.listView = Utils.castView(view, R.id.list, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.save, "method 'onSave'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        activity.onSave();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DomainSettingActivity activity = this.activity;
    // A second unbind finds the reference already cleared and fails fast.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.listView = null;

    saveView.setOnClickListener(null);
    saveView = null;
  }
}
