/*
 * Wires ChatRoomFragment's annotated views and handlers with ButterKnife. The constructor finds
 * each required view in the source layout, assigns it to the fragment's field and attaches
 * listeners that forward to the fragment's methods. unbind reverses all of this and may run only
 * once. Views that carry listeners are kept in fields so unbind can detach them.
 */
package com.zallemex.apps.juzi.biz.chatgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juzi.widget.FavorLayout;
import com.zallemex.apps.juziexplore.R;

public class ChatRoomFragment_ViewBinding implements Unbinder {
  private ChatRoomFragment target;

  /**
   * Views holding listeners, kept so unbind can remove those listeners again.
   */
  private View editTextView;
  private TextWatcher editTextTextWatcher;
  private View sendButtonView;
  private View shareButtonView;
  private View giftButtonView;
  private View praiseButtonView;

  /**
   * Each findRequiredView lookup throws if the id is absent from the layout, naming the field and
   * method in its message.
   */
  @UiThread
  public ChatRoomFragment_ViewBinding(final ChatRoomFragment target, View source) {
    this.target = target;

    View view;
    target.listView = Utils.findRequiredViewAsType(source, android.R.id.list, "field 'listView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.edit_text, "field 'editText' and method 'onAfterTextChange'");
    target.editText = Utils.castView(view, R.id.edit_text, "field 'editText'", EditText.class);
    editTextView = view;
    // Only afterTextChanged is forwarded, matching the AFTER_TEXT_CHANGED callback requested on
    // the fragment.
    editTextTextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onAfterTextChange(p0);
      }
    };
    ((TextView) view).addTextChangedListener(editTextTextWatcher);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'Send'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    sendButtonView = view;
    // DebouncingOnClickListener drops a rapid repeat click, so a double tap gives one Send call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Send();
      }
    });
    target.praiseNumTV = Utils.findRequiredViewAsType(source, R.id.praise_num, "field 'praiseNumTV'", TextView.class);
    target.favorLayout = Utils.findRequiredViewAsType(source, R.id.favor_layout, "field 'favorLayout'", FavorLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_share, "field 'shareButton' and method 'onShareClick'");
    target.shareButton = Utils.castView(view, R.id.btn_share, "field 'shareButton'", ImageView.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_gift, "field 'btnGift' and method 'onGiftClick'");
    target.btnGift = Utils.castView(view, R.id.btn_gift, "field 'btnGift'", ImageView.class);
    giftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGiftClick();
      }
    });
    target.imageGif = Utils.findRequiredViewAsType(source, R.id.juzi_gif_view, "field 'imageGif'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.btn_praise, "field 'btnPraise' and method 'praiseClick'");
    target.btnPraise = Utils.castView(view, R.id.btn_praise, "field 'btnPraise'", ImageButton.class);
    praiseButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.praiseClick();
      }
    });
  }

  /**
   * Clears target first, so a second call throws. It then nulls every bound field and detaches the
   * watcher and the click listeners. Fragment code that checks these fields for null depends on
   * this.
   */
  @Override
  @CallSuper
  public void unbind() {
    ChatRoomFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
    target.editText = null;
    target.btnSend = null;
    target.praiseNumTV = null;
    target.favorLayout = null;
    target.shareButton = null;
    target.btnGift = null;
    target.imageGif = null;
    target.btnPraise = null;

    ((TextView) editTextView).removeTextChangedListener(editTextTextWatcher);
    editTextTextWatcher = null;
    editTextView = null;
    sendButtonView.setOnClickListener(null);
    sendButtonView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;
    giftButtonView.setOnClickListener(null);
    giftButtonView = null;
    praiseButtonView.setOnClickListener(null);
    praiseButtonView = null;
  }
}
