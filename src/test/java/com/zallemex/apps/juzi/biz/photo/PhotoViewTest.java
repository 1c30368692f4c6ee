/*
 * Checks the photo viewer and the square crop screen. The viewer tests build a list of Img objects
 * pointing at the stub server and call PhotoViewActivity.launch from a bare host activity. They
 * then start the viewer from the intent the host recorded, so it receives the extras launch puts
 * in. The crop test writes a 300 by 400 PNG to the cache directory, runs the crop screen on it
 * unlocked and locked, and reads the result intent each time.
 */
package com.zallemex.apps.juzi.biz.photo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.ViewPager;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.home.model.Img;
import com.zallemex.apps.juzi.biz.share.SharePicActivity;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * P1: the photo viewer pages through pictures with a counter and shares the shown one.
 * P3: the square crop returns the cropped picture's path: a square, whether cut from the frame or
 * taken whole ("原图比例").
 */
public class PhotoViewTest extends AccountScreens {

    @Test
    public void pagesAndShares() {
        // Two images, a101_1.png and a101_2.png, so the counter reads 1/2 and then 2/2.
        ArrayList<Img> imgs = new ArrayList<>();
        for (int i = 1; i <= 2; i++) {
            Img img = new Img();
            img.src = server.url() + "/static/a101_" + i + ".png";
            imgs.add(img);
        }
        // The bare host only records the intent launch builds; the viewer is then built from that
        // intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoViewActivity.launch(host, imgs, 0,
                ShareHelper.createShareBean("图片", "图片", null, "http://m.webapp.example/a/101", 101), null);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        // The controller is kept so the same viewer can be recreated below.
        ActivityController<PhotoViewActivity> controller = Robolectric.buildActivity(PhotoViewActivity.class, started).setup();
        idle();
        final Activity activity = controller.get();
        await("counter", () -> shows(activity, "1/2"), 3000);
        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        await("second page", () -> shows(activity, "2/2"), 3000);
        // Turned sideways, the screen is made again on the same picture.
        final Activity turned = controller.recreate().get();
        idle();
        // After recreation the counter still reads 2/2, so the current page survives.
        await("second page again", () -> shows(turned, "2/2"), 3000);
        // Share starts SharePicActivity.
        tap(turned, R.id.share);
        Intent next = nextStartedIntent();
        assertNotNull(next);
        assertEquals(SharePicActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void savesAGifOrSaysItFailed() {
        ArrayList<Img> imgs = new ArrayList<>();
        // The first path downloads and saves; the second is the one whose download ends in 保存失败.
        for (String path : new String[]{"/static/gif121.gif", "/uploads/gif404.gif"}) {
            Img img = new Img();
            img.src = server.url() + path;
            imgs.add(img);
        }
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        PhotoViewActivity.launch(host, imgs, 0, ShareHelper.createShareBean("动图", "动图", null, "http://m.webapp.example/a/121", 121), null);
        final Activity activity = start(PhotoViewActivity.class, Shadows.shadowOf(host).getNextStartedActivity());
        tap(activity, R.id.download);
        // The save path is taken from the toast by cutting off its 已保存至路径 prefix, and the file's
        // existence is awaited.
        final File saved = new File(ShadowToast.getTextOfLatestToast().substring("已保存至路径".length()));
        await("the GIF saved", saved::exists, 10000);

        ((ViewPager) activity.findViewById(R.id.view_pager)).setCurrentItem(1);
        idle();
        // On the second picture the download ends in the 保存失败 toast.
        tap(activity, R.id.download);
        await("保存失败", () -> "保存失败".equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    @Test
    public void cropsASquare() throws Exception {
        File source = new File(context().getCacheDir(), "clip_source.png");
        // The 300 by 400 source is not square, so a square result must come from the crop screen.
        Bitmap bitmap = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        FileOutputStream out = new FileOutputStream(source);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        Intent intent = new Intent(context(), ClipSquareImageActivity.class).putExtra("img_url", source.getPath());
        // The same intent runs twice, once as it opens and once with lock tapped (taking the
        // picture whole); both runs must return a square.
        for (boolean locked : new boolean[]{false, true}) {
            ClipSquareImageActivity activity = start(ClipSquareImageActivity.class, intent);
            if (locked) {
                tap(activity, R.id.lock);
            }
            tap(activity, R.id.confirm);
            // The result path is in the "picpath" extra; the decoded file must have a positive
            // width equal to its height.
            assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
            String path = Shadows.shadowOf(activity).getResultIntent().getStringExtra("picpath");
            assertNotNull(path);
            Bitmap crop = BitmapFactory.decodeFile(path);
            assertTrue(crop.getWidth() > 0);
            assertEquals(crop.getWidth(), crop.getHeight());
        }
    }
}
