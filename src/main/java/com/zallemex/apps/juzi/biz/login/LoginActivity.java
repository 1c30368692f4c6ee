/*
 * Signs a user in through WEIXIN, QQ or SINA authorization, or hands off to the phone flow in
 * LoginJudgeActivity. A platform click, or a "weixin" platform extra at creation, calls
 * switchLogin. Its authorize callback keeps the tokens in the instance fields and then calls
 * getPlatformInfo, which fetches the profile, fills the other fields and posts them all as JSON to
 * createUser. On success the user is stored, several EventBus events are posted and the activity
 * closes, opening the subscription list or home screen only when it was the root of its task. The
 * activity listens on EventBus from onCreate to onDestroy, so a LoginSuccessEvent posted by
 * another screen also closes it.
 */
package com.zallemex.apps.juzi.biz.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import butterknife.OnClick;

import com.r0adkll.slidr.model.SlidrPosition;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.event.AccountChangedEvent;
import com.zallemex.apps.juzi.event.FollowStateEvent;
import com.zallemex.apps.juzi.event.LogoutEvent;
import com.zallemex.apps.juzi.event.LoginSuccessEvent;
import com.zallemex.apps.juzi.event.MessageRefreshEvent;
import com.zallemex.apps.juzi.event.UserInfoChangedEvent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.biz.subscribe.FirstSubListActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.LoadingDialogUtil;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.stats.Statistic;
import com.zallemex.library.umeng.util.ThirdPartyLogin;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import de.greenrobot.event.EventBus;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends ToolbarActivity {

    /**
     * Identity state shared by the two callback stages. switchLogin's callback fills the t_ tokens
     * and openid, getPlatformInfo's callback fills the profile fields, and then all of them are
     * written into the createUser request. They start as empty strings and live as long as the
     * activity, so a second attempt sees values left from the first. openid in particular is taken
     * from the authorize result only while it is still empty.
     */
    private String openid = "";
    private String name = "";
    private String sex = "";
    private String from = "";
    private String avatar = "";
    private String t_access_token = "";
    private String t_openid = "";
    private String t_wx_unionId = "";
    private String t_wx_refreshToken = "";

    /**
     * Opens the login screen with no platform preselected, so the user picks one; the open
     * animation replaces the caller's default transition.
     */
    public static void launch(Activity activity) {
        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.retain);
    }

    /**
     * Same as launch(Activity) but also stores the platform extra that onCreate reads; only
     * "weixin" starts authorization there.
     */
    public static void launch(Activity activity, String platform) {
        Intent intent = new Intent(activity, LoginActivity.class);
        intent.putExtra("platform", platform);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_open_enter, R.anim.retain);
    }

    /**
     * Delivered by EventBus only while registered (onCreate to onDestroy); a LoginSuccessEvent
     * posted from anywhere closes this screen.
     */
    public void onEvent(LoginSuccessEvent event) {
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must stay paired with the unregister in onDestroy; without it onEvent never fires.
        EventBus.getDefault().register(this);

        setTranslucentStatus();
        // A platform extra lets a caller skip the buttons: "weixin" starts WEIXIN authorization at
        // once, and other values leave the screen waiting for a click.
        if (getIntent().hasExtra("platform")) {
            String platform = getIntent().getStringExtra("platform");
            if (platform.equals("weixin")) {
                switchLogin(SHARE_MEDIA.WEIXIN);
            } else if (platform.equals("qq")) {
            } else if (platform.equals("sina")) {
            }
        }
    }

    @Override
    public SlidrPosition getSlidrPosition() {
        return null;
    }

    @Override
    public void changeStatusBarColor() {

    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        // When this running activity receives a new intent, it routes onward through switchJump
        // and closes instead of showing the login screen again.
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        switchJump();
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_login;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    /**
     * 微信登录
     */
    @OnClick(R.id.wx_view)
    void onWxLogin() {
        Statistic.trackEvent(mContext, "wexin_login");
        switchLogin(SHARE_MEDIA.WEIXIN);
        if (isTaskRoot()) {
        }
    }

    /**
     * QQ登录
     */
    @OnClick(R.id.qq_view)
    void onQQLogin() {
        Statistic.trackEvent(mContext, "qq_login");
        switchLogin(SHARE_MEDIA.QQ);
        if (isTaskRoot()) {
        }
    }

    /**
     * 新浪微博登录
     */
    @OnClick(R.id.sina_view)
    void onSinaLogin() {
        Statistic.trackEvent(mContext, "weibo_login");
        switchLogin(SHARE_MEDIA.SINA);
        if (isTaskRoot()) {
        }
    }

    /**
     * 手机登录
     */
    @OnClick(R.id.phone_view)
    void onPhoneLogin() {
        Statistic.trackEvent(mContext, "phone_login");
        // Phone login continues in LoginJudgeActivity while this screen stays open underneath.
        LoginJudgeActivity.launch(mContext);
        if (isTaskRoot()) {
        }
    }

    /**
     * 逛逛
     */
    @OnClick(R.id.bitch)
    void onStroll() {
        // Closes first; then, only if this was the task root with nothing behind it, opens home so
        // the task is not left empty.
        finish();
        if (isTaskRoot()) {
            HomeActivity.launch(mContext);
        }
    }

    /**
     * 判断 用户跳到相应的界面
     */
    private void switchJump() {
        // Acts only when this activity is the task root; otherwise finishing simply returns to the
        // previous screen. Users without the initial-subscription flag go to FirstSubListActivity
        // first, and the rest go to HomeActivity.
        if (isTaskRoot()) {
            boolean isInit = AppPreferences.isInitSub(mContext);
            if (!isInit) {
                FirstSubListActivity.launch(mContext, 2);
            } else {
                HomeActivity.launch(mContext);
            }
        }
    }

    //SSO授权回调,重写onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes on to ThirdPartyLogin after the base class has handled it.
        ThirdPartyLogin.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Starts authorization for the given platform. The listener below handles the result and calls
     * the second step, getPlatformInfo, only when it gets a non-empty access token.
     */
    public void switchLogin(final SHARE_MEDIA type) {

        Logger.debug("wxlogin", ("----------platform--------" + type.toString()));
        //SSO授权
        ThirdPartyLogin.authorize(LoginActivity.this, type, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Logger.debug("wxlogin", ("----------开始验证 --------"));

            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                Logger.debug("wxlogin", ("授权错误"));
                // After an error nothing else happens; the user can tap a platform again.
                ToastUtil.show(mContext, "授权错误" + throwable.getMessage());

            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // A null data map makes the first get throw; the catch below only logs it, and the
                // user sees no message.
                try {
                    Logger.debug("wxlogin", ("sucess"));
                    // only the keys are logged, the values hold tokens
                    Logger.debug("wxlogin", ("----------map = --------" + (data == null ? null : data.keySet())));

                    // Values are taken as returned; a missing key leaves null in the field, which
                    // the empty check below treats like an empty token.
                    t_access_token = data.get("access_token");
                    t_wx_refreshToken = data.get("refresh_token");
                    t_openid = data.get("openid");

                    if (data.get("access_token") != null)
                        t_access_token = data.get("access_token");
                    // An openid from an earlier attempt is kept, and only an empty one is filled
                    // from this result; getPlatformInfo may still replace it with uid.
                    if (TextUtils.isEmpty(openid)) {
                        openid = t_openid;
                    }


                    // Only a non-empty access token moves on to fetching the profile; for example,
                    // a map without access_token stops here with a toast.
                    if (TextUtils.isEmpty(t_access_token)) {
                        ToastUtil.show(mContext, "授权错误，请重试");
                        Logger.debug("wxlogin", ("----------授权错误，请重试--------"));
                    } else {
                        getPlatformInfo(type);
                    }


                } catch (Exception e) {
                    Logger.debug("wxlogin", ("exception"));
                    Logger.debug("wxlogin", ("----------exception--------" + e.toString()));
                    e.printStackTrace();
                }


            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {

            }
        });
    }

    /**
     * 获取用户信息
     */
    private void getPlatformInfo(final SHARE_MEDIA type) {
        // Second stage: fetches the profile for the same platform, copies it into the fields and
        // submits the login; it runs only after switchLogin has set a token.
        ThirdPartyLogin.fetchUserInfo(LoginActivity.this, type, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                Logger.debug("wxlogin", "start获取授权");
            }

            @Override
            public void onError(SHARE_MEDIA share_media, int action, Throwable throwable) {
                Logger.debug(throwable.getMessage());
                ToastUtil.show(mContext, "获取用户信息失败，请重试");

            }

            @Override
            public void onComplete(SHARE_MEDIA share_media, int action, Map<String, String> map) {

                Logger.debug("wxlogin", "用户信息 map = [" + (map == null ? null : map.keySet()) + "]");

                if (map != null) {
                    // A profile accessToken overrides the one from authorization; a present key
                    // with a null value becomes an empty string.
                    if (map.containsKey("accessToken"))
                        t_access_token = map.get("accessToken") == null ? "" : map.get("accessToken").toString();
                    // from defaults to the lower-cased enum name (QQ gives "qq", SINA gives
                    // "sina"); WEIXIN is overridden to "wxsession" below.
                    from = type.name().toLowerCase();
                    // When present, uid replaces openid and is also sent as t_wx_unionId, whatever
                    // the platform.
                    if (map.containsKey("uid")) openid = map.get("uid");
                    if (map.containsKey("uid"))
                        t_wx_unionId = map.get("uid") == null ? null : map.get("uid").toString();
                    if (type.equals(SHARE_MEDIA.WEIXIN)) {
                        name = map.get("name") == null ? null : map.get("name").toString();
                        sex = map.get("gender") == null ? null : map.get("gender").toString();
                        avatar = map.get("iconurl") == null ? null : map.get("iconurl").toString();
                        from = "wxsession";
                    } else if (type.equals(SHARE_MEDIA.SINA)) {
                        name = map.get("name") == null ? null : map.get("name").toString();
                        sex = map.get("gender") == null ? null : map.get("gender").toString();
                        // SINA reports gender as a code: "1" becomes the male label, "2" the
                        // female label, and anything else, null included, the unknown label.
                        // WEIXIN and QQ pass their gender value through unchanged.
                        if ("1".equals(sex)) sex = "男";
                        else if ("2".equals(sex)) sex = "女";
                        else {
                            sex = "未知";
                        }
                        avatar = map.get("iconurl") == null ? null : map.get("iconurl").toString();
                        from = type.name().toLowerCase();
                    } else if (type.equals(SHARE_MEDIA.QQ)) {
                        name = map.get("name") == null ? null : map.get("name").toString();
                        avatar = map.get("iconurl") == null ? null : map.get("iconurl").toString();
                        sex = map.get("gender") == null ? null : map.get("gender").toString();
                        from = type.name().toLowerCase();
                    }

                }

                // If map was null, the JSON is built from whatever the fields already hold.
                // JSONObject.put with a null value removes the key, so for example a null name
                // sends no username.
                JSONObject json = new JSONObject();
                try {
                    json.put("openid", openid);
                    json.put("username", name);
                    json.put("avatar", avatar);
                    json.put("from", from);
                    json.put("sex", sex);
                    json.put("t_accessToken", t_access_token);
                    json.put("t_openid", t_openid);
                    json.put("t_wx_unionId", t_wx_unionId);
                    json.put("t_wx_refreshToken", t_wx_refreshToken);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The request is signed over openid alone and carries the client id stored in
                // preferences.
                String sign = ApiConfig.sign(openid);
                String cid = AppPreferences.getClientId(mContext);
                Logger.debug("wxlogin", ("正在登录..."));
                Logger.debug("wxlogin", ("正在登录...json keys=" + json.names()));
                LoadingDialogUtil.show(mContext, "正在登录...");
                ApiConfig.getApiService().createUser(json.toString(), cid, sign).enqueue(new ResponseCallback<User>() {
                    @Override
                    public void onSuccess(User user) {
                        LoadingDialogUtil.dismiss(mContext);
                        // This reads the stored user from before this login, so it must stay ahead
                        // of saveUserInfo. If that earlier account came from "wxsession" and
                        // lacked has_unoinid, and the new user has it, a reward toast is shown.
                        if (User.getUserInfo(mContext).from.contains("wxsession") && !User.getUserInfo(mContext).has_unoinid && user.has_unoinid) {
                            ToastUtil.show(mContext, "恭喜你成功领取66新年积分", 1);
                        }
                        User.saveUserInfo(LoginActivity.this, user);
                        // Stores the subscription-init flag that switchJump reads, so it must be
                        // set before switchJump runs.
                        AppPreferences.setInitSub(mContext, user.is_init_sub);
                        AppPreferences.setBound(mContext, true);
                        // Notifies listeners on other screens that account, follow state, messages
                        // and user info have changed.
                        EventBus.getDefault().post(new AccountChangedEvent());
                        EventBus.getDefault().post(new FollowStateEvent());
                        EventBus.getDefault().post(new MessageRefreshEvent());
                        EventBus.getDefault().post(new UserInfoChangedEvent());
                        EventBus.getDefault().post(new LogoutEvent(4));
                        // finish runs before switchJump, and switchJump still checks isTaskRoot
                        // for this activity.
                        finish();
                        switchJump();
                    }

                    @Override
                    public void onFailure(int code, String message) {
                        // Failure only hides the loading dialog and shows the server message; the
                        // fields keep their values for a retry.
                        LoadingDialogUtil.dismiss(mContext);
                        ToastUtil.show(mContext, message);
                    }
                });
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media, int action) {
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_close_exit);
    }
}
