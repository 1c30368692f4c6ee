/*
 * Shows a paged list of StarWish comments for one star and lets the user praise them. setStarId
 * should be called before any praise click, because onPraise sends sid with the wish id and sid
 * stays 0 until it is set. Each row shows avatar, name, content, praise count, an optional time
 * and an optional picture; a local file path is preferred over a remote URL. A successful praise
 * updates the wish object itself and refreshes the row's views only if the holder still shows that
 * wish.
 */
package com.zallemex.apps.juzi.biz.stars.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.StarWish;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;

public class StarWishAdapter extends AbsPagingRecyclerAdapter<StarWish> {
    public StarWishAdapter(Context context){
        super(context);
    }

    @Override
    public JZViewHolder<StarWish> onCreateVH(ViewGroup parent, int viewType) {
        return new StarWishHolder(View.inflate(parent.getContext(),R.layout.layout_star_detail_comment,null));
    }

    @Override
    public void onBindVH(JZViewHolder<StarWish> holder, int position) {
        holder.onBind(getItem(position));
    }

    /**
     * Star id sent with every praise request; it is 0 until setStarId is called.
     */
    private int sid;

    public void setStarId(int sid){
        this.sid = sid;
    }

    class StarWishHolder extends JZViewHolder<StarWish>{

        @BindView(R.id.avatar)
        SimpleDraweeView avatar;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.iv_wish)
        ImageView ivWish;
        @BindView(R.id.praise_num)
        TextView praiseNum;
        @BindView(R.id.btn_praise)
        FrameLayout btnPraise;
        @BindView(R.id.pic)
        SimpleDraweeView pic;
        StarWishHolder(View view){
            super(view);
            ButterKnife.bind(this,itemView);
        }

        @Override
        public void onBind(StarWish item) {
            super.onBind(item);
            StarWish wish = getItem(getAdapterPosition());
            itemView.setTag(wish);
            ImageLoader.loadImage(avatar,wish.usr.portrait);
            name.setText(wish.usr.name);
            content.setText(wish.content);
            praiseNum.setText(wish.praise + "赞");
            // A null or empty add_time hides the time with INVISIBLE, not GONE, so the row keeps
            // the same height either way.
            if(wish.add_time != null && wish.add_time.length() > 0){
                time.setVisibility(View.VISIBLE);
                time.setText(wish.add_time);
            } else {
                time.setVisibility(View.INVISIBLE);
            }
            if(wish.is_praised){
                ivWish.setSelected(true);
            } else {
                ivWish.setSelected(false);
            }

            if(!TextUtils.isEmpty(wish.img_path)){
                pic.setVisibility(View.VISIBLE);
                pic.setImageURI(Uri.parse("file:///" + wish.img_path));
            } else {
                if (!TextUtils.isEmpty(wish.img)) {
                    pic.setVisibility(View.VISIBLE);
                    pic.setImageURI(Uri.parse(wish.img));
                } else {
                    pic.setVisibility(View.GONE);
                }
            }
        }

        @OnClick(R.id.btn_praise)
        void onPraise(){
            // Captures the holder's data at click time, because the holder may be rebound to
            // another wish before the response arrives.
            final StarWish wish = data;
            ApiConfig.getApiService().praiseWish(sid,wish.id).enqueue(new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object object) {
                    // The captured wish is changed in place: praise goes up by one and is_praised
                    // becomes true, so a row that later binds this object shows the new state.
                    wish.praise ++;
                    wish.is_praised = true;
                    // The views are touched only when the holder still shows the same object. If
                    // it was recycled to another wish in the meantime, that row is left alone.
                    if (data == wish) {
                        praiseNum.setText(wish.praise + "赞");
                        ivWish.setSelected(true);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    // On failure nothing is changed locally; the message from the callback is
                    // shown as a toast.
                    ToastUtil.show(itemView.getContext(),msg);
                }
            });
        }
    }
}
