package com.zallemex.apps.juzi.widget.pull;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.zallemex.apps.juziexplore.R;

/**
 * Pull-to-refresh container for one scrolling child. Pulling down far enough calls
 * OnPullRefreshListener.onRefresh(); beginDrag() and endDrag() mark the start and end of a touch.
 * setManualRefreshing(true) shows the indicator and, unless a refresh is running, refreshes as if
 * the user had pulled.
 */
public class PeoplePullToRefreshView extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        void beginDrag();

        void endDrag();
    }

    private OnPullRefreshListener listener;

    public PeoplePullToRefreshView(Context context) {
        this(context, null);
    }

    public PeoplePullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.base_red);
    }

    public void setOnRefreshListener(final OnPullRefreshListener listener) {
        this.listener = listener;
        super.setOnRefreshListener(listener == null ? null : new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefresh();
            }
        });
    }

    /**
     * Shows (or hides) the indicator and, when a refresh starts (none is running), refreshes
     * through the listener.
     */
    public void setManualRefreshing(boolean refreshing) {
        boolean starts = refreshing && !isRefreshing();
        setRefreshing(refreshing);
        if (starts && listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (listener != null) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                listener.beginDrag();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                listener.endDrag();
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
