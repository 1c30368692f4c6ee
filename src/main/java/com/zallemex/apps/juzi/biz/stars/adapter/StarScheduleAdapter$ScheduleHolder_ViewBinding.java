/*
 * Connects a StarScheduleAdapter.ScheduleHolder to its row view. The constructor finds six
 * required views by id and assigns each one to the matching holder field; if a view is missing or
 * has the wrong type, the quoted field name goes into the exception message. unbind drops the
 * holder reference first and then nulls each of those fields.
 */
package com.zallemex.apps.juzi.biz.stars.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class StarScheduleAdapter$ScheduleHolder_ViewBinding implements Unbinder {
    private StarScheduleAdapter.ScheduleHolder target;

    @UiThread
    public StarScheduleAdapter$ScheduleHolder_ViewBinding(StarScheduleAdapter.ScheduleHolder target, View source) {
        this.target = target;

        target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
        target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parentLayout'", FrameLayout.class);
        target.iconOver = Utils.findRequiredViewAsType(source, R.id.icon_over, "field 'iconOver'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StarScheduleAdapter.ScheduleHolder target = this.target;
        // target is cleared before the fields, so a second unbind always throws instead of
        // silently running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.date = null;
        target.time = null;
        target.content = null;
        target.description = null;
        target.parentLayout = null;
        target.iconOver = null;
    }
}
