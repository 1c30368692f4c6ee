package com.zallemex.apps.juzi.biz.tag;

import android.content.Intent;
import android.widget.TextView;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

/**
 * P5: a tag's article list with its header, and subscribing to the tag.
 */
public class TagListTest extends AccountScreens {

    @Test
    public void listsTagArticlesAndSubscribes() {
        signIn();
        Intent intent = new Intent(context(), TagListActivity.class)
                .putExtra("type", 1).putExtra("id", 1).putExtra("name", "红毯");
        final TagListActivity activity = start(TagListActivity.class, intent);
        await("articles", () -> shows(activity, "大图：红毯造型全盘点"), 15000);
        await("header", () -> shows(activity, "红毯看点"), 15000);
        final boolean subscribed = "已订阅".contentEquals(((TextView) activity.findViewById(R.id.sub_view)).getText());
        tap(activity, R.id.sub_view);
        await("toggled", () -> server.requests(subscribed ? "/explore/subscribe/cancel" : "/explore/subscribe/add").size() == 1, 15000);
        await("label", () -> (subscribed ? "订阅" : "已订阅").contentEquals(((TextView) activity.findViewById(R.id.sub_view)).getText()), 15000);
    }
}
