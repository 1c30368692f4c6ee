/*
 * Drives the profile editor through its child screens by hand: each child activity is started from
 * the intent the editor fired, worked, and its result intent is passed back to the editor with
 * receiveResult. The helpers open the editor only once the user's info has loaded, carry a
 * nickname through EditTextActivity, and pick list items by their text. The tests cover a full
 * edit with city and cropped avatar, a blank nickname refused before any request, the
 * unsaved-changes prompt on back, and the signed-out link sent to sign-in.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.login.LocationActivity;
import com.zallemex.apps.juzi.biz.login.LoginActivity;
import com.zallemex.apps.juzi.biz.photo.ClipSquareImageActivity;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A5: the profile editor loads the user (city included), takes a new nickname (EditTextActivity),
 * a city (LocationActivity) and a photo from the camera cut square (ClipSquareImageActivity), and
 * saves them (/user/portrait, /user/update).
 */
public class UserEditTest extends AccountScreens {

    @Test
    public void editNicknameCityAndAvatar() throws Exception {
        signIn();
        // openEditor returns only after the job field reads 学生, so the nickname and city read here
        // are the loaded values and not empty views.
        UserEditActivity edit = openEditor();
        assertEquals(NAME, text(edit, R.id.nickname));
        assertEquals("北京", text(edit, R.id.location));

        // nickname
        renameTo(edit, "新昵称");

        // city: 广东, then 广州
        tap(edit, R.id.location_title);
        // The location screen is not started for the test; the intent the editor fired is taken
        // and started by hand, and the same intent is later given to receiveResult so the editor
        // can match the answer to its request.
        Intent locIntent = nextStartedIntent();
        assertEquals(new ComponentName(context(), LocationActivity.class), locIntent.getComponent());
        final LocationActivity location = start(LocationActivity.class, locIntent);
        await("provinces", () -> shows(location, "广东"), 15000);
        // Provinces and cities share one list: picking 广东 fills it with that province's cities,
        // which is why the next wait is for 广州 before picking again.
        pick(location, "广东");
        await("cities", () -> shows(location, "广州"), 15000);
        pick(location, "广州");
        // Picking a city ends the location screen; its result goes back to the editor, which shows
        // province and city joined by one space.
        assertTrue(location.isFinishing());
        Shadows.shadowOf(edit).receiveResult(locIntent, Activity.RESULT_OK, Shadows.shadowOf(location).getResultIntent());
        assertEquals("广东 广州", text(edit, R.id.location));

        // avatar: the camera takes a 300×400 photo, the crop screen cuts the square
        tap(edit, R.id.avatar_title);
        awaitDialog(edit, "AvatarCamera");
        // 相机 is one item of the list dialog shown under the AvatarCamera tag, chosen by its text
        // through pickInDialog.
        pickInDialog(edit, "AvatarCamera", "相机");
        Intent camera = nextStartedIntent();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The camera's photo is served where the app asked for it (EXTRA_OUTPUT).
        ByteArrayOutputStream photo = new ByteArrayOutputStream();
        // A 300×400 photo is not square, so the equal sides checked at the end can only come from
        // the crop screen's cut.
        Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        // The content resolver serves the JPEG bytes at the URI the editor put in EXTRA_OUTPUT, so
        // the editor finds the photo where it asked the camera to write it; the camera result
        // itself carries an empty intent.
        Shadows.shadowOf(context().getContentResolver()).registerInputStream(
                (Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT), new ByteArrayInputStream(photo.toByteArray()));
        Shadows.shadowOf(edit).receiveResult(camera, Activity.RESULT_OK, new Intent());
        // After the camera result the editor starts the crop screen, whose confirmed result
        // returns the same way as the location result.
        Intent clipIntent = nextStartedIntent();
        ClipSquareImageActivity clip = start(ClipSquareImageActivity.class, clipIntent);
        tap(clip, R.id.confirm);
        Shadows.shadowOf(edit).receiveResult(clipIntent, Activity.RESULT_OK, Shadows.shadowOf(clip).getResultIntent());

        // Save must finish the editor for the wait to end; only then are the portrait request and
        // the stored user read back.
        tap(edit, R.id.save);
        await("saved", edit::isFinishing, 15000);
        assertEquals(1, server.requests("/user/portrait").size());
        JsonObject user = server.find("users", "1001");
        assertEquals("新昵称", user.get("name").getAsString());
        assertEquals(440100, user.get("location").getAsInt());
        // The avatar field holds a name that server.uploaded turns back into the uploaded bytes,
        // which are decoded to compare width and height.
        byte[] avatar = server.uploaded(user.get("avatar").getAsString());
        Bitmap square = BitmapFactory.decodeByteArray(avatar, 0, avatar.length);
        assertEquals(square.getWidth(), square.getHeight());
    }

    /** A5: a nickname of blanks is refused on saving, and nothing goes to the server. */
    @Test
    public void emptyNicknameIsNotSaved() {
        signIn();
        UserEditActivity edit = openEditor();
        // A nickname of three spaces counts as empty, so save is refused with a toast.
        renameTo(edit, "   ");
        tap(edit, R.id.save);
        // settle gives any request that would have been sent time to arrive before the empty
        // check.
        settle(300);
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(server.requests("/user/update").isEmpty());
        assertFalse(edit.isFinishing());
        assertEquals(NAME, server.find("users", UID).get("name").getAsString());
    }

    /** A5: back with nothing changed leaves at once; after a change it asks first, and "否" leaves unsaved. */
    @Test
    public void leavingWithChangesAsksFirst() {
        signIn();
        UserEditActivity same = openEditor();
        // With nothing changed, back finishes at once and no person_dialog fragment is ever added.
        same.onBackPressed();
        idle();
        assertTrue(same.isFinishing());
        assertNull(same.getSupportFragmentManager().findFragmentByTag("person_dialog"));

        // A second editor is opened because the first one has already finished.
        UserEditActivity edit = openEditor();
        renameTo(edit, "新昵称");
        edit.onBackPressed();
        awaitDialog(edit, "person_dialog");
        assertTrue(texts(edit.getSupportFragmentManager().findFragmentByTag("person_dialog").getView())
                .contains("您的信息已修改，是否保存"));
        // After a change, back only shows the prompt; the editor stays open until an answer is
        // tapped.
        assertFalse(edit.isFinishing());
        // 否 finishes the editor without a save, so no /user/update call and no name change may
        // appear after the settle.
        tapInDialog(edit, "person_dialog", "否");
        assertTrue(edit.isFinishing());
        settle(300);
        assertTrue(server.requests("/user/update").isEmpty());
        assertEquals(NAME, server.find("users", UID).get("name").getAsString());
    }

    /** A5: the profile link opened while signed out goes to sign-in instead. */
    @Test
    public void linkWhenSignedOutGoesToSignIn() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("explore://user/edit"))
                .setClass(context(), UserEditActivity.class);
        UserEditActivity edit = start(UserEditActivity.class, link);
        assertTrue(edit.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStartedIntent().getComponent().getClassName());
    }

    /** Opens the editor and waits for the user's info. */
    private static UserEditActivity openEditor() {
        final UserEditActivity edit = start(UserEditActivity.class);
        await("user info", () -> "学生".equals(text(edit, R.id.job)), 15000);
        return edit;
    }

    /** Types a new nickname in EditTextActivity and brings it back to the editor. */
    private static void renameTo(UserEditActivity edit, String name) {
        // renameTo checks that the editor shows the new name, so a caller knows the value came
        // back before going on.
        tap(edit, R.id.username_title);
        Intent editIntent = nextStartedIntent();
        EditTextActivity nick = start(EditTextActivity.class, editIntent);
        type(nick, R.id.edit_text, name);
        clickText(nick, "完成");
        Shadows.shadowOf(edit).receiveResult(editIntent, Activity.RESULT_OK, Shadows.shadowOf(nick).getResultIntent());
        assertEquals(name, text(edit, R.id.nickname));
    }

    /** Taps the item with this text in the list dialog shown under tag. */
    private static void pickInDialog(UserEditActivity activity, String tag, String item) {
        // The tagged fragment's dialog is a support-library AlertDialog, whose list view holds the
        // items; each item is matched by its toString text.
        Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog();
        ListView list = ((AlertDialog) dialog).getListView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i).toString())) {
                advance(600);
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        // A missing item fails with the item and tag named instead of passing silently.
        throw new AssertionError("no " + item + " in dialog " + tag);
    }

    private static void pick(LocationActivity activity, String name) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Unlike pickInDialog, the adapter item itself is compared with equals, so the
            // location list's items must be the name strings.
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }
}
