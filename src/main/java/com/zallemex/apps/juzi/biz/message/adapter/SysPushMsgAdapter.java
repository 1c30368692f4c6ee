/*
 * Paged recycler adapter for SysPushMsg rows. onCreateVH inflates layout_syspush_msg into a
 * SysPushHolder, and onBindVH passes the item at the position to the holder's onBind, which casts
 * it and calls bindSysPushMsg. That method shows the title and publish time and makes the whole
 * row open the message's route.
 */
package com.zallemex.apps.juzi.biz.message.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.model.SysPushMsg;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juziexplore.R;

/**
 * Desc:系统推送消息
 * <p>
 */

public class SysPushMsgAdapter extends AbsPagingRecyclerAdapter<SysPushMsg> {

   public SysPushMsgAdapter(Context context) {
      super(context);
   }

   @Override public JZViewHolder<SysPushMsg> onCreateVH(ViewGroup parent, int viewType) {
      return new SysPushHolder(View.inflate(parent.getContext(), R.layout.layout_syspush_msg, null));
   }

   @Override public void onBindVH(JZViewHolder<SysPushMsg> holder, int position) {
      holder.onBind(getItem(position));
   }

   /**
    * The holder extends the raw JZViewHolder, so onBind receives an Object and casts it.
    */
   class SysPushHolder extends JZViewHolder {
      @BindView(R.id.item) LinearLayout item;
      @BindView(R.id.content) TextView content;
      @BindView(android.support.design.R.id.time) TextView time;

      SysPushHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }

      public void bindSysPushMsg(final SysPushMsg model) {
         // The base onBind is called directly because this class's own onBind calls back here.
         super.onBind(model);
         content.setText(model.title);
         time.setText(model.publish_time);
         // A new listener is set on every bind. It replaces the one from the row's earlier item
         // and captures this binding's model.
         item.setOnClickListener(new View.OnClickListener() {
            @Override @Instrumented public void onClick(View v) {
               // The click is reported to the GrowingIO agent before the route is opened.
               VdsAgent.onClick(this, v);
               CommonUtils.openUrl(itemView.getContext(), model.urlroute);
            }
         });
      }

      @Override public void onBind(Object model) {
         // A model that is not a SysPushMsg throws ClassCastException here.
         bindSysPushMsg((SysPushMsg) model);
      }
   }
}
