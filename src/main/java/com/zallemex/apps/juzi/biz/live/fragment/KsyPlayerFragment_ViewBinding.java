/*
 * Connects a KsyPlayerFragment to the views of its layout. The constructor looks up each view by
 * id under the given root and stores it in the matching fragment field. It also wires the
 * clickable views and the text field to the fragment's handler methods. unbind reverses this by
 * clearing those fields and detaching every listener it added. The constructor runs on the UI
 * thread against an already inflated view tree, and unbind may run only once per binding.
 */
package com.zallemex.apps.juzi.biz.live.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.biz.live.KSYVideoView;
import com.zallemex.apps.juzi.widget.ArticleChoiceBarView;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.widget.KeyBoardLinearLayout;

import master.flame.danmaku.ui.widget.DanmakuView;

public class KsyPlayerFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private KsyPlayerFragment target;

  /**
   * Each saved view below is one that received a listener, so unbind can detach exactly those
   * listeners even after the fragment's own fields are cleared.
   */
  private View viewFull;

  private View viewEditText;

  /**
   * Kept as the very instance that was added, because removeTextChangedListener can only remove a
   * watcher when given that same object.
   */
  private TextWatcher viewEditTextTextWatcher;

  private View viewBtnSend;

  private View viewBack;

  private View viewBtnBrange;

  private View viewRefresh;

  @UiThread
  public KsyPlayerFragment_ViewBinding(final KsyPlayerFragment target, View source) {
    this.target = target;

    // Reused for each view that needs a listener: it is looked up once, cast into the fragment
    // field, saved for unbind and then given its listener.
    View view;
    target.mVideoBuffer = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mVideoBuffer'", ProgressBar.class);
    target.imageView = Utils.findRequiredViewAsType(source, android.support.design.R.id.image, "field 'imageView'", SimpleDraweeView.class);
    target.liveTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'liveTime'", TextView.class);
    target.endView = Utils.findRequiredViewAsType(source, android.support.design.R.id.end, "field 'endView'", TextView.class);
    target.liveStatus = Utils.findRequiredViewAsType(source, R.id.live_status, "field 'liveStatus'", ImageView.class);
    target.ksyVideoView = Utils.findRequiredViewAsType(source, R.id.ksyVideoView, "field 'ksyVideoView'", KSYVideoView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.root, "field 'rootView'", FrameLayout.class);
    target.title = Utils.findRequiredViewAsType(source, android.support.design.R.id.title, "field 'title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.full, "field 'fullscreen' and method 'onClickfullscreen'");
    target.fullscreen = Utils.castView(view, R.id.full, "field 'fullscreen'", ImageView.class);
    viewFull = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous bound click has
    // been processed, so rapid taps reach the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickfullscreen();
      }
    });
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back, "field 'backView' and method 'onBack'");
    target.backView = Utils.castView(view, R.id.back, "field 'backView'", ImageView.class);
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBack();
      }
    });
    target.mDanmakuView = Utils.findRequiredViewAsType(source, R.id.sv_danmaku, "field 'mDanmakuView'", DanmakuView.class);
    target.inputContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'inputContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onAfterTextChange'");
    target.editText = Utils.castView(view, R.id.edit_text, "field 'editText'", EditText.class);
    viewEditText = view;
    // Only afterTextChanged forwards the edited text, to onAfterTextChange. The other two
    // callbacks are required by TextWatcher and do nothing.
    viewEditTextTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
        target.onAfterTextChange(editable);
      }
    };
    ((TextView) view).addTextChangedListener(viewEditTextTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_brange, "field 'btnBrange' and method 'btnBrange'");
    target.btnBrange = Utils.castView(view, R.id.btn_brange, "field 'btnBrange'", ImageView.class);
    viewBtnBrange = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnBrange();
      }
    });
    target.person = Utils.findRequiredViewAsType(source, R.id.person, "field 'person'", LinearLayout.class);
    target.personNum = Utils.findRequiredViewAsType(source, R.id.person_num, "field 'personNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'btnSend'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", TextView.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.btnSend();
      }
    });
    target.countdown = Utils.findRequiredViewAsType(source, R.id.countdown, "field 'countdown'", TextView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.refresh, "field 'refreshView' and method 'omClickRefresh'");
    target.refreshView = Utils.castView(view, R.id.refresh, "field 'refreshView'", LinearLayout.class);
    viewRefresh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.omClickRefresh();
      }
    });
    target.choiceBar = Utils.findRequiredViewAsType(source, R.id.choice_bar, "field 'choiceBar'", ArticleChoiceBarView.class);
    target.controller_panel = Utils.findRequiredViewAsType(source, R.id.controller_panel, "field 'controller_panel'", FrameLayout.class);
    target.live_container = Utils.findRequiredViewAsType(source, R.id.live_container, "field 'live_container'", FrameLayout.class);
    target.keyBoardLinearLayout = Utils.findRequiredViewAsType(source, R.id.key_layout, "field 'keyBoardLinearLayout'", KeyBoardLinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying to a local lets this.target be cleared first, so a repeated call hits the exception
    // below instead of clearing the fields twice.
    KsyPlayerFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every view field stops the fragment from holding the old view tree after teardown.
    // Any fragment code that reads these fields after unbind sees null.
    target.mVideoBuffer = null;
    target.imageView = null;
    target.liveTime = null;
    target.endView = null;
    target.liveStatus = null;
    target.ksyVideoView = null;
    target.rootView = null;
    target.title = null;
    target.fullscreen = null;
    target.status = null;
    target.backView = null;
    target.mDanmakuView = null;
    target.inputContainer = null;
    target.editText = null;
    target.btnBrange = null;
    target.person = null;
    target.personNum = null;
    target.btnSend = null;
    target.countdown = null;
    target.notice = null;
    target.refreshView = null;
    target.choiceBar = null;
    target.controller_panel = null;
    target.live_container = null;
    target.keyBoardLinearLayout = null;

    // Listeners are removed through the saved views, not the fragment fields, which are already
    // null at this point. The text watcher is removed with its stored instance before both
    // references are dropped.
    viewFull.setOnClickListener(null);
    viewFull = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    ((TextView) viewEditText).removeTextChangedListener(viewEditTextTextWatcher);
    viewEditTextTextWatcher = null;
    viewEditText = null;
    viewBtnBrange.setOnClickListener(null);
    viewBtnBrange = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
    viewRefresh.setOnClickListener(null);
    viewRefresh = null;
  }
}
