/*
 * Connects GIFDetailActivity's annotated fields and its send click handler to views in the layout,
 * and clears them again in unbind. The constructor looks up each view by id and fails at once if a
 * required view is missing or has another type. It keeps the send button so that its listener can
 * be removed later.
 */
package com.zallemex.apps.juzi.biz.gif;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class GIFDetailActivity_ViewBinding implements Unbinder {
  private GIFDetailActivity target;

  private View sendView;

  @UiThread
  public GIFDetailActivity_ViewBinding(GIFDetailActivity target) {
    // Given only an activity, the lookups start at the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GIFDetailActivity_ViewBinding(final GIFDetailActivity target, View source) {
    this.target = target;

    View view;
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'rootView'", RelativeLayout.class);
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    // The send button fills btnSend and is also wired to onViewClicked, so it is looked up once
    // and then cast.
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    sendView = view;
    // The debouncing listener ignores further clicks until it re-enables itself on the main
    // thread's next pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.layoutReply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'layoutReply'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GIFDetailActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.editText = null;
    target.btnSend = null;
    target.layoutReply = null;

    // Removing the listener stops a click from reaching the activity after its fields are cleared.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
