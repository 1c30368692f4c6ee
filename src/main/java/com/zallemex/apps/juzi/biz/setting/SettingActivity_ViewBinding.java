/*
 * Binds SettingActivity's annotated fields and click methods to views in its layout. The
 * constructor finds each required view by id and assigns it to the matching field. It also gives
 * the six clickable views DebouncingOnClickListener wrappers that call the activity's @OnClick
 * methods, and keeps those views in fields so unbind can detach them. unbind nulls the activity's
 * view fields, clears every listener, and may be called only once.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.widget.JuziSwitchView;
import com.zallemex.apps.juziexplore.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View logoutView;

  private View devModelView;

  private View settingTextView;

  private View versionCheckupView;

  private View clearCacheView;

  private View aboutUsView;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field for that error message.
    target.versionDes = Utils.findRequiredViewAsType(source, R.id.version_description, "field 'versionDes'", TextView.class);
    target.cacheSize = Utils.findRequiredViewAsType(source, R.id.cache_size, "field 'cacheSize'", TextView.class);
    // The logout view is both a field and a click target, so it is found once and then cast, with
    // a description naming both uses.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onLogout'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    logoutView = view;
    // DebouncingOnClickListener drops clicks that arrive while the previous one is still being
    // dispatched, so one tap runs onLogout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogout();
      }
    });
    target.textSize = Utils.findRequiredViewAsType(source, R.id.text_size, "field 'textSize'", TextView.class);
    target.barrageSwitch = Utils.findRequiredViewAsType(source, R.id.barrage_switch, "field 'barrageSwitch'", JuziSwitchView.class);
    target.saveSwitch = Utils.findRequiredViewAsType(source, R.id.save_switch, "field 'saveSwitch'", JuziSwitchView.class);
    target.weatherSwitch = Utils.findRequiredViewAsType(source, R.id.weather_switch, "field 'weatherSwitch'", JuziSwitchView.class);
    target.weather_container = Utils.findRequiredViewAsType(source, R.id.weather_container, "field 'weather_container'", RelativeLayout.class);
    // devLayout is bound as a plain View, with no cast.
    target.devLayout = Utils.findRequiredView(source, R.id.dev_layout, "field 'devLayout'");
    target.upgradeNotify = Utils.findRequiredViewAsType(source, R.id.upgrade_notify, "field 'upgradeNotify'", TextView.class);
    // Views used only for clicks are not stored on the activity; they are kept only in this
    // binding so unbind can detach them.
    view = Utils.findRequiredView(source, R.id.dev_model, "method 'goDevModel'");
    devModelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goDevModel();
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_text, "method 'goSettingText'");
    settingTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.goSettingText();
      }
    });
    view = Utils.findRequiredView(source, R.id.version_checkup, "method 'onVersionCheckup'");
    versionCheckupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVersionCheckup();
      }
    });
    view = Utils.findRequiredView(source, R.id.clear_cache, "method 'onClearCache'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClearCache();
      }
    });
    view = Utils.findRequiredView(source, R.id.about_us, "method 'onAboutUs'");
    aboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutUs();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second unbind throws instead of touching a cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so any later call fails the check above.
    this.target = null;

    target.versionDes = null;
    target.cacheSize = null;
    target.logout = null;
    target.textSize = null;
    target.barrageSwitch = null;
    target.saveSwitch = null;
    target.weatherSwitch = null;
    target.weather_container = null;
    target.devLayout = null;
    target.upgradeNotify = null;

    // Listeners are removed so the views no longer call back into the activity after unbinding.
    logoutView.setOnClickListener(null);
    logoutView = null;
    devModelView.setOnClickListener(null);
    devModelView = null;
    settingTextView.setOnClickListener(null);
    settingTextView = null;
    versionCheckupView.setOnClickListener(null);
    versionCheckupView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    aboutUsView.setOnClickListener(null);
    aboutUsView = null;
  }
}
