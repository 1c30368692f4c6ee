package com.zallemex.apps.juzi.biz.detail;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.transition.TransitionManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.login.LoginActivity;
import com.zallemex.apps.juzi.jcplayer.JCVideoPlayerStandard;
import com.zallemex.apps.juzi.widget.BulletView;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.stubserver.BackendServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * D1, D2, D4, D5, D6, D8: reading an article and what its screen offers.
 */
public class DetailTest extends AccountScreens {

    /**
     * The title article 101 is expected to show; both reading tests wait for it as visible text.
     */
    static final String TITLE = "橘子君带你看：春日片场全记录";

    /** Opens an article through its link, as a link in the app or a push does. */
    static DetailActivity openByLink(int id) {
        // Starting the activity is not enough, because the content arrives from the server later;
        // shown blocks until the adapter holds it.
        return shown(start(DetailActivity.class, linkTo(id)));
    }

    static Intent linkTo(int id) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("explore://article/detail/native?id=" + id))
                .setClass(context(), DetailActivity.class);
    }

    static DetailActivity shown(final DetailActivity activity) {
        // An item count above three is taken as the article having loaded. 15000 is the timeout in
        // milliseconds passed to await.
        await("article shown", () -> activity.detailAdapter.getItemCount() > 3, 15000);
        return activity;
    }

    /** Opens an article from a feed card (extras); plays the system's part: runs the enter transition. */
    static DetailActivity openFromCard(int id) {
        // categoryId 0 goes alongside id, as a feed card sends it. Unlike openByLink, this path
        // never calls shown, so callers await the text they need themselves.
        Intent intent = new Intent(context(), DetailActivity.class).putExtra("id", id).putExtra("categoryId", 0);
        DetailActivity activity = start(DetailActivity.class, intent);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Under Robolectric nothing starts the window's enter transition, so the test begins it on
        // the decor view itself. invalidate and idle then let the queued transition work run on
        // the main looper.
        TransitionManager.beginDelayedTransition(decor, activity.getWindow().getSharedElementEnterTransition());
        decor.invalidate();
        idle();
        return activity;
    }

    /** Scrolls the article to the row whose body contains the marker. */
    static void scrollToRow(final DetailActivity activity, String marker) {
        // The loop does not stop at the first match, so the last row containing the marker wins.
        // The +1 turns an index in contents into the adapter position scrolled to: a marker at
        // contents index 4 scrolls to position 5.
        int row = -1;
        for (int i = 0; i < activity.contents.size(); i++) {
            if (activity.contents.get(i).contains(marker)) {
                row = i + 1;
            }
        }
        RecyclerView list = activity.listView;
        list.scrollToPosition(row);
        // idle lets the layout that follows the scroll finish before the caller looks for text.
        idle();
    }

    /** Bullets fly across and leave again; records each one that comes on screen. */
    private static List<String> bulletsFlown(DetailActivity activity) {
        final List<String> flown = new ArrayList<>();
        ViewGroup area = (ViewGroup) activity.findViewById(R.id.bullet_area);
        // Each child added to the bullet area is read the moment it is added, so bullets are
        // recorded in launch order and stay in the list after they fly off; removals are ignored.
        // The area holds a single hierarchy listener, so this one replaces any set before.
        area.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // The cast assumes every child of the bullet area is a BulletView; its contentText
                // holds the comment text.
                flown.add(((BulletView) child).contentText.getText().toString());
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        // The returned list keeps filling as bullets fly, so callers poll it with await rather
        // than reading it once.
        return flown;
    }

    @Test
    public void readsArticleFromFeedCardExtras() {
        final DetailActivity activity = openFromCard(101);
        await("title and text", () -> shows(activity, TITLE) && shows(activity, "清晨六点，片场已经忙碌起来。"), 15000);
        assertTrue(shows(activity, "春日片场，橘子君全程跟拍。"));
        // Exactly one info request shows that opening from a card fetches the article once.
        assertEquals(1, server.requests("/explore/article/info").size());
    }

    @Test
    public void readsArticleFromLink() {
        final DetailActivity activity = openByLink(101);
        await("title", () -> shows(activity, TITLE), 15000);
        // HREFCARD marks the content row holding the link card; its text is only looked for after
        // that row is scrolled to.
        scrollToRow(activity, "HREFCARD");
        await("link card", () -> shows(activity, "新剧定档：暑期档正面交锋"), 15000);
    }

    @Test
    public void collectsAndUncollects() {
        signIn();
        DetailActivity activity = openByLink(101);
        tap(activity, R.id.btn_collect);
        // Selection is checked only after the server has seen the add, so it reflects the finished
        // request; the cancel is checked the same way.
        await("collected", () -> server.requests("/explore/collection/add").size() == 1, 15000);
        assertTrue(activity.findViewById(R.id.btn_collect).isSelected());
        tap(activity, R.id.btn_collect);
        await("uncollected", () -> server.requests("/explore/collection/cancel").size() == 1, 15000);
        assertTrue(!activity.findViewById(R.id.btn_collect).isSelected());
    }

    @Test
    public void postsBulletComment() {
        signIn();
        final DetailActivity activity = openByLink(101);
        final List<String> flown = bulletsFlown(activity);
        EditText post = (EditText) activity.findViewById(R.id.news_post);
        // The box takes focus before typing, as it would under a finger.
        post.requestFocus();
        type(activity, R.id.news_post, "拍得真好");
        tap(activity, R.id.btn_send);
        await("comment posted", () -> server.requests("/explore/comment/create").size() == 1, 15000);
        // Seen holds the request's parameters; content must carry the typed text unchanged.
        BackendServer.Seen seen = server.requests("/explore/comment/create").get(0);
        assertEquals("拍得真好", seen.params.get("content"));
        await("bullet flies", () -> flown.contains("拍得真好"), 15000);
        // After posting, the bullet switch stays checked, the state in which the awaited bullet
        // flew.
        assertTrue(((CheckBox) activity.findViewById(R.id.btn_barrage_switch)).isChecked());
    }

    @Test
    public void votesForAnOption() {
        signIn();
        final DetailActivity activity = openByLink(101);
        scrollToRow(activity, "VOTE#0");
        await("vote shown", () -> shows(activity, "导演监视器"), 15000);
        // Submitting with nothing chosen only raises this toast. settle(300) then gives any stray
        // submit time to arrive before asserting that none did.
        clickText(activity, "提交");
        assertEquals("您还没有完成选择哦", ShadowToast.getTextOfLatestToast());
        settle(300);
        assertEquals(0, server.requests("/explore/vote/option/submit").size());
        tap(findText(activity.getWindow().getDecorView(), "导演监视器"));
        clickText(activity, "提交");
        idle();
        // The test takes a percent sign as the mark that results have replaced the options.
        await("results shown", () -> shows(activity, "%"), 15000);
        assertEquals(1, server.requests("/explore/vote/option/submit").size());
        assertNull(findExact(activity.getWindow().getDecorView(), "提交"));
        // Opened again, the article shows the results, not the vote.
        final DetailActivity again = openByLink(101);
        scrollToRow(again, "VOTE#0");
        await("results shown again", () -> shows(again, "你最喜欢哪段花絮？") && shows(again, "%"), 15000);
        assertNull(findExact(again.getWindow().getDecorView(), "提交"));
    }

    @Test
    public void votesOnPictures() {
        signIn();
        final DetailActivity activity = openByLink(102);
        scrollToRow(activity, "VOTE#0");
        await("picture vote shown", () -> shows(activity, "悬疑剧"), 15000);
        tap(findText(activity.getWindow().getDecorView(), "古装剧"));
        tap(findText(activity.getWindow().getDecorView(), "悬疑剧"));
        clickText(activity, "提交");
        await("vote sent", () -> server.requests("/explore/vote/option/submit").size() == 1, 15000);
        // Both tapped options are sent together, comma-joined, in a single submit.
        assertEquals("6021,6023", server.requests("/explore/vote/option/submit").get(0).params.get("optionids"));
    }

    @Test
    public void answersAVoteGroup() {
        signIn();
        final DetailActivity activity = openByLink(108);
        scrollToRow(activity, "VOTEGROUP#0");
        await("group shown", () -> shows(activity, "10年"), 15000);
        tap(findExact(activity.getWindow().getDecorView(), "10年"));
        tap(findExact(activity.getWindow().getDecorView(), "不是"));
        clickText(activity, "提交");
        idle();
        // 1/4 becomes 1/5 and 2/3 becomes 2/4, counted right after answering
        await("results shown", () -> shows(activity, "17%") && shows(activity, "83%"), 15000);
        // Half a list height down brings the second question's results into view. No await is
        // needed, because the answer is already in.
        activity.listView.scrollBy(0, activity.listView.getHeight() / 2);
        idle();
        assertTrue(shows(activity, "33%") && shows(activity, "67%"));
        // The two options tapped, one after the other, go out together in one group submit.
        assertEquals("6032,6042", server.requests("/explore/vote/group/submit").get(0).params.get("optionids"));
    }

    @Test
    public void playsVoiceClip() {
        // Robolectric's media player needs the clip registered under the exact URL the app
        // requests. MediaInfo(3000, 0) gives a 3000 ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(server.url() + "/static/voice111.mp3"),
                new ShadowMediaPlayer.MediaInfo(3000, 0));
        final DetailActivity activity = openByLink(111);
        scrollToRow(activity, "AUDIO#0");
        await("voice clip shown", () -> shows(activity, "橘子君的语音点评"), 15000);
        ViewGroup voice = (ViewGroup) activity.listView.findViewById(R.id.voice_view);
        // The voice view's first child takes the tap; image_playing turning visible is the sign
        // that playback started.
        tap(voice.getChildAt(0));
        assertEquals(View.VISIBLE, voice.findViewById(R.id.image_playing).getVisibility());
    }

    @Test
    public void hotCommentsFlyOnce() {
        final DetailActivity activity = openByLink(101);
        final List<String> flown = bulletsFlown(activity);
        tap(activity, R.id.btn_barrage_switch);
        await("bullets fly", () -> flown.size() >= 3, 15000);
        // Once three bullets have flown, 6000 ms more of clock must add none, and the three must
        // be distinct, so each hot comment flies once and is not repeated.
        advance(6000);
        assertEquals(3, flown.size());
        assertEquals(3, new HashSet<>(flown).size());

        // Read past 80% with the bullets on, the switch still turns them off.
        activity.listView.scrollToPosition(activity.listView.getAdapter().getItemCount() - 1);
        idle();
        tap(activity, R.id.btn_barrage_switch);
        // GONE rather than INVISIBLE, so the area leaves the layout altogether.
        assertEquals(View.GONE, activity.findViewById(R.id.bullet_area).getVisibility());
    }

    @Test
    public void picksAMood() {
        signIn();
        // buildActivity keeps the controller so the test can drive pause, stop and destroy itself;
        // setup runs the lifecycle through to resume.
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, linkTo(101)).setup();
        final DetailActivity activity = shown(controller.get());
        scrollToMood(activity);
        await("moods shown", () -> shows(activity, "流弊"), 15000);
        // The count text before the tap is kept, so the change after picking can be seen.
        final String before = text(activity, R.id.num);
        advance(600);
        clickText(activity, "流弊");
        await("count moved", () -> !before.equals(text(activity, R.id.num)), 2000);
        // Picking a mood opens the dialog fragment tagged share.
        awaitDialog(activity, "share");
        // The mood is sent when its row leaves the screen (scrolled away or the screen closed).
        activity.listView.scrollToPosition(0);
        idle();
        // Destroying through the controller makes the mood row leave the screen, which is when the
        // mood is sent.
        controller.pause().stop().destroy();
        await("mood sent", () -> server.requests("/explore/attitude/submit").size() == 1, 15000);
    }

    @Test
    public void missingArticleShowsNotFound() {
        final DetailActivity activity = openFromCard(99999);
        await("not found shown", () -> shows(activity, "找不到相关资讯哦"), 15000);
        // The not-found state shows no retry prompt.
        assertFalse(shows(activity, "点击屏幕重试"));
    }

    @Test
    public void collectWhileLoggedOutOpensSignIn() {
        DetailActivity activity = openByLink(101);
        tap(activity, R.id.btn_collect);
        // nextStartedIntent reads the activity the tap started, which must be LoginActivity. The
        // button stays unselected, and settle(300) gives a late add request time to appear.
        Intent next = nextStartedIntent();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(activity.findViewById(R.id.btn_collect).isSelected());
        settle(300);
        assertEquals(0, server.requests("/explore/collection/add").size());
    }

    @Test
    public void failedCollectIsUndone() {
        signIn();
        final DetailActivity activity = openByLink(101);
        // failNext makes only the next add fail with CODE_BAD_REQUEST and this message. The toast
        // must show that message, and the button must end unselected.
        server.failNext("/explore/collection/add", BackendServer.CODE_BAD_REQUEST, "收藏失败，请稍后再试");
        tap(activity, R.id.btn_collect);
        await("server's message", () -> "收藏失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(activity.findViewById(R.id.btn_collect).isSelected());
    }

    @Test
    public void blankBulletIsNotSentAndFailedOneIsKept() {
        signIn();
        final DetailActivity activity = openByLink(101);
        final String count = text(activity, R.id.comment_num);
        // The inherited sendBlankThenRefused covers both the blank send and the refused one;
        // afterwards the comment count text must be unchanged.
        sendBlankThenRefused(activity, R.id.news_post, "拍得真好", "评论太频繁，请稍后再试");
        assertEquals(count, text(activity, R.id.comment_num));
    }

    @Test
    public void moodTappedTwiceIsTakenBack() {
        signIn();
        ActivityController<DetailActivity> controller = Robolectric.buildActivity(DetailActivity.class, linkTo(101)).setup();
        final DetailActivity activity = shown(controller.get());
        scrollToMood(activity);
        await("moods shown", () -> shows(activity, "拜服"), 15000);
        final String before = text(activity, R.id.num);
        advance(600);
        clickText(activity, "拜服");
        await("count moved", () -> !before.equals(text(activity, R.id.num)), 2000);
        advance(600);
        clickText(activity, "拜服");
        // A second tap on the same mood takes it back, so the count returns to its text from
        // before the first tap.
        await("count back", () -> before.equals(text(activity, R.id.num)), 2000);
        activity.listView.scrollToPosition(0);
        idle();
        controller.pause().stop().destroy();
        settle(500);
        // With the mood taken back, leaving the screen sends nothing; settle(500) gives a late
        // submit time to arrive.
        assertEquals(0, server.requests("/explore/attitude/submit").size());
    }

    @Test
    public void anotherMoodTakesThePlaceOfTheFirst() {
        signIn();
        final DetailActivity activity = openByLink(101);
        scrollToMood(activity);
        await("moods shown", () -> shows(activity, "流弊"), 15000);
        advance(600);
        clickText(activity, "流弊");
        awaitDialog(activity, "share");
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("share")).getDialog().cancel();
        // Read on and come back to the moods: their row is bound again.
        activity.listView.scrollToPosition(activity.listView.getAdapter().getItemCount() - 1);
        idle();
        activity.listView.scrollToPosition(0);
        idle();
        scrollToMood(activity);
        advance(600);
        RecyclerView moods = (RecyclerView) activity.findViewById(R.id.attitude).findViewById(R.id.recycler_view);
        // After scrolling away and back, the rebound row still has four moods, and only the first
        // pick is selected.
        assertEquals(4, moods.getAdapter().getItemCount());
        assertEquals(Collections.singletonList("流弊"), checkedMoods(moods));
        clickText(activity, "拜服");
        advance(600);
        // Picking a second mood replaces the first rather than adding to it.
        assertEquals(Collections.singletonList("拜服"), checkedMoods(moods));
    }

    /**
     * Only children that are laid out are inspected, so the mood row must be on screen. A mood
     * counts as picked when its flag view is selected, and its label is returned.
     */
    private static List<String> checkedMoods(RecyclerView moods) {
        List<String> checked = new ArrayList<>();
        for (int i = 0; i < moods.getChildCount(); i++) {
            View item = moods.getChildAt(i);
            if (item.findViewById(R.id.attitude_flag).isSelected()) {
                checked.add(((TextView) item.findViewById(R.id.attitude_text)).getText().toString());
            }
        }
        return checked;
    }

    /**
     * Scrolls to the first adapter position whose view type is TYPE_ATTITUDE and stops there. If
     * no row has that type, it neither scrolls nor idles.
     */
    private static void scrollToMood(DetailActivity activity) {
        for (int i = 0; i < activity.detailAdapter.getItemCount(); i++) {
            if (activity.detailAdapter.getItemViewType(i) == com.zallemex.apps.juzi.biz.detail.adapter.DetailAdapter.TYPE_ATTITUDE) {
                activity.listView.scrollToPosition(i);
                idle();
                return;
            }
        }
    }

    @Test
    public void playsArticleVideo() {
        final DetailActivity activity = openByLink(115);
        await("video header", () -> activity.findViewById(R.id.video_layout).getVisibility() == View.VISIBLE, 15000);
        JCVideoPlayerStandard player = (JCVideoPlayerStandard) activity.findViewById(R.id.videoplayer);
        tap(findText(player, "播放"));
        // The shadow exposes the URI handed to the VideoView and its state; START means playback
        // was started.
        ShadowVideoView video = Shadows.shadowOf(player.videoView);
        assertTrue(video.getVideoURIString().endsWith("/static/v115.mp4"));
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        activity.onBackPressed();
        idle();
        // Back while the video plays must still finish the activity.
        assertTrue(activity.isFinishing());
    }
}
