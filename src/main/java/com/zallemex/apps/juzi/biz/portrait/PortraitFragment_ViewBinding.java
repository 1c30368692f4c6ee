/*
 * Connects PortraitFragment to its inflated layout. The constructor looks up six views by id,
 * casts them to the field types and assigns them. It also attaches debounced click listeners to
 * the two avatar views, which call goLogin and goUser. A missing or mistyped view fails at bind
 * time with the quoted field description in the error, and unbind reverses all of this exactly
 * once.
 */
package com.zallemex.apps.juzi.biz.portrait;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class PortraitFragment_ViewBinding implements Unbinder {
  private PortraitFragment target;

  /**
   * Kept so that unbind can remove the listener set in the constructor.
   */
  private View defaultAvatarClickView;

  private View avatarClickView;

  @UiThread
  public PortraitFragment_ViewBinding(final PortraitFragment target, View source) {
    this.target = target;

    View view;
    target.gv = Utils.findRequiredViewAsType(source, R.id.protrait_gv, "field 'gv'", GridView.class);
    target.creditView = Utils.findRequiredViewAsType(source, R.id.username_txt, "field 'creditView'", TextView.class);
    target.goleCount = Utils.findRequiredViewAsType(source, R.id.gole_count_txt, "field 'goleCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.avatar_default_view, "field 'defaultAvatarView' and method 'goLogin'");
    target.defaultAvatarView = Utils.castView(view, R.id.avatar_default_view, "field 'defaultAvatarView'", ImageView.class);
    defaultAvatarClickView = view;
    // DebouncingOnClickListener drops a click that follows another too quickly, on top of the
    // fragment's own isFastClick checks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.avatar_view, "field 'avatarView' and method 'goUser'");
    target.avatarView = Utils.castView(view, R.id.avatar_view, "field 'avatarView'", SimpleDraweeView.class);
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.goUser();
      }
    });
    target.loginTipView = Utils.findRequiredViewAsType(source, R.id.login_tip_view, "field 'loginTipView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PortraitFragment target = this.target;
    // A second unbind throws rather than running again, because the first call clears the target
    // reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gv = null;
    target.creditView = null;
    target.goleCount = null;
    target.defaultAvatarView = null;
    target.avatarView = null;
    target.loginTipView = null;

    defaultAvatarClickView.setOnClickListener(null);
    defaultAvatarClickView = null;
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
  }
}
