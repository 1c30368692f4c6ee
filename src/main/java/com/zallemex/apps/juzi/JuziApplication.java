/*
 * Runs once per process to set up shared services before any screen opens. It stores the
 * application context, picks how the status bar can be darkened, and starts the image loader and
 * the domain, API and asset helpers. It then configures statistics with the saved uid, channel and
 * client id. Its static fields are process-wide state that other classes read, and navigationData
 * and config are filled in later by other code.
 */
package com.zallemex.apps.juzi;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.FragmentActivity;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.NavigationData;
import com.zallemex.apps.juzi.biz.setting.model.ConfigModel;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.AssetUtil;
import com.zallemex.framework.util.ChannelUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.DomainConfig;
import com.zallemex.library.stats.Statistic;

/**
 * 应用入口: 初始化图片加载、接口域名、工具类和统计配置, 并保存全局的导航数据.
 */
public class JuziApplication extends Application {

    /**
     * Values stored in romType; detectRomType returns one of these four.
     */
    private static final int ROM_OTHER = 0;
    private static final int ROM_MIUI = 1;
    private static final int ROM_FLYME = 2;
    private static final int ROM_ANDROID_M = 3;

    /**
     * 首页栏目, 由 SplashActivity 从接口、缓存或 assets 中取得.
     */
    public static NavigationData navigationData;

    /**
     * 系统设置的 config 部分 (视频栏目), 由 SplashActivity 从 /explore/common/setting 取得.
     */
    public static ConfigModel config;

    public static Context appContext;

    /**
     * 状态栏深色模式的实现方式: 1 MIUI, 2 Flyme, 3 Android M 及以上, 0 不支持.
     */
    public static int romType;

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored before the helpers start, so static code can reach a Context without holding an
        // activity.
        appContext = getApplicationContext();
        romType = detectRomType();

        Fresco.initialize(this);
        // DomainConfig is set up here; ApiConfig.getApiService and its request interceptor later
        // read its domain and its uid params.
        DomainConfig.init(this);
        ApiConfig.init(this);
        AssetUtil.init(this);

        // The saved uid; when User.saveUserInfo later stores a user with an id, it replaces this
        // uid in the same statistics config.
        String uid = AppPreferences.getUid(this);
        Statistic.setConfig(new Statistic.StatisticConfig()
                .setUid(uid)
                .setChannel(ChannelUtil.getChannel(this))
                .setProduct("explore")
                .setCid(AppPreferences.getClientId(this))
                .setDebug(BuildConfig.DEBUG));
    }

    /**
     * 网络断开时提示用户.
     */
    public static void onNetworkLost(FragmentActivity activity) {
        // Skips the toast when no activity is given or when the activity is already finishing.
        if (activity == null || activity.isFinishing()) return;
        ToastUtil.show(activity, "网络连接已断开，请检查网络");
    }

    private static int detectRomType() {
        // The manufacturer is checked before the SDK level, so a Xiaomi phone on Android M or
        // later still gets ROM_MIUI; a null manufacturer becomes an empty string and falls through
        // to the SDK check.
        String manufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER.toLowerCase();
        if (manufacturer.contains("xiaomi")) {
            return ROM_MIUI;
        } else if (manufacturer.contains("meizu")) {
            return ROM_FLYME;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ROM_ANDROID_M;
        }
        return ROM_OTHER;
    }
}
