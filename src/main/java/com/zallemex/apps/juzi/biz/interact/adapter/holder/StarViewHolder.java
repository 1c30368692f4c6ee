/*
 * Shows one SubscribeManager item with an avatar, a name, a second text line and a tick that
 * reflects its subscription state, and lets the user subscribe or unsubscribe through the API. In
 * first-open mode, set by setFromFirstOpen, a row tap toggles the subscription. Otherwise a row
 * tap navigates to the item's route URL or to its detail screen. A toggle flips the tick drawable
 * at once and then calls cancelSubscribe or addSubscribe. On success the model's issub and the
 * choose view are updated and an EventBus event is posted; on failure the tick is flipped back.
 */
package com.zallemex.apps.juzi.biz.interact.adapter.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.SubscribeManager;
import com.zallemex.apps.juzi.event.LogoutEvent;
import com.zallemex.apps.juzi.biz.stars.StarDetailActivity;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.EventTracker;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.widget.AnimatedCheckDrawable;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;

import de.greenrobot.event.EventBus;

public class StarViewHolder extends JZViewHolder<SubscribeManager> {
    @BindView(R.id.avatar)
    SimpleDraweeView avatarView;

    @BindView(R.id.name)
    TextView name;

    @BindView(R.id.like_num)
    TextView likeNum;

    @BindView(R.id.choose)
    ImageView chooseView;

    @BindView(R.id.tick_view)
    View tickView;

    /**
     * Recreated on every bind from issub and set as tickView's background; onChoose flips it
     * before the server answers.
     */
    AnimatedCheckDrawable tickPlusDrawable;

    /**
     * When true, a row tap toggles the subscription instead of navigating; defaults to false.
     */
    private boolean isFromFirstOpen;


    public StarViewHolder(Context context) {
        this(View.inflate(context, R.layout.item_star, null));
    }


    public StarViewHolder(View view) {
        super(view);
        // Binding in the constructor means the view fields are ready before the first onBind.
        ButterKnife.bind(this, itemView);
    }

    public void setFromFirstOpen(boolean fromFirstOpen) {
        this.isFromFirstOpen = fromFirstOpen;
    }

    @Override
    public void onBind(SubscribeManager data) {
        super.onBind(data);
        // pic takes priority, and portrait is used only when pic is null; an empty but non-null
        // pic is still passed to the loader.
        if (data.pic != null) {
            ImageLoader.loadImage(avatarView, data.pic);
        } else {
            ImageLoader.loadImage(avatarView, data.portrait);
        }
        name.setText(data.name);
        // The second line shows engname, not a count.
        likeNum.setText(data.engname);

        tickPlusDrawable = new AnimatedCheckDrawable(data.issub);
        tickView.setBackgroundDrawable(tickPlusDrawable);
        chooseView.setSelected(data.issub);
    }

    @Override
    public void onNoDoubleCLick(View v) {
        if (isFromFirstOpen) {
            onChoose();
        } else {
            // A null or empty urlroute falls back to the detail screen, opened by id.
            if (!TextUtils.isEmpty(data.urlroute))
                CommonUtils.openUrl(itemView.getContext(), data.urlroute);
            else
                StarDetailActivity.launch(itemView.getContext(), data.id);
        }
    }

    @OnClick(R.id.choose)
    void onChoose() {
        // If checkLogin returns false, the method stops here, before the tick or any request
        // changes.
        if (!CommonUtils.checkLogin(itemView.getContext())) return;
        tickPlusDrawable.toggle();
        // Captures the current item because the holder may be rebound before the request returns.
        // The data == item checks below touch the views only if the holder still shows this item,
        // while item.issub is updated either way.
        final SubscribeManager item = data;
        if (data.issub) {
            if (isFromFirstOpen) {

            }
            // Unsubscribe path: issub still holds the old value here and changes only in
            // onSuccess.
            EventTracker.getInstance().addParam("id", data.id).onEvent("ssoff");
            ApiConfig.getApiService().cancelSubscribe(data.type, data.id).enqueue(new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    item.issub = false;
                    if (data == item) chooseView.setSelected(false);
                    ToastUtil.show(itemView.getContext(), "取消订阅");
                    // Posted after each successful change in either direction, with the same
                    // argument.
                    EventBus.getDefault().post(new LogoutEvent(4));
                }

                @Override
                public void onFailure(int code, String err) {
                    // Only the tick is reverted, because chooseView was never changed; no toast is
                    // shown for a failed unsubscribe.
                    if (data == item) tickPlusDrawable.toggle();
                }
            });
        } else {
            if (isFromFirstOpen) {

            }
            EventTracker.getInstance().addParam("id", data.id).onEvent("sson");
            ApiConfig.getApiService().addSubscribe(data.type, data.id).enqueue(new ResponseCallback<Object>() {
                @Override
                public void onSuccess(Object result) {
                    item.issub = true;
                    if (data == item) chooseView.setSelected(true);
                    ToastUtil.show(itemView.getContext(), "订阅成功");
                    EventBus.getDefault().post(new LogoutEvent(4));
                }

                @Override
                public void onFailure(int code, String err) {
                    if (data == item) tickPlusDrawable.toggle();
                    ToastUtil.show(itemView.getContext(), "订阅失败，请重试或检查您的网络");
                }
            });
        }
    }
}
