/*
 * Fills the attitude holder's two view fields from its row view and clears them on unbind.
 * Construction must happen on the UI thread, and unbind may be called only once.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.biz.detail.unit.AttitudeView;
import com.zallemex.apps.juziexplore.R;

public class DetailAdapter$AttitudeViewHolder_ViewBinding implements Unbinder {
  private DetailAdapter.AttitudeViewHolder target;

  @UiThread
  public DetailAdapter$AttitudeViewHolder_ViewBinding(DetailAdapter.AttitudeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or if the view there has another class,
    // so a layout mismatch surfaces at bind time.
    target.attitudeView = Utils.findRequiredViewAsType(source, R.id.attitude, "field 'attitudeView'", AttitudeView.class);
    target.numView = Utils.findRequiredViewAsType(source, R.id.num, "field 'numView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAdapter.AttitudeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.attitudeView = null;
    target.numView = null;
  }
}
