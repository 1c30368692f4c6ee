/*
 * Assigns the holder's JCVideoPlayerStandard from the videoplayer id in its row view and clears it
 * on unbind.
 */
package com.zallemex.apps.juzi.biz.detail.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.jcplayer.JCVideoPlayerStandard;
import com.zallemex.apps.juziexplore.R;

public class DetailAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private DetailAdapter.VideoViewHolder target;

  @UiThread
  public DetailAdapter$VideoViewHolder_ViewBinding(DetailAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    // Throws if source holds no videoplayer view or the view there is not a JCVideoPlayerStandard,
    // so the player type in the layout must match.
    target.jcVideoPlayerStandard = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'jcVideoPlayerStandard'", JCVideoPlayerStandard.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailAdapter.VideoViewHolder target = this.target;
    // A second unbind finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jcVideoPlayerStandard = null;
  }
}
