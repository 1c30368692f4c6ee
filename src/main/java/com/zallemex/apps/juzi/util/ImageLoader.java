/*
 * Loads images into Fresco SimpleDraweeViews through two paths. Both set the scale type, a
 * top-centre focus point for crops and an optional progress drawable on the view's hierarchy. URLs
 * that the GIF pattern matches then get an auto-playing, tap-to-retry controller; other URLs go to
 * setImageURI. The thin wrappers feed loadImageWithOptions, while loadCroppedImage has its own
 * fixed settings, and a null or empty URL returns early and leaves the view as it was.
 */
package com.zallemex.apps.juzi.util;

import android.graphics.PointF;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zallemex.apps.juzi.widget.PercentProgressDrawable;

import java.util.regex.Pattern;

public class ImageLoader {
    public static boolean isGifUrl(String url) {
        // Uses find, so a match anywhere in the URL counts; for example "a.gif!nw" matches through
        // the .*nw branch.
        return !TextUtils.isEmpty(url) && Pattern.compile(".gif!?(.*nw|gif.(^jpg|th)|.*\\.gif)(.webp)?").matcher(url).find();
    }

    /**
     * Whether the image server can give a thumbnail of url through a "!th.jpg" style suffix: a
     * web image that is not a thumbnail already.
     */
    public static boolean supportsThumbnail(String url) {
        return !TextUtils.isEmpty(url) && (url.startsWith("http://") || url.startsWith("https://"))
                && !url.contains("!th");
    }

    public static void loadImageWithOptions(SimpleDraweeView draweeView, String url, boolean showProgress,
                                            ScalingUtils.ScaleType scaleType) {
        if (TextUtils.isEmpty(url)) return;
        Uri uri = Uri.parse(url);
        GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
        hierarchy.setActualImageScaleType(scaleType);
        if (scaleType == ScalingUtils.ScaleType.FOCUS_CROP) {
            // (0.5, 0) keeps the top centre of the image in view when FOCUS_CROP cuts it.
            hierarchy.setActualImageFocusPoint(new PointF(0.5f, 0f));
        }
        if (showProgress) {
            hierarchy.setProgressBarImage(new PercentProgressDrawable());
            // Hierarchy settings persist on the view: the else branch clears the progress image
            // but leaves the fade duration as it was, so a view once loaded with progress keeps
            // fade 0.
            hierarchy.setFadeDuration(0);
        } else {
            hierarchy.setProgressBarImage(null);
        }
        draweeView.setHierarchy(hierarchy);

        if (isGifUrl(url)) {
            // Animated images need a controller with auto-play turned on; setImageURI alone would
            // not start the animation.
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .setTapToRetryEnabled(true)
                    .build();
            draweeView.setHierarchy(hierarchy);
            draweeView.setController(controller);
        } else {
            draweeView.setImageURI(uri);
        }
    }

    public static void loadImage(SimpleDraweeView draweeView, String url) {
        loadImageWithOptions(draweeView, url, false, ScalingUtils.ScaleType.FOCUS_CROP);
    }

    public static void loadImageWithScaleType(SimpleDraweeView draweeView, String url, ScalingUtils.ScaleType scaleType) {
        loadImageWithOptions(draweeView, url, false, scaleType);
    }

    public static void loadImageWithAspectRatio(SimpleDraweeView draweeView, String url, int width, int height) {
        if (width != 0 && height != 0) {
            // 640 by 480 gives 1.333; a zero width or height keeps whatever aspect ratio the view
            // already had.
            float ratio = (float) width * 1.0f / (float) height;
            draweeView.setAspectRatio(ratio);
        }
        loadImage(draweeView, url);
    }

    /**
     * Works like loadImage but always shows the progress drawable and never changes the fade
     * duration.
     */
    public static void loadCroppedImage(SimpleDraweeView draweeView, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        } else {
            Uri uri = Uri.parse(url);
            GenericDraweeHierarchy hierarchy = draweeView.getHierarchy();
            hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FOCUS_CROP);
            hierarchy.setActualImageFocusPoint(new PointF(0.5f, 0f));
            hierarchy.setProgressBarImage(new PercentProgressDrawable());
            if (isGifUrl(url)) {
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(uri)
                        .setAutoPlayAnimations(true)
                        .setTapToRetryEnabled(true)
                        .build();
                draweeView.setHierarchy(hierarchy);
                draweeView.setController(controller);
            } else {
                draweeView.setHierarchy(hierarchy);
                draweeView.setImageURI(uri);
            }
        }
    }
}
