/*
 * Binds a HomeActivity's navigation bar, reply layout, text field and send button to its fields
 * and wires two callbacks: each text change ends in onAfterTextChange, and clicks on the send
 * button call onCreateComment. The constructor does all lookups and wiring at once. unbind undoes
 * every field and listener, and can run only once per binding.
 */
package com.zallemex.apps.juzi.biz.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.widget.NavigationBar;
import com.zallemex.apps.juziexplore.R;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    private View editTextView;
    private TextWatcher editTextWatcher;
    private View sendButtonView;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content must already
        // be set, or the required views are not found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(final HomeActivity target, View source) {
        this.target = target;

        target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigation_bar, "field 'navigationBar'", NavigationBar.class);
        target.editLayout = Utils.findRequiredView(source, R.id.layout_reply, "field 'editLayout'");
        View view;
        view = Utils.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onAfterTextChange'");
        target.editText = Utils.castView(view, R.id.edit_text, "field 'editText'", EditText.class);
        // The view and watcher are kept so unbind can remove this exact watcher instance.
        editTextView = view;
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
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onCreateComment'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
        sendButtonView = view;
        // Butter Knife's debouncing listener drops rapid repeat clicks, so a double tap does not
        // create two comments.
        sendButtonView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onCreateComment();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // The target is nulled on the first call, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clears the target first so a failure later in the method still counts as unbound.
        this.target = null;

        target.navigationBar = null;
        target.editLayout = null;
        target.editText = null;
        target.btnSend = null;

        ((TextView) editTextView).removeTextChangedListener(editTextWatcher);
        editTextWatcher = null;
        editTextView = null;

        // Drops the click listener so the button no longer holds the activity through the
        // anonymous class.
        sendButtonView.setOnClickListener(null);
        sendButtonView = null;
    }
}
