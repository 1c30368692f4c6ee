/*
 * Plays a list of comments as scrolling bullets. requestBullets fetches hot comments and then
 * newest ones into data, and calls start. start posts the shot runnable, and each run of shot adds
 * one BulletView and reposts itself until every comment has been shown. Everything runs through
 * this view's message queue, so shot, start and stop share playing and next without locking. Each
 * bullet removes itself when its slide ends, stop cancels those slides and empties the view, and
 * detaching from the window calls stop.
 */
package com.zallemex.apps.juzi.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.CmtDataInfo;
import com.zallemex.apps.juzi.api.model.Comment;
import com.zallemex.library.network.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Bullet comments over a GIF card: the article's comments fly from right to left, one every
 * SHOT_INTERVAL ms, in ROWS rows, once through; start() plays them again, stop() clears them.
 */
public class BulletLayout extends FrameLayout {
    private static final int SHOT_INTERVAL = 1200;
    private static final int FLY_DURATION = 6000;
    private static final int ROWS = 3;
    private static final int PAGE_SIZE = 20;

    /**
     * Hot comments come first, then newest ones, and this order is the firing order. getData
     * returns this same list, so callers see it and can change it.
     */
    private final List<Comment> data = new ArrayList<>();
    private boolean playing;
    /**
     * Index in data of the next comment to fire; it also picks that comment's row.
     */
    private int next;

    public BulletLayout(Context context) {
        super(context);
    }

    public BulletLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BulletLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public List<Comment> getData() {
        return data;
    }

    /**
     * Loads the article's hot and newest comments, then starts them.
     */
    public void requestBullets(int articleId) {
        ApiConfig.getApiService().getCommentList(articleId, 1, PAGE_SIZE, 0).enqueue(new ResponseCallback<CmtDataInfo>() {
            @Override
            public void onSuccess(CmtDataInfo info) {
                // Cleared before filling so a repeat request replaces the old comments instead of
                // appending. If both lists are null or empty, nothing plays.
                data.clear();
                if (info != null) {
                    if (info.hotlist != null) {
                        data.addAll(info.hotlist);
                    }
                    if (info.list != null) {
                        data.addAll(info.list);
                    }
                }
                if (!data.isEmpty()) {
                    start();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    public void start() {
        if (data.isEmpty()) {
            return;
        }
        playing = true;
        next = 0;
        setVisibility(VISIBLE);
        // Removing a pending shot first keeps a restart from running two shot chains at once,
        // which would fire at double rate. Bullets already flying are not cleared.
        removeCallbacks(shot);
        post(shot);
    }

    public void stop() {
        playing = false;
        removeCallbacks(shot);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).animate().cancel();
        }
        removeAllViews();
    }

    public boolean isPlaying() {
        return playing;
    }

    private final Runnable shot = new Runnable() {
        @Override
        public void run() {
            if (!playing || data.isEmpty()) {
                return;
            }
            if (next >= data.size()) {
                // all shown: the next start() begins again from the first
                next = 0;
                playing = false;
                return;
            }
            // Rows cycle in firing order: with five comments the rows are 0, 1, 2, 0, 1.
            addBullet(data.get(next), next % ROWS);
            next++;
            postDelayed(this, SHOT_INTERVAL);
        }
    };

    private void addBullet(Comment comment, int row) {
        final BulletView bullet = new BulletView(getContext());
        bullet.setData(comment);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // With height 300 the rows start at 0, 100 and 200. Before layout the height is 0, so
        // every bullet sits at the top.
        int rowHeight = getHeight() > 0 ? getHeight() / ROWS : 0;
        params.topMargin = row * rowHeight;
        addView(bullet, params);
        // Starts just past the right edge and ends one view width left of the left edge, so on a
        // 1080 px wide view a bullet travels 2160 px in FLY_DURATION.
        float from = getWidth();
        bullet.setTranslationX(from);
        bullet.animate().translationX(-from).setDuration(FLY_DURATION)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeBullet(bullet);
                    }
                }).start();
    }

    private void removeBullet(final View bullet) {
        // onAnimationEnd also fires when stop cancels a slide. Posting the removal keeps the
        // children from shifting under stop's loop while it iterates.
        post(new Runnable() {
            @Override
            public void run() {
                removeView(bullet);
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }
}
