/*
 * Builds a popup whose only content is a TextView with the tip picture as its background and a
 * fixed line of white text centred on it. The content's click listener and outside touches both
 * close it, and the caller chooses where and when to show it.
 */
package com.zallemex.apps.juzi.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A one-time tip: the given tip picture with its words on it; a tap on it (or outside) closes it.
 */
public class FirstStartPopupWindow extends PopupWindow {

    public FirstStartPopupWindow(Activity activity, int imageRes) {
        super(activity);
        TextView tipView = new TextView(activity);
        tipView.setBackgroundResource(imageRes);
        tipView.setGravity(Gravity.CENTER);
        tipView.setTextColor(Color.WHITE);
        tipView.setTextSize(13);
        tipView.setText("每天签到，为TA增加人气");
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(tipView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fully transparent, so only the tip picture shows.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        // Not focusable, so the activity keeps key input while the tip is up.
        setFocusable(false);
    }
}
