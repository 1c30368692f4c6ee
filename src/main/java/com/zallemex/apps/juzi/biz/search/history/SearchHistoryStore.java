/*
 * Stores the whole history as a single preferences string with keywords joined by a newline.
 * getKeywords splits that string back into a list. saveKeyword and deleteKeyword each read the
 * list, change it and write all of it back through save.
 */
package com.zallemex.apps.juzi.biz.search.history;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Saved search keywords, newest first, at most MAX_SIZE, kept in their own preferences file.
 */
public class SearchHistoryStore {
    private static final String PREFS = "search_history";
    private static final String KEY = "keywords";
    private static final String SEPARATOR = "\n";
    private static final int MAX_SIZE = 10;

    public static List<String> getKeywords(Context context) {
        List<String> keywords = new ArrayList<>();
        String saved = prefs(context).getString(KEY, "");
        // With nothing saved, the default "" splits into one empty piece, which is skipped, so the
        // result is an empty list.
        for (String keyword : saved.split(SEPARATOR)) {
            if (!TextUtils.isEmpty(keyword)) {
                keywords.add(keyword);
            }
        }
        return keywords;
    }

    /**
     * Moves the keyword to the front; the oldest keyword drops off past MAX_SIZE.
     */
    public static void saveKeyword(Context context, String keyword) {
        // A newline inside a keyword would split it into two keywords when read back, so "a\nb" is
        // stored as "a b"; the trim means a keyword of only spaces is not saved.
        keyword = keyword.replace(SEPARATOR, " ").trim();
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        List<String> keywords = getKeywords(context);
        // Removing any equal entry first means a repeated search moves to the front instead of
        // appearing twice.
        keywords.remove(keyword);
        keywords.add(0, keyword);
        // For example, 10 saved keywords plus a new one make 11, and the last, oldest one is
        // dropped.
        while (keywords.size() > MAX_SIZE) {
            keywords.remove(keywords.size() - 1);
        }
        save(context, keywords);
    }

    public static void deleteKeyword(Context context, String keyword) {
        List<String> keywords = getKeywords(context);
        if (keywords.remove(keyword)) {
            save(context, keywords);
        }
    }

    private static void save(Context context, List<String> keywords) {
        prefs(context).edit().putString(KEY, TextUtils.join(SEPARATOR, keywords)).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
