/*
 * Looks up the three views that HotCommentView declares with @BindView, assigns them to its
 * fields, and clears those fields again in unbind. Each lookup throws if the id is missing or the
 * view has a different type.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class HotCommentView_ViewBinding implements Unbinder {
  private HotCommentView target;

  @UiThread
  public HotCommentView_ViewBinding(HotCommentView target) {
    // With one argument, the view is both the target and the root that is searched.
    this(target, target);
  }

  @UiThread
  public HotCommentView_ViewBinding(HotCommentView target, View source) {
    this.target = target;

    target.linearAdd = Utils.findRequiredViewAsType(source, R.id.linear_add, "field 'linearAdd'", LinearLayout.class);
    target.btnMore = Utils.findRequiredViewAsType(source, R.id.btn_more, "field 'btnMore'", TextView.class);
    target.commentTypeView = Utils.findRequiredViewAsType(source, R.id.comment_type, "field 'commentTypeView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HotCommentView target = this.target;
    // unbind may run only once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.linearAdd = null;
    target.btnMore = null;
    target.commentTypeView = null;
  }
}
