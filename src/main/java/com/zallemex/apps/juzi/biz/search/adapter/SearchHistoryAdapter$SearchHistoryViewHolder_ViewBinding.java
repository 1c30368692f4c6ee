/*
 * Connects a history row's holder to its layout. The key text view is stored on the holder, and
 * the delete view gets a debounced click listener that calls onDel. unbind may run only once; it
 * nulls the field and detaches the listener so neither the view nor the holder stays referenced.
 */
package com.zallemex.apps.juzi.biz.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class SearchHistoryAdapter$SearchHistoryViewHolder_ViewBinding implements Unbinder {
  private SearchHistoryAdapter.SearchHistoryViewHolder target;

  /**
   * Kept so that unbind can remove the click listener from the delete view.
   */
  private View view2131689803;

  @UiThread
  public SearchHistoryAdapter$SearchHistoryViewHolder_ViewBinding(SearchHistoryAdapter.SearchHistoryViewHolder target,
      View source) {
    this.target = target;

    View view;
    target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete, "method 'onDel'");
    view2131689803 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDel();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchHistoryAdapter.SearchHistoryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.key = null;

    view2131689803.setOnClickListener(null);
    view2131689803 = null;
  }
}
