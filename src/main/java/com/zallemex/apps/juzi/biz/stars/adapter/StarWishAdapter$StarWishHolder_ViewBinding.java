/*
 * Connects a StarWishAdapter.StarWishHolder to its row view and wires up the praise button. The
 * constructor resolves each required view into its holder field. btn_praise is found once, cast to
 * FrameLayout for the field, and also kept in praiseView so its click listener can be removed
 * later. Clicks on it go through a debouncing listener to the holder's onPraise. unbind nulls the
 * holder fields and then detaches and drops that listener.
 */
package com.zallemex.apps.juzi.biz.stars.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class StarWishAdapter$StarWishHolder_ViewBinding implements Unbinder {
    private StarWishAdapter.StarWishHolder target;

    /**
     * Kept apart from target.btnPraise because unbind nulls the holder fields before it removes
     * the click listener from this view.
     */
    private View praiseView;

    @UiThread
    public StarWishAdapter$StarWishHolder_ViewBinding(final StarWishAdapter.StarWishHolder target, View source) {
        this.target = target;

        target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", SimpleDraweeView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.ivWish = Utils.findRequiredViewAsType(source, R.id.iv_wish, "field 'ivWish'", ImageView.class);
        target.praiseNum = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praiseNum'", TextView.class);
        View view;
        // The message names both the field and the method, since both depend on this view being
        // present.
        view = Utils.findRequiredView(source, R.id.btn_praise, "field 'btnPraise' and method 'onPraise'");
        target.btnPraise = Utils.castView(view, R.id.btn_praise, "field 'btnPraise'", FrameLayout.class);
        praiseView = view;
        // The debouncing listener drops further taps until it re-enables itself on a later
        // main-thread pass, so a quick burst of taps reaches onPraise once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onPraise();
            }
        });
        target.pic = Utils.findRequiredViewAsType(source, R.id.pic, "field 'pic'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StarWishAdapter.StarWishHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.avatar = null;
        target.name = null;
        target.time = null;
        target.content = null;
        target.ivWish = null;
        target.praiseNum = null;
        target.btnPraise = null;
        target.pic = null;

        praiseView.setOnClickListener(null);
        praiseView = null;
    }
}
