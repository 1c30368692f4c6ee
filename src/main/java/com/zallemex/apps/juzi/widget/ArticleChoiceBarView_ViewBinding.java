package com.zallemex.apps.juzi.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

/**
 * Binds ArticleChoiceBarView's fields. findRequiredViewAsType throws if an id is absent from the
 * source or has another type.
 */
public class ArticleChoiceBarView_ViewBinding implements Unbinder {
  private ArticleChoiceBarView target;

  @UiThread
  public ArticleChoiceBarView_ViewBinding(ArticleChoiceBarView target) {
    // The layout is inflated into the view itself, so it is also the search root.
    this(target, target);
  }

  @UiThread
  public ArticleChoiceBarView_ViewBinding(ArticleChoiceBarView target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.leftNum = Utils.findRequiredViewAsType(source, R.id.left_num, "field 'leftNum'", TextView.class);
    target.rightNum = Utils.findRequiredViewAsType(source, R.id.right_num, "field 'rightNum'", TextView.class);
    target.btnLeft = Utils.findRequiredViewAsType(source, R.id.btn_left, "field 'btnLeft'", TextView.class);
    target.txtLeft = Utils.findRequiredViewAsType(source, R.id.txt_left, "field 'txtLeft'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.txtRight = Utils.findRequiredViewAsType(source, R.id.txt_right, "field 'txtRight'", TextView.class);
    target.remainTime = Utils.findRequiredViewAsType(source, R.id.remain_time, "field 'remainTime'", TextView.class);
    target.relativeLayout = Utils.findRequiredViewAsType(source, R.id.relative_vote_bar, "field 'relativeLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleChoiceBarView target = this.target;
    // A second unbind throws. Nulling the fields drops the view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.leftNum = null;
    target.rightNum = null;
    target.btnLeft = null;
    target.txtLeft = null;
    target.btnRight = null;
    target.txtRight = null;
    target.remainTime = null;
    target.relativeLayout = null;
  }
}
