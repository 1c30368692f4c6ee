/*
 * Connects a completion row's holder to its layout. The constructor looks up the required key text
 * view and stores it on the holder. unbind clears that reference again so the view can be
 * released.
 */
package com.zallemex.apps.juzi.biz.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class SearchCompletionAdapter$SearchCompletionViewHolder_ViewBinding implements Unbinder {
  private SearchCompletionAdapter.SearchCompletionViewHolder target;

  @UiThread
  public SearchCompletionAdapter$SearchCompletionViewHolder_ViewBinding(SearchCompletionAdapter.SearchCompletionViewHolder target,
      View source) {
    this.target = target;

    target.key = Utils.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    SearchCompletionAdapter.SearchCompletionViewHolder target = this.target;
    // A second unbind fails loudly instead of quietly nulling a holder that is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.key = null;
  }
}
