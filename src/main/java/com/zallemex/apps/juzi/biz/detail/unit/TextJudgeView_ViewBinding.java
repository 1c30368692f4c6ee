/*
 * ButterKnife binding for TextJudgeView. It finds the checkbox, option row, selected marker and
 * result text in the source view, and it wires the checkbox's checked-change events to
 * TextJudgeView.onChange. unbind undoes this and may run only once; a second call throws
 * IllegalStateException.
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

public class TextJudgeView_ViewBinding implements Unbinder {
  private TextJudgeView target;

  /**
   * Kept separately because unbind nulls target.checkbox but still needs this view to remove its
   * listener.
   */
  private View checkboxView;

  /**
   * Uses the target as both the field holder and the root searched for child views.
   */
  @UiThread
  public TextJudgeView_ViewBinding(TextJudgeView target) {
    this(target, target);
  }

  @UiThread
  public TextJudgeView_ViewBinding(final TextJudgeView target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'onChange'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    checkboxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Instrumented
      @Override
      public void onCheckedChanged(CompoundButton button, boolean checked) {
        // VdsAgent is notified first, then target.onChange runs. Programmatic setChecked calls
        // inside TextJudgeView reach onChange this way too.
        VdsAgent.onCheckedChanged(this, button, checked);
        target.onChange(checked);
      }
    });
    target.linearTxtVote = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.linear_txt_vote, "field 'linearTxtVote'", LinearLayout.class);
    target.ivSelected = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.iv_selected, "field 'ivSelected'", ImageView.class);
    target.tvResult = Utils.findRequiredViewAsType(source, com.zallemex.apps.juziexplore.R.id.tv_result, "field 'tvResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextJudgeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled first. The listener is then removed through the saved checkboxView, so
    // the checkbox stops calling into the released target, which the listener captured.
    target.checkbox = null;
    target.linearTxtVote = null;
    target.ivSelected = null;
    target.tvResult = null;

    ((CompoundButton) checkboxView).setOnCheckedChangeListener(null);
    checkboxView = null;
  }
}
