/*
 * Binds one SubscribeManager to a cell and runs the subscribe round trip. The button always
 * toggles. A tap on the cell toggles only in picking mode; otherwise it follows the item's
 * urlroute when one is set, and else calls the subclass's open. Toggling sends an add or cancel
 * request with the item's type and id. Only on success does it flip issub, redraw the button if
 * the holder still shows that item, show a toast and post a LogoutEvent with type 4.
 */
package com.zallemex.apps.juzi.biz.subscribe.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.SubscribeManager;
import com.zallemex.apps.juzi.event.LogoutEvent;
import com.zallemex.apps.juzi.recycler.JZViewHolder;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;

import de.greenrobot.event.EventBus;

/**
 * One cell of a subscription grid (item_subscribe): picture, name and a subscribe button that
 * adds or cancels the subscription. A tap on the cell opens the star or the list, or, when
 * toggleOnClick is set (first-run picking), toggles the subscription.
 */
abstract class SubscribeHolder extends JZViewHolder<SubscribeManager> {

    SimpleDraweeView pic;
    TextView name;
    TextView subView;
    boolean toggleOnClick;

    SubscribeHolder(View itemView) {
        super(itemView);
        pic = (SimpleDraweeView) itemView.findViewById(R.id.pic);
        name = (TextView) itemView.findViewById(R.id.name);
        subView = (TextView) itemView.findViewById(R.id.sub_view);
        subView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    public void onBind(SubscribeManager data) {
        super.onBind(data);
        // Uses pic, and falls back to portrait when pic is null or empty.
        ImageLoader.loadImage(pic, TextUtils.isEmpty(data.pic) ? data.portrait : data.pic);
        name.setText(data.name);
        showState();
    }

    /**
     * The selected state and the label both follow issub: true gives 已订阅, and false gives + 订阅.
     */
    private void showState() {
        subView.setSelected(data.issub);
        subView.setText(data.issub ? "已订阅" : "+ 订阅");
    }

    /**
     * Opens what the cell stands for.
     */
    abstract void open(SubscribeManager data);

    @Override
    public void onNoDoubleCLick(View v) {
        if (toggleOnClick) {
            toggle();
        } else if (!TextUtils.isEmpty(data.urlroute)) {
            CommonUtils.openUrl(itemView.getContext(), data.urlroute);
        } else {
            open(data);
        }
    }

    void toggle() {
        // When the user is not logged in, no request is sent and nothing changes.
        if (!CommonUtils.checkLogin(itemView.getContext())) {
            return;
        }
        // The item and its old state are captured before the call, because the holder can be
        // rebound to another item while the request is in flight. The callback flips the captured
        // item, and redraws only if data is still that same item.
        final SubscribeManager item = data;
        final boolean wasSub = item.issub;
        ResponseCallback<Object> callback = new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                item.issub = !wasSub;
                if (item == data) {
                    showState();
                }
                ToastUtil.show(itemView.getContext(), wasSub ? "取消订阅" : "订阅成功");
                EventBus.getDefault().post(new LogoutEvent(4));
            }

            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(itemView.getContext(), msg);
            }
        };
        if (wasSub) {
            ApiConfig.getApiService().cancelSubscribe(item.type, item.id).enqueue(callback);
        } else {
            ApiConfig.getApiService().addSubscribe(item.type, item.id).enqueue(callback);
        }
    }
}
