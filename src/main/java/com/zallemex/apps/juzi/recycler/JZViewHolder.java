/*
 * A base row holder that stores the item last passed to onBind in data and registers itself as the
 * row's click listener. Each click is reported to VdsAgent first, then forwarded to
 * onNoDoubleCLick unless DoubleClickGuard.isFastClick reports a rapid repeat.
 */
package com.zallemex.apps.juzi.recycler;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.framework.util.DoubleClickGuard;

public class JZViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    public T data;

    public JZViewHolder(View itemView) {
        super(itemView);
        itemView.setOnClickListener(this);
    }

    public void onBind(T t) {
        this.data = t;
    }

    @Override
    @Instrumented
    public final void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (!DoubleClickGuard.isFastClick()) {
            onNoDoubleCLick(v);
        }
    }

    public void onNoDoubleCLick(View v) {

    }
}
