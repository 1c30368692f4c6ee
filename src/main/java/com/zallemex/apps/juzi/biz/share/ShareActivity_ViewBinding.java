/*
 * Binds ShareActivity's six share buttons and its root view. Each button is looked up by id,
 * stored in the matching TextView field of the activity and given a click listener that calls the
 * activity's handler, while the root view gets only a listener that calls onBack. Every view with
 * a listener is also kept here so unbind can detach it. ShareGifActivity_ViewBinding and
 * SharePicActivity_ViewBinding extend this class, call this constructor first and call this unbind
 * from their own.
 */
package com.zallemex.apps.juzi.biz.share;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field, and a null value marks the bindings as released.
   */
  private ShareActivity target;

  /**
   * Kept only for unbind; subclass fields with the same names are separate private fields.
   */
  private View shareFriendsButton;
  private View shareWxButton;
  private View shareQqButton;
  private View shareQzoneButton;
  private View shareSinaButton;
  private View copyUrlButton;
  private View rootButton;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException naming the field and the method if R.id.share_fridens is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.share_fridens, "field 'shareFriends' and method 'onShareWxCircle'");
    // castView throws if the view is not a TextView; the listener goes on the uncast view.
    target.shareFriends = Utils.castView(view, R.id.share_fridens, "field 'shareFriends'", TextView.class);
    shareFriendsButton = view;
    // The call goes through target, so a subclass that overrides onShareWxCircle has its own
    // version run from this listener too.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareWxCircle();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_wx, "field 'shareWx' and method 'onShareWx'");
    target.shareWx = Utils.castView(view, R.id.share_wx, "field 'shareWx'", TextView.class);
    shareWxButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareWx();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qq, "field 'shareQQ' and method 'onShareQQ'");
    target.shareQQ = Utils.castView(view, R.id.share_qq, "field 'shareQQ'", TextView.class);
    shareQqButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_qzone, "field 'shareQzone' and method 'onShareQZone'");
    target.shareQzone = Utils.castView(view, R.id.share_qzone, "field 'shareQzone'", TextView.class);
    shareQzoneButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareQZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_sina, "field 'shareSina' and method 'onShareSina'");
    target.shareSina = Utils.castView(view, R.id.share_sina, "field 'shareSina'", TextView.class);
    shareSinaButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareSina();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy_url, "field 'shareUrl' and method 'onCopyUrl'");
    target.shareUrl = Utils.castView(view, R.id.copy_url, "field 'shareUrl'", TextView.class);
    copyUrlButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCopyUrl();
      }
    });
    // The root view has no field in the activity; only onBack is wired to it.
    view = Utils.findRequiredView(source, R.id.root, "method 'onBack'");
    rootButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareActivity target = this.target;
    // A null target means unbind already ran, and the view fields below would be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are cleared first and the listeners second; the listeners must be
    // removed because each one holds the activity.
    target.shareFriends = null;
    target.shareWx = null;
    target.shareQQ = null;
    target.shareQzone = null;
    target.shareSina = null;
    target.shareUrl = null;

    // When a subclass binding has set its own listener on the same view, this call clears that
    // one; setting null again has no further effect.
    shareFriendsButton.setOnClickListener(null);
    shareFriendsButton = null;
    shareWxButton.setOnClickListener(null);
    shareWxButton = null;
    shareQqButton.setOnClickListener(null);
    shareQqButton = null;
    shareQzoneButton.setOnClickListener(null);
    shareQzoneButton = null;
    shareSinaButton.setOnClickListener(null);
    shareSinaButton = null;
    copyUrlButton.setOnClickListener(null);
    copyUrlButton = null;
    rootButton.setOnClickListener(null);
    rootButton = null;
  }
}
