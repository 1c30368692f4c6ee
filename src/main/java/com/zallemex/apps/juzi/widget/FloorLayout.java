/*
 * Fills one reply row from a Comment. The constructor inflates the floor layout into this view and
 * keeps its four children, and setData writes the floor number and a "name: text" line with the
 * name coloured. The two visibility setters let the caller hide the divider and the gap
 * separately.
 */
package com.zallemex.apps.juzi.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallemex.apps.juzi.api.model.Comment;
import com.zallemex.apps.juziexplore.R;

/**
 * One reply floor under a comment: its number, the replier's name and the reply text, with a
 * divider line and a separator gap below.
 */
public class FloorLayout extends LinearLayout {

    private TextView floorNum;
    private TextView content;
    private View divider;
    private View seperateView;

    public FloorLayout(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Inflated with this view as root, so the ids below are found among its own children; the
        // layout must contain all four.
        LayoutInflater.from(context).inflate(R.layout.layout_comment_floor, this);
        floorNum = (TextView) findViewById(R.id.floor_num);
        content = (TextView) findViewById(R.id.floor_content);
        divider = findViewById(R.id.floor_divider);
        seperateView = findViewById(R.id.floor_seperate);
    }

    public void setData(Comment comment) {
        floorNum.setText(String.valueOf(comment.num));
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // A missing user or name gives an empty name, leaving just ": " before the text.
        String name = comment.user != null && comment.user.name != null ? comment.user.name : "";
        builder.append(name);
        // The span covers only the name: for "Amy" it runs from 0 to 3, and the exclusive flags
        // keep the ": " and content appended after it uncoloured.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.detail_floor_name)),
                0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(": ");
        if (comment.content != null) {
            builder.append(comment.content);
        }
        content.setText(builder);
    }

    public void setDividerVisiable(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden line takes no space.
        divider.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setSeperateViewVisible(boolean visible) {
        seperateView.setVisibility(visible ? VISIBLE : GONE);
    }
}
