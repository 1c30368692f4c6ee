/*
 * Binds SettingTextActivity's RadioGroup field, searching from the window's decor view; the lookup
 * throws if the id is missing or is not a RadioGroup. unbind nulls the field and can run only
 * once, throwing on a second call.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class SettingTextActivity_ViewBinding implements Unbinder {
  private SettingTextActivity target;

  @UiThread
  public SettingTextActivity_ViewBinding(SettingTextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingTextActivity_ViewBinding(SettingTextActivity target, View source) {
    this.target = target;

    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingTextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.radioGroup = null;
  }
}
