/*
 * Connects a MessageViewHolder's fields to views found in a message row and routes clicks on the
 * picture to onClickPic. unbind reverses both steps and can run only once per binding. The text
 * view is looked up with an id from the design support library's R, while the other two views use
 * the app's R ids.
 */
package com.zallemex.apps.juzi.biz.message.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

public class MessageAdapter$MessageViewHolder_ViewBinding implements Unbinder {
  private MessageAdapter.MessageViewHolder target;

  private View picView;

  @UiThread
  public MessageAdapter$MessageViewHolder_ViewBinding(final MessageAdapter.MessageViewHolder target,
      View source) {
    this.target = target;

    View view;
    // A required lookup fails at once if the view is missing or is of the wrong type, and the
    // quoted text names the field in that error.
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    target.publishView = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.publish_time, "field 'publishView'", TextView.class);
    // The picture is found once and used as both field and click source, so the description names
    // the field and the method.
    view = Utils.findRequiredView(source, com.zallemex.apps.juziexplore.R.id.pic, "field 'picView' and method 'onClickPic'");
    target.picView = Utils.castView(view, com.zallemex.apps.juziexplore.R.id.pic, "field 'picView'", SimpleDraweeView.class);
    // The view is also kept here so unbind can still remove its listener after target is cleared.
    picView = view;
    // The debouncing listener drops clicks that come too quickly after one just handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickPic();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    MessageAdapter.MessageViewHolder target = this.target;
    // A second unbind throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.publishView = null;
    target.picView = null;

    // Removing the listener stops the view from holding the holder through the anonymous class.
    picView.setOnClickListener(null);
    picView = null;
  }
}
