/*
 * Puts the row's VoiceView into VoiceViewHolder's voiceView field, and unbind clears it again.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.widget.VoiceView;
import com.zallemex.apps.juziexplore.R;

/**
 * Holds one required voice view; construction throws if the row layout lacks it or it is not a
 * VoiceView.
 */
public class DetailAdapter$VoiceViewHolder_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a second unbind sees null and throws.
   */
  private DetailAdapter.VoiceViewHolder target;

  @UiThread
  public DetailAdapter$VoiceViewHolder_ViewBinding(DetailAdapter.VoiceViewHolder target,
      View source) {
    this.target = target;

    // The description string names the field in the exception when the view is missing or has
    // another type.
    target.voiceView = Utils.findRequiredViewAsType(source, R.id.voice_view, "field 'voiceView'", VoiceView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAdapter.VoiceViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.voiceView = null;
  }
}
