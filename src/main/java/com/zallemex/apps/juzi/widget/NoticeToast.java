/*
 * Wraps one Toast with a custom inflated view, shown centred for the short duration. Callers may
 * change message's text before each show.
 */
package com.zallemex.apps.juzi.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.zallemex.apps.juziexplore.R;

/**
 * 开播提醒的提示: 图标加一行文字 (message, 默认是设置成功的文字), 居中显示.
 */
public class NoticeToast {

    public TextView message;
    private final Toast toast;

    public NoticeToast(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_notice_toast, null);
        message = (TextView) view.findViewById(R.id.message);
        // Built on the application context so the toast does not hold on to an activity.
        toast = new Toast(context.getApplicationContext());
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
    }

    public void show() {
        toast.show();
    }
}
