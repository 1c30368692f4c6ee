/*
 * Opens a comment screen for one article id: launch puts the id into the intent extras under
 * "aid", and when the toolbar base asks for its content fragment, the id is read back and passed
 * to CommentFragment.newInstance.
 */
package com.zallemex.apps.juzi.biz.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallemex.apps.juzi.event.BackPressedEvent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.comment.fragment.CommentFragment;

import de.greenrobot.event.EventBus;

public class CommentActivity extends ToolbarActivity {

    public static void launch(Context context, int aid) {
        Intent it = new Intent(context, CommentActivity.class);
        Bundle b = new Bundle();
        b.putInt("aid", aid);

        it.putExtras(b);

        context.startActivity(it);
    }

    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public String getBarTitle() {
        return "评论";
    }

    @Override
    public Fragment getContentFragment() {
        // Stays 0 when the activity was started without extras.
        int aid = 0;
        Bundle b = getIntent().getExtras();
        if (b != null) {
            aid = b.getInt("aid");
        }
        return CommentFragment.newInstance(aid);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so the default back behaviour does not run here; whoever subscribes
        // to BackPressedEvent decides what happens.
        EventBus.getDefault().post(new BackPressedEvent());
    }
}
