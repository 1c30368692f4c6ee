/*
 * One Robolectric test opens GIFDetailActivity for GIF 121 as user 1001 and follows it against the
 * stub server. It checks the single info request, then a tap on the card that shows the GIF and
 * asks for bullet comments. It ends with the comment bar posting a comment and closing. last()
 * returns the newest recorded request for a path, so its parameters can be checked.
 */
package com.zallemex.apps.juzi.biz.gif;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zallemex.apps.juzi.testing.AppTestCase;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.stubserver.BackendServer;

import org.junit.Test;

import java.util.List;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

/**
 * H7: one GIF: a tap plays it and asks for its bullet comments; the comment bar posts a comment.
 */
@Config(qualifiers = "w411dp-h891dp")
public class GIFDetailActivityTest extends AppTestCase {

    @Test
    public void playsWithBulletsAndPostsComment() {
        signInAs("1001");
        Intent intent = new Intent(context(), GIFDetailActivity.class).putExtra("id", 121);
        final GIFDetailActivity gif = start(GIFDetailActivity.class, intent);
        await("the GIF", () -> shows(gif, "猫咪的迷惑行为"), 15000);
        assertEquals(1, server.requests("/explore/article/gif").size());

        // Clicking the card plays the GIF, and the bullet comments are fetched from the comment
        // list.
        gif.findViewById(R.id.my_card_view).performClick();
        idle();
        await("the bullet comments", () -> server.requests("/explore/comment/list").size() >= 1, 15000);
        assertEquals(View.VISIBLE, gif.findViewById(R.id.gif_view).getVisibility());

        // gif_op opens the reply bar, which must be visible before typing.
        gif.findViewById(R.id.gif_op).performClick();
        idle();
        final View replyBar = gif.findViewById(R.id.layout_reply);
        assertEquals(View.VISIBLE, replyBar.getVisibility());
        ((EditText) gif.findViewById(R.id.edit_text)).setText("好可爱");
        gif.findViewById(R.id.btn_send).performClick();
        idle();
        await("the comment", () -> server.requests("/explore/comment/create").size() >= 1, 15000);
        // aid carries the GIF's id, 121, as text.
        assertEquals("121", last("/explore/comment/create").params.get("aid"));
        // The bar closes only after the post, so its GONE state is awaited.
        await("the bar closed", () -> replyBar.getVisibility() == View.GONE, 15000);
    }

    /** The last request the server received for a path. */
    private static BackendServer.Seen last(String path) {
        // Throws an index error if the path was never requested, which is why callers await the
        // request first.
        List<BackendServer.Seen> seen = server.requests(path);
        return seen.get(seen.size() - 1);
    }
}
