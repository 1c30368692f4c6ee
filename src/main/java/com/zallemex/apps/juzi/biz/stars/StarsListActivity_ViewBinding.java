/*
 * Binds the search field and search button of StarsListActivity. Clicks on btn_search go to
 * onSearch and clicks on search_edit go to onEditClick. The edit field is looked up under
 * edit_search, which is a different id from search_edit, so the two handlers belong to separate
 * views. unbind nulls the fields, removes both listeners and makes a second call throw.
 */
package com.zallemex.apps.juzi.biz.stars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class StarsListActivity_ViewBinding implements Unbinder {
  private StarsListActivity target;
  /**
   * v is the btn_search view and v1 is the search_edit view. Both keep listeners that unbind
   * removes.
   */
  private View v;
  private View v1;

  @UiThread
  public StarsListActivity_ViewBinding(StarsListActivity activity) {
    // The decor view is the lookup root, so both ids may sit anywhere in the activity's view tree.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public StarsListActivity_ViewBinding(final StarsListActivity activity, View source) {
    this.target = activity;

    activity.edit = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'edit'", EditText.class);
    // Found once as a plain View because it is both the btnSearch field and the onSearch trigger,
    // then cast to Button.
    View view = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onSearch'");
    activity.btnSearch = Utils.castView(view, R.id.btn_search, "field 'btnSearch'", Button.class);
    v = view;
    v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onSearch();
      }
    });
    // search_edit has only a click handler and no field, so v1 is its only reference.
    v1 = Utils.findRequiredView(source, R.id.search_edit, "method 'onEditClick'");
    v1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onEditClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    StarsListActivity activity = this.target;
    if(activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Nulling target first is what makes a repeated unbind throw.
      this.target = null;
      activity.edit = null;
      activity.btnSearch = null;
      this.v.setOnClickListener(null);
      this.v = null;
      this.v1.setOnClickListener(null);
      this.v1 = null;
    }
  }
}
