/*
 * Connects NetFragment to its layout. The constructor finds the required view with id
 * swipe_refresh_layout and stores it in pullToRefreshView, and unbind clears that field.
 */
package com.zallemex.apps.juzi.recycler.net;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.widget.pull.PeoplePullToRefreshView;
import com.zallemex.apps.juziexplore.R;

public class NetFragment_ViewBinding implements Unbinder {
    private NetFragment target;

    @UiThread
    public NetFragment_ViewBinding(NetFragment target, View source) {
        this.target = target;

        target.pullToRefreshView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'pullToRefreshView'", PeoplePullToRefreshView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NetFragment target = this.target;
        // A second unbind throws, since the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullToRefreshView = null;
    }
}
