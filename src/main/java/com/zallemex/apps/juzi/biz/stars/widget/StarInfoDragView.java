/*
 * A vertical LinearLayout that inflates its profile layout into itself and keeps the text views it
 * needs. Any touch that begins on the panel calls onDragStart before normal dispatch. The close
 * button calls onClose. setData fills in the name and the description, and builds the info block
 * one labelled line per non-empty field. Both listener calls are skipped while no listener is set.
 */
package com.zallemex.apps.juzi.biz.stars.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallemex.apps.juzi.api.model.StarInfo;
import com.zallemex.apps.juziexplore.R;

/**
 * The star's full profile, in the panel that StarDetailActivity slides up (view_star_info_drag).
 * The close button asks the host to collapse the panel.
 */
public class StarInfoDragView extends LinearLayout {

    public interface OnCloseListener {
        /**
         * A touch started on the panel (the user may drag it).
         */
        void onDragStart();

        /**
         * The close button was tapped.
         */
        void onClose();
    }

    private OnCloseListener listener;
    private TextView nameView;
    private TextView infoView;
    private TextView descriptionView;

    public StarInfoDragView(Context context) {
        this(context, null);
    }

    public StarInfoDragView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Passing this as the root attaches the inflated children directly to this view.
        inflate(context, R.layout.view_star_info_drag, this);
        nameView = (TextView) findViewById(R.id.drag_name);
        infoView = (TextView) findViewById(R.id.drag_info);
        descriptionView = (TextView) findViewById(R.id.drag_description);
        findViewById(R.id.drag_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    public void setListener(OnCloseListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Fires once per gesture, on ACTION_DOWN only, so a tap on the close button calls
        // onDragStart before onClose.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && listener != null) {
            listener.onDragStart();
        }
        // The event still goes through the normal path, so child views such as the close button
        // keep getting touches.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Fills the panel; empty fields are left out.
     */
    public void setData(StarInfo info) {
        // info must not be null, because its fields are read directly.
        nameView.setText(info.name);
        StringBuilder sb = new StringBuilder();
        append(sb, "英文名", info.engname);
        append(sb, "昵称", info.nickname);
        append(sb, "生日", info.bir);
        append(sb, "出生地", info.bir_place);
        append(sb, "国籍", info.country);
        append(sb, "血型", info.bloodtype);
        append(sb, "星座", info.starsign);
        append(sb, "身高", info.height);
        append(sb, "体重", info.weight);
        // The labels are Chinese field names, each followed by a full-width colon.
        infoView.setText(sb.toString());
        descriptionView.setText(info.description);
    }

    private static void append(StringBuilder sb, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            // The newline goes between lines only. For example, engname "A", an empty nickname and
            // bir "B" give "英文名：A\n生日：B", with no blank line in the middle.
            if (sb.length() > 0) {
                sb.append('\n');
            }
            sb.append(label).append("：").append(value);
        }
    }
}
