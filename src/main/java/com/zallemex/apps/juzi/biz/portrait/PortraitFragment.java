/*
 * Shows the profile tab: the user's nickname, credit total and avatar, plus a grid of menu
 * entries. Taps on the grid arrive through the ColumnClickListener callbacks and open the related
 * screens. Each onResume rebuilds the grid adapter and requests the subscribe reminder. A
 * successful reply, like a ReminderEvent from EventBus, saves the reminder, redraws the header
 * through setUserInfo and pushes the stored unread counts into the adapter via showMessageCount.
 * The msgNum and shequMsgNum fields cache those counts so the click handlers can decide whether to
 * clear the home screen's unread badge, and the host must be a HomeActivity because mContext is
 * cast to it.
 */
package com.zallemex.apps.juzi.biz.portrait;

import android.Manifest;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Reminder;
import com.zallemex.apps.juzi.event.UnreadCountEvent;
import com.zallemex.apps.juzi.base.JuziFragment;
import com.zallemex.apps.juzi.biz.credits.CreditActivity;
import com.zallemex.apps.juzi.biz.dialog.OrangeDialogFragment;
import com.zallemex.apps.juzi.biz.favorite.FavoriteActivity;
import com.zallemex.apps.juzi.biz.feedback.FeedBackActivity;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.biz.home.event.ReminderEvent;
import com.zallemex.apps.juzi.biz.login.LoginActivity;
import com.zallemex.apps.juzi.biz.message.MessageActivity;
import com.zallemex.apps.juzi.biz.portrait.adapter.ProtraitViewAdapter;
import com.zallemex.apps.juzi.biz.portrait.model.CreditInfo;
import com.zallemex.apps.juzi.biz.setting.SettingActivity;
import com.zallemex.apps.juzi.biz.setting.UserEditActivity;
import com.zallemex.apps.juzi.biz.share.ShareActivity;
import com.zallemex.apps.juzi.biz.subscribe.SubMyActivity;
import com.zallemex.apps.juzi.biz.tag.TagListActivity;
import com.zallemex.apps.juzi.biz.task.TaskActivity;
import com.zallemex.apps.juzi.biz.web.WebViewActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.LoadingDialogUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;
import com.zallemex.library.stats.Statistic;
import com.zallemex.library.umeng.model.UMShareBean;

import de.greenrobot.event.EventBus;

public class PortraitFragment extends JuziFragment implements ProtraitViewAdapter.ColumnClickListener {

    @BindView(R.id.protrait_gv)
    GridView gv;
    /**
     * Rebuilt in every onResume; the header refresh and the click handlers write counts into
     * whichever instance is current.
     */
    private ProtraitViewAdapter adapter;
    /**
     * Despite its name, this view shows the nickname when the user is bound and is hidden
     * otherwise.
     */
    @BindView(R.id.username_txt)
    TextView creditView;
    /**
     * Shows the stored credit total; vip2Credits also writes here after a successful exchange.
     */
    @BindView(R.id.gole_count_txt)
    TextView goleCount;
    @BindView(R.id.avatar_default_view)
    ImageView defaultAvatarView;
    @BindView(R.id.avatar_view)
    SimpleDraweeView avatarView;
    @BindView(R.id.login_tip_view)
    TextView loginTipView;


    /**
     * Sum of the stored reply, comment, push and system-message counts, refreshed only by
     * showMessageCount.
     */
    private int msgNum;
    /**
     * Stored community message count, refreshed by showMessageCount and reset to zero by
     * toJuziCommunity.
     */
    private int shequMsgNum;

    @Override
    public int getContentView() {
        return R.layout.fragment_portrait;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
    }

    /**
     * Fetches the subscribe reminder; failures are ignored, so the header keeps what it showed
     * before. On success the received count is compared with the stored value, and an
     * UnreadCountEvent is posted and the value stored only when it grew: with 3 stored, receiving
     * 5 posts 5 and stores 5, while receiving 3 or 2 does neither. A null reminder also skips the
     * header refresh.
     */
    private void getReminder() {
        ApiConfig.getApiService().getSubscribeReminder().enqueue(new ResponseCallback<Reminder>() {
            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onSuccess(Reminder reminder) {
                if (reminder != null) {
                    Reminder.saveInfo(mContext, reminder);

                    //判断计数
                    float count = AppPreferences.getWeatherCount(mContext);
                    if (reminder.count > count) {
                        EventBus.getDefault().post(new UnreadCountEvent(reminder.count));
                        AppPreferences.setWeatherCount(mContext, reminder.count);
                    }

                    // Runs after saveInfo so the header and counts read the reminder that was just
                    // stored.
                    setUserInfo();
                    if (mContext != null) {
                        ((HomeActivity) mContext).handleProfileClick();
                    }
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Only the default avatar leads to login; it is shown when the user is unbound or has no
     * stored portrait.
     */
    @OnClick(R.id.avatar_default_view)
    void goLogin() {
        if (!CommonUtils.isFastClick()) {
            LoginActivity.launch(mContext);
        }
    }

    /**
     * Shown only for a bound user with a stored portrait path; the event is recorded before the
     * fast-click check, so repeated taps are still tracked.
     */
    @OnClick(R.id.avatar_view)
    void goUser() {
        Statistic.trackEvent(mContext, "pt");
        if (!CommonUtils.isFastClick() ) {
            UserEditActivity.launch(getActivity());
        }
    }

    @Override
    public void toIntegralCenter() {
        //积分任务中心
        Statistic.trackEvent(mContext, "click_my_task_center");
        // checkLogin only runs when isFastClick is false, because && short-circuits.
        if (!CommonUtils.isFastClick() && CommonUtils.checkLogin(mContext)) {
            AppPreferences.isVip2Credits(mContext);
            TaskActivity.launch(mContext);
        }
    }

    @Override
    public void toIntegralMall() {
        //积分商城
        Statistic.trackEvent(mContext, "click_my_shop");
        if (!CommonUtils.isFastClick() && CommonUtils.checkLogin(mContext)) {
            AppPreferences.isVip2Credits(mContext);
            goMall();
        }
    }

    @Override
    public void toJuziCommunity() {
        //橘子社区
        if (!CommonUtils.isFastClick()) {
            // The check uses the counts from before this tap: with shequMsgNum 3 and msgNum 0 the
            // badge stays, the community count is cleared below, and the message page opens.
            if (msgNum == 0 && shequMsgNum == 0) {
                ((HomeActivity) mContext).clearUnreadBadge();
            }

            // Pending community messages send the user to the message page and clear the count in
            // the field, the adapter and preferences; otherwise the community index opens.
            if (shequMsgNum > 0) {
                shequMsgNum = 0;
                adapter.setCommunityCount(shequMsgNum);
                adapter.notifyDataSetChanged();
                AppPreferences.setShequMsgNum(mContext, 0);

                WebViewActivity.launch(mContext, "http://community.example/public/community/message.html");
            } else {
                WebViewActivity.launch(mContext, "http://community.example/index");
            }

        }
    }

    @Override
    public void toMyMessage() {
        //我的消息
        Statistic.trackEvent(mContext, "cmm");
        if (!CommonUtils.isFastClick() && CommonUtils.checkLogin(mContext)) {
            // Only the adapter's figure is zeroed; msgNum keeps its last value until
            // showMessageCount runs again, so the badge below clears only when both cached counts
            // were already zero.
            adapter.setMessageCount(0);
            adapter.notifyDataSetChanged();
            if (msgNum == 0 && shequMsgNum == 0) {
                ((HomeActivity) mContext).clearUnreadBadge();
            }
            MessageActivity.launch(mContext);
        }
    }

    @Override
    public void toMyColl() {
        //我的收藏
        Statistic.trackEvent(mContext, "cob");
        if (!CommonUtils.isFastClick() && CommonUtils.checkLogin(mContext)) {
            FavoriteActivity.launch(mContext);
        }
    }

    @Override
    public void toMySubscription() {
        //我的订阅
        if (!CommonUtils.isFastClick() && CommonUtils.checkLogin(mContext)) {
            SubMyActivity.launch(mContext);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * EventBus calls this for each posted ReminderEvent while the fragment is registered. Unlike
     * getReminder, it stores the reminder without comparing counts or posting an UnreadCountEvent.
     */
    public void onEvent(ReminderEvent event) {
        Reminder.saveInfo(mContext, event.reminder);
        setUserInfo();
        if (mContext != null) {
            ((HomeActivity) mContext).handleProfileClick();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getReminder();
        // A fresh adapter on each resume re-reads whether the user is a system user and passes
        // that to setShowArticle; toAriticle is the matching callback.
        adapter = new ProtraitViewAdapter(getContext());
        if (AppPreferences.isSysUser(mContext)) {
            adapter.setShowArticle(true);
        } else {
            adapter.setShowArticle(false);
        }
        adapter.setListener(this);
        gv.setAdapter(adapter);
    }

    /**
     * Picks one of three header states. A bound user with a portrait sees the name, avatar and
     * credits; a bound user without one sees the name with the default avatar and login tip; an
     * unbound user sees only the default avatar and tip. Every path ends by refreshing the message
     * counts.
     */
    private void setUserInfo() {
        String nickName = AppPreferences.getNickname(mContext);
        String portraitPath = AppPreferences.getPortrait(mContext);
        int credit = AppPreferences.getCredit(mContext, 0);
        if (AppPreferences.isBound(mContext)) {
            // Credits are written even when the no-portrait branch below hides them.
            goleCount.setText(credit + "");
            creditView.setText(nickName);
            creditView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(portraitPath)) {
                defaultAvatarView.setVisibility(View.VISIBLE);
                avatarView.setVisibility(View.GONE);
                goleCount.setVisibility(View.GONE);
                loginTipView.setVisibility(View.VISIBLE);
            } else {
                defaultAvatarView.setVisibility(View.GONE);
                avatarView.setVisibility(View.VISIBLE);
                goleCount.setVisibility(View.VISIBLE);
                loginTipView.setVisibility(View.GONE);
                // Any exception while building the image request is printed, leaving the avatar
                // view visible with its previous image.
                try {
                    setBlurAvatar(portraitPath);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            creditView.setVisibility(View.GONE);
            loginTipView.setVisibility(View.VISIBLE);
            defaultAvatarView.setVisibility(View.VISIBLE);
            avatarView.setVisibility(View.GONE);
            goleCount.setVisibility(View.GONE);
        }

        showMessageCount();
    }

    /**
     * Reads the five stored counters, caches them in the fields and shows them in the grid only
     * for a bound user. For example, reply 2, comment 1, push 0 and system 3 give msgNum 6. An
     * unbound user sees zeros, yet the fields keep the stored values, so the badge is cleared only
     * when both stored totals are zero.
     */
    private void showMessageCount() {
        boolean isBinded = AppPreferences.isBound(mContext);
        int replyNum = AppPreferences.getSysReplyNum(mContext);
        int commentNum = AppPreferences.getSysCommentNum(mContext);
        int pushNum = AppPreferences.getSysPushNum(mContext);
        int systemMsgNum = AppPreferences.getSysMsg(mContext);
        shequMsgNum = AppPreferences.getShequMsgNum(mContext);
        msgNum = replyNum + commentNum + pushNum + systemMsgNum;

        if (isBinded) {
            adapter.setCommunityCount(shequMsgNum);
            adapter.setMessageCount(msgNum);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setCommunityCount(0);
            adapter.setMessageCount(0);
            adapter.notifyDataSetChanged();
        }
        if (msgNum == 0 && shequMsgNum == 0) {
            ((HomeActivity) mContext).clearUnreadBadge();
        }
    }

    /**
     * Loads the portrait URI into the avatar view with Fresco; the attached postprocessor
     * overrides nothing. Passing the view's old controller lets Fresco reuse it instead of
     * building a new one.
     */
    private void setBlurAvatar(String path) {
        Uri uri = Uri.parse(path);
        //初始化BasePostprocessor类，并把它赋值给ImageRequest
        BasePostprocessor basePostprocessor = new BasePostprocessor() {
        };
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setPostprocessor(basePostprocessor)
                .build();
        //将ImageRequest赋值给DraweeController
        AbstractDraweeController ctrl = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(avatarView.getController())
                .build();
        avatarView.setController(ctrl);
    }

    @Override
    public void toInviteFriends() {
        //邀请好友
        Statistic.trackEvent(mContext, "click_my_invite");
        // Unlike most entries, inviting needs no login and has no fast-click guard. It builds a
        // fixed share payload of icon, link, title and text and hands it to ShareActivity.
        UMShareBean bean = new UMShareBean();
        bean.imageRes = R.drawable.ic_share_icon;
        bean.url = "http://mobile.example/index_3g.html";
        bean.content = "据说这是北半球最有料的娱乐资讯APP";
        bean.title = "据说这是北半球最有料的娱乐资讯APP";
        ShareActivity.launch(mContext, bean);
    }

    @Override
    public void toHelpFeedBack() {
        //帮助反馈
        Statistic.trackEvent(mContext, "click_my_callback");
        if (!CommonUtils.isFastClick()) {
            requestPermission();
        }
    }

    @Override
    public void toSet() {
        //系统设置
        Statistic.trackEvent(mContext, "click_my_setting");
        if (!CommonUtils.isFastClick()) {
            SettingActivity.launch(mContext);
        }
    }

    @Override
    public void toAriticle() {
        if (!CommonUtils.isFastClick()) {
            // Opens the tag list in its preview mode, titled as the list of unreviewed articles.
            TagListActivity.launch(mContext, TagListActivity.TYPE_PREVIEW, 0, "未审核文章列表");
        }
    }

    private void openFeedBackActivity() {
        FeedBackActivity.launch(mContext);
    }

    /*申请权限*/
    private void requestPermission() {

        // READ_PHONE_STATE must be held before the feedback screen opens.
        boolean hasPermission = ((PackageManager.PERMISSION_GRANTED == mContext.getPackageManager()
                .checkPermission(Manifest.permission.READ_PHONE_STATE,
                        mContext.getPackageName())));
        // Below API 23 permissions are granted at install, so feedback opens directly. On newer
        // versions a missing grant is requested with code 0, and a denial leaves the user on this
        // screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermission) {
            String[] permision = new String[1];
            permision[0] = Manifest.permission.READ_PHONE_STATE;
            requestPermissions(permision, 0);
        } else {
            openFeedBackActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Request code 0 comes from requestPermission: feedback opens once the permission is granted.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openFeedBackActivity();
        }
    }

    /**
     * Two-step dialog offering converted credits. The first button calls vip2Credits(1), and the
     * other opens a second dialog whose only button calls vip2Credits(2). Both dialogs are
     * non-cancelable, so the user must press a button; an exception while showing the first dialog
     * is printed and no dialog appears.
     */
    private void showScoreDialog() {
        try {
            final OrangeDialogFragment globalDialog = OrangeDialogFragment.newInstance("亲爱的橘子用户",
                    "因为我们取消了等级制度，所以特此赠送给你等级数x50的积分，希望你可以在积分商城兑换到喜爱的东西", "去看看", "我不服!");
            globalDialog.setOnClickListener(new OrangeDialogFragment.OnDialogClickListener() {
                @Override
                public void onClick(int which) {
                    if (which == 0) { //确定加积分
                        vip2Credits(1);
                    } else {  //取消
                        final OrangeDialogFragment globalDialog1 = OrangeDialogFragment.newInstance("亲爱的橘子用户",
                                "不服？！不要生气不要生气，那橘子君给你等级x60的积分，嘘，这是橘子君只给你的爱哦，么么哒~",
                                "好吧，我去积分商城看看");
                        globalDialog1.setOnClickListener(new
                                                                 OrangeDialogFragment.OnDialogClickListener() {
                                                                     @Override
                                                                     public void onClick(int which) {
                                                                         vip2Credits(2);
                                                                     }
                                                                 });
                        globalDialog1.setCancelable(false);
                        globalDialog1.show(getFragmentManager(), "mall_dialog");
                    }
                }
            });
            globalDialog.setCancelable(false);
            globalDialog.show(getFragmentManager(), "task_dialog");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exchanges credits with the server using op 1 or 2 from the dialog; the loading dialog stays
     * up until either callback dismisses it. Failure shows the server message. Success stores the
     * conversion flag and the new credit total, updates the header count and opens the mall if the
     * user is logged in.
     */
    private void vip2Credits(int op) {
        LoadingDialogUtil.show(mContext, "正在获取积分数据,请稍等...");
        ApiConfig.getApiService().exchangeCredit(op).enqueue(new ResponseCallback<CreditInfo>() {
            @Override
            public void onFailure(int code, String msg) {
                LoadingDialogUtil.dismiss(mContext);
                ToastUtil.show(mContext, msg);
            }

            @Override
            public void onSuccess(CreditInfo creditInfo) {
                LoadingDialogUtil.dismiss(mContext);
                AppPreferences.setVip2Credits(mContext, true);
                AppPreferences.setCredit(mContext, creditInfo.credits);
                goleCount.setText(String.valueOf(creditInfo.credits));
                if (CommonUtils.checkLogin(mContext)) {
                    goMall();
                }
            }
        });
    }

    private void goMall() {
        CreditActivity.launch(mContext);
    }


    /**
     * Detaching the adapter listener and unregistering from EventBus pairs with the registration
     * in onViewCreated; adapter is still null if the fragment was never resumed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adapter != null) {
            adapter.detachListener();
        }
        EventBus.getDefault().unregister(this);
    }

}
