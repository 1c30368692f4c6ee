/*
 * Connects DetailActivity's view fields and handler methods to the views in its layout, and undoes
 * that link on unbind. The constructor finds each required view by id under a source view, which
 * is the window's decor view by default. It casts each view to its field's type and attaches
 * click, checked-change or text listeners that call the activity's methods. Every view that gets a
 * listener is also kept in a private field, so unbind can detach those exact listeners later.
 * unbind clears everything once, and a second call throws IllegalStateException.
 */
package com.zallemex.apps.juzi.biz.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.recycler.EmptyView;
import com.zallemex.apps.juziexplore.R;

public class DetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null here to detect a repeated call.
   */
  private DetailActivity activity;

  /**
   * Views like this one are stored only so unbind can remove the listener that was attached to
   * them; views bound only to a field are not kept.
   */
  private View catBackVideoView;

  private View editTextView;

  /**
   * Kept so that unbind can remove this same watcher instance from the edit text, since removal
   * matches the exact object that was added.
   */
  private TextWatcher textWatcher;

  private View btnCollectView;

  private View btnBarrageSwitchView;

  private View btnShareView;

  private View btnSendView;

  private View detailTitleLayoutView;

  private View imgCommentView;

  private View toolbarBackBtnView;

  @UiThread
  public DetailActivity_ViewBinding(DetailActivity activity) {
    // Uses the decor view as the search root, so ids anywhere in the activity's window can be
    // found.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public DetailActivity_ViewBinding(final DetailActivity activity, View source) {
    this.activity = activity;

    // Reused for each view that needs both a field and a listener: it is found once as a plain
    // View, cast for the field, then given its listener.
    View view;
    activity.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
    activity.shareElement = Utils.findRequiredView(source, R.id.container, "field 'shareElement'");
    activity.appBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar_layout, "field 'appBarLayout'", AppBarLayout.class);
    activity.collapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'collapsingToolbarLayout'", CollapsingToolbarLayout.class);
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.videoLayout = Utils.findRequiredView(source, R.id.video_layout, "field 'videoLayout'");
    activity.catImageView = Utils.findRequiredViewAsType(source, R.id.cat_image, "field 'catImageView'", SimpleDraweeView.class);
    activity.catView = Utils.findRequiredViewAsType(source, R.id.cat_name, "field 'catView'", TextView.class);
    // The description names both the field and the method, and appears in the error if the id is
    // missing from the layout.
    view = Utils.findRequiredView(source, R.id.cat_back_video, "field 'catBackVideo' and method 'onClickVideoHeader'");
    activity.catBackVideo = Utils.castView(view, R.id.cat_back_video, "field 'catBackVideo'", ImageButton.class);
    catBackVideoView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling doClick, so
    // onClickVideoHeader is not run twice by a double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickVideoHeader();
      }
    });
    activity.catViewVideo = Utils.findRequiredViewAsType(source, R.id.cat_name_video, "field 'catViewVideo'", TextView.class);
    activity.imageGif = Utils.findRequiredViewAsType(source, R.id.juzi_gif_view, "field 'imageGif'", ImageView.class);
    activity.emptyView = Utils.findRequiredViewAsType(source, android.R.id.empty, "field 'emptyView'", EmptyView.class);
    activity.commentNum = Utils.findRequiredViewAsType(source, R.id.comment_num, "field 'commentNum'", TextView.class);
    activity.btnLayout = Utils.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'");
    view = Utils.findRequiredView(source, R.id.news_post, "field 'editText' and method 'onAfterTextChange'");
    activity.editText = Utils.castView(view, R.id.news_post, "field 'editText'", EditText.class);
    editTextView = view;
    // Only afterTextChanged forwards to the activity, passing the final Editable; the other two
    // callbacks do nothing.
    textWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        activity.onAfterTextChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(textWatcher);
    view = Utils.findRequiredView(source, R.id.btn_collect, "field 'btnCollect' and method 'onClickCollect'");
    activity.btnCollect = Utils.castView(view, R.id.btn_collect, "field 'btnCollect'", ImageView.class);
    btnCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onClickCollect();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_barrage_switch, "field 'btnBarrageSwitch' and method 'onBarrageSwitch'");
    // The field is a CheckBox, but the listener is attached through CompoundButton, which declares
    // setOnCheckedChangeListener.
    activity.btnBarrageSwitch = Utils.castView(view, R.id.btn_barrage_switch, "field 'btnBarrageSwitch'", CheckBox.class);
    btnBarrageSwitchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The event goes to VdsAgent first, then onBarrageSwitch runs with the new checked state.
        VdsAgent.onCheckedChanged(this, buttonView, isChecked);
        activity.onBarrageSwitch(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare' and method 'onShareBottom'");
    activity.btnShare = Utils.castView(view, R.id.btn_share, "field 'btnShare'", ImageView.class);
    btnShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onShareBottom();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onPost'");
    activity.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
    btnSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onPost();
      }
    });
    activity.frameComment = Utils.findRequiredViewAsType(source, R.id.frame_comment, "field 'frameComment'", FrameLayout.class);
    activity.editLayout = Utils.findRequiredView(source, R.id.edit_layout, "field 'editLayout'");
    // These three views have handlers but no activity field, so only the local reference is kept,
    // for unbind.
    view = Utils.findRequiredView(source, R.id.detial_title_layout, "method 'goColume'");
    detailTitleLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.goColume();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_comment, "method 'goComment'");
    imgCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.goComment();
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back_btn, "method 'onToolbarBack'");
    toolbarBackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        activity.onToolbarBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local so the field can be nulled right away; a repeated unbind then fails at the
    // check below.
    DetailActivity activity = this.activity;
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    // Clearing the activity's view references lets the layout be released even if the activity
    // object lives on.
    activity.listView = null;
    activity.shareElement = null;
    activity.appBarLayout = null;
    activity.collapsingToolbarLayout = null;
    activity.toolbar = null;
    activity.videoLayout = null;
    activity.catImageView = null;
    activity.catView = null;
    activity.catBackVideo = null;
    activity.catViewVideo = null;
    activity.imageGif = null;
    activity.emptyView = null;
    activity.commentNum = null;
    activity.btnLayout = null;
    activity.editText = null;
    activity.btnCollect = null;
    activity.btnBarrageSwitch = null;
    activity.btnShare = null;
    activity.btnSend = null;
    activity.frameComment = null;
    activity.editLayout = null;

    // Each listener is detached before its stored view is dropped; the anonymous listeners hold
    // the activity, and this stops the views from keeping it reachable.
    catBackVideoView.setOnClickListener(null);
    catBackVideoView = null;
    ((TextView) editTextView).removeTextChangedListener(textWatcher);
    // Removed from the same view it was added to before both references are cleared, matching the
    // constructor's pairing.
    textWatcher = null;
    editTextView = null;
    btnCollectView.setOnClickListener(null);
    btnCollectView = null;
    ((CompoundButton) btnBarrageSwitchView).setOnCheckedChangeListener(null);
    btnBarrageSwitchView = null;
    btnShareView.setOnClickListener(null);
    btnShareView = null;
    btnSendView.setOnClickListener(null);
    btnSendView = null;
    detailTitleLayoutView.setOnClickListener(null);
    detailTitleLayoutView = null;
    imgCommentView.setOnClickListener(null);
    imgCommentView = null;
    toolbarBackBtnView.setOnClickListener(null);
    toolbarBackBtnView = null;
  }
}
