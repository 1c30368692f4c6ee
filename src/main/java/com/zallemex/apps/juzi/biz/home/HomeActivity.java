/*
 * Hosts the main screen, where a bottom navigation bar switches between four tab fragments and a
 * shared reply bar comments on an article chosen in a tab. A tab click hides the previous tab's
 * fragment, shows or creates the chosen one and records it in currentCheckedIndex. It may also
 * reload the subscribe reminder that drives the profile badge. The activity receives EventBus
 * events for tab and article selection, opens lives from notification intents and keeps a network
 * receiver registered while it lives. On back it closes the reply bar first, then defers to the
 * video player, then asks for a second press before exiting.
 */
package com.zallemex.apps.juzi.biz.home;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Comment;
import com.zallemex.apps.juzi.api.model.Reminder;
import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.event.CommentPostedEvent;
import com.zallemex.apps.juzi.event.EventMessage;
import com.zallemex.apps.juzi.event.TabSelectEvent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.home.event.ArticleSelectEvent;
import com.zallemex.apps.juzi.biz.home.event.ReminderEvent;
import com.zallemex.apps.juzi.biz.home.fragment.HomeFragment;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.interact.InteractFragment;
import com.zallemex.apps.juzi.biz.piclive.PicLiveActivity;
import com.zallemex.apps.juzi.biz.portrait.PortraitFragment;
import com.zallemex.apps.juzi.biz.video.VideoFragment;
import com.zallemex.apps.juzi.jcplayer.VideoPlayerUtil;
import com.zallemex.apps.juzi.receiver.NetChangeReceiver;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.AssetUtil;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.widget.NavigationBar;
import com.zallemex.apps.juzi.widget.NavigationButton;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.AppManager;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.LoadingDialogUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.stats.Statistic;
import com.r0adkll.slidr.model.SlidrPosition;

import de.greenrobot.event.EventBus;

public class HomeActivity extends ToolbarActivity implements NavigationBar.OnNavigationBarChangeListener {
    /**
     * These are fragment tags. showFragment and hideFragment find a tab's existing fragment by its
     * tag, so each tab is created once and afterwards only shown or hidden.
     */
    private final String BUTTON_HOME = "home";
    private final String BUTTON_VIDEO = "video";
    private final String BUTTON_INTERACT = "interact";
    private final String BUTTON_PROFILE = "profile";
    @BindView(R.id.navigation_bar)
    public NavigationBar navigationBar;
    /**
     * 当前选中的导航按钮 id
     */
    private int currentCheckedIndex = R.id.btn_home;

    /**
     * Static, so other classes can read the shown tab: 0 home, 1 video, 2 interact, 3 profile, as
     * set in onNavigationBarClick.
     */
    public static int CURRENT_INDEX = 0;
    @BindView(R.id.layout_reply)
    View editLayout;
    @BindView(R.id.edit_text)
    EditText editText;
    @BindView(R.id.btn_send)
    Button btnSend;
    /**
     * The article the reply bar comments on, set by ArticleSelectEvent; onCreateComment sends
     * nothing while it is null.
     */
    private Article chooseArticle;
    /**
     * Compared against the current time in onNavigationBarClick. At 0 the first check always
     * triggers a reload; each loaded reminder sets it.
     */
    public static long LAST_REMINDER_CACHE_TIME = 0L;
    /**
     * Network changes are reported while the home screen lives.
     */
    private NetChangeReceiver netChangeReceiver;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        navigationBar.setOnNavigationBarChangeListener(this);
        navigationBar.setCheckedIndex(0);
        // Both this registration and the receiver below are undone in onDestroy.
        EventBus.getDefault().register(this);
        netChangeReceiver = new NetChangeReceiver();
        registerReceiver(netChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // This handles a notification intent that started the activity, while later intents arrive
        // through onNewIntent.
        openLive(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        openLive(intent);
    }

    /**
     * The live reminder notification (LiveNotificationReceiver) opens home with "liveId", and
     * "picLive" when it is a picture live: that live opens on top of home, a video live by its link
     * (there is no card to share an element with).
     */
    private void openLive(Intent intent) {
        int liveId = intent.getIntExtra("liveId", 0);
        if (liveId != 0) {
            // The extra is removed so that a later pass over the same intent does not open the
            // live again.
            intent.removeExtra("liveId");
            if (intent.getBooleanExtra("picLive", false)) {
                PicLiveActivity.launch(this, liveId);
            } else {
                CommonUtils.openUrl(this, "explore://livevideo?id=" + liveId);
            }
        }
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without unregistering, EventBus would keep delivering events to the destroyed activity
        // and the receiver would stay registered.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(netChangeReceiver);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_home;
    }

    /**
     * EventBus calls public onEvent methods by parameter type. This one checks the button at child
     * position event.index, which must exist and be a RadioButton or the cast fails.
     */
    public void onEvent(TabSelectEvent event) {
        ((RadioButton) navigationBar.getChildAt(event.index)).setChecked(true);
    }

    /**
     * 导航栏单击：隐藏当前 tab，显示选中的 tab
     */
    @Override
    public void onNavigationBarClick(int checkedIndex) {
        // currentCheckedIndex still holds the previous tab at this point, and showFragment
        // overwrites it below. Clicking the tab already shown hides it and shows it again straight
        // away.
        switch (currentCheckedIndex) {
            case R.id.btn_home:
                hideFragment(BUTTON_HOME);
                break;
            case R.id.btn_video:
                hideFragment(BUTTON_VIDEO);
                break;
            case R.id.btn_interact:
                hideFragment(BUTTON_INTERACT);
                break;
            case R.id.btn_profile:
                hideFragment(BUTTON_PROFILE);
                break;
        }
        switch (checkedIndex) {
            case R.id.btn_home:
                showFragment(BUTTON_HOME, checkedIndex);
                CURRENT_INDEX = 0;
                Statistic.trackEventWithLabel(this, "v_home_tab", "首页");
                break;
            case R.id.btn_video:
                showFragment(BUTTON_VIDEO, checkedIndex);
                CURRENT_INDEX = 1;
                Statistic.trackEventWithLabel(this, "v_home_tab", "视频");
                break;
            case R.id.btn_interact:
                showFragment(BUTTON_INTERACT, checkedIndex);
                CURRENT_INDEX = 2;
                Statistic.trackEventWithLabel(this, "v_home_tab", "互动");
                break;
            case R.id.btn_profile:
                showFragment(BUTTON_PROFILE, checkedIndex);
                CURRENT_INDEX = 3;
                handleProfileClick();
                Statistic.trackEventWithLabel(this, "v_home_tab", "我");
                break;
        }
        // The reminder reloads when the last one loaded is more than five minutes (300000 ms) old.
        // For example, a reminder loaded 120000 ms ago is not reloaded unless the profile tab was
        // chosen, and that tab always reloads.
        boolean shouldReloadReminder = (System.currentTimeMillis() - LAST_REMINDER_CACHE_TIME) > DateUtils.MINUTE_IN_MILLIS * 5;
        if (shouldReloadReminder || checkedIndex == R.id.btn_profile) {
            getReminder();
        }

    }

    public void handleProfileClick() {
        // Badge 3 is the profile button, and for an unbound user this method leaves the badge as
        // it is. It counts replies, comments and pushes plus the system flag and shequ count, a
        // narrower set than getReminder checks.
        if (AppPreferences.isBound(this)) {
            int totalNum = AppPreferences.getSysReplyNum(this) + AppPreferences.getSysCommentNum(this) + AppPreferences.getSysPushNum(this);
            if (totalNum > 0 || AppPreferences.hasSysMsgFlag(this) || AppPreferences.getShequMsgNum(this) > 0) {
                navigationBar.setBadgeVisible(3, true);
            } else {
                navigationBar.setBadgeVisible(3, false);
            }
        }
    }

    /**
     * NavigationBar double clicked
     */
    @Override
    public void onNavigationBarDoubleClick(int index) {
        // Posts EventMessage 1, 2 or 3 for home, video or interact, and a double click on profile
        // posts nothing.
        switch (index) {
            case R.id.btn_home:
                EventBus.getDefault().post(new EventMessage(1));
                break;
            case R.id.btn_video:
                EventBus.getDefault().post(new EventMessage(2));
                break;
            case R.id.btn_interact:
                EventBus.getDefault().post(new EventMessage(3));
                break;
        }
    }

    private void getReminder() {
        ApiConfig.getApiService().getSubscribeReminder().enqueue(new ResponseCallback<Reminder>() {
            @Override
            public void onSuccess(Reminder data) {
                // A null reminder leaves both the cache time and the badge unchanged, so the next
                // tab click tries again.
                if (data != null) {
                    LAST_REMINDER_CACHE_TIME = System.currentTimeMillis();
                    Reminder.saveInfo(mContext, data);
                    // The badge check reads AppPreferences after saveInfo has stored this
                    // reminder. An unbound user never gets the badge, while a bound user gets it
                    // if any count, flag, feedback or shequ state is set.
                    if (!AppPreferences.isBound(mContext)) {
                        navigationBar.setBadgeVisible(3, false);
                    } else {
                        if (AppPreferences.getSysReplyNum(mContext) > 0 || AppPreferences.getSysCommentNum(mContext) > 0
                                || AppPreferences.getSysPushNum(mContext) > 0 || AppPreferences.hasSysMsgFlag(mContext)
                                || AppPreferences.isFeedback(mContext) || AppPreferences.isShequUser(mContext)
                                || AppPreferences.getShequMsgNum(mContext) > 0) {
                            navigationBar.setBadgeVisible(3, true);
                        } else {
                            navigationBar.setBadgeVisible(3, false);
                        }
                    }
                    EventBus.getDefault().post(new ReminderEvent(data));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                Logger.error(TAG, "getReminder failure====>statusCode=" + code + ",errorMessage=" + msg);
            }
        });
    }

    /**
     * Creates the tab fragment on first show and adds it to tab_content under its tag, and later
     * calls only show it. The index is saved last, so the next click hides this tab.
     */
    private void showFragment(String tag, int currentCheckedIndex) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment == null) {
            if (currentCheckedIndex == R.id.btn_home) {
                fragment = new HomeFragment();
            } else if (currentCheckedIndex == R.id.btn_video) {
                fragment = new VideoFragment();
            } else if (currentCheckedIndex == R.id.btn_interact) {
                fragment = new InteractFragment();
            } else if (currentCheckedIndex == R.id.btn_profile) {
                fragment = new PortraitFragment();
            }
            // commitAllowingStateLoss lets the switch go through even after the state is saved,
            // but the change may then be lost if the activity is restored.
            getSupportFragmentManager().beginTransaction().add(R.id.tab_content, fragment, tag).commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().show(fragment).commitAllowingStateLoss();
        }
        this.currentCheckedIndex = currentCheckedIndex;
    }

    /**
     * This does nothing when the tab's fragment was never added, as on the very first click.
     */
    private void hideFragment(String tag) {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().hide(fragment).commitAllowingStateLoss();
        }
    }

    @Override
    public SlidrPosition getSlidrPosition() {
        return null;
    }

    /**
     * Only a selection made while the navigation bar is visible swaps it for the reply bar and
     * records the article. While the reply bar is open, a new selection only raises the keyboard
     * and chooseArticle keeps the earlier article.
     */
    public void onEvent(ArticleSelectEvent event) {
        if (navigationBar.getVisibility() == View.VISIBLE) {
            editLayout.setVisibility(View.VISIBLE);
            navigationBar.setVisibility(View.GONE);
            editLayout.bringToFront();
            chooseArticle = event.article;
        }
        AssetUtil.showKeyboard(editText, this);
    }

    /**
     * Swaps the home button's icon and label for the refresh ones and animates the change.
     * setBounds is needed because setCompoundDrawables draws at the drawable's own bounds, which
     * would otherwise be empty. The listener shows the refresh label while home is checked and the
     * home label while it is not.
     */
    public void setRefrechIcon() {
        //set home´ s icon and name
        NavigationButton bt = (NavigationButton) navigationBar.getChildAt(0);
        Drawable homeImg = getResources().getDrawable(R.drawable.ic_navi_refresh_selector);
        homeImg.setBounds(0, 0, homeImg.getMinimumWidth(), homeImg.getMinimumHeight());
        bt.setCompoundDrawables(null, homeImg, null, null);
        bt.setText("刷新");
        Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.anim_refresh_button);
        bt.startAnimation(animation);
        bt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton btn, boolean b) {
                // Passes the change to the analytics agent before the label is updated.
                VdsAgent.onCheckedChanged(this, btn, b);
                if (b) {
                    btn.setText("刷新");
                } else {
                    btn.setText("首页");
                }
            }
        });
    }

    public void resetRefreshIcon() {
        //set home´ s icon and name
        NavigationButton bt = (NavigationButton) navigationBar.getChildAt(0);
        // Acts only while the refresh label shows, so a second call does nothing. Removing the
        // listener stops the label from flipping on later checks.
        if (bt.getText().equals("刷新")) {
            Drawable homeImg = getResources().getDrawable(R.drawable.ic_navi_home_selector);
            homeImg.setBounds(0, 0, homeImg.getMinimumWidth(), homeImg.getMinimumHeight());
            bt.setCompoundDrawables(null, homeImg, null, null);
            bt.setText("首页");
            Animation animation = AnimationUtils.loadAnimation(HomeActivity.this, R.anim.anim_refresh_button);
            bt.startAnimation(animation);
            bt.setOnCheckedChangeListener(null);
        }
    }

    @OnClick(R.id.btn_send)
    void onCreateComment() {
        // A missing network, empty trimmed content or no chosen article each stop the send before
        // any request is made.
        if (!CommonUtils.checkNetwork(this)) {
            AssetUtil.hideKeyboard(this);
            return;
        }

        final String content = editText.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show(this, "内容不能为空哦");
            return;
        }

        if (chooseArticle == null) {
            return;
        }

        AssetUtil.hideKeyboard(mContext);
        // The signature covers the user id, chooseArticle.id, the content and "0", which match the
        // article id, content and 0 sent to createComment.
        final String sign = ApiConfig.sign(AppPreferences.getUid(this) + chooseArticle.id + content + "0");

        LoadingDialogUtil.show(this, "发送中...");
        ApiConfig.getApiService().createComment(chooseArticle.id, content, 0, sign).enqueue(new ResponseCallback<Comment>() {
            @Override
            public void onSuccess(Comment data) {
                Logger.info("gif", "-------------send ccomment success ----------------");
                LoadingDialogUtil.dismiss(mContext);
                if (data != null) {
                    ToastUtil.show(mContext, "发送成功");
                    Comment c = new Comment();
                    c.content = content;
                    c.user = User.getUserInfo(mContext);
                    c.isPublish = true;
                    // The comment posted to subscribers is built locally from the content and the
                    // current user, not from the returned data.
                    EventBus.getDefault().post(new CommentPostedEvent(c));
                    editText.getText().clear();
                    hideEditLayout();

                }
            }

            @Override
            public void onFailure(int code, String msg) {
                LoadingDialogUtil.dismiss(mContext);
                ToastUtil.show(mContext, msg);
                CommonUtils.requestInputFocus(mContext, editText);
            }
        });
    }

    @OnTextChanged(value = R.id.edit_text, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    void onAfterTextChange(Editable editable) {
        // This checks the raw text, so spaces alone enable send, and onCreateComment still rejects
        // them after trimming.
        if (editable.toString().isEmpty()) {
            btnSend.setEnabled(false);
        } else {
            btnSend.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        // A hidden navigation bar means the reply bar is open, so back closes it first.
        if (navigationBar.getVisibility() == View.GONE) {
            hideEditLayout();
        } else {
            // When the video player does not take back, a press only shows a toast until
            // CommonUtils.isExitConfirmed reports true, and then the app exits.
            if (!VideoPlayerUtil.backPress()) {
                if (!CommonUtils.isExitConfirmed()) {
                    ToastUtil.show(mContext, "再按一次退出应用");
                } else {
                    Statistic.trackEventWithLabel(this, "out", "exit");
                    AppManager.getInstance().exitApp();
                }
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pending statistics are uploaded every time this screen stops.
        Statistic.uploadPending(this);
    }

    /**
     * Brings the navigation bar back in front and drops the keyboard, and chooseArticle stays set.
     */
    public void hideEditLayout() {
        editLayout.setVisibility(View.GONE);
        AssetUtil.hideKeyboard(this);
        navigationBar.setVisibility(View.VISIBLE);
        navigationBar.bringToFront();

    }

    /**
     * This starts the screen with no live extras, so openLive does nothing.
     */
    public static void launch(Context context) {
        context.startActivity(new Intent(context, HomeActivity.class));
    }


    public void clearUnreadBadge() {
        // Guards against a call made while the bound field is still null.
        if (navigationBar != null) {
            navigationBar.setBadgeVisible(3, false);
        }
    }
}
