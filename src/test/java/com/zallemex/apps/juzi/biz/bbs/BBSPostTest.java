/*
 * Drives the forum post editor, BBSActivity, as a signed-in user, using the typing and tapping
 * helpers of AccountScreens, and checks the results against the stub server's request log and its
 * stored forum_posts. openEditor starts the editor in topic 11 and is also used by
 * VoiceRecordTest. addPhoto walks the photo picker's chain of activity results back to the editor.
 * playKeyboard makes the input method shown or hidden resize the root, as a real keyboard would.
 * Each step that depends on asynchronous work is waited for with await before the test asserts on
 * it.
 */
package com.zallemex.apps.juzi.biz.bbs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.stubserver.BackendServer;
import com.zallemex.stubserver.ForumServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * L4: writing a forum post — title, text with an emoji, a photo from the picker, another topic
 * from ForumTopicActivity — uploads the photo (bbs.example/common/upload) and posts
 * (bbs.example/post/create); back, once the keyboard is closed, offers to keep the draft.
 */
public class BBSPostTest extends AccountScreens {

    @Test
    public void writesAndPostsWithPhotoAndTopic() throws Exception {
        // openEditor passes topicContent "追星日常", so that name is shown before any topic is chosen.
        final BBSActivity activity = openEditor();
        assertEquals("追星日常", text(activity, R.id.topic_name));

        type(activity, R.id.edit_text, "周末追星记");
        RecyclerView list = (RecyclerView) activity.findViewById(android.R.id.list);
        // The first row of the list is the body's text item, and its R.id.content field is where
        // both the body text and the emoji go.
        EditText first = (EditText) list.getChildAt(0).findViewById(R.id.content);
        first.setText("今天见到了偶像<3");
        // Focus and a cursor at the end decide where the emoji panel inserts, so the check below
        // can expect the original text untouched at the start.
        first.requestFocus();
        first.setSelection(first.length());
        idle();

        // an emoji from the emoji panel goes into the focused text
        tap(activity, R.id.emoji);
        settle(200);
        // The grid is found by walking the emoji fragment's view tree with findGrid rather than by
        // id.
        GridView grid = findGrid(activity.findViewById(R.id.emoji_fragment));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        idle();
        assertTrue(first.getText().toString().startsWith("今天见到了偶像<3"));
        // The body grows by exactly two characters: "今天见到了偶像<3" is 9 long, so the expected length
        // is 11.
        assertEquals("今天见到了偶像<3".length() + 2, first.getText().length());

        // a photo through the picker
        addPhoto(activity);
        // The photo adds a second item after the text item, taking the count from 1 to 2.
        await("photo item", () -> list.getAdapter().getItemCount() == 2, 15000);

        // another topic
        tap(activity, R.id.switch_topic);
        // startNext returns the screen that switch_topic launched; the choice made there must come
        // back to the editor's topic_name.
        final Activity topics = startNext();
        assertTrue(topics instanceof ForumTopicActivity);
        await("topics", () -> shows(topics, "剧集讨论"), 15000);
        clickText(topics, "剧集讨论");
        await("topic chosen", () -> "剧集讨论".equals(text(activity, R.id.topic_name)), 15000);

        settle(500);
        // Posting starts with the photo upload and then sends the post, so both counts are checked
        // once create appears.
        tap(activity, R.id.btn_right);
        await("posted", () -> server.requests("/post/create").size() == 1, 15000);
        assertEquals(1, server.requests("/common/upload").size());
        // withStore reads the server's stored forum_posts, and the last element is the post just
        // created.
        JsonObject post = server.withStore(s -> {
            JsonArray posts = s.list("forum_posts");
            return posts.get(posts.size() - 1).getAsJsonObject();
        });
        assertEquals("周末追星记", post.get("title").getAsString());
        // The post goes to tid 12, the topic chosen here, not the 11 that openEditor passed.
        assertEquals(12, post.get("tid").getAsInt());
        String content = post.get("content").getAsString();
        // The content is stored as HTML: the body inside <p> with "<" escaped to "&lt;", and the
        // photo as an img pointing under the server's uploads path.
        assertTrue(content, content.startsWith("<p>今天见到了偶像&lt;3"));
        assertTrue(content, content.contains("<img src=\"" + server.url() + "/uploads/"));
        await("closed", activity::isFinishing, 15000);
    }

    @Test
    public void failedUploadOrPostKeepsThePost() throws Exception {
        final BBSActivity activity = openEditor();
        type(activity, R.id.edit_text, "周末追星记");
        final RecyclerView list = (RecyclerView) activity.findViewById(android.R.id.list);
        ((EditText) list.getChildAt(0).findViewById(R.id.content)).setText("今天见到了偶像");
        idle();
        addPhoto(activity);
        await("photo item", () -> list.getAdapter().getItemCount() == 2, 15000);
        settle(500);

        // The upload is refused: no post is sent.
        server.failNext("/common/upload", BackendServer.CODE_NOT_LOGGED_IN, "请先登录");
        // The first failNext makes only the upload fail, so the toast reads 上传失败 and no create
        // request follows.
        tap(activity, R.id.btn_right);
        await("上传失败", () -> "上传失败".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertTrue(server.requests("/post/create").isEmpty());

        // The forum server fails on the post (an error status): the screen stays with the post.
        server.route("POST", "/post/create", req -> {
            throw new IllegalStateException("数据库不可用");
        });
        // The finally block registers ForumServer's routes again, so the throwing create handler
        // is gone even if the await fails.
        try {
            tap(activity, R.id.btn_right);
            await("发布失败", () -> "发布失败".equals(ShadowToast.getTextOfLatestToast()), 15000);
        } finally {
            new ForumServer().register(server);
        }
        // The failed create is still logged once, while the editor stays open with its title kept.
        assertEquals(1, server.requests("/post/create").size());
        assertFalse(activity.isFinishing());
        assertEquals("周末追星记", text(activity, R.id.edit_text));
    }

    @Test
    public void postWithoutTitleOrTextIsRefusedBeforeUpload() {
        final BBSActivity activity = openEditor();
        RecyclerView list = (RecyclerView) activity.findViewById(android.R.id.list);
        EditText first = (EditText) list.getChildAt(0).findViewById(R.id.content);
        first.setText("只有正文");
        idle();
        tap(activity, R.id.btn_right);
        // The title is checked first: a body without a title gives 标题不能为空.
        assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.edit_text, "只有标题");
        first.setText("");
        idle();
        tap(activity, R.id.btn_right);
        // Next, a title with an empty body gives 内容不能为空.
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());

        // settle lets any late work run before the test checks that neither an upload nor a create
        // reached the server.
        settle(300);
        assertTrue(server.requests("/common/upload").isEmpty());
        assertTrue(server.requests("/post/create").isEmpty());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void backClosesTheKeyboardThenOffersTheDraft() {
        final BBSActivity activity = openEditor();
        // The keyboard has to be set up before typing, so that a stateVisible window already has
        // it up.
        playKeyboard(activity);
        type(activity, R.id.edit_text, "没写完的帖子");

        // The first back closes the keyboard, the second asks about the draft.
        activity.onBackPressed();
        idle();
        // After the first back the draft dialog is not there yet; only the second back shows it.
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("points_dialog") == null);
        activity.onBackPressed();
        awaitDialog(activity, "points_dialog");
        tapInDialog(activity, "points_dialog", "存为草稿");
        // Choosing 存为草稿 finishes the editor.
        assertTrue(activity.isFinishing());

        // The next time the editor opens, it offers to go on with the draft.
        final BBSActivity again = openEditor();
        // A fresh editor finds the saved draft and asks under the same tag; answering 是 restores
        // the title.
        awaitDialog(again, "points_dialog");
        tapInDialog(again, "points_dialog", "是");
        assertEquals("没写完的帖子", text(again, R.id.edit_text));
    }

    /** Signs in and opens the editor in the topic 追星日常. */
    static BBSActivity openEditor() {
        // The user is signed in first, so the editor opens as a signed-in user.
        signIn();
        Intent intent = new Intent(context(), BBSActivity.class).putExtra("tid", 11).putExtra("topicContent", "追星日常");
        return start(BBSActivity.class, intent);
    }

    /**
     * The keyboard's part, which the test host lacks: up with the screen when the window asks for
     * it (stateVisible), gone when the app hides it; while up, an adjustResize root is shorter.
     */
    private static void playKeyboard(BBSActivity activity) {
        final View root = activity.findViewById(R.id.keyboardLayout);
        // The full height is read once, before any resize, so hiding the keyboard restores it.
        final int full = root.getHeight();
        final int mode = activity.getWindow().getAttributes().softInputMode;
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        shadowOf(imm).setSoftInputVisibilityHandler(visible -> {
            // Only an adjustResize window shrinks: for example, a full height of 1000 becomes 600
            // while the keyboard is up. Other modes keep their height.
            if ((mode & WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE) {
                root.getLayoutParams().height = visible ? full * 3 / 5 : full;
                root.requestLayout();
            }
        });
        // Only a stateVisible window shows the keyboard at start; showing it runs the handler
        // above.
        if ((mode & WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE) == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
            imm.showSoftInput(activity.getCurrentFocus(), 0);
        }
        idle();
    }

    /** Adds a photo through the photo picker, as a person picks one from the gallery. */
    private static void addPhoto(BBSActivity activity) throws Exception {
        File photo = new File(context().getCacheDir(), "bbs_photo.png");
        FileOutputStream os = new FileOutputStream(photo);
        os.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4});
        os.close();
        // The picture button asks for a result from PhotoPickerActivity, which is then built and
        // set up by hand.
        tap(activity, R.id.picture);
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(PhotoPickerActivity.class.getName(), pick.intent.getComponent().getClassName());
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        // The picker in turn asks another activity for a result; answering it with the file's Uri
        // makes the picker finish with its own result.
        ShadowActivity.IntentForResult system = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(system.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertTrue(picker.isFinishing());
        // The picker's result code and intent are passed on to the editor, as if the picker had
        // returned them.
        shadow.receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();
    }

    /**
     * Searches depth first and returns the first GridView found, or null if the tree has none.
     */
    private static GridView findGrid(android.view.View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView g = findGrid(group.getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }
}
