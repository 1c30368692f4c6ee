/*
 * ButterKnife binding for TextVoteView. It finds the checkbox, option row, selected marker, result
 * text and result row in the source view, and it forwards checkbox changes to
 * TextVoteView.onChange. unbind must run at most once. It nulls every bound field, detaches the
 * checkbox listener and forgets the checkbox.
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
import butterknife.internal.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class TextVoteView_ViewBinding implements Unbinder {
  private TextVoteView target;

  /**
   * Held apart from target.checkbox so that unbind can still reach the view after that field is
   * cleared.
   */
  private View checkboxView;

  /**
   * Uses the view itself as the root searched for its children.
   */
  @UiThread
  public TextVoteView_ViewBinding(TextVoteView target) {
    this(target, target);
  }

  @UiThread
  public TextVoteView_ViewBinding(final TextVoteView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onChange'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    checkboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Instrumented
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // VdsAgent is told of each change before target.onChange runs. The final target captured
        // here stays reachable through the checkbox until unbind removes this listener.
        VdsAgent.onCheckedChanged(this, button, checked);
        target.onChange(checked);
      }
    });
    target.frameTxtVote = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.linear_txt_vote, "field 'frameTxtVote'", LinearLayout.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.tv_result, "field 'tvResult'", TextView.class);
    target.linearResult = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.linear_result, "field 'linearResult'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextVoteView target = this.target;
    // Guards against a second unbind, after target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.frameTxtVote = null;
    target.ivSelected = null;
    target.tvResult = null;
    target.linearResult = null;

    ((CompoundButton) checkboxView).setOnCheckedChangeListener(null);
    checkboxView = null;
  }
}
