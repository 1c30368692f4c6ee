/*
 * Binds the message field, picture view and delete button of WishMsgActivity, routing picture taps
 * to onChoicePic and delete taps to onDelete. The two clickable views are kept in v and v1 so
 * unbind can remove their listeners. unbind also nulls the three fields and clears target, so a
 * second call throws IllegalStateException.
 */
package com.zallemex.apps.juzi.biz.stars;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class WishMsgActivity_ViewBinding implements Unbinder {
  private WishMsgActivity target;
  /**
   * v is the pic view and v1 is the delete button, both kept so their listeners can be detached.
   */
  private View v;
  private View v1;

  @UiThread
  public WishMsgActivity_ViewBinding(WishMsgActivity activity) {
    // Uses the decor view as the lookup root, so the ids may sit anywhere in the activity's view
    // tree.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public WishMsgActivity_ViewBinding(final WishMsgActivity activity, View source) {
    this.target = activity;

    View view;
    activity.msg = Utils.findRequiredViewAsType(source, R.id.msg, "field 'msg'", EditText.class);
    // pic and delete each serve as both a field and a click trigger, so each is found once, cast
    // to its type and given a debounced listener.
    view = Utils.findRequiredView(source, R.id.pic, "field 'pic' and method 'onChoicePic'");
    activity.pic = Utils.castView(view, R.id.pic, "field 'pic'", SimpleDraweeView.class);
    v = view;
    v.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onChoicePic();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDelete'");
    activity.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageButton.class);
    v1 = view;
    v1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WishMsgActivity activity = this.target;
    if(activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      // Clearing target first marks this binding as spent for any later unbind call.
      this.target = null;
      activity.msg = null;
      activity.pic = null;
      activity.delete = null;
      this.v.setOnClickListener(null);
      this.v = null;
      this.v1.setOnClickListener(null);
      this.v1 = null;
    }
  }
}
