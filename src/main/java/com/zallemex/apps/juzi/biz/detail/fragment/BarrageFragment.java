/*
 * Runs a timed launch chain on a main-thread Handler: the launcher Runnable takes the next
 * comment, adds a BulletView to bulletArea, animates it off to the left and re-posts itself until
 * nothing is left. The showing and launching flags guard against a second chain. loadComments,
 * start and the CommentPostedEvent handler post the launcher again only when the chain is idle.
 * EventBus handlers switch the barrage, queue posted comments and clear the selection, and
 * onDestroyView and onDestroy undo the view and bus setup.
 */
package com.zallemex.apps.juzi.biz.detail.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.CmtDataInfo;
import com.zallemex.apps.juzi.api.model.Comment;
import com.zallemex.apps.juzi.event.BarrageSwitchEvent;
import com.zallemex.apps.juzi.event.CommentPostedEvent;
import com.zallemex.apps.juzi.event.DetailBackEvent;
import com.zallemex.apps.juzi.event.ReplyEvent;
import com.zallemex.apps.juzi.widget.BulletView;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.network.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Bullet comments over an article. The article's comments are loaded once and, while the barrage
 * is switched on (BarrageSwitchEvent 1 or 3), fly across the screen in three lanes, one every
 * 1.5 s, once through the list. A comment the reader posts (CommentPostedEvent) flies next.
 * Tapping a bullet selects it and posts a ReplyEvent so the article's input replies to it.
 */
public class BarrageFragment extends Fragment {

    /**
     * Bullets are spread over this many rows, cycled in launch order.
     */
    private static final int LANES = 3;
    /**
     * Delay in ms between two launches; with an 8000 ms flight, launches at 0, 1.5, 3, 4.5, 6 and
     * 7.5 s overlap, so up to six bullets can be in flight at once.
     */
    private static final long INTERVAL = 1500;
    private static final long FLY_DURATION = 8000;

    private int articleId;
    private FrameLayout bulletArea;
    private final List<Comment> comments = new ArrayList<>();
    /**
     * Comments the reader posted, newest at the front; the launcher drains this before going on
     * with comments.
     */
    private final List<Comment> pending = new ArrayList<>();
    /**
     * Index of the next loaded comment to fly; stop resets it to 0, so switching on again replays
     * from the start.
     */
    private int next;
    /**
     * Counts every launch; only its value modulo LANES picks the row.
     */
    private int lane;
    private boolean showing;
    /**
     * True while a launcher run is posted; false once the chain has found nothing to fly, so the
     * next trigger must post it again.
     */
    private boolean launching;
    private BulletView selectedView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable launcher = new Runnable() {
        @Override
        public void run() {
            // Cleared first: if this run finds nothing to fly, the chain ends with the flag false,
            // so a later load or posted comment can restart it.
            launching = false;
            if (!showing || bulletArea == null) {
                return;
            }
            Comment comment = null;
            if (!pending.isEmpty()) {
                // Posted comments jump ahead of the loaded list.
                comment = pending.remove(0);
            } else if (next < comments.size()) {
                comment = comments.get(next);
                next++;
            }
            if (comment != null) {
                flyBullet(comment);
                launching = true;
                // Re-posts only after a launch, so an empty queue ends the chain instead of
                // polling.
                handler.postDelayed(this, INTERVAL);
            }
        }
    };

    public static BarrageFragment newInstance(int id) {
        BarrageFragment fragment = new BarrageFragment();
        Bundle args = new Bundle();
        // Read back under the same key in onCreate; without arguments articleId stays 0.
        args.putInt("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            articleId = getArguments().getInt("id");
        }
        // Registered here and unregistered in onDestroy, so events also arrive while the view is
        // gone; the handlers then see bulletArea null and start does nothing.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barrage, container, false);
        bulletArea = (FrameLayout) view.findViewById(R.id.bullet_area);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadComments();
    }

    private void loadComments() {
        ApiConfig.getApiService().getCommentList(articleId, 1, 50, 0).enqueue(new ResponseCallback<CmtDataInfo>() {
            @Override
            public void onSuccess(CmtDataInfo data) {
                // Cleared first so a second load replaces the list instead of adding to it.
                comments.clear();
                if (data != null) {
                    if (data.hotlist != null) {
                        for (Comment c : data.hotlist) {
                            c.ishot = true;
                            comments.add(c);
                        }
                    }
                    if (data.list != null) {
                        // The list holds the hot comments too: each flies once, as a hot one.
                        for (Comment c : data.list) {
                            boolean hot = false;
                            for (Comment h : comments) {
                                hot = hot || h.id == c.id;
                            }
                            if (!hot) {
                                comments.add(c);
                            }
                        }
                    }
                }
                // Flying starts only if the barrage is already on; a chain started before the data
                // arrived may have ended empty and is restarted here.
                if (showing && !launching) {
                    launching = true;
                    handler.post(launcher);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    public void onEventMainThread(BarrageSwitchEvent event) {
        // 1 and 3 both switch on and 2 switches off; other operations are ignored.
        if (event.operation == 1 || event.operation == 3) {
            start();
        } else if (event.operation == 2) {
            stop();
        }
    }

    public void onEventMainThread(CommentPostedEvent event) {
        if (event.comment != null) {
            // Inserted at index 0, so of several queued posts the latest flies first.
            pending.add(0, event.comment);
            // If the barrage was off, start already posts the launcher and sets launching, so the
            // check below then skips.
            start();
            if (showing && !launching) {
                launching = true;
                handler.post(launcher);
            }
        }
    }

    public void onEventMainThread(DetailBackEvent event) {
        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView = null;
        }
    }

    private void start() {
        // Does nothing when already on or before the view exists; in the second case showing stays
        // false.
        if (showing || bulletArea == null) {
            return;
        }
        showing = true;
        bulletArea.setVisibility(View.VISIBLE);
        launching = true;
        handler.post(launcher);
    }

    private void stop() {
        showing = false;
        launching = false;
        // Pending posts are left as they are; only the loaded list starts over.
        next = 0;
        handler.removeCallbacks(launcher);
        if (bulletArea != null) {
            bulletArea.removeAllViews();
            bulletArea.setVisibility(View.GONE);
        }
        selectedView = null;
    }

    private void flyBullet(Comment comment) {
        final BulletView bulletView = new BulletView(getContext());
        bulletView.setData(comment);
        // Rows are 40dp apart: at density 3, launches 1, 2 and 3 get top margins 0, 120 and 240
        // px, and launch 4 reuses the first row.
        int laneHeight = (int) (40 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.topMargin = (lane % LANES) * laneHeight;
        lane++;
        bulletArea.addView(bulletView, params);
        bulletView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBulletClick(bulletView);
            }
        });
        // Before the first layout the area's width is 0, so the screen width is used instead.
        int width = bulletArea.getWidth() > 0 ? bulletArea.getWidth() : getResources().getDisplayMetrics().widthPixels;
        // At 1080 px the bullet moves from +1080 to -1080, 2160 px in 8 s at constant speed.
        ObjectAnimator animator = ObjectAnimator.ofFloat(bulletView, "translationX", width, -width);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(FLY_DURATION);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The end callback can fire after onDestroyView has cleared bulletArea.
                if (bulletArea != null) {
                    bulletArea.removeView(bulletView);
                }
                // A selected bullet that leaves the screen no longer counts as selected.
                if (selectedView == bulletView) {
                    selectedView = null;
                }
            }
        });
        animator.start();
    }

    private void onBulletClick(BulletView bulletView) {
        // Bullets without a comment or user, and those whose comment has isPublish set, cannot be
        // replied to.
        if (bulletView.comment == null || bulletView.comment.user == null || bulletView.comment.isPublish) {
            return;
        }
        // Only one bullet is selected at a time; the previous one is unmarked.
        if (selectedView != null && selectedView != bulletView) {
            selectedView.setSelected(false);
        }
        bulletView.setSelected(true);
        selectedView = bulletView;
        EventBus.getDefault().post(new ReplyEvent(bulletView));
    }

    @Override
    public void onDestroyView() {
        // stop runs while bulletArea is still set so its views are removed; clearing the field
        // afterwards makes the launcher and animation listeners skip the view.
        stop();
        bulletArea = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
