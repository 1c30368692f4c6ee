/*
 * Wires the gallery screen's views after the base photo viewer binding. Each field is found by id
 * in the source view and cast, and the collect and comment buttons get debounced click listeners
 * that call collect and onComment. unbind clears the fields and listeners and then lets the base
 * binding clear its own. A second call throws.
 */
package com.zallemex.apps.juzi.biz.gallery;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.biz.photo.PhotoViewActivity_ViewBinding;
import com.zallemex.apps.juzi.widget.HackyViewPager;
import com.zallemex.apps.juziexplore.R;

public class GalleryActivity_ViewBinding extends PhotoViewActivity_ViewBinding {
  private GalleryActivity target;

  private View collectView;

  private View commentView;

  @UiThread
  public GalleryActivity_ViewBinding(GalleryActivity target) {
    // Without a separate source, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GalleryActivity_ViewBinding(final GalleryActivity target, View source) {
    // The base binding runs first, so inherited fields are bound before these.
    super(target, source);

    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, android.support.design.R.id.title, "field 'title'", TextView.class);
    target.page = Utils.findRequiredViewAsType(source, R.id.page, "field 'page'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.collect, "field 'btnCollect' and method 'collect'");
    target.btnCollect = Utils.castView(view, R.id.collect, "field 'btnCollect'", ImageView.class);
    // Both clickable views are kept so that unbind can detach their listeners.
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    target.dragView = Utils.findRequiredViewAsType(source, R.id.dragView, "field 'dragView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_comment, "method 'onComment'");
    commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onComment();
      }
    });
  }

  @Override
  public void unbind() {
    GalleryActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.share = null;
    target.title = null;
    target.page = null;
    target.description = null;
    target.commentNum = null;
    target.btnCollect = null;
    target.dragView = null;

    // Listeners are removed before the references are dropped, so the detached views stop calling
    // back into the activity.
    collectView.setOnClickListener(null);
    collectView = null;
    commentView.setOnClickListener(null);
    commentView = null;

    // The base unbind runs last, after this binding's own target check and clearing.
    super.unbind();
  }
}
