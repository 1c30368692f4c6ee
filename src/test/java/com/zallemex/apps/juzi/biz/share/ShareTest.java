/*
 * Opens the share panel with a share bean for article 101 built by ShareHelper and checks the two
 * ways out of it: sharing to WeChat, which ends with a 分享成功 toast, and copying the link, which
 * puts the bean's URL on the system clipboard. Both paths finish the panel.
 */
package com.zallemex.apps.juzi.biz.share;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.umeng.model.UMShareBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * D3: the share panel shares an article through the share service and copies its link.
 */
public class ShareTest extends AccountScreens {

    private static ShareActivity openPanel() {
        // The link given here is the exact text copiesLink expects to find on the clipboard.
        UMShareBean bean = ShareHelper.createShareBean("橘子君带你看：春日片场全记录", "春日片场",
                null, "http://m.webapp.example/article/101.html?id=101", 101);
        // The bean travels to the panel as the intent extra named bean.
        Intent intent = new Intent(context(), ShareActivity.class).putExtra("bean", bean);
        return start(ShareActivity.class, intent);
    }

    @Test
    public void sharesToWeChat() {
        final ShareActivity activity = openPanel();
        clickText(activity, "微信");
        await("shared", () -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // The panel closes itself once the share has succeeded.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void copiesLink() {
        ShareActivity activity = openPanel();
        tap(activity, R.id.copy_url);
        ClipboardManager cm = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.webapp.example/article/101.html?id=101",
                cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(activity.isFinishing());
    }
}
