/*
 * Shows the topic chooser fragment under a toolbar titled 选择话题, after storing the caller's from
 * value for the screen to read.
 */
package com.zallemex.apps.juzi.biz.bbs;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.bbs.fragment.ForumTopicChooseFragment;

/**
 * 选择话题. from 为 null 时 (从社区网页进入) 选中话题后去发帖; 否则 (从发帖页进入, from 为 "bbs")
 * 把选中的话题发回发帖页 (TopicSelectedEvent).
 */
public class ForumTopicActivity extends ToolbarActivity {

    /**
     * Null when the activity is launched with a null from.
     */
    public String from;

    public static void launch(Context context, String from) {
        Intent intent = new Intent(context, ForumTopicActivity.class);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so from is already set for anything super.onCreate runs.
        from = getIntent().getStringExtra("from");
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public String getBarTitle() {
        return "选择话题";
    }

    @Override
    public Fragment getContentFragment() {
        return ForumTopicChooseFragment.newInstance();
    }
}
