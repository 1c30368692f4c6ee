/*
 * Wires ArticleChoiceLayout's seven bound fields to views in its inflated layout and clears them
 * again on unbind. Each lookup throws if the id is absent or the view has another class, so the
 * layout must contain all seven ids.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class ArticleChoiceLayout_ViewBinding implements Unbinder {
    private com.zallemex.apps.juzi.biz.detail.unit.ArticleChoiceLayout target;

    @UiThread
    public ArticleChoiceLayout_ViewBinding(com.zallemex.apps.juzi.biz.detail.unit.ArticleChoiceLayout target) {
        // The layout inflates its content into itself, so it serves as both target and view
        // source.
        this(target, target);
    }

    @UiThread
    public ArticleChoiceLayout_ViewBinding(ArticleChoiceLayout target, View source) {
        this.target = target;

        // findRequiredViewAsType checks both presence and class, and names the field in its error
        // message.
        target.linearAdd = Utils.findRequiredViewAsType(source, R.id.linear_add, "field 'linearAdd'", LinearLayout.class);
        target.btnSubmit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btnSubmit'", Button.class);
        target.imageHead = Utils.findRequiredViewAsType(source, R.id.image_head, "field 'imageHead'", ImageView.class);
        // This id comes from the support design library's R, not the app's.
        target.image = Utils.findRequiredViewAsType(source, android.support.design.R.id.image, "field 'image'", ImageView.class);
        target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", TextView.class);
        target.imageResult = Utils.findRequiredViewAsType(source, R.id.image_result, "field 'imageResult'", ImageView.class);
        target.tvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'tvResult'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        com.zallemex.apps.juzi.biz.detail.unit.ArticleChoiceLayout target = this.target;
        // target is nulled before the fields are cleared, so a second unbind throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.linearAdd = null;
        target.btnSubmit = null;
        target.imageHead = null;
        target.image = null;
        target.header = null;
        target.imageResult = null;
        target.tvResult = null;
    }
}
