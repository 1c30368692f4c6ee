package com.zallemex.apps.juzi.biz.comment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.zallemex.apps.juzi.biz.detail.DetailScreens;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * D7: the comment list of an article shows its comments and posts a new one.
 */
public class CommentTest extends DetailScreens {

    @Test
    public void listsAndPostsComments() {
        signIn();
        Intent intent = new Intent(context(), CommentActivity.class).putExtra("aid", 101);
        final CommentActivity activity = start(CommentActivity.class, intent);
        await("comments", () -> shows(activity, "片场好辛苦，支持！"), 15000);
        type(activity, R.id.edit_text, "第一次来，支持");
        tap(activity, R.id.btn_send);
        await("posted", () -> server.requests("/explore/comment/create").size() == 1, 15000);
        assertEquals("101", server.requests("/explore/comment/create").get(0).params.get("aid"));
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.list);
        await("new comment listed", () -> {
            for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                list.scrollToPosition(i);
                idle();
                if (shows(activity, "第一次来，支持")) {
                    return true;
                }
            }
            return false;
        }, 15000);
    }
}
