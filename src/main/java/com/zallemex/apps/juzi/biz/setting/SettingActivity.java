/*
 * Backs the settings screen. It shows and saves the user's preferences (barrage, save mode,
 * weather, article text size), reports the image cache size, and runs version checks, cache
 * clearing and logout. The generated SettingActivity_ViewBinding binds the views and routes clicks
 * to the @OnClick methods here. onCreate wires switch listeners that write straight to
 * AppPreferences, and onResume reads AppPreferences back into every label and switch. Network
 * calls go through ApiConfig's service with ResponseCallback, and account or weather changes are
 * posted on the default EventBus for any registered subscribers.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.growingio.android.sdk.agent.VdsAgent;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.SystemConfig;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.event.AccountChangedEvent;
import com.zallemex.apps.juzi.event.FollowStateEvent;
import com.zallemex.apps.juzi.event.LogoutEvent;
import com.zallemex.apps.juzi.event.UnreadCountEvent;
import com.zallemex.apps.juzi.event.UpgradeCheckEvent;
import com.zallemex.apps.juzi.event.WeatherSwitchEvent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.dialog.OrangeDialogFragment;
import com.zallemex.apps.juzi.biz.login.LoginActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.widget.DownloadApkDialog;
import com.zallemex.apps.juzi.widget.JuziSwitchView;
import com.zallemex.apps.juzi.widget.UpgradeDialog;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.FileUtil;
import com.zallemex.framework.util.LoadingDialogUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.stats.Statistic;
import com.zallemex.library.stats.device.DeviceIdProvider;
import com.zallemex.library.network.ResponseCallback;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.UUID;

public class SettingActivity extends ToolbarActivity {

    @BindView(R.id.version_description)
    TextView versionDes;

    @BindView(R.id.cache_size)
    TextView cacheSize;

    @BindView(R.id.logout)
    TextView logout;

    @BindView(R.id.text_size)
    TextView textSize;

    @BindView(R.id.barrage_switch)
    JuziSwitchView barrageSwitch;

    @BindView(R.id.save_switch)
    JuziSwitchView saveSwitch;

    @BindView(R.id.weather_switch)
    JuziSwitchView weatherSwitch;

    @BindView(R.id.weather_container)
    RelativeLayout weather_container;

    @BindView(R.id.dev_layout)
    View devLayout;

    @BindView(R.id.upgrade_notify)
    TextView upgradeNotify;
    /**
     * Created on the first upgrade confirmation and reused for later ones, so repeated
     * confirmations show the same dialog instance.
     */
    public DownloadApkDialog dlDialog;


    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SettingActivity.class));
    }

    /**
     * Uses the fragment's host activity as the Intent context, so the fragment must be attached;
     * getActivity() returns null otherwise.
     */
    public static void launch(Fragment fragment) {
        fragment.startActivity(new Intent(fragment.getActivity(), SettingActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bound fields are used right after this call, so super.onCreate must already have set
        // the layout from getContentView and bound the views.
        super.onCreate(savedInstanceState);
        saveSwitch.setOnSwitchStateChangeListener(new JuziSwitchView.OnSwitchStateListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                // Written on every toggle with no event posted, so other code sees the value only
                // when it next reads AppPreferences.
                AppPreferences.setSaveModel(mContext, isOn);
            }
        });

        barrageSwitch.setOnSwitchStateChangeListener(new JuziSwitchView.OnSwitchStateListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                if (isOn) {
                    Statistic.trackEvent(mContext, "bbon");
                } else {
                    Statistic.trackEvent(mContext, "bboff");
                }

                // Clears the first-time flag on the first toggle; the check stops it from being
                // rewritten after that.
                if(AppPreferences.isFirstSetBarrage(mContext)){
                    AppPreferences.setFirstSetBarrage(mContext,false);
                }
                AppPreferences.setBarrageOn(mContext, isOn);
            }
        });

        // A stored weather count of zero hides the whole weather row; onEvent can show it again
        // when a later non-zero count arrives.
        if (AppPreferences.getWeatherCount(mContext) == 0) {
            weather_container.setVisibility(View.GONE);
        }

        weatherSwitch.setOnSwitchStateChangeListener(new JuziSwitchView.OnSwitchStateListener() {
            @Override
            public void onStateChanged(boolean isOn) {
                AppPreferences.setWeatherModel(mContext, isOn);
                // Unlike the other switches, a weather change is also posted as a
                // WeatherSwitchEvent, so subscribers hear of it at once instead of on their next
                // preference read.
                EventBus.getDefault().post(new WeatherSwitchEvent(isOn));
            }
        });

        // The red-dot state comes from AppPreferences; onVersionCheckup clears both the stored
        // flag and this view.
        if(AppPreferences.isUpgradeDot(mContext)){
            upgradeNotify.setVisibility(View.VISIBLE);
        }else {
            upgradeNotify.setVisibility(View.GONE);
        }

        setTitle("设置");

        // 当前绑定账号
        findViewById(R.id.bind_state).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindStateActivity.launch(mContext);
            }
        });
    }

    /**
     * Receives UnreadCountEvent through EventBus's onEvent naming convention while this activity
     * is registered. A null event is ignored. A weatherCount of zero hides the weather row; any
     * other count shows it and resyncs the switch from AppPreferences, because the row may have
     * been hidden since onCreate.
     */
    public void onEvent(UnreadCountEvent event) {
        if (event != null) {
            if (event.weatherCount == 0) {
                weather_container.setVisibility(View.GONE);
            } else {
                weather_container.setVisibility(View.VISIBLE);
                boolean weatherModel = AppPreferences.isWeatherModel(mContext);
                weatherSwitch.setOn(weatherModel);
            }
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every label and switch is read again here rather than in onCreate, so changes made on
        // SettingTextActivity, the bind screen or by logout show when the user returns.
        getTextSize();
        getCacheSize();
        getVersionName();
        getSwitchStatus();
        // The bind-state row and the logout button depend on the same bound flag, and an unbound
        // account hides both.
        findViewById(R.id.bind_state).setVisibility(AppPreferences.isBound(mContext) ? View.VISIBLE : View.GONE);
        if (AppPreferences.isBound(mContext)) {
            logout.setText("退出");
            logout.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility(View.GONE);
        }
    }

    private void getSwitchStatus() {
        // Sets each switch from its stored preference; this runs on every resume, so values
        // changed elsewhere are reflected.
        barrageSwitch.setOn(AppPreferences.isBarrageOn(mContext));
        saveSwitch.setOn(AppPreferences.isSaveModel(mContext));
        weatherSwitch.setOn(AppPreferences.isWeatherModel(mContext));
    }

    @OnClick(R.id.dev_model)
    void goDevModel() {
        DevelopActivity.launch(this);
    }

    @OnClick(R.id.setting_text)
    void goSettingText() {
        SettingTextActivity.launch(this);
    }

    /**
     * Measures the image_cache folder under the app cache dir on a plain background thread, then
     * posts the formatted size back with runOnUiThread, since views may only be touched on the UI
     * thread. If the folder does not exist, the label keeps its previous text. On any exception,
     * the label is set to an empty string.
     */
    private void getCacheSize() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final long cacheCap;
                    File cacheFile = new File(getCacheDir() + "/image_cache");
                    if (cacheFile.exists()) {
                        final long cacheSize = FileUtil.getFolderSize(cacheFile);
                        cacheCap = cacheSize;
                        System.out.println("size = " + cacheCap + "b");
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SettingActivity.this.cacheSize.setText(FileUtil.formatSize(cacheCap));
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            SettingActivity.this.cacheSize.setText("");
                        }
                    });
                }
            }
        }).start();
    }

    private void getVersionName() {
        versionDes.setText("当前版本1.0.1");
    }

    /**
     * Maps the stored key to a label: "large" and "small" each get their own label, and any other
     * value, including null, falls back to the middle label, which matches SettingTextActivity's
     * default.
     */
    private void getTextSize() {
        String size = AppPreferences.getArticleTextSize(this);
        if ("large".equals(size)) {
            textSize.setText("大");
        } else if ("small".equals(size)) {
            textSize.setText("小");
        } else {
            textSize.setText("中");
        }
    }

    /**
     * Clears the upgrade dot before the request is sent, so it stays cleared even if the request
     * fails. It then asks for the system config with argument 20, and on success it refreshes
     * several stored settings besides the upgrade info.
     */
    @OnClick(R.id.version_checkup)
    void onVersionCheckup() {
        AppPreferences.setUpgradeDot(mContext,false);
        EventBus.getDefault().post(new UpgradeCheckEvent());
        upgradeNotify.setVisibility(View.GONE);

        Toast toast = Toast.makeText(this, "正在检查新版本...", Toast.LENGTH_SHORT);
        VdsAgent.showToast(toast);
        // onFailure only shows the server's message. If onSuccess gets null data it does nothing,
        // not even the no-update toast.
        ApiConfig.getApiService().getSystemSetting(20).enqueue(new ResponseCallback<SystemConfig>() {
            @Override
            public void onFailure(int code, String msg) {
                ToastUtil.show(mContext, msg);
            }

            @Override
            public void onSuccess(SystemConfig data) {
                if (data != null) {
                    AppPreferences.setShequUser(mContext, data.shequ_user);
                    // The init-sub flag is written only while it is still false, so once it is
                    // true a later config cannot reset it.
                    if (!AppPreferences.isInitSub(mContext)) {
                        AppPreferences.setInitSub(mContext, data.is_init_sub);
                    }

                    if (data.polling != null) {
                        // Polling values are multiplied by 1000 before storing; for example, live
                        // = 5 is stored as 5000.
                        AppPreferences.setPicliveRefresh(mContext, data.polling.live * 1000);
                        AppPreferences.setPicliveChatRefresh(mContext, data.polling.chat * 1000);
                    }

                    // When an upgrade block is present, this marks an update as needed and stores
                    // whether it is forced (force == 1; any other value counts as not forced), the
                    // URL and the content, then shows UpgradeDialog. When the block is absent,
                    // needUp is cleared and a no-update toast is shown.
                    if (data.upgrade != null) {
                        AppPreferences.setNeedUp(mContext, true);
                        if (data.upgrade.force == 1) {
                            AppPreferences.setForceUpgrade(mContext, true);
                        } else {
                            AppPreferences.setForceUpgrade(mContext, false);
                        }

                        AppPreferences.setUpgradeUrl(mContext, data.upgrade.url);
                        AppPreferences.setUpgradeContent(mContext, data.upgrade.content);
                        UpgradeDialog dialog = UpgradeDialog.newInstance(data.upgrade.force == 1);
                        dialog.setContext(mContext);
                        dialog.setListener(new UpgradeDialog.UpgradeListener() {
                            @Override
                            public void onConfirm() {
                                // Builds the download dialog once per activity and reuses it; its
                                // context is set again on every confirmation.
                                if (dlDialog == null) {
                                    dlDialog = DownloadApkDialog.newInstance();
                                }

                                dlDialog.setContext(mContext);
                                VdsAgent.showDialogFragment(dlDialog, mContext.getFragmentManager(), "home_download_dialog");
                            }
                        });
                        VdsAgent.showDialogFragment(dialog, getSupportFragmentManager(), "dialog_download");
                    } else {
                        ToastUtil.show(mContext, "没有更新");
                        AppPreferences.setNeedUp(mContext, false);
                    }
                }
            }
        });
    }

    @OnClick(R.id.clear_cache)
    void onClearCache() {
        // A tap for which isFastClick returns true is ignored, on top of the binding's own
        // debouncing.
        if (!CommonUtils.isFastClick()) {
            OrangeDialogFragment dialog = OrangeDialogFragment.newInstance("温馨提示", "确定要清除缓存吗？", "确定", "取消");
            dialog.setOnClickListener(new OrangeDialogFragment.OnDialogClickListener() {
                @Override
                public void onClick(int code) {
                    // Only code 0 starts clearing, and the label is set to 0KB at once, before the
                    // background task has finished.
                    if (code == 0) {
                        new ClearCacheTask().execute();
                        cacheSize.setText("0KB");
                    }
                }
            });
            VdsAgent.showDialogFragment(dialog, getSupportFragmentManager(), "CacheDialog");
        }
    }

    @OnClick(R.id.logout)
    void onLogout() {
        // If the account is not bound, the button opens LoginActivity instead, although onResume
        // hides the button in that state.
        if (AppPreferences.isBound(mContext)) {
            OrangeDialogFragment dialog = OrangeDialogFragment.newInstance("温馨提示", "你确定要退出登录吗？", "确定", "取消");
            dialog.setOnClickListener(new OrangeDialogFragment.OnDialogClickListener() {
                @Override
                public void onClick(int code) {
                    if (code == 0) {
                        userActive();
                    }
                }
            });
            VdsAgent.showDialogFragment(dialog, getSupportFragmentManager(), "logout_dialog");
        } else {
            LoginActivity.launch(this);
        }
    }

    @OnClick(R.id.about_us)
    void onAboutUs() {
        AboutActivity.launch(this);
    }

    // Logging out re-activates the device user and stores the returned user info
    private void userActive() {
        // The device UUID is signed with ApiConfig.sign and both are sent to activateUser; the
        // loading dialog is dismissed on both outcomes.
        UUID uuid = new DeviceIdProvider(mContext).getDeviceUuid();
        String sig = ApiConfig.sign(uuid.toString());

        LoadingDialogUtil.show(mContext, "正在退出登录...");
        ApiConfig.getApiService().activateUser(uuid.toString(), sig).enqueue(new ResponseCallback<User>() {
            @Override
            public void onFailure(int code, String msg) {
                LoadingDialogUtil.dismiss(mContext);
                // On failure the bound flag is left unchanged, so the user stays logged in and can
                // retry.
                ToastUtil.show(mContext, "退出失败，请重试");
            }

            @Override
            public void onSuccess(User data) {
                LoadingDialogUtil.dismiss(mContext);
                User.saveUserInfo(mContext, data);

                // The bound flag is cleared before the events are posted, so a subscriber that
                // reads AppPreferences while handling them sees the logged-out state. LogoutEvent
                // carries the value 4.
                AppPreferences.setBound(mContext, false);
                EventBus.getDefault().post(new AccountChangedEvent());
                EventBus.getDefault().post(new FollowStateEvent());
                EventBus.getDefault().post(new LogoutEvent(4));
                ToastUtil.show(mContext, "已经退出登录");

                // Only the logout button is hidden here; the bind-state row changes on the next
                // onResume.
                logout.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public String getBarTitle() {
        return "设置";
    }

    /**
     * Clears Fresco's disk caches off the UI thread, showing a loading dialog before and
     * dismissing it after. As an inner class it holds the activity and uses its mContext.
     */
    class ClearCacheTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            LoadingDialogUtil.show(mContext, "正在清除缓存...");
        }

        @Override
        protected Void doInBackground(Void... params) {
            Fresco.getImagePipeline().clearDiskCaches();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            LoadingDialogUtil.dismiss(mContext);
        }
    }
}
