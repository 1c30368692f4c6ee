/*
 * Connects PicJudgeView's annotated fields and handlers to the views under the given root, and
 * undoes both in unbind. The image and checkbox ids come from android.support.design.R, while the
 * rest come from the app's R. The image gets a debounced click listener that calls onPicClick, and
 * the checkbox gets a checked-change listener that reports to VdsAgent and then calls onChange.
 * References to those two views are kept so unbind can remove their listeners after clearing the
 * target's fields.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.R;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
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

public class PicJudgeView_ViewBinding implements Unbinder {
    private PicJudgeView target;

    /**
     * Needed only to detach the listeners in unbind, since target.image and target.checkbox are
     * nulled first.
     */
    private View imageView;
    private View checkboxView;

    @UiThread
    public PicJudgeView_ViewBinding(PicJudgeView target) {
        this(target, target);
    }

    @UiThread
    public PicJudgeView_ViewBinding(final PicJudgeView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws with this description if the id is absent; castView then checks
        // the type, so the same view can be both assigned to the field and given a listener.
        view = Utils.findRequiredView(source, R.id.image, "field 'image' and method 'onPicClick'");
        target.image = Utils.castView(view, R.id.image, "field 'image'", SimpleDraweeView.class);
        imageView = view;
        // The debouncing listener ignores further clicks until the main thread's queue resets it,
        // so a quick double tap runs onPicClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPicClick();
            }
        });
        // Each findRequiredViewAsType call throws, naming the field, if the id is missing or the
        // view is not of the given class.
        target.ivBg = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.ivLabel = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.iv_label, "field 'ivLabel'", ImageView.class);
        target.ivMyChoice = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.iv_selected, "field 'ivMyChoice'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onChange'");
        target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
        checkboxView = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton button, boolean isChecked) {
                // VdsAgent sees each change before onChange runs, and this includes setChecked
                // calls from code, not just user taps.
                VdsAgent.onCheckedChanged(this, button, isChecked);
                target.onChange(isChecked);
            }
        });
        target.linearAbove = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.linear_above, "field 'linearAbove'", LinearLayout.class);
        target.tvResult = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.tv_result, "field 'tvResult'", TextView.class);
        target.linearResult = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.linear_result, "field 'linearResult'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PicJudgeView target = this.target;
        // A second unbind throws; the fields are cleared before the listeners are detached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.image = null;
        target.ivBg = null;
        target.ivLabel = null;
        target.ivMyChoice = null;
        target.checkbox = null;
        target.linearAbove = null;
        target.tvResult = null;
        target.linearResult = null;

        // Removing the listeners stops later clicks or checks from reaching a target whose fields
        // are now null.
        imageView.setOnClickListener(null);
        imageView = null;
        ((CompoundButton) checkboxView).setOnCheckedChangeListener(null);
        checkboxView = null;
    }
}
