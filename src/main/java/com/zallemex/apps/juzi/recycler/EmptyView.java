package com.zallemex.apps.juzi.recycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallemex.apps.juziexplore.R;

/**
 * Shown in place of a list that has nothing to show. Code 20000 means "nothing found" and shows
 * the empty picture; any other code is an error, shown with its message and a hint to tap and
 * retry.
 */
public class EmptyView extends LinearLayout {

    public static final int CODE_EMPTY = 20000;

    private ImageView imageView;
    private TextView textView;
    private TextView retryView;

    private int emptyImage = R.drawable.base_empty_image;
    private String emptyText;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.layout_empty_view, this, true);
        imageView = (ImageView) findViewById(R.id.empty_image);
        textView = (TextView) findViewById(R.id.empty_text);
        retryView = (TextView) findViewById(R.id.empty_retry);
    }

    /**
     * Shows the view for the given result code and message; a tap calls listener (may be null).
     */
    public void show(int code, String msg, View.OnClickListener listener) {
        if (code == CODE_EMPTY) {
            imageView.setImageResource(emptyImage);
            textView.setText(emptyText != null ? emptyText : msg);
            retryView.setVisibility(GONE);
        } else {
            imageView.setImageResource(R.drawable.base_error_image);
            textView.setText(msg);
            retryView.setVisibility(listener != null ? VISIBLE : GONE);
        }
        setOnClickListener(listener);
        setVisibility(VISIBLE);
    }

    /**
     * The picture shown for code 20000.
     */
    public void setEmptyImage(int resId) {
        emptyImage = resId;
    }

    /**
     * The text shown for code 20000 instead of the server's message.
     */
    public void setEmptyText(String text) {
        emptyText = text;
    }
}
