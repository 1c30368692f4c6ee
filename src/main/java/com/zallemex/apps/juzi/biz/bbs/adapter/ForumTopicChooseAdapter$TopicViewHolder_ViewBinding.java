/*
 * Binds the two views of a topic row to its holder's fields and later clears them. The constructor
 * looks each view up by id and type, and fails if one is missing. unbind may run only once: the
 * first call drops the holder reference, so a second call throws.
 */
package com.zallemex.apps.juzi.biz.bbs.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallemex.apps.juziexplore.R;

public class ForumTopicChooseAdapter$TopicViewHolder_ViewBinding implements Unbinder {
  private ForumTopicChooseAdapter.TopicViewHolder holder;

  @UiThread
  public ForumTopicChooseAdapter$TopicViewHolder_ViewBinding(ForumTopicChooseAdapter.TopicViewHolder holder,
      View source) {
    this.holder = holder;

    holder.topic = Utils.findRequiredViewAsType(source, R.id.topic, "field 'topic'", TextView.class);
    holder.topicSelected = Utils.findRequiredViewAsType(source, R.id.topic_selected, "field 'topicSelected'", ImageView.class);
  }

  @Override
  @CallSuper public void unbind() {
    ForumTopicChooseAdapter.TopicViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Dropping the reference before clearing the fields is what lets a repeated unbind be
    // detected.
    this.holder = null;

    holder.topic = null;
    holder.topicSelected = null;
  }
}
