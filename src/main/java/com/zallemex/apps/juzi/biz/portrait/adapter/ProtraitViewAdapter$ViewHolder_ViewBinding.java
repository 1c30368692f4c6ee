/*
 * Wires the four views of one portrait list row into a ProtraitViewAdapter.ViewHolder by resource
 * id, and clears those fields again in unbind. The constructor does the binding; unbind may run
 * only once, because it nulls the stored target and a second call throws.
 */
package com.zallemex.apps.juzi.biz.portrait.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class ProtraitViewAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ProtraitViewAdapter.ViewHolder target;

  @UiThread
  public ProtraitViewAdapter$ViewHolder_ViewBinding(ProtraitViewAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if source has no view with that id or the view is not of the requested
    // class, and the quoted field name goes into the error message.
    target.myCloumeTitle = Utils.findRequiredViewAsType(source, R.id.my_column_txt, "field 'myCloumeTitle'", TextView.class);
    target.myColumImg = Utils.findRequiredViewAsType(source, R.id.my_column_img, "field 'myColumImg'", ImageView.class);
    target.myCloumePoint = Utils.findRequiredViewAsType(source, R.id.my_column_point, "field 'myCloumePoint'", TextView.class);
    target.protraitMainLayout = Utils.findRequiredViewAsType(source, R.id.protrait_item_main, "field 'protraitMainLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProtraitViewAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.myCloumeTitle = null;
    target.myColumImg = null;
    target.myCloumePoint = null;
    target.protraitMainLayout = null;
  }
}
