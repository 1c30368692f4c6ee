/*
 * Paged recycler adapter for Message rows. onCreateVH inflates item_message into a
 * MessageViewHolder, and onBindVH passes the item at the position to the holder's onBind, which
 * casts it and calls bindMessage. That method shows the HTML content with clickable links, sizes
 * the picture to the message's aspect ratio and sets the publish time. A tap on the picture opens
 * the message's route, or the photo viewer if there is none.
 */
package com.zallemex.apps.juzi.biz.message.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.model.Message;
import com.zallemex.apps.juzi.biz.photo.PhotoViewActivity;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.framework.util.ViewUtil;

public class MessageAdapter extends AbsPagingRecyclerAdapter<Message> {

   public MessageAdapter(Context context) {
      super(context);
   }

   @Override public JZViewHolder<Message> onCreateVH(ViewGroup parent, int viewType) {
      return new MessageViewHolder(View.inflate(parent.getContext(), R.layout.item_message, null));
   }

   @Override public void onBindVH(JZViewHolder<Message> holder, int position) {
      holder.onBind(getItem(position));
   }

   /**
    * The holder extends the raw JZViewHolder, so its data field is untyped and is cast to Message
    * where it is read.
    */
   class MessageViewHolder extends JZViewHolder {
      @BindView(android.support.design.R.id.text) TextView textView;
      @BindView(R.id.publish_time) TextView publishView;
      @BindView(R.id.pic) SimpleDraweeView picView;

      public MessageViewHolder(View itemView) {
         super(itemView);
         ButterKnife.bind(this, itemView);
      }

      @OnClick(R.id.pic) void onClickPic() {
         // A non-empty urlroute takes priority. Otherwise the picture URL is passed to the photo
         // viewer together with the view.
         if (!TextUtils.isEmpty(((Message) data).urlroute)) {
            CommonUtils.openUrl(itemView.getContext(), ((Message) data).urlroute);
         } else {
            PhotoViewActivity.launch(itemView.getContext(), ((Message) data).pic, picView);
         }
      }

      @Override public void onNoDoubleCLick(View v) {
         super.onNoDoubleCLick(v);
      }

      public void bindMessage(Message model) {
         // The base onBind is called directly because this class's own onBind calls back into this
         // method.
         super.onBind(model);
         if (!TextUtils.isEmpty(model.content)) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(Html.fromHtml(model.content));
            // LinkMovementMethod makes links in the parsed HTML respond to taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
         } else {
            // GONE keeps an empty text from taking up space in the row.
            textView.setVisibility(View.GONE);
         }

         if (!TextUtils.isEmpty(model.pic)) {
            // A zero width or height would divide by zero, so the resize is skipped. The view then
            // keeps whatever size it already had.
            if (model.width != 0 && model.height != 0) {
               int width = ScreenUtil.getScreenWidth(itemView.getContext()) - ScreenUtil.dip2px(itemView.getContext(), 100);
               // The height keeps the picture's ratio. For example, a 1080 px screen at density 3
               // minus 300 px gives 780; a 600×400 picture gets 400*780/600 = 520. Multiplying
               // before the integer division keeps precision.
               int height = model.height * width / model.width;
               ViewUtil.setSize(picView, width, height);
            }
            picView.setVisibility(View.VISIBLE);
            picView.setImageURI(Uri.parse(model.pic));
         } else {
            picView.setVisibility(View.GONE);
         }
         publishView.setText(model.publish_time);
      }

      @Override public void onBind(Object model) {
         // Any model that is not a Message throws ClassCastException here.
         bindMessage((Message) model);
      }
   }
}
