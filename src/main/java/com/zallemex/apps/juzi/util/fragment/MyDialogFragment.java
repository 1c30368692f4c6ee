/*
 * newInstance puts the dialog type, items, title and message in the fragment's argument Bundle so
 * they survive recreation, and onCreateDialog builds an AlertDialog from them. The title and
 * message are set only when they are non-empty. A button or item click first reports to VdsAgent,
 * then dismisses the fragment, then calls the listener if one is set. On each resume the title
 * divider views are recolored with R.color.orange. The listener is a plain field, not an argument,
 * so it is null after recreation until it is set again.
 */
package com.zallemex.apps.juzi.util.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juziexplore.R;

/**
 * An alert dialog of two kinds chosen by type: CONFIRM with cancel and OK buttons, or a LIST of
 * items. Both report through DialogClickListener.onDialogClick.
 */
public class MyDialogFragment extends DialogFragment {
    /**
     * Any type other than these two gives a dialog with only a title and message, and no buttons
     * or items.
     */
    public final static int CONFIRM = 0;
    public final static int LIST = 1;
    protected DialogClickListener onClickListener;

    /**
     * list may be null for CONFIRM; the Bundle keys here must match those read in onCreateDialog.
     */
    public static MyDialogFragment newInstance(int type, CharSequence[] list, String title, String msg) {
        MyDialogFragment dialog = new MyDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putCharSequenceArray("items", list);
        bundle.putString("title", title);
        bundle.putString("message", msg);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * Looks up the platform's title divider ids by name at runtime; the null checks below skip
     * whichever divider the dialog lacks.
     */
    public static final void dialogTitleLineColor(Dialog builder, int color) {
        Context context = builder.getContext();
        // With a full "android:id/..." name, the type and package arguments can be null.
        int id_titleDividerTop = context.getResources().getIdentifier("android:id/titleDividerTop", null, null);
        int id_titleDivider = context.getResources().getIdentifier("android:id/titleDivider", null, null);

        View view_titleDividerTop = builder.findViewById(id_titleDividerTop);
        View view_titleDivider = builder.findViewById(id_titleDivider);
        if (view_titleDividerTop != null) {
            view_titleDividerTop.setBackgroundColor(color);
        }
        if (view_titleDivider != null) {
            view_titleDivider.setBackgroundColor(color);
        }

    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // getArguments holds these keys only when the fragment was made through newInstance.
        CharSequence[] list = getArguments().getCharSequenceArray("items");
        String title = getArguments().getString("title");
        String msg = getArguments().getString("message");
        int type = getArguments().getInt("type");
        if (!TextUtils.isEmpty(title)) {
            builder.setTitle(title);
        }
        if (!TextUtils.isEmpty(msg)) {
            builder.setMessage(msg);
        }
        if (type == CONFIRM) {
            // Cancel has no listener, so onDialogClick is not called for it. Only OK reports, with
            // id set to DialogInterface.BUTTON_POSITIVE.
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialog, int id) {
                    VdsAgent.onClick(this, dialog, id);
                    // User clicked OK button
                    MyDialogFragment.this.dismiss();
                    if (onClickListener != null) {
                        onClickListener.onDialogClick(dialog, id);
                    }
                }
            });
        } else if (LIST == type) {
            // Here "which" in onDialogClick is the index of the tapped item.
            builder.setItems(list, new DialogInterface.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(DialogInterface dialogInterface, int which) {
                    VdsAgent.onClick(this, dialogInterface, which);
                    MyDialogFragment.this.dismiss();
                    if (onClickListener != null) {
                        onClickListener.onDialogClick(dialogInterface, which);
                    }

                }
            });
        }


        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Done here rather than in onCreateDialog because by onResume the dialog has been shown
        // and its view hierarchy exists for the divider lookups.
        dialogTitleLineColor(getDialog(), getResources().getColor(R.color.orange));
    }

    public void setOnClickListener(DialogClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * which is DialogInterface.BUTTON_POSITIVE for CONFIRM, or the tapped item's index for LIST.
     */
    public static interface DialogClickListener {
        void onDialogClick(DialogInterface dialog, int which);
    }
}
