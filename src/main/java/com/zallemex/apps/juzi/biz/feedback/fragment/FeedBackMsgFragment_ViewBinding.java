/*
 * Connects the fragment's layout views to its fields and handlers. The constructor finds the
 * message field, the gallery icon and the send button in the source view and assigns them to the
 * fragment. It also attaches listeners that forward after-text changes to onAfterTextChange and
 * clicks to onOpenGallary and onSend. The views and the watcher are kept so that unbind can detach
 * each listener, null the fragment's fields and then clear the base binding.
 */
package com.zallemex.apps.juzi.biz.feedback.fragment;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.recycler.AbsRecyclerViewFragment_ViewBinding;
import com.zallemex.apps.juziexplore.R;

public class FeedBackMsgFragment_ViewBinding extends AbsRecyclerViewFragment_ViewBinding {
  /**
   * Set to null in unbind, so a second unbind throws.
   */
  private FeedBackMsgFragment target;

  private View editMsgView;

  private TextWatcher editMsgTextWatcher;

  private View ivGallaryView;

  private View btnSendView;

  @UiThread
  public FeedBackMsgFragment_ViewBinding(final FeedBackMsgFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws when the id is absent from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.edit_msg, "field 'editMsg' and method 'onAfterTextChange'");
    target.editMsg = Utils.castView(view, R.id.edit_msg, "field 'editMsg'", EditText.class);
    editMsgView = view;
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback declared on the
    // fragment's handler.
    editMsgTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onAfterTextChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(editMsgTextWatcher);
    view = Utils.findRequiredView(source, R.id.iv_gallary, "field 'ivGallary' and method 'onOpenGallary'");
    target.ivGallary = Utils.castView(view, R.id.iv_gallary, "field 'ivGallary'", ImageView.class);
    ivGallaryView = view;
    // The debouncing listener ignores a repeat click in quick succession, so a fast double tap
    // opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onOpenGallary();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onSend'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendView = view;
    // The same debounce keeps one tap from sending a message twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSend();
      }
    });
  }

  @Override
  public void unbind() {
    FeedBackMsgFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.editMsg = null;
    target.ivGallary = null;
    target.btnSend = null;

    ((TextView) editMsgView).removeTextChangedListener(editMsgTextWatcher);
    editMsgTextWatcher = null;
    editMsgView = null;
    ivGallaryView.setOnClickListener(null);
    ivGallaryView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;

    // The base binding is cleared last, after this class's own fields.
    super.unbind();
  }
}
