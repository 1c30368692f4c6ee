/*
 * Binds the avatar, name and content views of a chat row to its holder's fields and later clears
 * them. The constructor looks each view up by id and type, and fails if one is missing. unbind may
 * run only once: the first call drops the holder reference, so a second call throws.
 */
package com.zallemex.apps.juzi.biz.chatgroup;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juziexplore.R;

public class ChatGroupAdapter$ChatItemHolder_ViewBinding implements Unbinder {
  private ChatGroupAdapter.ChatItemHolder holder;

  @UiThread
  public ChatGroupAdapter$ChatItemHolder_ViewBinding(ChatGroupAdapter.ChatItemHolder holder,
      View source) {
    this.holder = holder;

    holder.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", SimpleDraweeView.class);
    holder.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    holder.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    ChatGroupAdapter.ChatItemHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing the reference before the fields is what makes a second unbind detectable.
    this.holder = null;

    holder.avatar = null;
    holder.name = null;
    holder.content = null;
  }
}
