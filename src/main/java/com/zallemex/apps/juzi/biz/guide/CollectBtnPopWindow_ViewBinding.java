/*
 * Wires the close and share buttons in a CollectBtnPopWindow's content view to onCancel and
 * onClickShare, and removes those listeners in unbind. No fields of the popup are assigned; the
 * views are kept only so that unbind can detach them. The source passed in is the inflated view
 * that init binds.
 */
package com.zallemex.apps.juzi.biz.guide;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class CollectBtnPopWindow_ViewBinding implements Unbinder {
  private CollectBtnPopWindow target;

  private View dismissView;

  private View shareView;

  @UiThread
  public CollectBtnPopWindow_ViewBinding(final CollectBtnPopWindow target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the layout lacks the id, so the layout must contain both buttons.
    view = Utils.findRequiredView(source, R.id.btn_dismiss, "method 'onCancel'");
    dismissView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "method 'onClickShare'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickShare();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind may run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    dismissView.setOnClickListener(null);
    dismissView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
