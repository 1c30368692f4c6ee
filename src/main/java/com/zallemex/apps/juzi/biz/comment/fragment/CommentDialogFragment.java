/*
 * Shows a centered alert dialog of actions on one comment, built from a custom layout whose reply,
 * report and cancel buttons are bound through ButterKnife. newInstance stores the comment author's
 * uid in the arguments. onCreate reads it back, and onCreateDialog compares it with the uid from
 * AppPreferences to choose which buttons are visible. Each button dismisses the dialog and then
 * forwards to the one OnDialogActionListener given to setOnClickListener, if any is set.
 */
package com.zallemex.apps.juzi.biz.comment.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;

public class CommentDialogFragment extends DialogFragment {

    /**
     * The callbacks carry no arguments, so the listener must keep its own record of which comment
     * the dialog was opened for.
     */
    public interface OnDialogActionListener {
        void onReply();

        void onReport();

        void onCancel();
    }

    @BindView(R.id.reply)
    Button reply;

    @BindView(R.id.complaint)
    Button complaint;

    OnDialogActionListener onClickListener;

    String uid;

    /**
     * The uid goes into the arguments Bundle rather than a field, so onCreate can read it back
     * from the same Bundle when the framework recreates the fragment.
     */
    public static CommentDialogFragment newInstance(String uid) {
        CommentDialogFragment fragment = new CommentDialogFragment();
        Bundle args = new Bundle();
        args.putString("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            uid = getArguments().getString("uid");
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        View view = View.inflate(getActivity(), R.layout.layout_custom_dialog_comment, null);
        // Binding must come before the visibility checks below, because reply and complaint stay
        // null until ButterKnife fills them from this inflated view.
        ButterKnife.bind(this, view);
        String crtUid = AppPreferences.getUid(getActivity());
        // Hide reply and report actions on the user's own comment
        if (uid.equals(crtUid)) {
            reply.setVisibility(View.GONE);
            complaint.setVisibility(View.GONE);
        } else {
            reply.setVisibility(View.VISIBLE);
            complaint.setVisibility(View.VISIBLE);
        }
        builder.setView(view);
        Dialog dialog = builder.create();
        // Gravity is set on the window of the created dialog, so this step has to follow
        // builder.create().
        dialog.getWindow().setGravity(Gravity.CENTER);
        return dialog;

    }

    /**
     * Only one listener is held, and a later call replaces the earlier one; with none set, each
     * button only dismisses the dialog.
     */
    public void setOnClickListener(OnDialogActionListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @OnClick(R.id.cancel)
    void onCancel() {
        dismiss();
        if (onClickListener != null) {
            onClickListener.onCancel();
        }
        dismiss();
    }

    /**
     * Closing the dialog with back or a touch outside it cancels like the cancel button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (onClickListener != null) {
            onClickListener.onCancel();
        }
    }

    @OnClick(R.id.reply)
    void OnReply() {
        dismiss();
        if (onClickListener != null) {
            onClickListener.onReply();
        }
    }

    @OnClick(R.id.complaint)
    void onReport() {
        dismiss();
        if (onClickListener != null) {
            onClickListener.onReport();
        }
    }


}
