/*
 * Connects the user-edit screen's layout to UserEditActivity. The constructor looks up each
 * required view by id, stores the typed ones in the activity's fields, and routes clicks on the
 * save button and the eight title rows to the activity's handler methods. Every view that gets a
 * listener is also kept in this object's own fields, so unbind can later detach those listeners
 * and clear every reference; a second unbind call throws.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class UserEditActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private UserEditActivity target;

  /**
   * These fields are held only so unbind can remove the listeners; the title rows are never
   * exposed to the activity as fields.
   */
  private View saveButton;
  private View usernameTitle;
  private View locationTitle;
  private View avatarTitle;
  private View genderTitle;
  private View birthdayTitle;
  private View jobTitle;
  private View educationTitle;
  private View favorTitle;

  @UiThread
  public UserEditActivity_ViewBinding(UserEditActivity target) {
    // This form searches the whole window's decor view, so the activity's content view must
    // already be set when it is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserEditActivity_ViewBinding(final UserEditActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws IllegalStateException, naming the quoted field, if the id
    // is absent or the view is not of the given class, so a layout missing any of these ids fails
    // here instead of later with a null.
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", SimpleDraweeView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nameView'", TextView.class);
    target.genderView = Utils.findRequiredViewAsType(source, R.id.gender, "field 'genderView'", TextView.class);
    target.birthdayView = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthdayView'", TextView.class);
    target.locationView = Utils.findRequiredViewAsType(source, R.id.location, "field 'locationView'", TextView.class);
    target.job = Utils.findRequiredViewAsType(source, R.id.job, "field 'job'", TextView.class);
    target.favor = Utils.findRequiredViewAsType(source, R.id.favor, "field 'favor'", TextView.class);
    target.education = Utils.findRequiredViewAsType(source, R.id.education, "field 'education'", TextView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tip_first_save, "field 'tvTip'", TextView.class);
    // The save view is both a field and a click target, so it is looked up once, cast for the
    // field, and the same untyped view is kept for unbinding.
    view = Utils.findRequiredView(source, R.id.save, "field 'saveView' and method 'onSave'");
    target.saveView = Utils.castView(view, R.id.save, "field 'saveView'", TextView.class);
    saveButton = view;
    // DebouncingOnClickListener drops further clicks until its re-enable, posted to the main
    // thread, has run, so a quick double tap reaches onSave once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSave();
      }
    });
    // Title rows are bound only for clicks, so their description strings name just the handler.
    view = Utils.findRequiredView(source, R.id.username_title, "method 'onNameClick'");
    usernameTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNameClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.location_title, "method 'onLocationClick'");
    locationTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLocationClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_title, "method 'onSelectAvatar'");
    avatarTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.gender_title, "method 'onSelectGender'");
    genderTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectGender();
      }
    });
    view = Utils.findRequiredView(source, R.id.birthday_title, "method 'onSelectBirthday'");
    birthdayTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectBirthday();
      }
    });
    view = Utils.findRequiredView(source, R.id.job_title, "method 'onSelectJob'");
    jobTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectJob();
      }
    });
    view = Utils.findRequiredView(source, R.id.education_title, "method 'onSelectEdu'");
    educationTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectEdu();
      }
    });
    view = Utils.findRequiredView(source, R.id.favor_title, "method 'onSelectFavor'");
    favorTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectFavor();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the activity's fields can still be reached
    // while this.target is already null.
    UserEditActivity target = this.target;
    // A null target means the views were already released, and the listener fields below would be
    // null too.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views, so the activity no longer holds them after
    // unbind.
    target.avatarView = null;
    target.nameView = null;
    target.genderView = null;
    target.birthdayView = null;
    target.locationView = null;
    target.job = null;
    target.favor = null;
    target.education = null;
    target.tvTip = null;
    target.saveView = null;

    // Listeners are detached before the references are dropped because each anonymous listener
    // holds the activity; left in place, they would keep it reachable from the view tree.
    saveButton.setOnClickListener(null);
    saveButton = null;
    usernameTitle.setOnClickListener(null);
    usernameTitle = null;
    locationTitle.setOnClickListener(null);
    locationTitle = null;
    avatarTitle.setOnClickListener(null);
    avatarTitle = null;
    genderTitle.setOnClickListener(null);
    genderTitle = null;
    birthdayTitle.setOnClickListener(null);
    birthdayTitle = null;
    jobTitle.setOnClickListener(null);
    jobTitle = null;
    educationTitle.setOnClickListener(null);
    educationTitle = null;
    favorTitle.setOnClickListener(null);
    favorTitle = null;
  }
}
