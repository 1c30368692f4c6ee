/*
 * Hosts a WebViewFragment for a page address that arrives either as launch extras or as the
 * intent's data URI, under a toolbar with a title, a close button and a share button. onCreate
 * settles the final url before handing over to the base class: an empty string when no address is
 * given, and the logged-in user's from value appended when the address contains duiba. It then
 * styles the header and registers with EventBus. Shares from the share button and from
 * ShareRequestEvent both go through a UMShareBean that is built on first need and cached in
 * shareBean. A UserInfoChangedEvent rebuilds a duiba address and passes it to the fragment.
 */
package com.zallemex.apps.juzi.biz.web;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.event.ShareRequestEvent;
import com.zallemex.apps.juzi.event.UserInfoChangedEvent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.share.ShareActivity;
import com.zallemex.apps.juzi.biz.web.fragment.WebViewFragment;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.library.umeng.util.ThirdPartyLogin;
import com.zallemex.library.umeng.model.UMShareBean;

import de.greenrobot.event.EventBus;

public class WebViewActivity extends ToolbarActivity {

    /**
     * Address handed to the fragment; after onCreate it is never null and may carry an appended
     * from parameter.
     */
    String url;
    /**
     * Copy of url taken before any from parameter is appended, so each rebuild in onEvent appends
     * to a clean address instead of stacking parameters.
     */
    String baseUrl;
    String pic;
    String title;
    public WebViewFragment webViewFragment;
    /**
     * Static, so one value is shared by every instance of this activity and overwritten by each
     * onCreate; it is true when the current address contains duiba.
     */
    public static boolean isLiveGift = false;
    int aid;

    @BindView(R.id.back_text_view)
    TextView backTextView;
    @BindView(android.support.design.R.id.action_bar)
    RelativeLayout actionBar;
    @BindView(R.id.back_view)
    LinearLayout backView;
    @BindView(R.id.close)
    public TextView close;
    @BindView(R.id.bar_title)
    TextView barTitle;
    @BindView(R.id.btn_right_btn)
    Button webViewbtnRight;

    /**
     * Cached share payload, built on first share by setupShareData and reused by later share
     * clicks and events.
     */
    UMShareBean shareBean;

    /**
     * Each shorter launch overload ends in the five-argument one, passing null for omitted text
     * and 0 for an omitted aid.
     */
    public static void launch(Context mContext, String url, String title, String pic) {
        launch(mContext, url, title, pic, 0);
    }

    public static void launch(Context mContext, String url, String title) {
        launch(mContext, url, title, null);
    }

    public static void launch(Context mContext, String url) {
        launch(mContext, url, null);
    }

    public static void launch(Context mContext, String url, int aid) {
        launch(mContext, url, null, null, aid);
    }

    /**
     * Packs the arguments into extras that onCreate reads back under the keys url, title, pic and
     * aid.
     */
    public static void launch(Context mContext, String url, String title, String pic, int aid) {
        Intent intent = new Intent(mContext, WebViewActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("pic", pic);
        bundle.putInt("aid", aid);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_webview;
    }

    /**
     * The url is fully settled before super.onCreate is called, and bound view fields such as
     * barTitle and webViewbtnRight are used only after that call.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
            url = extras.getString("url");
            pic = extras.getString("pic");
            aid = extras.getInt("aid");
        }
        Logger.debug("WebViewonCreate", "-------WebViewonCreate--------");
        webViewFragment = WebViewFragment.newInstance(url);
        // Intent data, when present, overrides the url taken from extras; see getDataString.
        getDataString();
        // A missing address from both sources becomes an empty string, so the contains checks
        // below cannot throw.
        if (url == null) {
            url = "";
        }
        baseUrl = url;
        if (url.contains("duiba")) {
            isLiveGift = true;
            //带上用户ID
            if (CommonUtils.checkLogin(mContext)) {
                url = url + "&from=" + User.getUserInfo(mContext).from;
            }
        } else {
            isLiveGift = false;
        }
        Logger.debug("jdoe", "webViewActivity----->===title=" + title);
        super.onCreate(savedInstanceState);
        webViewbtnRight.setVisibility(View.VISIBLE);
        webViewbtnRight.setBackgroundResource(R.drawable.btn_share);
        // Only the first matching substring picks an Olympic header; any other page shows the
        // title extra.
        if (url.contains("olympic_agenda")) {
            setOlympicHeader("奥运赛程", "Olympic schedule");
        } else if (url.contains("olympic_rank")) {
            setOlympicHeader("奥运奖牌榜", "Leaderboard");
        } else if (url.contains("olympic_guess_list")) {
            setOlympicHeader("奥运竞猜", "Olympic Guess");
        } else {
            barTitle.setText(title);
        }

        // Registered last and unregistered in onDestroy, so ShareRequestEvent and
        // UserInfoChangedEvent reach this activity only between those two points.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Copies the bar text into title and shares only when that text is non-empty. The first share
     * builds shareBean from the fragment's current title and url, and later clicks reuse that bean
     * even after the page has changed.
     */
    @OnClick(R.id.btn_right_btn)
    void WebViewRightBtnClick() {
        title = barTitle.getText().toString();
        if (!TextUtils.isEmpty(title)) {
            if (shareBean == null) {
                setupShareData(webViewFragment.getTitle(), "", pic, webViewFragment.getUrl());
            }
            ShareActivity.launch(mContext, shareBean);
        }
    }

    /**
     * Rebuilds a duiba address after a login change. When the fragment recorded a jumpDuibaUrl
     * without autologin, baseUrl becomes the store redirect that wraps it; the user's from value
     * is then appended and the fragment is pointed at the result. Nothing happens for other pages
     * or when no user is logged in.
     */
    public void onEvent(UserInfoChangedEvent changedEvent) {
        if (isLiveGift && CommonUtils.checkLogin(mContext)) {
            //带上用户ID
            if (webViewFragment.jumpDuibaUrl != null && !webViewFragment.jumpDuibaUrl.contains("autologin")) {
                baseUrl = "http://api.example/creditStore/gostore?ver=3.3&dbredirect=" + webViewFragment.jumpDuibaUrl;
            }
            url = baseUrl + "&from=" + User.getUserInfo(mContext).from;
            webViewFragment.setUrl(url);
        }
    }

    /**
     * Each call makes a new fragment from the current url and replaces the stored reference, so
     * later goBack and setUrl calls reach this newest fragment.
     */
    @Override
    public Fragment getContentFragment() {
        webViewFragment = WebViewFragment.newInstance(url);
        return webViewFragment;
    }

    /**
     * Puts the fragment from getContentFragment into the content area through replace, skipping a
     * null result.
     */
    @Override
    public void optFragment() {
        Fragment fragment = getContentFragment();
        if (fragment != null)
            replace(fragment);
    }

    /**
     * A data URI with host web and path /rich yields its url query parameter, which is null when
     * absent and then turns empty in onCreate; any other data URI becomes the url as a whole
     * string. A parse failure is printed and leaves url unchanged.
     */
    private void getDataString() {
        // scheme links of the form .../web/rich?url=...&fromaid=... carry the page address in "url"
        try {
            Intent in = getIntent();
            String dataString = in.getDataString();
            if (!TextUtils.isEmpty(dataString)) {
                Uri uri = Uri.parse(dataString);
                if (uri == null || !"web".equals(uri.getHost()) || !"/rich".equals(uri.getPath())) {
                    if (uri != null) {
                        url = uri.toString();
                    }
                } else {
                    url = uri.getQueryParameter("url");
                    String aid = uri.getQueryParameter("fromaid");
                    if (aid != null) {
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.close)
    public void onClose() {
        finish();
    }

    @OnClick(R.id.back_view)
    public void onBack() {
        onBackPressed();
    }

    /**
     * Back steps through the fragment's history and never calls the base implementation; onClose
     * is the direct way this class finishes.
     */
    @Override
    public void onBackPressed() {
        webViewFragment.goBack();
    }

    /**
     * A missing shareBean is first built from the title, pic and url fields. Types 1 to 5 then go
     * to shareToWeixinCircle, shareToWeixin, shareToSina, shareToQzone and shareToQq in that
     * order, and any other type is ignored.
     */
    public void onEventMainThread(ShareRequestEvent event) {
        if (shareBean == null) {
            setupShareData(title, "", pic, url);
        }
        if (event.type == 1) {
            ShareHelper.shareToWeixinCircle(mContext, ShareHelper.prepareBean(shareBean));
        } else if (event.type == 2) {
            ShareHelper.shareToWeixin(mContext, ShareHelper.prepareBean(shareBean));
        } else if (event.type == 3) {
            ShareHelper.shareToSina(mContext, ShareHelper.prepareBean(shareBean));
        } else if (event.type == 4) {
            ShareHelper.shareToQzone(mContext, ShareHelper.prepareBean(shareBean));
        } else if (event.type == 5) {
            ShareHelper.shareToQq(mContext, ShareHelper.prepareBean(shareBean));
        }
    }

    /**
     * Forwards results to ThirdPartyLogin after the base handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThirdPartyLogin.onActivityResult(this, requestCode, resultCode, data);
    }

    /**
     * Always replaces the cached bean. With no image, iconRes supplies a local icon; an empty
     * title or content falls back to the current bar text.
     */
    public void setupShareData(String shareTitle, String shareContent, String shareImage, String shareUrl) {
        shareBean = new UMShareBean();
        shareBean.title = shareTitle;
        shareBean.content = shareContent;
        shareBean.image = shareImage;
        shareBean.url = shareUrl;
        shareBean.aid = aid;
        if (TextUtils.isEmpty(shareBean.image)) {
            shareBean.iconRes = R.drawable.ic_share_icon;
        }
        if (TextUtils.isEmpty(shareBean.title)) {
            shareBean.title = barTitle.getText().toString();
        }
        if (TextUtils.isEmpty(shareBean.content)) {
            shareBean.content = barTitle.getText().toString();
        }
    }

    /**
     * Empty or null titles are ignored, so the current bar text stays.
     */
    public void setBarTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            barTitle.setText(title);
        }
    }

    /**
     * Restyles the header for Olympic pages: white title text, the Olympic back icon with the back
     * text cleared, the share button shown, and a bar sized to the full screen width and a 50dp
     * height converted to pixels.
     */
    private void setOlympicHeader(String title, String subTitle) {
        barTitle.setText(title);
        barTitle.setTextColor(mContext.getResources().getColor(android.R.color.white));
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.btn_back_normal_olympic);
        backTextView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        backTextView.setText("");
        webViewbtnRight.setBackgroundResource(R.drawable.btn_share);
        webViewbtnRight.setVisibility(View.VISIBLE);
        actionBar.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.ic_task_header_bg));
        actionBar.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(mContext), ScreenUtil.dip2px(mContext, 50)));
    }
}
