/*
 * Launches one floating heart per addFavor call. A randomly chosen heart image is added at the
 * bottom centre, then one AnimatorSet moves it up, drifts it sideways and fades it out together,
 * and removes it when the set ends. Any number of hearts can be in flight at once, and each holds
 * only its own view.
 */
package com.zallemex.apps.juzi.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zallemex.apps.juziexplore.R;

import java.util.Random;

/**
 * 点赞的飘心: addFavor() 在底部中间加一颗心, 向上飘走并淡出, 结束后移除.
 */
public class FavorLayout extends RelativeLayout {

    private static final int[] HEARTS = {R.drawable.live_favor_1, R.drawable.live_favor_2, R.drawable.live_favor_3};
    private static final long DURATION = 2000;
    private final Random random = new Random();

    public FavorLayout(Context context) {
        super(context);
    }

    public FavorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FavorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addFavor() {
        final ImageView heart = new ImageView(getContext());
        heart.setImageResource(HEARTS[random.nextInt(HEARTS.length)]);
        // 24 dp, which is 72 px at density 3.
        int size = (int) (24 * getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(size, size);
        lp.addRule(ALIGN_PARENT_BOTTOM, TRUE);
        lp.addRule(CENTER_HORIZONTAL, TRUE);
        addView(heart, lp);

        // Rises to near the top, but at least four heart heights: with size 72, a 600 px tall view
        // gives 528 and a 100 px one gives 288.
        float rise = Math.max(getHeight() - size, size * 4);
        // Between -1.5 and +1.5 heart widths, so -108 to 108 px at size 72.
        float drift = (random.nextFloat() - 0.5f) * size * 3;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_Y, 0, -rise),
                ObjectAnimator.ofFloat(heart, View.TRANSLATION_X, 0, drift),
                ObjectAnimator.ofFloat(heart, View.ALPHA, 1f, 0f));
        set.setDuration(DURATION);
        // Shared by all three animators, so the heart starts slow and speeds up as it fades.
        set.setInterpolator(new AccelerateInterpolator());
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Keeps finished hearts from piling up as children.
                removeView(heart);
            }
        });
        set.start();
    }
}
