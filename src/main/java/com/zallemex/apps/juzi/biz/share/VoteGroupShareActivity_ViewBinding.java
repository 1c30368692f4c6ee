/*
 * Connects VoteGroupShareActivity's three view fields and six click handlers to views in an
 * inflated hierarchy, and undoes all of it in unbind. The one-argument constructor searches from
 * the window's decor view, and the two-argument constructor searches from any given root. Each
 * view with a handler is kept in a field so unbind can detach its listener. A lookup for a missing
 * id fails at bind time instead of leaving a null field.
 */
package com.zallemex.apps.juzi.biz.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class VoteGroupShareActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind also uses it as its "already cleared"
   * check.
   */
  private VoteGroupShareActivity target;

  /**
   * Kept only so unbind can remove the listener. Without that, the anonymous listener would keep a
   * reference to the activity.
   */
  private View dismissView;

  private View shareWxCircleView;

  private View shareWxView;

  private View shareSinaView;

  private View shareQZoneView;

  private View shareQQView;

  @UiThread
  public VoteGroupShareActivity_ViewBinding(VoteGroupShareActivity target) {
    // The decor view spans the whole window, so every id in the activity's content layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VoteGroupShareActivity_ViewBinding(final VoteGroupShareActivity target, View source) {
    this.target = target;

    View view;
    // Butter Knife's required lookups throw IllegalStateException, naming the field or method,
    // when the id is absent, so a layout change fails fast here.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.tv_result, "field 'tvResult'", TextView.class);
    target.draweeView = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.drawee_view, "field 'draweeView'", SimpleDraweeView.class);
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.btn_dismiss, "method 'onDismiss'");
    dismissView = view;
    // DebouncingOnClickListener drops a further click that arrives before the main thread
    // re-enables clicks, so a quick double tap on dismiss or a share button runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDismiss();
      }
    });
    // The remaining share buttons follow the same steps: find the view, keep it, and route
    // debounced clicks to the matching handler.
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.share_fridens, "method 'onShareWxCircle'");
    shareWxCircleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareWxCircle();
      }
    });
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.share_wx, "method 'onShareWx'");
    shareWxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareWx();
      }
    });
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.share_sina, "method 'onShareSina'");
    shareSinaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareSina();
      }
    });
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.share_qzone, "method 'onShareQZone'");
    shareQZoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareQZone();
      }
    });
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.share_qq, "method 'onShareQQ'");
    shareQQView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onShareQQ();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VoteGroupShareActivity target = this.target;
    // A second unbind throws instead of running twice. Clearing the field first marks the binding
    // as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to the bound views.
    target.tvTitle = null;
    target.tvResult = null;
    target.draweeView = null;

    // Each listener captured the constructor's final target parameter, not this.target, so
    // clearing the field alone would not release the activity. Each listener must be removed.
    dismissView.setOnClickListener(null);
    dismissView = null;
    shareWxCircleView.setOnClickListener(null);
    shareWxCircleView = null;
    shareWxView.setOnClickListener(null);
    shareWxView = null;
    shareSinaView.setOnClickListener(null);
    shareSinaView = null;
    shareQZoneView.setOnClickListener(null);
    shareQZoneView = null;
    shareQQView.setOnClickListener(null);
    shareQQView = null;
  }
}
