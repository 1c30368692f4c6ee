package com.zallemex.apps.juzi.biz.setting;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.login.LocationActivity;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A5: the profile editor loads the user, takes a new nickname (EditTextActivity) and a city
 * (LocationActivity), and saves them (/user/update).
 */
public class UserEditTest extends AccountScreens {

    @Test
    public void editNicknameAndCity() {
        signIn();
        final UserEditActivity edit = start(UserEditActivity.class);
        await("user info", () -> "学生".equals(text(edit, R.id.job)), 15000);
        assertEquals(NAME, text(edit, R.id.nickname));

        // nickname
        tap(edit, R.id.username_title);
        Intent editIntent = nextStartedIntent();
        EditTextActivity nick = start(EditTextActivity.class, editIntent);
        type(nick, R.id.edit_text, "新昵称");
        clickText(nick, "完成");
        assertTrue(nick.isFinishing());
        Shadows.shadowOf(edit).receiveResult(editIntent, Activity.RESULT_OK, Shadows.shadowOf(nick).getResultIntent());
        assertEquals("新昵称", text(edit, R.id.nickname));

        // city: 广东, then 广州
        tap(edit, R.id.location_title);
        Intent locIntent = nextStartedIntent();
        if (locIntent == null || locIntent.getComponent() == null
                || !LocationActivity.class.getName().equals(locIntent.getComponent().getClassName())) {
            // The app asked for the location permissions: the person allows them.
            edit.onRequestPermissionsResult(1000, new String[5], new int[5]);
            locIntent = nextStartedIntent();
        }
        final LocationActivity location = start(LocationActivity.class, locIntent);
        await("provinces", () -> shows(location, "广东"), 15000);
        pick(location, "广东");
        await("cities", () -> shows(location, "广州"), 15000);
        pick(location, "广州");
        assertTrue(location.isFinishing());
        Shadows.shadowOf(edit).receiveResult(locIntent, Activity.RESULT_OK, Shadows.shadowOf(location).getResultIntent());
        assertEquals("广东 广州", text(edit, R.id.location));

        tap(edit, R.id.save);
        await("saved", edit::isFinishing, 15000);
        assertEquals("新昵称", server.find("users", "1001").get("name").getAsString());
        assertEquals(440100, server.find("users", "1001").get("location").getAsInt());
    }

    private static void pick(LocationActivity activity, String name) {
        ListView list = (ListView) activity.findViewById(R.id.list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getChildAt(i), i, i);
                idle();
                return;
            }
        }
        throw new AssertionError("no " + name);
    }
}
