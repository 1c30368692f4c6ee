/*
 * Runs the picture live screen for live 107, which is running, and live 1071, which is upcoming,
 * against the stub server. Tests wait for content to load, switch the pager to the chat page, post
 * through the comment bar, and check the server's recorded requests and stored rows. The booking
 * tests read and change the server's store through withStore, which hands back the lambda's return
 * value, so the change to start_offset returns null.
 */
package com.zallemex.apps.juzi.biz.piclive;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.login.LoginActivity;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * L3: a picture live shows its contents (/explore/imgtxt/contents) and chat
 * (/explore/imgtxt/comments), posts a comment from the comment bar, and an upcoming one is booked
 * (/explore/imgtxt/mark).
 */
public class PicLiveTest extends AccountScreens {

    @Test
    public void showsContentsAndPostsComment() {
        signIn();
        // The live id goes in the "liveid" extra as an int.
        Intent intent = new Intent(context(), PicLiveActivity.class).putExtra("liveid", 107);
        final PicLiveActivity activity = start(PicLiveActivity.class, intent);
        await("contents", () -> shows(activity, "乐队返场，灯光秀太美了。"), 15000);
        // The title and the 2368 participants come from live 107's data.
        assertEquals("图文直播：音乐节实况", text(activity, R.id.title));
        assertEquals("2368人参与", text(activity, R.id.join_text));

        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(1);
        // Page 1 of the pager holds the chat.
        idle();
        await("chat", () -> shows(activity, "求下一首歌名"), 15000);

        // Opens the comment bar, then types into news_post and sends.
        tap(activity, R.id.frame_btn_comment);
        type(activity, R.id.news_post, "这首歌叫什么？");
        tap(activity, R.id.btn_send);
        await("comment posted", () -> server.requests("/explore/imgtxt/comment/create").size() == 1, 15000);
        // The request carries the live id as the string "107".
        assertEquals("107", server.requests("/explore/imgtxt/comment/create").get(0).params.get("live_id"));
        await("comment listed", () -> shows(activity, "这首歌叫什么？"), 15000);
    }

    @Test
    public void postsCommentAfterRotation() {
        signIn();
        Intent intent = new Intent(context(), PicLiveActivity.class).putExtra("liveid", 107);
        // The controller is built directly so the screen can be recreated after its contents have
        // loaded.
        ActivityController<PicLiveActivity> controller = Robolectric.buildActivity(PicLiveActivity.class, intent).setup();
        await("contents", () -> shows(controller.get(), "乐队返场，灯光秀太美了。"), 15000);
        controller.recreate();
        final PicLiveActivity activity = controller.get();
        // The recreated screen is awaited until its title is set again.
        await("contents again", () -> "图文直播：音乐节实况".equals(text(activity, R.id.title)), 15000);

        // Posting still works after recreation: exactly one create request is sent.
        tap(activity, R.id.frame_btn_comment);
        type(activity, R.id.news_post, "这首歌叫什么？");
        tap(activity, R.id.btn_send);
        await("comment posted", () -> server.requests("/explore/imgtxt/comment/create").size() == 1, 15000);
    }

    @Test
    public void booksUpcomingLiveOnce() {
        signIn();
        Intent intent = new Intent(context(), PicLiveActivity.class).putExtra("liveid", 1071);
        final PicLiveActivity activity = start(PicLiveActivity.class, intent);
        // Live 1071 is upcoming, so it shows 等待开始 and a book button.
        await("booking shown", () -> shows(activity, "等待开始") && activity.findViewById(R.id.btn_book) != null, 15000);
        // The book title counts 36 bookings before this one; after booking, the stored mark_num is
        // 37.
        assertEquals(true, text(activity, R.id.tv_book_title).contains("已经有36人预约哦"));
        touch(activity.findViewById(R.id.btn_book));
        await("booked", () -> shows(activity, "预约成功"), 15000);
        // After booking, the join text reads 预约中.
        assertEquals("预约中", text(activity, R.id.join_text));

        // The booked button takes no second tap.
        assertFalse(activity.findViewById(R.id.btn_book).isEnabled());
        touch(activity.findViewById(R.id.btn_book));
        settle(300);
        // The second touch sends no request: there is one mark request, mark_num is 37 and
        // piclive_marks holds one row.
        assertEquals(1, server.requests("/explore/imgtxt/mark").size());
        assertEquals(37, (int) server.withStore(s -> s.find("piclives", 1071).get("mark_num").getAsInt()));
        assertEquals(1, (int) server.withStore(s -> s.list("piclive_marks").size()));
    }

    @Test
    public void bookingNeedsSignInAndATimeAhead() {
        // Signed out, tapping book starts LoginActivity instead of booking.
        Intent intent = new Intent(context(), PicLiveActivity.class).putExtra("liveid", 1071);
        final PicLiveActivity loggedOut = start(PicLiveActivity.class, intent);
        await("booking shown", () -> loggedOut.findViewById(R.id.btn_book) != null, 15000);
        touch(loggedOut.findViewById(R.id.btn_book));
        assertEquals(LoginActivity.class.getName(), nextStartedIntent().getComponent().getClassName());

        // Signed in, but the live is about to start: nothing is booked.
        signIn();
        // Setting start_offset on the stored live to -5 produces the about-to-start case: the tap
        // shows the 直播马上开始 toast and sends no mark request.
        server.withStore(s -> {
            s.find("piclives", 1071).addProperty("start_offset", -5);
            return null;
        });
        final PicLiveActivity late = start(PicLiveActivity.class, intent);
        await("booking shown", () -> late.findViewById(R.id.btn_book) != null, 15000);
        touch(late.findViewById(R.id.btn_book));
        assertEquals("直播马上开始，请稍等一会儿哦", ShadowToast.getTextOfLatestToast());
        settle(300);
        assertTrue(server.requests("/explore/imgtxt/mark").isEmpty());
        // The join text stays 等待开始.
        assertEquals("等待开始", text(late, R.id.join_text));
    }
}
