/*
 * Fills the attitude row holder's view fields from the inflated row and empties them again on
 * unbind. The constructor looks each view up by id in source and assigns it straight into the
 * holder. unbind drops the holder reference first, so a second call finds it null and throws.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class AttitudeAdapter$AttitudeViewHolder_ViewBinding implements Unbinder {
  private AttitudeAdapter.AttitudeViewHolder target;

  @UiThread
  public AttitudeAdapter$AttitudeViewHolder_ViewBinding(AttitudeAdapter.AttitudeViewHolder target,
      View source) {
    this.target = target;

    // flag is fetched as a plain View, so no type check is made; the other three are checked
    // against their stated classes.
    target.flag = Utils.findRequiredView(source, R.id.attitude_flag, "field 'flag'");
    target.number = Utils.findRequiredViewAsType(source, R.id.attitude_number, "field 'number'", TextView.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.attitude_text, "field 'text'", TextView.class);
    target.pic = Utils.findRequiredViewAsType(source, R.id.attitude_pic, "field 'pic'", SimpleDraweeView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AttitudeAdapter.AttitudeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flag = null;
    target.number = null;
    target.text = null;
    target.pic = null;
  }
}
