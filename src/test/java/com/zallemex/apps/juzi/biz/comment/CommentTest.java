/*
 * Tests CommentActivity on article 101 against the stub server's seeded comments. open starts the
 * screen and waits until a known seeded comment is shown. Posting, replying and liking are checked
 * through the server's request log for /explore/comment/create and /explore/comment/digg and the
 * params sent (aid, replyid). scrollTo steps through the adapter's positions because a new comment
 * may not be laid out on screen.
 */
package com.zallemex.apps.juzi.biz.comment;

import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.login.LoginActivity;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * D7: the comment list of an article shows its comments and posts a new one.
 */
public class CommentTest extends AccountScreens {

    private static CommentActivity open(int aid) {
        Intent intent = new Intent(context(), CommentActivity.class).putExtra("aid", aid);
        final CommentActivity activity = start(CommentActivity.class, intent);
        // This seeded comment appearing shows that the list has loaded.
        await("comments", () -> shows(activity, "片场好辛苦，支持！"), 15000);
        return activity;
    }

    @Test
    public void listsAndPostsComments() {
        signIn();
        final CommentActivity activity = open(101);
        type(activity, R.id.edit_text, "第一次来，支持");
        tap(activity, R.id.btn_send);
        await("posted", () -> server.requests("/explore/comment/create").size() == 1, 15000);
        // The article id is sent as the string "101".
        assertEquals("101", server.requests("/explore/comment/create").get(0).params.get("aid"));
        scrollTo(activity, "第一次来，支持");
    }

    /** Scrolls the list until it shows the text. */
    private static void scrollTo(CommentActivity activity, String text) {
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        await(text, () -> {
            // Each position is scrolled to and idled so its row gets laid out; the pass returns as
            // soon as the text shows, and await repeats it until the timeout.
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                idle();
                if (shows(activity, text)) {
                    return true;
                }
            }
            return false;
        }, 15000);
    }

    @Test
    public void repliesToAComment() {
        signIn();
        CommentActivity activity = open(101);
        clickText(activity, "片场好辛苦，支持！");
        // Tapping another user's comment shows a sheet under the tag "dialog"; its reply button
        // makes the next send a reply.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        tap(dialog.getDialog().findViewById(R.id.reply));
        type(activity, R.id.edit_text, "同感");
        tap(activity, R.id.btn_send);
        await("replied", () -> server.requests("/explore/comment/create").size() == 1, 15000);
        // replyid carries the tapped comment's id, 801 in the seed.
        assertEquals("801", server.requests("/explore/comment/create").get(0).params.get("replyid"));
    }

    @Test
    public void closedSheetOrOwnCommentLeavesAComment() {
        signIn();
        final CommentActivity activity = open(101);
        // Another's comment, its sheet closed with back: the text is a comment of its own.
        clickText(activity, "片场好辛苦，支持！");
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        dialog.getDialog().cancel();
        idle();
        type(activity, R.id.edit_text, "路过支持");
        tap(activity, R.id.btn_send);
        await("sent", () -> server.requests("/explore/comment/create").size() == 1, 15000);
        // Once the sheet is cancelled the send is a plain comment, so replyid is "0".
        assertEquals("0", server.requests("/explore/comment/create").get(0).params.get("replyid"));

        // The user's own comment opens no sheet, and leaves no reply behind either.
        scrollTo(activity, "路过支持");
        // The clock is moved on before clickText, as tap does, so the double-tap guard takes this
        // click.
        advance(600);
        clickText(activity, "路过支持");
        type(activity, R.id.edit_text, "再来支持");
        tap(activity, R.id.btn_send);
        await("sent again", () -> server.requests("/explore/comment/create").size() == 2, 15000);
        assertEquals("0", server.requests("/explore/comment/create").get(1).params.get("replyid"));
    }

    @Test
    public void sendWhileLoggedOutOpensSignIn() {
        // No signIn here, so the send below happens while logged out.
        CommentActivity activity = open(101);
        type(activity, R.id.edit_text, "路过看看");
        tap(activity, R.id.btn_send);
        // Instead of sending, the screen starts LoginActivity.
        Intent next = nextStartedIntent();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        settle(300);
        assertEquals(0, server.requests("/explore/comment/create").size());
    }

    @Test
    public void blankCommentIsNotSentAndFailedOneIsKept() {
        signIn();
        CommentActivity activity = open(101);
        sendBlankThenRefused(activity, R.id.edit_text, "第一次来，支持", "您的评论包含敏感词");
    }

    @Test
    public void secondLikeIsNotSent() {
        signIn();
        CommentActivity activity = open(101);
        View row = findText(activity.getWindow().getDecorView(), "片场好辛苦，支持！");
        // Climbs from the text view to the list's direct child, the whole row, so its like views
        // can be found by id.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        final TextView count = (TextView) row.findViewById(R.id.diggnum);
        assertEquals("12赞", count.getText().toString());
        tap(row.findViewById(R.id.digg_layout));
        await("liked", () -> server.requests("/explore/comment/digg").size() == 1, 15000);
        tap(row.findViewById(R.id.digg_layout));
        settle(300);
        assertEquals(1, server.requests("/explore/comment/digg").size());
        // The count rose from 12赞 to 13赞 once; the second tap sent nothing and left it at 13.
        assertEquals("13赞", count.getText().toString());
    }
}
