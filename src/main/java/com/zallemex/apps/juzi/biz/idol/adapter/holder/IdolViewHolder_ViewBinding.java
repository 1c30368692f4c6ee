/*
 * Binds the views of an idol list item to the fields of an IdolViewHolder and sends their clicks
 * back to it. The constructor finds each view by resource id inside the given source view and
 * casts it to the field's type. For six of these views it also sets a debouncing click listener.
 * Five of those listeners call the holder's onViewClicked with the clicked view, and the show
 * image calls onClick with no argument. unbind may run once: it clears the holder's fields and the
 * six listeners, and a second call throws IllegalStateException.
 */
package com.zallemex.apps.juzi.biz.idol.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class IdolViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields this binding fills. It becomes null once unbind runs, which is how
   * unbind detects that it was already called.
   */
  private IdolViewHolder target;

  /**
   * This and the five View fields below keep the clickable views apart from the holder's fields,
   * because unbind nulls those fields before it removes the listeners.
   */
  private View signView;

  private View infoLayoutView;

  private View socialLayoutView;

  private View wishLayoutView;

  private View showImgView;

  private View showBgView;

  @UiThread
  public IdolViewHolder_ViewBinding(final IdolViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if source has no view with this id or the view is not of the
    // given type. The quoted text names the field in that error.
    target.infoPic = Utils.findRequiredViewAsType(source, R.id.info_pic, "field 'infoPic'", SimpleDraweeView.class);
    target.idolName = Utils.findRequiredViewAsType(source, R.id.idol_name, "field 'idolName'", TextView.class);
    target.idolEname = Utils.findRequiredViewAsType(source, R.id.idol_ename, "field 'idolEname'", TextView.class);
    // A clickable view is first found untyped, so the same View can be cast into the holder field,
    // kept here for unbind, and given its listener.
    view = Utils.findRequiredView(source, R.id.idol_sign, "field 'idolSign' and method 'onViewClicked'");
    target.idolSign = Utils.castView(view, R.id.idol_sign, "field 'idolSign'", ImageView.class);
    signView = view;
    // The debouncing listener ignores a click that follows too closely on one already handled, so
    // a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idolPraise = Utils.findRequiredViewAsType(source, R.id.idol_praise, "field 'idolPraise'", TextView.class);
    target.idolSocialTitle = Utils.findRequiredViewAsType(source, R.id.idol_social_title, "field 'idolSocialTitle'", LinearLayout.class);
    target.idolPicTitle = Utils.findRequiredViewAsType(source, R.id.idol_pic_title, "field 'idolPicTitle'", LinearLayout.class);
    target.idolWishTitle = Utils.findRequiredViewAsType(source, R.id.idol_wish_title, "field 'idolWishTitle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.idol_info_layout, "field 'idolInfoLayout' and method 'onViewClicked'");
    target.idolInfoLayout = Utils.castView(view, R.id.idol_info_layout, "field 'idolInfoLayout'", LinearLayout.class);
    infoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.idol_social_layout, "field 'idolSocialLayout' and method 'onViewClicked'");
    target.idolSocialLayout = Utils.castView(view, R.id.idol_social_layout, "field 'idolSocialLayout'", LinearLayout.class);
    socialLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idolPicLayout = Utils.findRequiredViewAsType(source, R.id.idol_pic_layout, "field 'idolPicLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.idol_wish_layout, "field 'idolWishLayout' and method 'onViewClicked'");
    target.idolWishLayout = Utils.castView(view, R.id.idol_wish_layout, "field 'idolWishLayout'", LinearLayout.class);
    wishLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.idolNewsLayout = Utils.findRequiredViewAsType(source, R.id.idol_news_layout, "field 'idolNewsLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.idol_show_img, "field 'idolShowImg' and method 'onClick'");
    target.idolShowImg = Utils.castView(view, R.id.idol_show_img, "field 'idolShowImg'", ImageView.class);
    showImgView = view;
    // The show image is the only view wired to onClick, which takes no view, so the clicked view
    // is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.idol_show_bg, "field 'idolShowBg' and method 'onViewClicked'");
    target.idolShowBg = Utils.castView(view, R.id.idol_show_bg, "field 'idolShowBg'", ImageView.class);
    showBgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // idolShapeLine is stored as a plain View with no cast, so any view type under that id is
    // accepted.
    target.idolShapeLine = Utils.findRequiredView(source, R.id.idol_shape_line, "field 'idolShapeLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IdolViewHolder target = this.target;
    // A second call fails loudly here instead of nulling fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so any later unbind call reaches the check above.
    this.target = null;

    target.infoPic = null;
    target.idolName = null;
    target.idolEname = null;
    target.idolSign = null;
    target.idolPraise = null;
    target.idolSocialTitle = null;
    target.idolPicTitle = null;
    target.idolWishTitle = null;
    target.idolInfoLayout = null;
    target.idolSocialLayout = null;
    target.idolPicLayout = null;
    target.idolWishLayout = null;
    target.idolNewsLayout = null;
    target.idolShowImg = null;
    target.idolShowBg = null;
    target.idolShapeLine = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // holder reachable.
    signView.setOnClickListener(null);
    signView = null;
    infoLayoutView.setOnClickListener(null);
    infoLayoutView = null;
    socialLayoutView.setOnClickListener(null);
    socialLayoutView = null;
    wishLayoutView.setOnClickListener(null);
    wishLayoutView = null;
    showImgView.setOnClickListener(null);
    showImgView = null;
    showBgView.setOnClickListener(null);
    showBgView = null;
  }
}
