/*
 * Extends the list fragment's binding to wire CommentFragment's edit text and send button from the
 * inflated view. The edit text is cast and stored, and gets a TextWatcher whose only active
 * callback passes the edited text to onAfterTextChange. The send button is stored and given a
 * debouncing listener that calls onSend. unbind clears both fields, removes the watcher and click
 * listener, and calls the parent unbind last.
 */
package com.zallemex.apps.juzi.biz.comment.fragment;

import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.recycler.net.NetListFragment_ViewBinding;
import com.zallemex.apps.juziexplore.R;

public class CommentFragment_ViewBinding extends NetListFragment_ViewBinding {
  private CommentFragment target;

  private View editTextView;

  private TextWatcher editTextWatcher;

  private View sendView;

  @UiThread
  public CommentFragment_ViewBinding(final CommentFragment target, View source) {
    // The parent constructor runs first, so the base list views are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onAfterTextChange'");
    target.editText = Utils.castView(view, R.id.edit_text, "field 'editText'", EditText.class);
    editTextView = view;
    // The watcher is kept in a field because removeTextChangedListener needs the same instance in
    // unbind.
    editTextWatcher = new TextWatcher() {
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
    ((TextView) view).addTextChangedListener(editTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'send' and method 'onSend'");
    target.send = Utils.castView(view, R.id.btn_send, "field 'send'", Button.class);
    sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSend();
      }
    });
  }

  @Override
  public void unbind() {
    CommentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target right after the check makes any later unbind call throw.
    this.target = null;

    target.editText = null;
    target.send = null;

    ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
    editTextWatcher = null;
    editTextView = null;

    sendView.setOnClickListener(null);
    sendView = null;

    // The parent unbind runs only after this class's own views are released.
    super.unbind();
  }
}
