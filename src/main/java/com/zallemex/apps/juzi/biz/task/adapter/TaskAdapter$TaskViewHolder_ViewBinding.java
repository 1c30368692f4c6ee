/*
 * Fills the eight view fields of a task row holder from its item view, and clears them again on
 * unbind. Each lookup is required, so the item layout must contain every id. No click listener is
 * set here, so taps are handled by the holder itself. ButterKnife.bind in the holder's constructor
 * creates this class, so the fields are ready when that constructor next reads tvHeadName.
 */
package com.zallemex.apps.juzi.biz.task.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class TaskAdapter$TaskViewHolder_ViewBinding implements Unbinder {
  private TaskAdapter.TaskViewHolder target;

  @UiThread
  public TaskAdapter$TaskViewHolder_ViewBinding(TaskAdapter.TaskViewHolder target, View source) {
    this.target = target;

    target.headNormal = Utils.findRequiredViewAsType(source, R.id.head_normal, "field 'headNormal'", LinearLayout.class);
    target.headAdvance = Utils.findRequiredViewAsType(source, R.id.head_advance, "field 'headAdvance'", LinearLayout.class);
    // Left as a plain View with no cast, because only its visibility is changed.
    target.upView = Utils.findRequiredView(source, R.id.up_view, "field 'upView'");
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", SimpleDraweeView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
    target.ivFinish = Utils.findRequiredViewAsType(source, R.id.iv_finish, "field 'ivFinish'", ImageView.class);
    target.tvHeadName = Utils.findRequiredViewAsType(source, R.id.head_name, "field 'tvHeadName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAdapter.TaskViewHolder target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headNormal = null;
    target.headAdvance = null;
    target.upView = null;
    target.ivIcon = null;
    target.name = null;
    target.score = null;
    target.ivFinish = null;
    target.tvHeadName = null;
  }
}
