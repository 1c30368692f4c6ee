/*
 * Opens a tag's list (type 1, id 1, 红毯) and toggles its subscription. It then follows an article's
 * column link from the article screen to that column's list.
 */
package com.zallemex.apps.juzi.biz.tag;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.TextView;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juziexplore.R;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;

/**
 * P5: a tag's article list with its header, subscribing to the tag, and an article's column opening its list.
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
        // The label is read first so the test holds either way: 已订阅 means the tap must send one
        // cancel request and then show 订阅; otherwise it must send one add request and then show
        // 已订阅.
        final boolean subscribed = "已订阅".contentEquals(((TextView) activity.findViewById(R.id.sub_view)).getText());
        tap(activity, R.id.sub_view);
        await("toggled", () -> server.requests(subscribed ? "/explore/subscribe/cancel" : "/explore/subscribe/add").size() == 1, 15000);
        await("label", () -> (subscribed ? "订阅" : "已订阅").contentEquals(((TextView) activity.findViewById(R.id.sub_view)).getText()), 15000);
    }

    @Test
    public void articleColumnOpensItsList() {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("explore://article/detail/native?id=103"))
                .setClass(context(), DetailActivity.class);
        final DetailActivity article = start(DetailActivity.class, link);
        await("column", () -> shows(article, "娱乐"), 15000);
        tap(article, R.id.detial_title_layout);
        Intent route = nextStartedIntent();
        // The column tap starts an intent by its data, and the package manager tells which
        // activity is declared for it; null fails the test with that data in the message.
        ResolveInfo screen = context().getPackageManager().resolveActivity(route, 0);
        assertNotNull(route.getDataString() + " opens no screen", screen);
        // Setting the resolved class makes the intent explicit before the screen is built with it.
        final TagListActivity list = start(TagListActivity.class, route.setClassName(context(), screen.activityInfo.name));
        await("the column and its articles", () -> shows(list, "娱乐频道") && shows(list, "偶像练习生成团夜回顾"), 15000);
    }
}
