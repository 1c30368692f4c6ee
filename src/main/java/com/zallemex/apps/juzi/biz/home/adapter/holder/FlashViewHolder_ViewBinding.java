/*
 * Looks up text_switcher in the holder's layout and assigns it to textSwitcher, throwing if
 * missing or wrongly typed. unbind clears it and can run only once.
 */
package com.zallemex.apps.juzi.biz.home.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextSwitcher;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class FlashViewHolder_ViewBinding implements Unbinder {
    private FlashViewHolder target;

    @UiThread
    public FlashViewHolder_ViewBinding(FlashViewHolder target, View source) {
        this.target = target;

        target.textSwitcher = Utils.findRequiredViewAsType(source, R.id.text_switcher, "field 'textSwitcher'", TextSwitcher.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FlashViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling the target first makes a repeat unbind throw above.
        this.target = null;

        target.textSwitcher = null;
    }
}
