/*
 * Binds the audio holder's single AudioView field from its row view and nulls it on unbind.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.widget.AudioView;
import com.zallemex.apps.juziexplore.R;

public class DetailAdapter$AudioViewHolder_ViewBinding implements Unbinder {
  private DetailAdapter.AudioViewHolder target;

  @UiThread
  public DetailAdapter$AudioViewHolder_ViewBinding(DetailAdapter.AudioViewHolder target,
      View source) {
    this.target = target;

    // The message string names the field and appears in the exception if the audio_view id is
    // absent.
    target.audioView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'audioView'", AudioView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAdapter.AudioViewHolder target = this.target;
    // Clearing this.target before the field makes any later unbind throw, so each binding can be
    // released just once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.audioView = null;
  }
}
