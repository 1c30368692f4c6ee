/*
 * Binds the live-content rows: each holder shows the time, the text and an optional image, hiding
 * the parts that are empty. Its praise label sends a like for the row's item, together with the
 * liveid given to the adapter. The item's like flag is set before the request, so repeated taps
 * stop at a toast, and the answer then confirms the flag or rolls it back.
 */
package com.zallemex.apps.juzi.biz.piclive.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.PicLiveData;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;

/**
 * 图文直播内容条目: 时间、文字、图片和点赞 (/explore/imgtxt/digg).
 */
public class PicLiveContentAdapter extends AbsPagingRecyclerAdapter<PicLiveData.Content> {

    /**
     * The live id sent with every like request; it does not change for the life of the adapter.
     */
    private final int liveid;

    public PicLiveContentAdapter(Context context, int liveid) {
        super(context);
        this.liveid = liveid;
    }

    @Override
    public JZViewHolder<PicLiveData.Content> onCreateVH(ViewGroup parent, int viewType) {
        return new ContentHolder(View.inflate(parent.getContext(), R.layout.item_piclive_content, null));
    }

    @Override
    public void onBindVH(JZViewHolder<PicLiveData.Content> holder, int pos) {
        holder.onBind(getItem(pos));
    }

    class ContentHolder extends JZViewHolder<PicLiveData.Content> {
        TextView time;
        TextView text;
        SimpleDraweeView pic;
        TextView praise;

        ContentHolder(View view) {
            super(view);
            time = (TextView) view.findViewById(R.id.time);
            text = (TextView) view.findViewById(R.id.text);
            pic = (SimpleDraweeView) view.findViewById(R.id.pic);
            praise = (TextView) view.findViewById(R.id.praise_num);
            praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPraise();
                }
            });
        }

        @Override
        public void onBind(PicLiveData.Content item) {
            super.onBind(item);
            time.setText(item.ctime);
            text.setText(item.text);
            // Empty text and an empty image URL hide their views. Visibility is set on every bind,
            // because holders are reused for rows that may have these parts.
            text.setVisibility(TextUtils.isEmpty(item.text) ? View.GONE : View.VISIBLE);
            if (TextUtils.isEmpty(item.img)) {
                pic.setVisibility(View.GONE);
            } else {
                pic.setVisibility(View.VISIBLE);
                ImageLoader.loadImage(pic, item.img);
            }
            showPraise();
        }

        private void showPraise() {
            // The label is the count followed by the unit, e.g. digg 12 shows "12赞". The selected
            // state marks an item this user has already liked.
            praise.setText(data.digg + "赞");
            praise.setSelected(data.isdigg);
        }

        void onPraise() {
            // The item is captured because data may point to another row by the time the answer
            // arrives.
            final PicLiveData.Content item = data;
            if (item.isdigg) {
                ToastUtil.show(itemView.getContext(), "已经赞过了");
                return;
            }
            // Set before the request, so a second tap during the call takes the already-liked
            // branch. The label is not redrawn here, so the count and the selection change only on
            // success.
            item.isdigg = true;
            ApiConfig.getApiService().diggPic(item.id, liveid).enqueue(new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object o) {
                    item.isdigg = true;
                    item.digg++;
                    // Redraws only while the holder still shows the same item. After recycling,
                    // the count is updated on the item but another row's label is left alone.
                    // Example: digg 5 becomes 6 and the label shows "6赞".
                    if (data == item) {
                        showPraise();
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // Rolls back the early flag so the user can try again.
                    item.isdigg = false;
                    ToastUtil.show(itemView.getContext(), msg);
                }
            });
        }
    }
}
