/*
 * Extends the NetFragment binding for NetListFragment. The parent constructor binds the
 * pull-to-refresh view first, then the RecyclerView with id list and the EmptyView with id empty
 * are found and assigned. unbind clears these two fields before calling the parent, which clears
 * the rest.
 */
package com.zallemex.apps.juzi.recycler.net;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import com.zallemex.apps.juzi.recycler.EmptyView;
import com.zallemex.apps.juziexplore.R;

public class NetListFragment_ViewBinding extends NetFragment_ViewBinding {
    /**
     * Kept apart from the parent's target, so each class checks its own cleared state.
     */
    private NetListFragment target;

    @UiThread
    public NetListFragment_ViewBinding(NetListFragment target, View source) {
        super(target, source);
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'emptyView'", EmptyView.class);
    }

    @Override
    public void unbind() {
        NetListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.emptyView = null;

        super.unbind();
    }
}
