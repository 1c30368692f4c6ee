/*
 * Connects TagListActivity's annotated fields to the views with the matching layout ids under a
 * root view, and wires debounced click listeners on sub_view and back to onSubClick and onBack.
 * unbind reverses this by nulling the fields and detaching both listeners, and it may run only
 * once.
 */
package com.zallemex.apps.juzi.biz.tag;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class TagListActivity_ViewBinding implements Unbinder {
  private TagListActivity target;

  /**
   * Holds the sub_view and back views so that unbind can remove their click listeners.
   */
  private View view2131689814;
  private View view2131689712;

  @UiThread
  public TagListActivity_ViewBinding(TagListActivity target) {
    // With no root given, lookups start from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TagListActivity_ViewBinding(final TagListActivity target, View source) {
    this.target = target;

    View view;
    // In ButterKnife, findRequired* throws when an id is missing or the view has the wrong type,
    // naming the field in the message.
    target.blurImageView = Utils.findRequiredViewAsType(source, R.id.pic, "field 'blurImageView'", SimpleDraweeView.class);
    target.avatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatarView'", SimpleDraweeView.class);
    target.headTitle = Utils.findRequiredViewAsType(source, R.id.head_title, "field 'headTitle'", TextView.class);
    target.textDescribe = Utils.findRequiredViewAsType(source, R.id.text_describe, "field 'textDescribe'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
    target.starName = Utils.findRequiredViewAsType(source, R.id.star_name, "field 'starName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.sub_view, "field 'subView' and method 'onSubClick'");
    target.subView = Utils.castView(view, R.id.sub_view, "field 'subView'", TextView.class);
    view2131689814 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubClick();
      }
    });
    target.headerView = Utils.findRequiredView(source, R.id.header_layout, "field 'headerView'");
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view2131689712 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TagListActivity target = this.target;
    // A second unbind throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.blurImageView = null;
    target.avatarView = null;
    target.headTitle = null;
    target.textDescribe = null;
    target.appBarLayout = null;
    target.starName = null;
    target.subView = null;
    target.headerView = null;

    view2131689814.setOnClickListener(null);
    view2131689814 = null;
    view2131689712.setOnClickListener(null);
    view2131689712 = null;
  }
}
