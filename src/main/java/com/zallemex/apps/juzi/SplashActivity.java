/*
 * Runs the launch screen: once permissions are granted and the device passes a model check, it
 * chains three network requests in order: user activation (or reuse of a stored uid), then system
 * settings with an optional splash image, then the navigation menu. Each step calls the next from
 * both its success and failure callbacks, so a failed request does not stop the chain. Results go
 * into JuziApplication static fields and AppPreferences, and the menu is also written to a cache
 * file that is read back when the menu request fails. After the menu is resolved, a runnable
 * posted on weakHandler opens the welcome or home screen 2000 ms later, unless the jump button or
 * splash image is tapped first, which cancels it and opens home directly.
 */
package com.zallemex.apps.juzi;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.BindView;

import com.google.gson.Gson;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.NavigationData;
import com.zallemex.apps.juzi.api.model.SystemConfig;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.base.SafeHandler;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.biz.welcome.WelcomeActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.AssetUtil;
import com.zallemex.apps.juzi.util.ImageLoader;
import com.zallemex.apps.juzi.util.PermissionHelper;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.CacheManager;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.DomainConfig;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.stats.Statistic;
import com.zallemex.library.stats.device.DeviceIdProvider;

import java.util.UUID;

public class SplashActivity extends ToolbarActivity {

    public static final String TAG = SplashActivity.class.getSimpleName();

    @Override
    public int getContentView() {
        return R.layout.activity_splash;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    /**
     * These fields are filled by SplashActivity_ViewBinding, which writes them directly, so they
     * must not be private.
     */
    @BindView(R.id.flash_img)
    SimpleDraweeView flashImage;
    @BindView(R.id.view_flipper)
    ViewFlipper viewFlipper;
    @BindView(R.id.channel)
    ImageView channelView;
    @BindView(R.id.jump)
    TextView jump;

    /**
     * Holds nextPageRunnable during its 2000 ms delay; both click handlers remove it from here so
     * the automatic navigation does not fire as well.
     */
    private SafeHandler weakHandler = new SafeHandler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Initialization goes on only through onGranted or through onRequestPermissionsResult
        // below; both paths lead to start().
        PermissionHelper.requestPermissions(this, new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                start();
            }
        });
        // These statistics calls and the view setup below run whatever the permission outcome is.
        Statistic.trackEventWithLabel(this, "in", "open");
        Statistic.uploadPending(this);
        Statistic.clearPageNames();
        // The fade animations set here take effect when getStartPic calls showNext to switch to
        // the splash image.
        viewFlipper.setInAnimation(this, android.R.anim.fade_in);
        viewFlipper.setOutAnimation(this, android.R.anim.fade_out);
        // A result of 0 means there is no channel logo, since 0 is never a valid resource id, so
        // the view is removed from the layout with GONE.
        int res = AssetUtil.getChannelLogo(this);
        if (res != 0) {
            channelView.setImageResource(res);
        } else {
            channelView.setVisibility(View.GONE);
        }
    }

    private void requestCommonMenu() {
        // Both callbacks end in startNextPage, so the splash moves on whether the menu comes from
        // the network, the cache file or the bundled asset.
        ResponseCallback<NavigationData> callback = new ResponseCallback<NavigationData>() {
            @Override
            public void onSuccess(NavigationData data) {
                // The menu is stored in the static field before caching; a failed cache write is
                // only printed and does not block navigation.
                JuziApplication.navigationData = data;
                try {
                    CacheManager.saveObject(getNaviCachePath(), data, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startNextPage();
            }

            @Override
            public void onFailure(int responseCode, String msg) {
                Log.e(TAG, msg);
                try {
                    // A copy cached by an earlier success takes priority over the bundled asset;
                    // if reading, casting or parsing throws, navigationData keeps its previous
                    // value and the splash still continues.
                    NavigationData data = (NavigationData) CacheManager.readObject(getNaviCachePath());
                    if (data != null) {
                        JuziApplication.navigationData = data;
                    } else {
                        // fall back to the navigation bundled with the app
                        String naviStr = AssetUtil.readAssetFile(getApplicationContext(), "navigation.json");
                        Gson gson = new Gson();
                        JuziApplication.navigationData = gson.fromJson(naviStr, NavigationData.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startNextPage();
            }
        };
        ApiConfig.getApiService().getNavigationMenu().enqueue(callback);
    }

    private String getNaviCachePath() {
        // The same path is used for the write on success and the read on failure, inside the app's
        // private cache directory, which the system may clear.
        return getCacheDir() + "/navigation.json";
    }

    private void startNextPage() {
        // Keeps the splash visible for 2000 ms after navigation is resolved; the jump and image
        // clicks cancel this runnable, and once they have closed the splash it is not posted.
        if (!isFinishing()) {
            weakHandler.postDelayed(nextPageRunnable, 2000);
        }
    }

    private Runnable nextPageRunnable = new Runnable() {
        @Override
        public void run() {
            // AppPreferences.isFirstStart picks WelcomeActivity on a first launch and HomeActivity
            // otherwise; both branches use the same transition and finish the splash.
            if (AppPreferences.isFirstStart(mContext)) {
                WelcomeActivity.launch(mContext);
                SplashActivity.this.overridePendingTransition(
                        R.anim.first_home_in, R.anim.anim_splash);
                finish();
            } else {
                HomeActivity.launch(mContext);
                SplashActivity.this.overridePendingTransition(
                        R.anim.first_home_in, R.anim.anim_splash);
                finish();
            }
        }
    };

    /**
     * A stored uid of "0" marks a device with no user yet and triggers activation; getUid must not
     * return null here, or the equals call throws.
     */
    public void userActive(Context context) {
        UUID uuid = new DeviceIdProvider(context).getDeviceUuid();
        final String uid = AppPreferences.getUid(context);
        // The sign is computed from the device UUID and is sent only with the activation request.
        String sign = ApiConfig.sign(uuid.toString());
        if (uid.equals("0")) {
            Statistic.trackEvent(this, "ac");
            ResponseCallback<User> callback = new ResponseCallback<User>() {
                @Override
                public void onSuccess(User user) {
                    User.saveUserInfo(context, user);
                    // resetPersonInfoStart runs only when education, follow_star and career are
                    // all non-empty; activation success and failure both continue to getStartPic.
                    if (!TextUtils.isEmpty(user.education) && !TextUtils.isEmpty(user.follow_star)
                            && !TextUtils.isEmpty(user.career)) {
                        AppPreferences.resetPersonInfoStart(context);
                    }
                    getStartPic();
                }

                @Override
                public void onFailure(int responseCode, String msg) {
                    getStartPic();
                }
            };
            ApiConfig.getApiService().activateUser(uuid.toString(), sign).enqueue(callback);
        } else {
            // For an existing user, the uid and a sign derived from it are set on DomainConfig's
            // shared params and on the statistics config before the settings request is made.
            DomainConfig.getInstance().getParams().setUid(uid).setSign(ApiConfig.sign(uid));
            Statistic.getConfig().setUid(uid);
            getStartPic();
        }
    }

    private void getStartPic() {
        // On success the click listeners are installed before requestCommonMenu; on failure only
        // the menu is requested, so jump and the splash image get no listeners and the splash
        // leaves through nextPageRunnable.
        ResponseCallback<SystemConfig> callback = new ResponseCallback<SystemConfig>() {
            @Override
            public void onSuccess(final SystemConfig config) {
                // A null config skips every stored setting and the image, but the listeners below
                // are still installed, and their code checks config for null.
                if (config != null) {
                    JuziApplication.config = config.config;
                    AppPreferences.setSysUser(mContext, config.sys_user);
                    AppPreferences.setShequUser(mContext, config.shequ_user);
                    AppPreferences.setInitSub(mContext, config.is_init_sub);
                    AppPreferences.setUserSwitch(mContext, config.user_switch);
                    if (config.polling != null) {
                        // The polling values are multiplied by 1000 before storage, so a live
                        // value of 5 is saved as 5000.
                        AppPreferences.setPicliveRefresh(mContext, config.polling.live * 1000);
                        AppPreferences.setPicliveChatRefresh(mContext, config.polling.chat * 1000);
                    }
                    // The flipper switches to the image view only when a splash URL is present;
                    // otherwise its first child stays visible.
                    if (config.splash != null && !TextUtils.isEmpty(config.splash.splash)) {
                        ImageLoader.loadImage(flashImage, config.splash.splash);
                        viewFlipper.showNext();
                        // For an advertisement, the display is reported to the server through
                        // advCount and also tracked as pv_ad_splash with the advertise id.
                        if (config.splash.advertise) {
                            advCount(config.splash.advertise_id);
                            Statistic.trackEventWithLabel(mContext, "pv_ad_splash", config.splash.advertise_id);
                        }
                    }
                }
                jump.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        // Cancelling the pending runnable stops it from launching a second screen
                        // after this one; this path opens HomeActivity even on a first start,
                        // skipping WelcomeActivity.
                        if (weakHandler != null) {
                            weakHandler.removeCallbacks(nextPageRunnable);
                        }
                        Intent startIntent = new Intent(mContext, HomeActivity.class);
                        startActivity(startIntent);
                        finish();
                    }
                });
                flashImage.setOnClickListener(new View.OnClickListener() {

                    @Override
                    @Instrumented
                    public void onClick(View view) {
                        VdsAgent.onClick(this, view);
                        // An advertisement click is tracked by advertise id, any other splash
                        // click by its route.
                        if (config != null) {
                            if (config.splash != null) {
                                if (config.splash.advertise) {
                                    Statistic.trackEventWithLabel(mContext, "c_ad_splash", config.splash.advertise_id);
                                } else {
                                    Statistic.trackEventWithLabel(mContext, "splash_click", config.splash.urlroute);
                                }
                            }
                        }
                        if (weakHandler != null) {
                            weakHandler.removeCallbacks(nextPageRunnable);
                        }
                        Intent startIntent = new Intent(mContext, HomeActivity.class);
                        // If the route is empty or unparsable, router stays null, and if no app
                        // opens it, it is dropped; then only home opens.
                        Intent router = null;
                        try {
                            if (config != null && config.splash != null) {
                                String route = config.splash.urlroute;
                                if (!TextUtils.isEmpty(route)) {
                                    router = new Intent(Intent.ACTION_VIEW, Uri.parse(route));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (router != null && router.resolveActivity(getPackageManager()) != null) {
                            // Home goes first and the routed screen on top, so leaving the routed
                            // screen returns to home instead of leaving the app.
                            startActivities(new Intent[]{startIntent, router});
                        } else {
                            startActivity(startIntent);
                        }
                        finish();
                        SplashActivity.this.overridePendingTransition(
                                R.anim.first_home_in, R.anim.anim_splash);
                    }
                });
                requestCommonMenu();
            }

            @Override
            public void onFailure(int responseCode, String msg) {
                requestCommonMenu();
            }
        };
        ApiConfig.getApiService().getSystemSetting(20).enqueue(callback);
    }


    /**
     * Reports one ad display to the server; both callbacks are empty, so neither success nor
     * failure changes anything here.
     */
    private void advCount(int advertise_id) {
        ResponseCallback<Object> callback = new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
            }

            @Override
            public void onFailure(int responseCode, String msg) {
            }
        };
        ApiConfig.getApiService().reportAdCounter(advertise_id).enqueue(callback);
    }

    /**
     * A matching model ends the whole process through System.exit rather than just finishing the
     * activity; any other device goes on to user activation with the application context.
     */
    private void start() {
        if (checkSystem()) {
            System.exit(0);
        } else {
            userActive(getApplicationContext());
        }
    }

    /**
     * Set after the first refusal so that a second refusal closes the splash instead of asking
     * again.
     */
    private boolean secondTry = false;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only PermissionHelper.REQUEST_CODE is handled here; other codes go to super.
        if (requestCode == PermissionHelper.REQUEST_CODE) {
            // The result must hold exactly two entries, both granted; any other length or any
            // denial counts as refused.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                start();
            } else {
                Logger.debug(TAG, "We highly recommend that you need to grant the special permissions before initializing the SDK, otherwise some functions will not work");
                ToastUtil.show(mContext, "强烈建议您允许这些权限，否则软件某些功能将不能正常运行！");
                if (secondTry) {
                    finish();
                } else {
                    secondTry = true;
                    PermissionHelper.requestPermissions(this);
                }
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Build.MODEL is compared for exact equality with the two names; on a match a toast is shown
     * before returning true.
     */
    public boolean checkSystem() {
        // 若果当前是模拟器则退出
        boolean checkSide = Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk");
        if (checkSide) {
            ToastUtil.show(mContext, "抱歉，此设备无法运行星光应用");
        }
        return checkSide;
    }

}
