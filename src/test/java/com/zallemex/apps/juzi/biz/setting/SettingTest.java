package com.zallemex.apps.juzi.biz.setting;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zallemex.apps.juzi.biz.AccountScreens;
import com.zallemex.apps.juzi.biz.web.WebViewActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.widget.UpgradeDialog;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.network.DomainConfig;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * S2–S6: the settings screen and the screens it opens.
 */
public class SettingTest extends AccountScreens {

    /** S2: switches, text size, clearing the cache and signing out. */
    @Test
    public void settings() {
        signIn();
        final SettingActivity settings = start(SettingActivity.class);
        boolean saveBefore = AppPreferences.isSaveModel(context());
        tap(settings, R.id.save_switch);
        assertEquals(!saveBefore, AppPreferences.isSaveModel(context()));
        boolean barrageBefore = AppPreferences.isBarrageOn(context());
        tap(settings, R.id.barrage_switch);
        assertEquals(!barrageBefore, AppPreferences.isBarrageOn(context()));
        boolean weatherBefore = AppPreferences.isWeatherModel(context());
        tap(settings, R.id.weather_switch);
        assertEquals(!weatherBefore, AppPreferences.isWeatherModel(context()));

        clickText(settings, "字号");
        SettingTextActivity size = (SettingTextActivity) startNext();
        tap(size, R.id.large);
        assertEquals("large", AppPreferences.getArticleTextSize(context()));

        clickText(settings, "清除缓存");
        awaitDialog(settings, "CacheDialog");
        tapInDialog(settings, "CacheDialog", "确定");
        await("cache cleared", () -> "0KB".equals(text(settings, R.id.cache_size)), 15000);

        signOut(settings);
        await("signed out", () -> !AppPreferences.isBound(context()), 15000);
        assertEquals(1, server.requests("/user/active").size());
        // the device's anonymous user takes the signed-in one's place
        assertFalse(UID.equals(AppPreferences.getUid(context())));
        assertEquals(View.GONE, settings.findViewById(R.id.logout).getVisibility());
    }

    /** S3: "检查更新" finds the new version; "立即更新" downloads it. */
    @Test
    public void upgrade() {
        final SettingActivity settings = start(SettingActivity.class);
        UpgradeDialog dialog = checkForUpdate(settings);
        assertTrue(AppPreferences.isNeedUp(context()));
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertNotNull(settings.dlDialog);
        // The package is downloaded and handed to the system installer.
        final Intent[] install = new Intent[1];
        await("installer", () -> {
            Intent next = nextStartedIntent();
            if (next != null && "application/vnd.android.package-archive".equals(next.getType())) {
                install[0] = next;
            }
            return install[0] != null;
        }, 15000);
    }

    /** S3: a forced upgrade offers no "以后再说", and back does not put it away. */
    @Test
    public void forcedUpgradeCannotBeDismissed() {
        server.object("setting").getAsJsonObject("upgrade").addProperty("force", 1);
        final SettingActivity settings = start(SettingActivity.class);
        UpgradeDialog dialog = checkForUpdate(settings);
        assertTrue(AppPreferences.isForceUpgrade(context()));
        AlertDialog alert = (AlertDialog) dialog.getDialog();
        Button later = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(later == null || later.getVisibility() != View.VISIBLE);
        alert.onBackPressed();
        idle();
        assertTrue(alert.isShowing());
        assertNotNull(settings.getSupportFragmentManager().findFragmentByTag("dialog_download"));
    }

    /** S2: when signing out fails, the person is told and stays signed in. */
    @Test
    public void signOutFailureKeepsUser() {
        signIn();
        final SettingActivity settings = start(SettingActivity.class);
        server.failNext("/user/active", 500, "服务器开小差了");
        signOut(settings);
        await("told", () -> "退出失败，请重试".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertTrue(AppPreferences.isBound(context()));
        assertEquals(UID, AppPreferences.getUid(context()));
        // the sign-out row stays (it is below the fold of the small test screen)
        assertEquals(View.VISIBLE, settings.findViewById(R.id.logout).getVisibility());
    }

    /** S4: about shows the version and opens the privacy page and the rating page. */
    @Test
    public void about() {
        SettingActivity settings = start(SettingActivity.class);
        clickText(settings, "关于橘子");
        AboutActivity about = (AboutActivity) startNext();
        assertTrue(shows(about, "version 1.0.1"));
        clickText(about, "隐私协议");
        Intent web = nextStartedIntent();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        clickText(about, "给我们评分");
        Intent market = nextStartedIntent();
        assertTrue(market.getData().toString().startsWith("market://details?id="));
    }

    /** S5: developer options: the news monitor switch and switching the server. */
    @Test
    public void developer() {
        SettingActivity settings = start(SettingActivity.class);
        clickText(settings, "开发者选项");
        DevelopActivity develop = (DevelopActivity) startNext();
        boolean before = AppPreferences.isShowNewsMonitor(context());
        tap(develop, R.id.news_load_monitor);
        assertEquals(!before, AppPreferences.isShowNewsMonitor(context()));

        clickText(develop, "切换服务器");
        DomainSettingActivity domain = (DomainSettingActivity) startNext();
        ListView list = (ListView) domain.findViewById(R.id.list);
        list.setItemChecked(2, true);
        tap(domain, R.id.save);
        assertTrue(domain.isFinishing());
        assertEquals("http://testapi.app.company.example", DomainConfig.getInstance().getDomain().getUrl());
    }

    /** S6: five taps on the about logo open the network diagnosis, whose report is uploaded. */
    @Test
    public void networkDiagnosis() {
        // A device's Wi-Fi has a DHCP answer; the test host has none until the test gives one.
        Shadows.shadowOf((WifiManager) context().getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(new DhcpInfo());
        AboutActivity about = start(AboutActivity.class);
        for (int i = 0; i < 5; i++) {
            about.findViewById(R.id.test_entrance).performClick();
            idle();
        }
        final NetTestActivity test = (NetTestActivity) startNext();
        assertNotNull(test);
        clickText(test, "一键诊断");
        await("report uploaded", () -> shows(test, "报告已上传"), 20000);
        assertEquals(1, server.list("network_checks").size());
    }

    private static void signOut(SettingActivity settings) {
        clickText(settings, "退出");
        awaitDialog(settings, "logout_dialog");
        tapInDialog(settings, "logout_dialog", "确定");
    }

    private static UpgradeDialog checkForUpdate(SettingActivity settings) {
        clickText(settings, "检查更新");
        awaitDialog(settings, "dialog_download");
        return (UpgradeDialog) settings.getSupportFragmentManager().findFragmentByTag("dialog_download");
    }
}
