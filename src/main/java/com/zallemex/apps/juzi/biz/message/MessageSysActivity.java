/*
 * Screen that shows system notices. launch starts it from any AppCompatActivity, and the class
 * fills in ToolbarActivity's hooks: 0 for the content view, a MessageFragment as the content and a
 * fixed Chinese bar title.
 */
package com.zallemex.apps.juzi.biz.message;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.message.fragment.MessageFragment;

public class MessageSysActivity extends ToolbarActivity {

    /**
     * Only an explicit intent to this class is sent, with no extras, so the screen needs no
     * arguments.
     */
    public static void launch(AppCompatActivity activity) {
        Intent intent = new Intent(activity, MessageSysActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public Fragment getContentFragment() {
        // Each call builds a new fragment instance.
        return new MessageFragment();
    }

    @Override
    public String getBarTitle() {
        return "系统通知";
    }
}
