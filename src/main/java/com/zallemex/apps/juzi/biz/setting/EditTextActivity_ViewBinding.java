/*
 * Binds the edit_text view of an EditTextActivity into its editText field on construction and
 * clears that field on unbind.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class EditTextActivity_ViewBinding implements Unbinder {
  private EditTextActivity activity;

  @UiThread
  public EditTextActivity_ViewBinding(EditTextActivity activity) {
    // Uses the window's decor view as the root for the lookup.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public EditTextActivity_ViewBinding(EditTextActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'editText'");
    activity.editText = Utils.castView(view, R.id.edit_text, "field 'editText'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditTextActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference first is what makes any later unbind call throw.
    this.activity = null;

    activity.editText = null;
  }
}
