/*
 * Builds the dialog from Bundle arguments set by newInstance, so the title, message and button
 * texts survive recreation. onCreateView fills the layout, and setupButton hides any button whose
 * text is empty and wires up the rest. The listener is a plain field set by the host, not part of
 * the arguments.
 */
package com.zallemex.apps.juzi.biz.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.zallemex.apps.juziexplore.R;

/**
 * The app's confirm dialog: a title, a message and one or two buttons. A tap on a button closes the
 * dialog and tells the listener which one: 0 for the first button, 1 for the second.
 */
public class OrangeDialogFragment extends DialogFragment {

    public interface OnDialogClickListener {
        void onClick(int which);
    }

    /**
     * Not kept in the arguments, so after the fragment is recreated it is null and taps only close
     * the dialog.
     */
    private OnDialogClickListener listener;

    /**
     * With no second text, the second button and its divider are hidden.
     */
    public static OrangeDialogFragment newInstance(String title, String message, String button) {
        return newInstance(title, message, button, null);
    }

    public static OrangeDialogFragment newInstance(String title, String message, String button, String secondButton) {
        OrangeDialogFragment fragment = new OrangeDialogFragment();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("button", button);
        args.putString("secondButton", secondButton);
        fragment.setArguments(args);
        return fragment;
    }

    public void setOnClickListener(OnDialogClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDialog() is null when the fragment is shown inside a layout rather than as a dialog;
        // the title bar must be dropped before the content is set.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View view = inflater.inflate(R.layout.dialog_orange, container, false);
        // Assumes the fragment was made by newInstance; the arguments are read without a null
        // check.
        Bundle args = getArguments();
        ((TextView) view.findViewById(R.id.dialog_title)).setText(args.getString("title"));
        ((TextView) view.findViewById(R.id.dialog_message)).setText(args.getString("message"));
        setupButton((TextView) view.findViewById(R.id.dialog_button_first), args.getString("button"), 0);
        setupButton((TextView) view.findViewById(R.id.dialog_button_second), args.getString("secondButton"), 1);
        if (TextUtils.isEmpty(args.getString("secondButton"))) {
            view.findViewById(R.id.dialog_button_divider).setVisibility(View.GONE);
        }
        return view;
    }

    private void setupButton(TextView button, String text, final int which) {
        // An empty or null text hides the button and gives it no click handler.
        if (TextUtils.isEmpty(text)) {
            button.setVisibility(View.GONE);
            return;
        }
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes first, then reports; the state-loss variant avoids an exception when a
                // tap comes after the host has saved its state.
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onClick(which);
                }
            }
        });
    }
}
