/*
 * Binds BaseVoteLayout's nine view fields and connects the submit button to its onClick method,
 * then undoes both on unbind. Each lookup throws if its id is missing or the view's class differs,
 * so the inflated layout must hold all nine ids.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class BaseVoteLayout_ViewBinding implements Unbinder {
    private com.zallemex.apps.juzi.biz.detail.unit.BaseVoteLayout target;

    private View submitView;

    @UiThread
    public BaseVoteLayout_ViewBinding(com.zallemex.apps.juzi.biz.detail.unit.BaseVoteLayout target) {
        this(target, target);
    }

    /**
     * target is final because the anonymous click listener below captures it.
     */
    @UiThread
    public BaseVoteLayout_ViewBinding(final BaseVoteLayout target, View source) {
        this.target = target;

        target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", SimpleDraweeView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
        target.linearBody = Utils.findRequiredViewAsType(source, R.id.linear_body, "field 'linearBody'", LinearLayout.class);
        View view;
        // The submit button is fetched once as a plain View, then cast for the field, and the same
        // View is kept in submitView so unbind can detach the listener.
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onClick'");
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        submitView = view;
        // The debouncing listener drops repeat taps until the first has been handled, so a quick
        // double tap submits once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        // resultLayout is bound as a plain View, with no class check.
        target.resultLayout = Utils.findRequiredView(source, R.id.result_layout, "field 'resultLayout'");
        target.imageResult = Utils.findRequiredViewAsType(source, R.id.image_result, "field 'imageResult'", SimpleDraweeView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
        target.layoutAudio = Utils.findRequiredViewAsType(source, R.id.layout_audio, "field 'layoutAudio'", LinearLayout.class);
        target.tvJudgeResult = Utils.findRequiredViewAsType(source, R.id.tv_judge_result, "field 'tvJudgeResult'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseVoteLayout target = this.target;
        // Clearing target first makes a second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageHead = null;
        target.header = null;
        target.linearBody = null;
        target.btnSubmit = null;
        target.resultLayout = null;
        target.imageResult = null;
        target.tvResult = null;
        target.layoutAudio = null;
        target.tvJudgeResult = null;

        // Removing the listener stops a later tap from calling onClick on the released layout.
        submitView.setOnClickListener(null);
        submitView = null;
    }
}
