/*
 * Shows one album image as a zoomable, loading-aware page that can also take part in a
 * shared-element transition. The arguments carry the image, its album position and the position
 * the user started from. onCreate picks the image URL and sets the window transitions, and
 * onViewCreated then binds the view, picks a controller and hierarchy, and installs tap detection.
 * Only the page whose album position equals the starting position releases the activity's
 * postponed enter transition. The host can learn of short taps through OnTapListener and read the
 * view and image through getPhotoView and getImg.
 */
package com.zallemex.apps.juzi.biz.photo.fragment;

import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.DraweeTransition;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.zallemex.apps.juzi.base.JuziFragment;
import com.zallemex.apps.juzi.biz.home.model.Img;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.widget.PercentProgressDrawable;
import com.zallemex.apps.juzi.widget.zoom.DefaultZoomableController;
import com.zallemex.apps.juzi.widget.zoom.ZoomableDraweeView;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.Logger;

public class PhotoItemFragment extends JuziFragment {

    public static final String TAG = PhotoItemFragment.class.getSimpleName();
    /**
     * Argument keys for the two positions; the image itself is stored under the literal key "img".
     */
    private static final String ARG_ALBUM_IMAGE_POSITION = "arg_album_image_position";
    private static final String ARG_STARTING_ALBUM_IMAGE_POSITION =
            "arg_starting_album_image_position";

    @BindView(R.id.photo_view) ZoomableDraweeView photoView;

    /**
     * True only when the fragment is first created, with no saved state, for the page the user
     * opened.
     */
    private boolean mIsTransitioning;
    private int mStartingPosition;
    private int mAlbumPosition;

    Img img;
    String imageUrl;
    /**
     * Y coordinate of the last ACTION_DOWN, compared on ACTION_UP to tell a tap from a vertical
     * drag.
     */
    private int mLastMotionY;
    OnTapListener onTapListener;

    /**
     * Everything goes into the arguments bundle so the framework can rebuild the fragment with the
     * same values after recreation.
     */
    public static PhotoItemFragment newInstance(Img image, int albumPosition,
                                                int startingPosition){
        Bundle args = new Bundle();
        args.putParcelable("img", image);
        args.putInt(ARG_ALBUM_IMAGE_POSITION, albumPosition);
        args.putInt(ARG_STARTING_ALBUM_IMAGE_POSITION, startingPosition);
        PhotoItemFragment fragment = new PhotoItemFragment();
        fragment.setArguments(args);
        return fragment;
    }
    @Override
    public int getContentView(){
        return R.layout.item_photo_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        img = getArguments().getParcelable("img");
        // Takes the first non-empty of img, src and pic; if all three are empty, imageUrl stays
        // null.
        if (!TextUtils.isEmpty(img.img)){
            imageUrl = img.img;
        }else if (!TextUtils.isEmpty(img.src)){
            imageUrl = img.src;
        }else if (!TextUtils.isEmpty(img.pic)){
            imageUrl = img.pic;
        }

        mStartingPosition = getArguments().getInt(ARG_STARTING_ALBUM_IMAGE_POSITION);
        mAlbumPosition = getArguments().getInt(ARG_ALBUM_IMAGE_POSITION);
        mIsTransitioning = savedInstanceState == null && mStartingPosition == mAlbumPosition;
        // Window shared-element transitions exist only from API 21; CENTER_CROP on both ends lets
        // the drawee image scale smoothly between thumbnail and page in both directions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mContext.getWindow().setSharedElementEnterTransition(DraweeTransition.createTransitionSet(
                    ScalingUtils.ScaleType.CENTER_CROP,
                    ScalingUtils.ScaleType.CENTER_CROP));
            mContext.getWindow().setSharedElementReturnTransition(
                    DraweeTransition.createTransitionSet(
                            ScalingUtils.ScaleType.CENTER_CROP,
                            ScalingUtils.ScaleType.CENTER_CROP));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // The URL doubles as the transition name, so the calling screen must give its matching
        // view the same name for the shared element to pair up.
        ViewCompat.setTransitionName(photoView, imageUrl);
        scheduleStartPostponedTransition();
        AbstractDraweeController draweeController;
        // Animated images play automatically; other images get a zoom controller
        if (ImageLoader.isGifUrl(imageUrl)){
            draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequest.fromUri(imageUrl))
                    .setAutoPlayAnimations(true)
                    .setOldController(photoView.getController()).build();
        }else{
            // Zoom runs from 0.8x, slightly smaller than fitted, up to 10x.
            DefaultZoomableController draweeController1 = DefaultZoomableController.newInstance();
            draweeController1.setMinScaleFactor(0.8F);
            draweeController1.setMaxScaleFactor(10.0F);
            photoView.setZoomableController(draweeController1);
            // Passing the old controller lets Fresco reuse it instead of creating a new one when
            // the view already has one.
            draweeController = Fresco.newDraweeControllerBuilder()
                    .setImageRequest(ImageRequest.fromUri(imageUrl))
                    .setOldController(photoView.getController()).build();

        }

        // A percentage progress image shows while loading, and FIT_CENTER keeps the whole image
        // visible before any zoom.
        GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(getResources());
        builder.setProgressBarImage(new PercentProgressDrawable());
        builder.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        photoView.setHierarchy(builder.build());
        photoView.setController(draweeController);

        photoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        mLastMotionY = (int) event.getY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // Only vertical travel counts: down at y=100 and up at y=115 gives 15,
                        // which is under 20 and fires onTap, while up at y=130 gives 30 and fires
                        // nothing.
                        if(Math.abs(mLastMotionY - (int)event.getY()) < 20){
                            if(onTapListener != null){
                                onTapListener.onTap();
                            }
                        }
                        break;
                }
                // Returning false leaves the event unconsumed, so the zoomable view still handles
                // pinch and pan.
                return false;
            }
        });
        scheduleStartPostponedTransition();
    }

    public @Nullable
    ZoomableDraweeView getPhotoView() {
        // Returns null when no part of the photo view is visible in the window, so callers must
        // handle a missing view.
        View view = getActivity().getWindow().getDecorView();
        return isViewInBounds(view, photoView) ? photoView : null;
    }

    public Img getImg(){
        return img;
    }

    private void scheduleStartPostponedTransition() {
        // Only the starting page resumes the postponed transition; the listener removes itself so
        // that it runs once, on the next frame after layout.
        if (mAlbumPosition == mStartingPosition) {
            photoView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    photoView.getViewTreeObserver().removeOnPreDrawListener(this);
                    getActivity().supportStartPostponedEnterTransition();
                    return true;
                }
            });
        }
    }

    private static boolean isViewInBounds(@NonNull View container, @NonNull View view) {
        Rect containerBounds = new Rect();
        container.getHitRect(containerBounds);
        // getLocalVisibleRect overwrites the rect with the view's visible area and returns true
        // when any part of the view is visible.
        return view.getLocalVisibleRect(containerBounds);
    }

    /**
     * Holds a single listener that later calls replace; with null, taps are ignored.
     */
    public void setOnTapListener(OnTapListener listener){
        onTapListener = listener;
    }
    public interface OnTapListener{
        void onTap();
    }

    private final ControllerListener controllerListener = new BaseControllerListener() {
        @Override
        public void onFinalImageSet(String id, Object imageInfo, Animatable animation) {
            onFinalImageReady(id, (ImageInfo)imageInfo, animation);
        }

        public void onFinalImageReady(String id, ImageInfo imageInfo, Animatable animation) {
            Logger.debug(TAG, "onFinalImageSet");
            scheduleStartPostponedTransition();
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            Logger.debug(TAG, "onFinalImageSet");
            scheduleStartPostponedTransition();
        }
    };
}
