/*
 * Keeps a per-article read flag in a private preferences file named read_state, keyed by the
 * article id as a decimal string, and uses it to grey out the titles of read articles.
 * setArticleRead writes with apply, so the disk write happens in the background, but later reads
 * in the same process already see the new value.
 */
package com.zallemex.apps.juzi.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.widget.TextView;

public class ArticleStatUtil {

    // 保存阅读状态的Pref
    public static SharedPreferences getReadStatePrefs(@NonNull Context context) {
        return context.getSharedPreferences("read_state", Context.MODE_PRIVATE);
    }

    public static void setArticleRead(Context context, int articleId, boolean isRead) {
        getReadStatePrefs(context).edit().putBoolean(String.valueOf(articleId), isRead).apply();
    }

    public static boolean isArticleRead(Context context, int articleId) {
        // An article that was never marked reads as unread.
        return getReadStatePrefs(context).getBoolean(String.valueOf(articleId), false);
    }

    //应用已读文章标题样式
    public static void applyReadTextColor(Context context, TextView textView, int articleId) {
        boolean isRead = isArticleRead(context, articleId);
        if (textView != null) {
            if (isRead) {
                textView.setTextColor(Color.parseColor("#939393"));
            } else {
                textView.setTextColor(Color.parseColor("#0c0c0c"));
            }
        }
    }
}
