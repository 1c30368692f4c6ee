/*
 * A row under a feed item that shows a category or author icon and name, plus either a
 * comment-count group for GIF content or a delete button. Taps on the comment group, share and
 * delete go to the single Listener set through setOnItemClickListener. bind fills the row from an
 * Article and then sets which controls are visible based on the tab.
 */
package com.zallemex.apps.juzi.biz.home.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.api.model.NavigationTab;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juziexplore.R;

public class ExtraInfoView extends LinearLayout {
    @BindView(R.id.cat_image)
    SimpleDraweeView dvCat;
    @BindView(R.id.cat_name)
    TextView tvCat;
    @BindView(R.id.gif_op)
    View vGifOp;
    @BindView(R.id.comment_num)
    TextView tvCommentNum;
    @BindView(R.id.delete)
    ImageView deleteView;

    public interface Listener {
        void onComment();

        void onShare();

        void onDelete();
    }

    Listener listener;

    public ExtraInfoView(Context context) {
        this(context, null);
    }

    public ExtraInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtraInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_extra_info_view, this);
        // Binds the fields and the gif_op, share and delete click handlers in this view's inflated
        // layout.
        ButterKnife.bind(this);

    }

    /**
     * A null article does nothing. For tab id 91 the author is shown; for other tabs the cat is
     * shown, falling back to the author; without a tab only a cat is shown.
     */
    public void bind(Article ar, NavigationTab tab) {
        if (ar != null) {
            if (tab != null) {
                if (tab.id == NavigationTab.GIF) {
                    if (ar.author != null) {
                        ImageLoader.loadImage(dvCat, ar.author.pic);
                        tvCat.setText(ar.author.name);
                    }
                } else {
                    if (ar.cat != null) {
                        ImageLoader.loadImage(dvCat, ar.cat.pic);
                        tvCat.setText(ar.cat.name);
                    } else if (ar.author != null) {
                        ImageLoader.loadImage(dvCat, ar.author.pic);
                        tvCat.setText(ar.author.name);
                    }
                }
            }
            // Without a tab a present cat is shown.
            if (tab == null && ar.cat != null) {
                ImageLoader.loadImage(dvCat, ar.cat.pic);
                tvCat.setText(ar.cat.name);
            }

            // This first pass sets visibility from the presence of a GIF. The tab block below sets
            // both views again, so the tab decides the final state.
            if (ar.gif == null) {
                vGifOp.setVisibility(GONE);
                deleteView.setVisibility(VISIBLE);
            } else {
                deleteView.setVisibility(GONE);
                vGifOp.setVisibility(VISIBLE);
                // The cap writes 999 back into the article itself, so later readers of replynum
                // also see 999. For example, 1500 is shown and stored as 999.
                if (ar.replynum > 999) {
                    ar.replynum = 999;
                }
                tvCommentNum.setText(String.valueOf(ar.replynum));
            }

            // With no tab or a negative tab id, neither the GIF group nor delete is shown. The GIF
            // tab shows the GIF group, and any other tab shows delete.
            if (tab == null) {
                setGifMode(false);
                setDeleteVisible(false);
            } else if (tab.id == NavigationTab.GIF) {
                setGifMode(true);
                setDeleteVisible(false);
            } else if (tab.id < 0) {
                setGifMode(false);
                setDeleteVisible(false);
            } else {
                setGifMode(false);
                setDeleteVisible(true);
            }

        }

    }

    /**
     * The GIF group and delete are mutually exclusive here: turning GIF mode off shows delete, so
     * callers that want neither call setDeleteVisible(false) afterwards.
     */
    public void setGifMode(boolean gifMode) {
        vGifOp.setVisibility(gifMode ? VISIBLE : GONE);
        setDeleteVisible(!gifMode);
    }

    public void setDeleteVisible(boolean visible) {
        deleteView.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * Exposes the name view so callers can restyle it.
     */
    public TextView getTextView() {
        return tvCat;
    }

    public SimpleDraweeView getImageView() {
        return dvCat;
    }

    @OnClick(R.id.gif_op)
    void onGifComment() {
        // A tap with no listener set is ignored; the same holds for share and delete.
        if (listener != null) {
            listener.onComment();
        }
    }

    @OnClick(R.id.share)
    void onGifShare() {
        if (listener != null) {
            listener.onShare();
        }
    }

    @OnClick(R.id.delete)
    void onDelete() {
        if (listener != null) {
            listener.onDelete();
        }
    }

    /**
     * Only one listener is kept; a new call replaces the old one.
     */
    public void setOnItemClickListener(Listener listener) {
        this.listener = listener;
    }
}
