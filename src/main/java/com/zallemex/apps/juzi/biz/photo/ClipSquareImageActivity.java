/*
 * Lets the user either crop a picked image to a square or take the plain image view as drawn, and
 * returns the saved file's path. launch passes the image path and starts this screen for a result.
 * onCreate decodes the image once and shows it in both a cropping view and a plain view, and the
 * lock checkbox switches which view is visible. onConfirm takes the bitmap for the current mode,
 * saves it, and returns the path as "picpath" with RESULT_OK; onCancel returns RESULT_CANCELED. A
 * JniBitmapHolder carries each bitmap between storing it and handing it on.
 */
package com.zallemex.apps.juzi.biz.photo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.photo.widget.ClipSquareImageView;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.BitmapUtil;
import com.zallemex.framework.util.CacheManager;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.ScreenUtil;
import com.jni.bitmap_operations.JniBitmapHolder;

public class ClipSquareImageActivity extends ToolbarActivity {
    public static final String TAG = ClipSquareImageActivity.class.getSimpleName();
    @BindView(R.id.clip_image_view)
    ClipSquareImageView clipSquareImageView;
    @BindView(R.id.lock)
    CheckBox lockBox;
    @BindView(R.id.locked_image)
    ImageView lockedImageView;
    private String img_url;
    /**
     * Counts taps on the locked image; whether the count is even or odd picks the background
     * colour.
     */
    private int clickFlag = 0;
    private JniBitmapHolder jniBitmapHolder = new JniBitmapHolder();


    /**
     * The context must be an Activity, because it is cast to call startActivityForResult.
     */
    public static void launch(Context context, String path, int requestCode) {
        Intent intent = new Intent(context, ClipSquareImageActivity.class);
        intent.putExtra("img_url", path);
        ((Activity) context).startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        img_url = getIntent().getStringExtra("img_url");
        // With an empty or missing path, neither view gets an image.
        if (!TextUtils.isEmpty(img_url)) {
            int width = ScreenUtil.getScreenWidth(this);
            int height = ScreenUtil.getScreenHeight(this);
            Logger.debug(TAG, "width|height=========>" + width + "|" + height);
            // Decode at the shorter screen side
            int size = width >= height ? height : width;
            // The image is decoded with the same target for both sides. For example, a 1080x1920
            // screen gives 1080 by 1080.
            jniBitmapHolder.storeBitmap(BitmapUtil.decodeSampledBitmap(img_url, size, size));
            // getBitmap gives the locked view the bitmap while the holder still keeps it.
            // getBitmapAndFree is called last, for the cropper.
            lockedImageView.setImageBitmap(jniBitmapHolder.getBitmap());
            clipSquareImageView.setImageBitmap(jniBitmapHolder.getBitmapAndFree());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        System.gc();
    }

    @OnClick(R.id.confirm)
    void onConfirm() {
        // Repeated fast taps are ignored, so the image is saved and returned only once.
        if(CommonUtils.isFastClick()) {
            return;
        }
        if (lockBox.isChecked()){
            // Turning the drawing cache on, reading it, and turning it off captures the view as
            // rendered, including the background colour chosen by tapping.
            lockedImageView.setDrawingCacheEnabled(true);
            jniBitmapHolder.storeBitmap(lockedImageView.getDrawingCache());
            lockedImageView.setDrawingCacheEnabled(false);
        } else {
            jniBitmapHolder.storeBitmap(clipSquareImageView.clip());
        }
        // The saved path is what the caller receives under "picpath".
        String path = CacheManager.saveBitmap(this, getString(R.string.app_name), jniBitmapHolder.getBitmapAndFree(), false);
        Intent intent = new Intent();
        intent.putExtra("picpath", path);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.cancel)
    void onCancel() {
        this.setResult(RESULT_CANCELED);
        finish();
    }

    // Toggles the locked image background between white and black
    @OnClick(R.id.locked_image)
    void onChangeSize() {
        // clickFlag 0 gives white, 1 gives black, 2 gives white again, so the first tap always
        // turns the background white.
        if (clickFlag % 2 == 0) {
            lockedImageView.setBackgroundResource(android.R.color.white);
        } else {
            lockedImageView.setBackgroundResource(android.R.color.black);
        }
        clickFlag++;
    }

    @OnCheckedChanged(R.id.lock)
    void onCheckChange(boolean checked) {
        // Only one of the two views is visible at a time, and onConfirm reads from the one the
        // checkbox selects.
        if (checked) {
            clipSquareImageView.setVisibility(View.GONE);
            lockedImageView.setVisibility(View.VISIBLE);
        } else {
            lockedImageView.setVisibility(View.GONE);
            clipSquareImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_clip_square_image;
    }

    @Override
    public String getBarTitle() {
        return null;
    }


}
