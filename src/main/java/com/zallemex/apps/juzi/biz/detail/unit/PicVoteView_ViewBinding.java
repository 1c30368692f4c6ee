/*
 * Wires PicVoteView's annotated fields and its two handlers to the views under the given root, and
 * reverses this in unbind. The image gets a debounced click listener that calls onPicClick, and
 * the checkbox gets a checked-change listener that passes through VdsAgent and calls onChange.
 * Each lookup throws if the id is missing or the view has the wrong type, naming the field in the
 * message.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PicVoteView_ViewBinding implements Unbinder {
    private PicVoteView target;

    /**
     * The two views that carry listeners, held so unbind can detach them after the target's fields
     * are nulled.
     */
    private View imageView;
    private View checkboxView;


    @UiThread
    public PicVoteView_ViewBinding(PicVoteView target) {
        // The view serves as its own search root.
        this(target, target);
    }

    @UiThread
    public PicVoteView_ViewBinding(final PicVoteView target, View source) {
        this.target = target;

        View view;
        // The description names both the field and the method and appears in the exception if
        // R.id.image is absent.
        view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onPicClick'");
        target.image = Utils.castView(view, R.id.image, "field 'image'", SimpleDraweeView.class);
        imageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPicClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onChange'");
        // castView throws if the view found is not a CheckBox.
        target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", CheckBox.class);
        checkboxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // Runs for setChecked calls from code as well, such as those in reset and
                // updateView, not only for user taps.
                VdsAgent.onCheckedChanged(this, button, isChecked);
                target.onChange(isChecked);
            }
        });
        target.linearAbove = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.linear_above, "field 'linearAbove'", LinearLayout.class);
        target.ivSelected = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.iv_selected, "field 'ivSelected'", ImageView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.tv_result, "field 'tvResult'", TextView.class);
        target.linearResult = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.linear_result, "field 'linearResult'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PicVoteView target = this.target;
        // A second unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.checkbox = null;
        target.linearAbove = null;
        target.ivSelected = null;
        target.tvResult = null;
        target.linearResult = null;

        // Detaching the listeners means later events cannot call onPicClick or onChange on a view
        // whose fields are now null.
        imageView.setOnClickListener(null);
        imageView = null;
        ((CompoundButton) checkboxView).setOnCheckedChangeListener(null);
        checkboxView = null;
    }
}
