package com.zallemex.apps.juzi.htmlspanner;

import android.os.Build;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

/**
 * Turns the HTML of article paragraphs and headers into styled text. It handles the tags the
 * content uses (a, b/strong, i/em, u, br, span, font, img alt) through android.text.Html and drops
 * the trailing line breaks Html adds after block elements.
 */
public class HtmlSpanner {

    public HtmlSpanner() {
    }

    public Spanned fromHtml(String html) {
        if (html == null) {
            return new SpannableStringBuilder();
        }
        Spanned spanned;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
        } else {
            spanned = Html.fromHtml(html);
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(spanned);
        int end = builder.length();
        while (end > 0 && Character.isWhitespace(builder.charAt(end - 1))) {
            end--;
        }
        builder.delete(end, builder.length());
        return builder;
    }
}
