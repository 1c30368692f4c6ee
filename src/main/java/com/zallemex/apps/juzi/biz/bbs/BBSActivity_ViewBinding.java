/*
 * Connects a BBSActivity to its layout: the constructor finds each required view under source,
 * stores it in the activity's fields, and gives seven views click listeners that call the
 * activity's handler methods; unbind undoes both. Every lookup throws IllegalStateException when
 * the id is absent or the view has another type, and the description string names the field or
 * method that needed it. The one-argument constructor searches the window's decor view, so the
 * activity's content must be set before binding. unbind may run once; a second call throws.
 */
package com.zallemex.apps.juzi.biz.bbs;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.biz.record.AudioRecordView;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.widget.KeyBoardLinearLayout;

import io.github.rockerhieu.emojicon.EmojiconEditText;

/**
 * Binds BBSActivity's @BindView fields and @OnClick methods (written in ButterKnife's generated
 * style, as no annotation processor runs here).
 */
public class BBSActivity_ViewBinding implements Unbinder {
    /**
     * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
     */
    private BBSActivity target;
    /**
     * The clickable views are kept here, apart from the activity's fields, only so unbind can take
     * their listeners off; onBackView and the other views bound only for a method have no activity
     * field at all.
     */
    private View postViewView;
    private View emojiView;
    private View onBackView;
    private View contentView;
    private View audioView;
    private View onTopicClickView;
    private View imageView;

    @UiThread
    public BBSActivity_ViewBinding(BBSActivity target) {
        // The decor view is the root of the whole window, so it contains every id placed there by
        // setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BBSActivity_ViewBinding(final BBSActivity target, View source) {
        this.target = target;

        View view;
        target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
        target.topicName = Utils.findRequiredViewAsType(source, R.id.topic_name, "field 'topicName'", TextView.class);
        target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EmojiconEditText.class);
        // The right button is both a field and a click target, so it is looked up once without a
        // type and then checked with castView; that same view gets the listener.
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'postView' and method 'onPost'");
        target.postView = Utils.castView(view, R.id.btn_right, "field 'postView'", TextView.class);
        postViewView = view;
        // Each anonymous listener holds the final target, the activity. ButterKnife's debouncing
        // listener drops a click that arrives before the re-enable it posts after the previous
        // click, so a quick double tap calls onPost once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onPost();
            }
        });
        // The list uses the platform id android.R.id.list, not an id from the app's R.
        target.recyclerView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'recyclerView'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.emoji, "field 'emoji' and method 'emoji'");
        target.emoji = Utils.castView(view, R.id.emoji, "field 'emoji'", ImageButton.class);
        emojiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.emoji();
            }
        });
        target.audioRecordView = Utils.findRequiredViewAsType(source, R.id.audio_view, "field 'audioRecordView'", AudioRecordView.class);
        target.keyBoardLinearLayout = Utils.findRequiredViewAsType(source, R.id.keyboardLayout, "field 'keyBoardLinearLayout'", KeyBoardLinearLayout.class);
        target.emojiContainer = Utils.findRequiredViewAsType(source, R.id.emoji_fragment, "field 'emojiContainer'", RelativeLayout.class);
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.topicRL = Utils.findRequiredViewAsType(source, R.id.topicRL, "field 'topicRL'", RelativeLayout.class);
        // Bound for its click only; the activity has no field for this view.
        view = Utils.findRequiredView(source, R.id.btn_left, "method 'onBack'");
        onBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBack();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_list_view, "method 'content'");
        contentView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.content();
            }
        });
        view = Utils.findRequiredView(source, R.id.voice, "method 'audio'");
        audioView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.audio();
            }
        });
        view = Utils.findRequiredView(source, R.id.switch_topic, "method 'onTopicClick'");
        onTopicClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTopicClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.picture, "method 'image'");
        imageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.image();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BBSActivity target = this.target;
        // Reads target once, fails on a second call, then clears it before the rest, so the
        // binding counts as unbound even if a later line throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the activity's references lets these views go with the old view tree.
        target.appBar = null;
        target.topicName = null;
        target.editText = null;
        target.postView = null;
        target.recyclerView = null;
        target.emoji = null;
        target.audioRecordView = null;
        target.keyBoardLinearLayout = null;
        target.emojiContainer = null;
        target.coordinatorLayout = null;
        target.topicRL = null;

        // The listeners still reach the activity through target; clearing them stops a view that
        // outlives the activity from keeping it alive.
        postViewView.setOnClickListener(null);
        postViewView = null;
        emojiView.setOnClickListener(null);
        emojiView = null;
        onBackView.setOnClickListener(null);
        onBackView = null;
        contentView.setOnClickListener(null);
        contentView = null;
        audioView.setOnClickListener(null);
        audioView = null;
        onTopicClickView.setOnClickListener(null);
        onTopicClickView = null;
        imageView.setOnClickListener(null);
        imageView = null;
    }
}
