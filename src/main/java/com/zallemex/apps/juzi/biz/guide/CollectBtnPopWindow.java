/*
 * Shows a small popup after a collect action, with a share button and a close button, and closes
 * itself three seconds after showAtLocation. init inflates the layout, binds the two click
 * handlers and sets size, background and touch behaviour. The timed close runs on a Timer thread.
 * That thread checks isShowing and passes the actual dismiss to a Handler, so it happens on the
 * thread that created the popup.
 */
package com.zallemex.apps.juzi.biz.guide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CollectBtnPopWindow extends PopupWindow {
    private Context context;
    ShareListener shareListener;

    public CollectBtnPopWindow(Context context) {
        this.context = context;
        init();
    }

    private void init() {
        View view = View.inflate(context, R.layout.layout_tip_after_collect, null);
        ButterKnife.bind(this, view);
        setContentView(view);
        // Integer division truncates before the doubling: a 1080 px wide screen gives 1080/5*2 =
        // 432, and a 1081 px screen also gives 432.
        setWidth(ScreenUtil.getScreenWidth(context) / 5 * 2);//宽度为屏幕宽度的 2/5
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background before outside touches dismiss it on older platform
        // versions, and an empty BitmapDrawable supplies one without drawing anything.
        setBackgroundDrawable(new BitmapDrawable());
        setAnimationStyle(R.style.PopWindowStyle);
        setFocusable(true);
        setOutsideTouchable(true);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        // Each show gets its own Timer, which fires once after 3000 ms and then cancels itself,
        // ending its thread. showAsDropDown starts no such timer.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                dismissTask.run();
                timer.cancel();
            }
        }, 3 * 1000);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }

    /**
     * The handler is tied to the looper of the constructing thread, so dismiss runs there and not
     * on the Timer thread. Any exception from dismiss is printed and ignored.
     */
    private Handler dismissHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                dismiss();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 定义关闭PopupWindow的定时器
     */
    TimerTask dismissTask = new TimerTask() {
        @Override
        public void run() {
            // The message is skipped if the user already closed the popup within the three
            // seconds.
            if (isShowing()) {
                dismissHandler.sendEmptyMessage(0);
            }
        }
    };


    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @OnClick(R.id.btn_dismiss)
    void onCancel() {
        dismiss();
    }

    /**
     * setShareListener has to be called before this button can be tapped, because the listener is
     * invoked without a check.
     */
    @OnClick(R.id.btn_share)
    void onClickShare() {
        shareListener.onShare();
    }

    public interface ShareListener {
        void onShare();
    }

}
