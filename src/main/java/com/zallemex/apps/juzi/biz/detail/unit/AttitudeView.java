/*
 * Shows a five-column grid of attitude choices through an AttitudeAdapter and reports the chosen
 * one when the view leaves the window. updateData hands the adapter its listener, items and share
 * bean; detaching then reads the adapter's lastPosition to log an event and post the choice.
 * setmCallBack must come before updateData, since the listener reaches the adapter only there.
 */
package com.zallemex.apps.juzi.biz.detail.unit;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.biz.detail.adapter.AttitudeAdapter;
import com.zallemex.apps.juzi.biz.detail.model.Attitude;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.stats.Statistic;
import com.zallemex.library.umeng.model.UMShareBean;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 表态用的布局
 */
public class AttitudeView extends RelativeLayout {

    public RecyclerView recyclerView;
    public AttitudeAdapter adapter;

    /**
     * Stays false unless setCheck(true) is called, and while false detaching sends nothing.
     */
    private boolean check = false;

    public void setCheck(boolean check) {
        this.check = check;
    }

    UMShareBean shareBean;
    AttitudeAdapter.AttitudeCheckListener callBack;

    public void setmCallBack(AttitudeAdapter.AttitudeCheckListener mCallBack) {
        this.callBack = mCallBack;
    }

    public AttitudeView(Context context) {
        super(context);
        init();
    }

    public AttitudeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AttitudeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.fragment_attitude, this);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager manager = new GridLayoutManager(getContext(), 5);
        recyclerView.setLayoutManager(manager);

        adapter = new AttitudeAdapter(getContext());
        recyclerView.setAdapter(adapter);
    }

    /**
     * Replaces the bean and items and redraws every row; the listener is read from callBack again
     * on each call.
     */
    public void updateData(ArrayList<Attitude> data, UMShareBean bean) {
        shareBean = bean;
        adapter.setmCallBack(callBack);
        adapter.setData(data);
        adapter.setUmShareBean(shareBean);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Requires check, a share bean and a positive article id; a bean with articleId 0 sends
        // nothing.
        if (this.check && this.shareBean != null && this.shareBean.articleId > 0) {

            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("article_id", this.shareBean.articleId);
            // When lastPosition is -1 the event is still logged with only article_id and no submit
            // follows. For article 42 with position 2, the map holds article_id 42 and the id of
            // adapter item 2.
            if (adapter.lastPosition != -1) {
                map.put("picture_position", this.adapter.getItem(adapter.lastPosition).id);
            }
            Statistic.trackEventWithParams(getContext(), "fl", map);

            if (adapter.lastPosition != -1) {
                try {
                    // Both callbacks ignore the result, and any exception thrown while building or
                    // queuing the request is only printed.
                    ApiConfig.getApiService().submitAttitude(this.shareBean.articleId, this.adapter.getItem(this.adapter.lastPosition).id).enqueue(new ResponseCallback<Object>() {
                        @Override
                        public void onSuccess(Object obj) {

                        }

                        @Override
                        public void onFailure(int code, String msg) {

                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        }
    }


    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
    }
}
