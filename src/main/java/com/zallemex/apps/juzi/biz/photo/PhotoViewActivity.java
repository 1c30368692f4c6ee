/*
 * Shows a list of images in a full-screen pager, with share and save actions. A static launch call
 * stores the image list and share bean in static fields, then starts the screen, with a
 * shared-element transition from the tapped view when one is given. The adapter, share, save and
 * page counter all read those fields at mCurrentPosition. Page changes update mCurrentPosition,
 * which survives recreation and is returned as a result when the screen finishes after a
 * transition, while the shared-element callback remaps the returning element to the photo now
 * shown. Saving checks storage permission first, then copies a cached still image or downloads a
 * GIF, and reports through toasts.
 */
package com.zallemex.apps.juzi.biz.photo;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.SharedElementCallback;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.r0adkll.slidr.model.SlidrPosition;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.growingio.android.sdk.agent.VdsAgent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.home.model.Img;
import com.zallemex.apps.juzi.biz.photo.fragment.PhotoItemFragment;
import com.zallemex.apps.juzi.biz.share.ShareGifActivity;
import com.zallemex.apps.juzi.biz.share.SharePicActivity;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.widget.HackyViewPager;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.CacheManager;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.Md5Util;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.framework.base.BaseHandler;
import com.zallemex.library.network.FileDownloader;
import com.zallemex.library.stats.Statistic;
import com.zallemex.library.umeng.util.ThirdPartyLogin;
import com.zallemex.library.umeng.model.UMShareBean;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class PhotoViewActivity extends ToolbarActivity implements ViewPager.OnPageChangeListener {
    public static final String TAG = PhotoViewActivity.class.getSimpleName();

    /**
     * Bundle key under which onSaveInstanceState keeps mCurrentPosition, so a recreated screen
     * reopens on the same page rather than the launch position.
     */
    private static final String STATE_CURRENT_PAGE_POSITION = "state_current_page_position";
    private PhotoPagerAdapter photoPagerAdapter;
    /**
     * Index into IMG_LIST of the page on screen. It is set from the intent or saved state in
     * onCreate and from onPageSelected, and read by share, save, the counter and the result.
     */
    protected int mCurrentPosition;
    /**
     * Index the screen was launched on, read from the intent extra. It is passed to every page
     * fragment and returned in the result, so the caller can compare it with the current index.
     */
    private int mStartingPosition;
    /**
     * Set only in finishAfterTransition; lets the shared-element callback tell the return
     * transition from the enter one.
     */
    private boolean mIsReturning;
    /**
     * Set by launch and read by share and download. Cleared to null when the screen finishes.
     */
    public static UMShareBean SHARE_DATA;
    /**
     * Set by launch, cleared to null when the screen finishes (not when it is only made again).
     * While it is null the adapter reports zero pages.
     */
    public static ArrayList<Img> IMG_LIST;
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.download)
    View downLoadView;
    @BindView(R.id.page)
    TextView number;
    /**
     * Starts at 1 and grows by one on each page selection.
     */
    int slideCount = 1;

    /**
     * Wraps a single address as the img field of a one-item list and opens it at position 0 with
     * an empty share bean; with one image the page counter stays hidden.
     */
    public static void launch(Context context, String img, View v) {
        ArrayList<Img> imgs = new ArrayList<>();
        Img img1 = new Img();
        img1.img = img;
        imgs.add(img1);
        PhotoViewActivity.launch(context, imgs, 0, new UMShareBean(), v);
    }

    /**
     * The list and bean go into static fields rather than the intent, so they are set before the
     * activity is created. The starting index goes into the intent under one key, once directly
     * and once through a bundle. With a view, its transition name drives a scene transition, which
     * needs context to be a FragmentActivity; with null, a plain start is used.
     */
    public static void launch(Context context, ArrayList<Img> imgs, int hitPos, UMShareBean shareBean, View view) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("extra_starting_item_position", hitPos);
        IMG_LIST = imgs;
        SHARE_DATA = shareBean;
        Bundle bundle = new Bundle();
        bundle.putInt("extra_starting_item_position", hitPos);
        intent.putExtras(bundle);
        if (view == null) {
            context.startActivity(intent);
        } else {
            String transitionName = ViewCompat.getTransitionName(view);
            ActivityCompat.startActivity(context, intent,
                    ActivityOptionsCompat.makeSceneTransitionAnimation(
                            (FragmentActivity) context,
                            view, transitionName
                    ).toBundle());
        }
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    /**
     * Left empty, so no status bar color is set here; onCreate makes the bar translucent instead.
     */
    @Override
    public void changeStatusBarColor() {
    }

    @Override
    public SlidrPosition getSlidrPosition() {
        return SlidrPosition.VERTICAL;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_photo_view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTranslucentStatus();
        // Holds the enter transition back until a later call starts it.
        supportPostponeEnterTransition();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Shared-element callbacks exist only from Lollipop, so older devices skip the
            // remapping.
            setEnterSharedElementCallback(new SharedElementMapper());
        }
        mStartingPosition = getIntent().getIntExtra("extra_starting_item_position", 0);

        // A fresh start opens at the launch position; a recreated screen restores the page last
        // seen.
        if (savedInstanceState == null) {
            mCurrentPosition = mStartingPosition;
        } else {
            mCurrentPosition = savedInstanceState.getInt(STATE_CURRENT_PAGE_POSITION);
        }
        // The adapter is made after mStartingPosition is read, because each page it creates
        // receives that value.
        photoPagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(photoPagerAdapter);
        viewPager.addOnPageChangeListener(this);
        Logger.debug(TAG, "mCurrentPosition=====>" + mCurrentPosition);

        // The counter is drawn here directly because when mCurrentPosition is 0 the pager is
        // already on that item, and setCurrentItem then reports no selection.
        updatePageNum();
        viewPager.setCurrentItem(mCurrentPosition);
        Logger.debug(TAG, "onCreate====>" + System.currentTimeMillis());
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the page index is kept; the list lives in the static field, which onDestroy keeps
        // unless the screen is finishing.
        outState.putInt(STATE_CURRENT_PAGE_POSITION, mCurrentPosition);
    }

    @Override
    public void finishAfterTransition() {
        Logger.debug(TAG, "finishAfterTransition|mStartingPosition=====>" + mStartingPosition + ",mCurrentPosition=====>" + mCurrentPosition);
        // The result carries both indices, e.g. start 2 and current 5, so the calling screen can
        // match its return transition to the item now shown.
        final Intent data = new Intent();
        data.putExtra("extra_starting_item_position", mStartingPosition);
        data.putExtra("extra_current_item_position", mCurrentPosition);
        // Set before super, which starts the return transition and with it the callback that reads
        // this flag.
        mIsReturning = true;
        setResult(RESULT_OK, data);
        super.finishAfterTransition();
        Logger.debug(TAG, "finishAfterTransition====>" + System.currentTimeMillis());
    }

    /**
     * Because getItemPosition returns POSITION_NONE, the pager treats every page as changed on
     * this call.
     */
    public void notifyDataSetChanged() {
        if (photoPagerAdapter != null) {
            photoPagerAdapter.notifyDataSetChanged();
        }
    }

    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Logger.debug(TAG, "onPageSelected=====i=" + position);
        slideCount++;
        // Keeps share, save, the counter and the result pointed at the visible image.
        mCurrentPosition = position;
        updatePageNum();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is also forwarded to the third-party login helper after the base handling.
        ThirdPartyLogin.onActivityResult(this, requestCode, resultCode, data);
    }

    @OnClick(R.id.share)
    void shareClick() {
        // Nothing is shared without images.
        if (IMG_LIST == null || IMG_LIST.isEmpty()) {
            return;
        } else {
            if (SHARE_DATA == null) {
                SHARE_DATA = new UMShareBean();
                SHARE_DATA.url = "";
            } else {
                // The address is taken from src, then pic, then img, whichever is non-empty first;
                // when all three are empty the url becomes empty.
                if (!TextUtils.isEmpty(IMG_LIST.get(mCurrentPosition).src)) {
                    SHARE_DATA.url = IMG_LIST.get(mCurrentPosition).src;
                } else if (!TextUtils.isEmpty(IMG_LIST.get(mCurrentPosition).pic)) {
                    SHARE_DATA.url = IMG_LIST.get(mCurrentPosition).pic;
                } else if (!TextUtils.isEmpty(IMG_LIST.get(mCurrentPosition).img)) {
                    SHARE_DATA.url = IMG_LIST.get(mCurrentPosition).img;
                } else {
                    SHARE_DATA.url = "";
                }
                // GIF addresses are also copied into gifUrl and open the GIF share screen; any
                // other address, including an empty one, opens the picture share screen.
                if (ImageLoader.isGifUrl(SHARE_DATA.url)) {
                    SHARE_DATA.gifUrl = SHARE_DATA.url;
                    ShareGifActivity.launch(mContext, SHARE_DATA.url, SHARE_DATA);
                } else {
                    SharePicActivity.launch(mContext, SHARE_DATA);
                }
                Statistic.trackEventWithLabel(mContext, "ps", SHARE_DATA.id);
            }
        }
    }

    @OnClick(R.id.download)
    void onSave() {
        // The download click is logged with the article id and page index only when a share bean
        // exists; the save itself needs only the list.
        if (SHARE_DATA != null) {
            LinkedHashMap<String, Object> map = new LinkedHashMap<>();
            map.put("article_id", SHARE_DATA.id);
            map.put("picture_position", mCurrentPosition);
            Statistic.trackEventWithParams(PhotoViewActivity.this, "click_picture_download", map);
        }
        if (IMG_LIST != null) {
            requestPermission();
        }
    }

    /**
     * ---申请访问SD卡权限----
     */

    private void requestPermission() {
        // 0 is the value of PackageManager.PERMISSION_GRANTED.
        boolean isGrantStorage = getPackageManager().checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()) == 0;
        // Runtime requests exist only from API 23; below it, or when access is already granted,
        // the save runs at once. Request code 100 ties the answer to onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23 && !isGrantStorage) {
            ActivityCompat.requestPermissions(PhotoViewActivity.this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE}, 100);
        } else {
            downloadPicAfterPermissionGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only grantResults[0] decides; the answer for the second permission in the request is not
        // read.
        if (requestCode == 100) {
            // the storage permission is requested first
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                downloadPicAfterPermissionGranted();
            } else {
                //用户不同意，向用户展示该权限作用
                ToastUtil.show(mContext, "强烈建议您允许SD卡读写权限，否则无法保存图片哦");
            }
        } else {
            // Other request codes are left to the base class.
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void downloadPicAfterPermissionGranted() {
        // Uses the same src, pic, img order as sharing; when none is set nothing is saved and no
        // message is shown.
        String src = "";
        if (!TextUtils.isEmpty(IMG_LIST.get(mCurrentPosition).src)) {
            src = IMG_LIST.get(mCurrentPosition).src;
        } else if (!TextUtils.isEmpty(IMG_LIST.get(mCurrentPosition).pic)) {
            src = IMG_LIST.get(mCurrentPosition).pic;
        } else if (!TextUtils.isEmpty(IMG_LIST.get(mCurrentPosition).img)) {
            src = IMG_LIST.get(mCurrentPosition).img;
        }
        if (!TextUtils.isEmpty(src)) {
            // Looks up Fresco's main disk cache with the raw address as the key. Only the
            // still-image branch below uses the result.
            FileBinaryResource fileBinaryResource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(src));
            String filePath;
            // Files go into a "juzi" folder under external storage, or under the app's files
            // directory without an SD card.
            if (CacheManager.isExternalStorageAvailable(mContext)) {
                filePath = Environment.getExternalStorageDirectory() + File.separator + "juzi";
            } else {
                filePath = mContext.getFilesDir() + File.separator + "juzi";
            }
            if (ImageLoader.isGifUrl(src)) {
                // The file name is the MD5 of the full address, so saving the same image twice
                // writes to the same file.
                String gifPart = filePath + File.separator + Md5Util.md5(src) + ".gif";
                // This toast shows before the download starts; the handler shows a second one when
                // it finishes or fails.
                Toast toast = Toast.makeText(mContext, "已保存至路径" + gifPart, Toast.LENGTH_SHORT);
                if (toast instanceof Toast) {
                    VdsAgent.showToast(toast);
                } else {
                    toast.show();
                }
                // Drops everything from the last "!" before downloading, e.g. "a.gif!w300" becomes
                // "a.gif". The whole address is downloaded when there is no "!" or it is the first
                // character.
                int index = src.lastIndexOf("!");
                if (index > 0) {
                    downloaderGif(gifPart, src.substring(0, src.lastIndexOf("!")));
                } else {
                    downloaderGif(gifPart, src);
                }
            } else {
                // .jpg is used for every non-GIF address, whatever the image's real format.
                String filePart = filePath + File.separator + Md5Util.md5(src) + ".jpg";
                File path = new File(filePart);
                // Still images are only copied from the disk cache, never downloaded, so an image
                // missing from the cache reports a failed save.
                if (fileBinaryResource != null) {
                    CacheManager.copyFile(fileBinaryResource.getFile(), path, true);
                    Uri uri = Uri.parse("file://" + filePart);
                    // Asks the media scanner to index the new file so it appears among the
                    // device's media.
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    Toast toast = Toast.makeText(mContext, "已保存至路径" + filePart, Toast.LENGTH_SHORT);
                    if (toast instanceof Toast) {
                        VdsAgent.showToast(toast);
                    } else {
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT);
                    if (toast instanceof Toast) {
                        VdsAgent.showToast(toast);
                    } else {
                        toast.show();
                    }
                }
            }
        }
    }

    /**
     * When the listener reports done, it posts message 0 with the path to uiHandler and requests a
     * media scan. A failed download, or an exception thrown by the download call itself, posts
     * message 1.
     */
    private void downloaderGif(final String path, String src) {
        try {
            File filePathGif = new File(path);
            FileDownloader downloader = new FileDownloader();
            downloader.download(src, filePathGif, new FileDownloader.DownloadListener() {
                @Override
                public void onProgress(long total, long current, boolean done) {
                    // Progress calls before completion are ignored; only the final call posts the
                    // saved path.
                    if (done) {
                        Message message = new Message();
                        message.obj = path;
                        message.what = 0;
                        // The toast is left to uiHandler instead of being shown here.
                        uiHandler.sendMessage(message);
                        Uri uri = Uri.parse("file://" + path);
                        sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    uiHandler.obtainMessage(1).sendToTarget();
                }
            });
        } catch (Exception e) {
            uiHandler.obtainMessage(1).sendToTarget();
            e.printStackTrace();
        }
    }

    /**
     * Shows the outcome of a GIF download: what 0 toasts the saved path carried in message.obj,
     * what 1 toasts a failure, and other codes do nothing.
     */
    private BaseHandler uiHandler = new BaseHandler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                case 0:
                    Toast toast = Toast.makeText(mContext, "已保存至路径" + message.obj, Toast.LENGTH_SHORT);
                    if (toast instanceof Toast) {
                        VdsAgent.showToast(toast);
                    } else {
                        toast.show();
                    }
                    break;
                case 1:
                    Toast toast1 = Toast.makeText(mContext, "保存失败", Toast.LENGTH_SHORT);
                    if (toast1 instanceof Toast) {
                        VdsAgent.showToast(toast1);
                    } else {
                        toast1.show();
                    }
                    break;
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Drops the static references so the list and bean are not held after this screen is gone.
        // A screen that is only made again (e.g. rotated) keeps them for its new instance.
        if (IMG_LIST != null && isFinishing()) {
            IMG_LIST = null;
        }
        if (SHARE_DATA != null && isFinishing()) {
            SHARE_DATA = null;
        }
        super.onDestroy();
    }

    @OnClick(R.id.back)
    void onBack() {
        onBackPressed();
    }

    /**
     * Builds one fragment per image straight from the static list; a null list gives zero pages,
     * so getItem is not reached then.
     */
    class PhotoPagerAdapter extends FragmentPagerAdapter {

        public PhotoPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public Fragment getItem(int i) {
            // Each page gets its image, its own index and the launch index.
            return PhotoItemFragment.newInstance(IMG_LIST.get(i), i, mStartingPosition);
        }

        @Override
        public int getCount() {
            return IMG_LIST == null ? 0 : IMG_LIST.size();
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
            // Records the page now on screen so the shared-element callback can read its photo
            // view.
            mCurrentFragment = (PhotoItemFragment) object;
        }

        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Shrinks and fades pages as they slide away from the centre. With position 0.1 the scale is
     * max(0.85, 0.9) = 0.9 and alpha is 0.5 + 0.05 / 0.15 * 0.5 ≈ 0.667. With position 0.5 the
     * scale bottoms out at 0.85 and alpha at 0.5.
     */
    class ZoomPageTransformer implements ViewPager.PageTransformer {

        private static final float MIN_SCALE = 0.85f;
        private static final float MIN_ALPHA = 0.5f;

        @Override
        public void transformPage(View view, float position) {
            int pageWidth = view.getWidth();
            int pageHeight = view.getHeight();

            if (position < -1) { // [-Infinity,-1)
                // This page is way off-screen to the left.
                view.setAlpha(0);

            } else if (position <= 1) { // [-1,1]
                // Modify the default slide transition to shrink the page as well
                float scaleFactor = Math.max(MIN_SCALE, 1 - Math.abs(position));
                float vertMargin = pageHeight * (1 - scaleFactor) / 2;
                float horzMargin = pageWidth * (1 - scaleFactor) / 2;
                // Moves the shrunken page back toward the centre, in opposite directions for pages
                // left and right of it.
                if (position < 0) {
                    view.setTranslationX(horzMargin - vertMargin / 2);
                } else {
                    view.setTranslationX(-horzMargin + vertMargin / 2);
                }
                view.setScaleX(scaleFactor);
                view.setScaleY(scaleFactor);
                view.setAlpha(MIN_ALPHA + (scaleFactor - MIN_SCALE) / (1 - MIN_SCALE) * (1 - MIN_ALPHA));
            } else { // (1,+Infinity]
                // This page is way off-screen to the right.
                view.setAlpha(0);
            }
        }
    }

    /**
     * On return, a page other than the launch page has its photo view put in place of the shared
     * element, so the image animates back from the photo on screen. With no photo view nothing is
     * shared. On enter, and on return to the launch page, the default mapping stands.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    class SharedElementMapper extends SharedElementCallback {

        public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
            Logger.debug(TAG, "onMapSharedElements | mIsReturning=====>" + mIsReturning);
            Logger.debug(TAG, "onMapSharedElements | mStartingPosition=" + mStartingPosition + ",mCurrentPosition=" + mCurrentPosition);
            if (mIsReturning) {
                // mCurrentFragment is set by setPrimaryItem; with no page shown there is no photo
                // view.
                ImageView sharedElement = mCurrentFragment == null ? null : mCurrentFragment.getPhotoView();
                if (sharedElement == null) {
                    names.clear();
                    sharedElements.clear();
                } else if (mStartingPosition != mCurrentPosition) {
                    names.clear();
                    names.add(sharedElement.getTransitionName());
                    sharedElements.clear();
                    sharedElements.put(sharedElement.getTransitionName(), sharedElement);
                }
            }
        }
    }

    /**
     * Set by the adapter's setPrimaryItem; null until a page has been made primary.
     */
    private PhotoItemFragment mCurrentFragment;

    /**
     * The counter is hidden for one image or none. For example, index 2 of 5 shows a larger 3
     * followed by /5.
     */
    protected void updatePageNum() {
        if (IMG_LIST != null && IMG_LIST.size() > 1) {
            number.setVisibility(View.VISIBLE);
            number.setText(Html.fromHtml("<big>" + (mCurrentPosition + 1) + "</big>/" + IMG_LIST.size()));

        } else {
            number.setVisibility(View.GONE);
        }
    }
}
