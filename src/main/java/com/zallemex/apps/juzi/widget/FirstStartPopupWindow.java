package com.zallemex.apps.juzi.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/**
 * A one-time tip: shows the given picture, and a tap on it (or outside) closes it.
 */
public class FirstStartPopupWindow extends PopupWindow {

    public FirstStartPopupWindow(Activity activity, int imageRes) {
        super(activity);
        ImageView imageView = new ImageView(activity);
        imageView.setImageResource(imageRes);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        setContentView(imageView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setFocusable(false);
    }
}
