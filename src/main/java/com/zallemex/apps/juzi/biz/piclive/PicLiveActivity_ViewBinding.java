/*
 * Connects PicLiveActivity to its layout: each bound field is looked up by id and cast to its
 * declared type. The comment box gets a TextWatcher that forwards afterTextChanged to
 * onAfterTextChange, and four views get click listeners that call sendMsg, onOpenComment, onBack
 * and onShare. The views holding listeners are kept so unbind can detach them and clear the
 * activity's fields. Lookups go through the required-view helpers, which throw when an id is
 * missing or has the wrong type and name the field or method in the message.
 */
package com.zallemex.apps.juzi.biz.piclive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

/**
 * Holds the target and the listener-bearing views between binding and unbind; target becomes null
 * once unbound.
 */
public class PicLiveActivity_ViewBinding implements Unbinder {
    private PicLiveActivity target;
    private View editView;
    private TextWatcher editTextWatcher;
    private View frameBtnCommentView;
    private View btnSendView;
    private View backView;
    private View shareView;

    /**
     * Binds against the window's decor view, so the activity's content must already be set when
     * this runs.
     */
    @UiThread
    public PicLiveActivity_ViewBinding(PicLiveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PicLiveActivity_ViewBinding(final PicLiveActivity target, View source) {
        this.target = target;

        target.blurImage = Utils.findRequiredViewAsType(source, R.id.blur, "field 'blurImage'", SimpleDraweeView.class);
        target.picView = Utils.findRequiredViewAsType(source, R.id.pic, "field 'picView'", SimpleDraweeView.class);
        target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
        target.titleView = Utils.findRequiredViewAsType(source, android.support.design.R.id.title, "field 'titleView'", TextView.class);
        target.joinTextView = Utils.findRequiredViewAsType(source, R.id.join_text, "field 'joinTextView'", TextView.class);
        target.maskView = Utils.findRequiredViewAsType(source, R.id.mask, "field 'maskView'", ImageView.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBarLayout'", AppBarLayout.class);
        // The same view backs both the field and the text callback, so it is looked up once and
        // then cast.
        View view = Utils.findRequiredView(source, R.id.news_post, "field 'edit' and method 'onAfterTextChange'");
        target.edit = Utils.castView(view, R.id.news_post, "field 'edit'", EditText.class);
        editView = view;
        // Only afterTextChanged forwards to the activity; the other two callbacks are empty.
        editTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            @Override
            public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {
            }

            @Override
            public void afterTextChanged(Editable p1) {
                target.onAfterTextChange(p1);
            }

        };
        ((TextView) view).addTextChangedListener(editTextWatcher);
        target.editComment = Utils.findRequiredViewAsType(source, R.id.edit_comment, "field 'editComment'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.frame_btn_comment, "field 'frameBtnComment' and method 'onOpenComment'");
        target.frameBtnComment = Utils.castView(view, R.id.frame_btn_comment, "field 'frameBtnComment'", FrameLayout.class);
        frameBtnCommentView = view;
        // The debouncing listener ignores further clicks on any debounced view until the main
        // thread runs the re-enable it posts, so a quick double tap calls the method once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onOpenComment();
            }

        });
        view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'sendMsg'");
        target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
        btnSendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.sendMsg();
            }

        });
        // back and share are bound only for their click methods; no field of the activity receives
        // them.
        view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onBack();
            }

        });
        view = Utils.findRequiredView(source, R.id.share, "method 'onShare'");
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p1) {
                target.onShare();
            }

        });
    }

    /**
     * A second call throws, since target is cleared first. The activity's view fields are nulled
     * and every listener added in the constructor is removed, so the views no longer call into the
     * activity.
     */
    @Override
    @CallSuper
    public void unbind() {
        PicLiveActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.blurImage = null;
        target.picView = null;
        target.descriptionView = null;
        target.titleView = null;
        target.joinTextView = null;
        target.maskView = null;
        target.mViewPager = null;
        target.tabLayout = null;
        target.appBarLayout = null;
        target.edit = null;
        target.editComment = null;
        target.frameBtnComment = null;
        target.btnSend = null;

        ((TextView) editView).removeTextChangedListener(editTextWatcher);
        editTextWatcher = null;
        editView = null;
        frameBtnCommentView.setOnClickListener(null);
        frameBtnCommentView = null;
        btnSendView.setOnClickListener(null);
        btnSendView = null;
        backView.setOnClickListener(null);
        backView = null;
        shareView.setOnClickListener(null);
        shareView = null;
    }
}
