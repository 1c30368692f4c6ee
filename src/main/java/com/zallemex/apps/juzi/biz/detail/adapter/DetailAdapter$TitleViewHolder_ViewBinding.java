/*
 * Binds six views of a title row into the holder and routes clicks on the user info area to the
 * holder's onClickUserInfo. That area is not stored in the holder, so the binding keeps the view
 * itself in userInfoView. Unbind uses it to remove the listener after clearing the six holder
 * fields.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class DetailAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private DetailAdapter.TitleViewHolder target;

  /**
   * This is the only view the binding retains. It has no matching holder field because only a
   * click method was bound to user_info_layout.
   */
  private View userInfoView;

  @UiThread
  public DetailAdapter$TitleViewHolder_ViewBinding(final DetailAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", SimpleDraweeView.class);
    // titleView's id comes from the support design library's R class; the others use the app's.
    target.titleView = Utils.findRequiredViewAsType(source, android.support.design.R.id.title, "field 'titleView'", TextView.class);
    target.nameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'nameView'", TextView.class);
    target.readNum = Utils.findRequiredViewAsType(source, R.id.read_num, "field 'readNum'", TextView.class);
    target.authorInfo = Utils.findRequiredViewAsType(source, R.id.author_info, "field 'authorInfo'", LinearLayout.class);
    target.videoText = Utils.findRequiredViewAsType(source, R.id.content, "field 'videoText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.user_info_layout, "method 'onClickUserInfo'");
    userInfoView = view;
    // Repeated taps that arrive before the main thread has handled the first one are ignored by
    // the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserInfo();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.titleView = null;
    target.nameView = null;
    target.readNum = null;
    target.authorInfo = null;
    target.videoText = null;

    userInfoView.setOnClickListener(null);
    userInfoView = null;
  }
}
