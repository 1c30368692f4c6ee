/*
 * Shows one scrolling bullet comment: an avatar, an optional skinned avatar frame and a text
 * bubble. setData stores the Comment, loads the avatar and picks the bubble and frame drawables. A
 * comment_style of 4, 6, 8, 10 or 12 gets a matching skin pair and a visible frame with a 15dp
 * text margin. Any other style hides the frame and picks a plain bubble. Whether the frame is GONE
 * is the state that setSelected reads, so only unskinned bullets change their bubble when
 * selected.
 */
package com.zallemex.apps.juzi.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.model.Comment;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ScreenUtil;

public class BulletView extends FrameLayout {

    public SimpleDraweeView avatar;
    public ImageView avatarBackground;
    public TextView contentText;

    public Comment comment;
    /**
     * Backs isSelected() and setSelected() in place of View's own selected state; setSelected does
     * not call super, so drawable state lists are not updated by it.
     */
    public boolean selected;

    public BulletView(Context context) {
        super(context);
        initViews();
    }

    public BulletView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public BulletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // Inflating with this as root attaches the layout's children directly to this FrameLayout,
        // which is why the findViewById calls below can run on this.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_bullet, this);

        avatar = (SimpleDraweeView) findViewById(R.id.danmu_avatar);
        avatarBackground = (ImageView) findViewById(R.id.avatar_background);
        contentText = (TextView) findViewById(R.id.danmu_text);
    }

    public void setData(Comment comment) {
        this.comment = comment;
        // With no user the avatar is left untouched, so a reused view keeps whatever image it was
        // last given.
        if (comment != null && comment.user != null) {
            avatar.setImageURI(Uri.parse(comment.user.avatar));
        }
        contentText.setText(comment.content);

        // The style checks run before isPublish and ishot, so they take precedence: a comment with
        // style 8 and isPublish true gets the brick skin with the avatar shown.
        if (comment.comment_style == 6) {
            avatarBackground.setBackgroundResource(R.drawable.skin_barrage_avatar_beach);
            contentText.setBackgroundResource(R.drawable.ic_barrage_background_beach);
            showAvatar();
        } else if (comment.comment_style == 8) {
            avatarBackground.setBackgroundResource(R.drawable.skin_barrage_avatar_brick);
            contentText.setBackgroundResource(R.drawable.ic_barrage_background_brick);
            showAvatar();
        } else if (comment.comment_style == 12) {
            avatarBackground.setBackgroundResource(R.drawable.skin_barrage_avatar_sweet);
            contentText.setBackgroundResource(R.drawable.ic_barrage_background_sweet);
            showAvatar();
        } else if (comment.comment_style == 4) {
            avatarBackground.setBackgroundResource(R.drawable.skin_barrage_avatar_tumor);
            contentText.setBackgroundResource(R.drawable.ic_barrage_background_tumor);
            showAvatar();
        } else if (comment.comment_style == 10) {
            avatarBackground.setBackgroundResource(R.drawable.skin_barrage_avatar_dream);
            contentText.setBackgroundResource(R.drawable.ic_barrage_background_dream);
            showAvatar();
        } else if (comment.isPublish) {
            contentText.setBackgroundResource(R.drawable.ic_barrage_background_selected);
            hideAvatar();
        } else if (comment.ishot) {
            contentText.setBackgroundResource(R.drawable.ic_barrage_background_top);
            hideAvatar();
        } else {
            contentText.setBackgroundResource(R.drawable.ic_barrage_background_default);
            hideAvatar();
        }


    }

    private void showAvatar() {
        avatarBackground.setVisibility(VISIBLE);
        // The cast assumes contentText's params are FrameLayout.LayoutParams, which holds only
        // while it sits directly inside a FrameLayout.
        LayoutParams params = (LayoutParams) contentText.getLayoutParams();
        // 15dp is converted to pixels for the current density; setLayoutParams is called again so
        // the new margin triggers a relayout.
        params.leftMargin = ScreenUtil.dip2px(getContext(), 15);
        contentText.setLayoutParams(params);

        int paddingLeft = contentText.getPaddingLeft();
        int paddingTop = contentText.getPaddingTop();
        int paddingRight = contentText.getPaddingRight();
        int paddingBottom = contentText.getPaddingBottom();
        contentText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    private void hideAvatar() {
        avatarBackground.setVisibility(GONE);
        LayoutParams params = (LayoutParams) contentText.getLayoutParams();
        // Zero margin lets the bubble start at the left edge once the frame is GONE.
        params.leftMargin = 0;
        contentText.setLayoutParams(params);

        int paddingLeft = contentText.getPaddingLeft();
        int paddingTop = contentText.getPaddingTop();
        int paddingRight = contentText.getPaddingRight();
        int paddingBottom = contentText.getPaddingBottom();
        contentText.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // Skinned bullets keep their skin because their frame is visible. For the others,
        // deselecting always sets the default bubble, so a hot bullet's top bubble returns only
        // when setData runs again.
        if (avatarBackground.getVisibility() == GONE) {
            if (selected) {
                contentText.setBackgroundResource(R.drawable.ic_barrage_background_selected);
            } else {
                contentText.setBackgroundResource(R.drawable.ic_barrage_background_default);
            }
        }
    }
}
