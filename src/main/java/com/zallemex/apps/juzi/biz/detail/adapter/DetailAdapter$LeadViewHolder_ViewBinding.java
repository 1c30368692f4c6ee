/*
 * Links the lead holder's tvLead field to the txt_lead TextView inside the row view and unlinks it
 * on unbind, which may be called only once per binding.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class DetailAdapter$LeadViewHolder_ViewBinding implements Unbinder {
  private DetailAdapter.LeadViewHolder target;

  @UiThread
  public DetailAdapter$LeadViewHolder_ViewBinding(DetailAdapter.LeadViewHolder target,
      View source) {
    this.target = target;

    // This throws if txt_lead is absent or the view at that id is not a TextView, and the message
    // names field 'tvLead'.
    target.tvLead = Utils.findRequiredViewAsType(source, R.id.txt_lead, "field 'tvLead'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAdapter.LeadViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLead = null;
  }
}
