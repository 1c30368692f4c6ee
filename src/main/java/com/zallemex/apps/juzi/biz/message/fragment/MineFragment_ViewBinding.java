/*
 * Binds MineFragment's reply-bar views by id, on top of the bindings made by
 * NetListFragment_ViewBinding, and sends send-button clicks to onSend. unbind clears the same
 * fields, detaches the listener, then calls super.unbind. Calling unbind a second time throws
 * IllegalStateException.
 */
package com.zallemex.apps.juzi.biz.message.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.recycler.net.NetListFragment_ViewBinding;
import com.zallemex.apps.juziexplore.R;

public class MineFragment_ViewBinding extends NetListFragment_ViewBinding {
  private MineFragment target;

  /**
   * Kept only so unbind can remove the click listener from the send button.
   */
  private View btnSendView;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The required lookups fail if the id is missing or the view has the wrong type. The quoted
    // field names appear in that error message.
    target.layoutReply = Utils.findRequiredViewAsType(source, R.id.layout_reply, "field 'layoutReply'", LinearLayout.class);
    target.text = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'text'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onSend'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    // The debouncing listener stops a burst of rapid taps from calling onSend more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call fail the check above.
    this.target = null;

    target.layoutReply = null;
    target.text = null;
    target.btnSend = null;

    btnSendView.setOnClickListener(null);
    btnSendView = null;

    super.unbind();
  }
}
