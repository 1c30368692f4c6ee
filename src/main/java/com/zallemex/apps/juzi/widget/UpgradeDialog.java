/*
 * Shows an upgrade prompt whose message is the upgrade text saved in AppPreferences, or a fixed
 * fallback text when that is empty. Only the force flag is kept in the fragment arguments. The
 * context and listener live in plain fields, so they must be set on this instance before it is
 * shown. The positive button reports to the listener, and a forced dialog offers no way out but
 * that button.
 */
package com.zallemex.apps.juzi.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;

import com.zallemex.apps.juzi.util.AppPreferences;

/**
 * Tells the user that a new version exists, with the notes stored by the last version check. A
 * forced upgrade can't be put off or cancelled.
 */
public class UpgradeDialog extends DialogFragment {

    private Context context;
    private UpgradeListener listener;

    /**
     * The flag goes into the arguments Bundle so that onCreateDialog can read it back, including
     * when the framework recreates the fragment.
     */
    public static UpgradeDialog newInstance(boolean force) {
        UpgradeDialog dialog = new UpgradeDialog();
        Bundle args = new Bundle();
        args.putBoolean("force", force);
        dialog.setArguments(args);
        return dialog;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setListener(UpgradeListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A fragment created without newInstance has no arguments and counts as not forced.
        boolean force = getArguments() != null && getArguments().getBoolean("force");
        // A context passed to setContext takes priority, and the host activity is the fallback.
        Context ctx = context != null ? context : getActivity();
        String content = AppPreferences.getUpgradeContent(ctx);
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx)
                .setTitle("发现新版本")
                .setMessage(TextUtils.isEmpty(content) ? "橘子有新版本啦，快来更新吧" : content)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener may be null, for example on a recreated instance; then the
                        // click only closes the dialog.
                        if (listener != null) {
                            listener.onConfirm();
                        }
                    }
                });
        // Both steps are needed for a forced dialog: no negative button, and setCancelable(false)
        // so back presses and outside touches do not dismiss it.
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        setCancelable(!force);
        return builder.create();
    }

    public interface UpgradeListener {
        void onConfirm();
    }
}
