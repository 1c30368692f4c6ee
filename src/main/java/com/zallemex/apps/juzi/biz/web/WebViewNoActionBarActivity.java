/*
 * Shows a WebViewFragment without a title bar, using the activity_webview_notitle layout and a
 * single back button that finishes the screen. The page address comes from launch extras or the
 * intent's data URI, falls back to an empty string, and gets the logged-in user's from value
 * appended when it contains duiba, all before super.onCreate. Share requests arrive only as
 * ShareRequestEvent and use a shareBean built on first need. A UserInfoChangedEvent rebuilds a
 * duiba address and hands it to the fragment.
 */
package com.zallemex.apps.juzi.biz.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import butterknife.OnClick;

import de.greenrobot.event.EventBus;

import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.event.ShareRequestEvent;
import com.zallemex.apps.juzi.event.UserInfoChangedEvent;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.web.fragment.WebViewFragment;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.umeng.util.ThirdPartyLogin;
import com.zallemex.library.umeng.model.UMShareBean;

public class WebViewNoActionBarActivity extends ToolbarActivity {
    /**
     * Static flag shared by all instances of this class and separate from the one in
     * WebViewActivity; each onCreate overwrites it.
     */
    public static boolean isLiveGift = false;
    String title;
    String url;
    /**
     * Address before the from parameter is appended, so onEvent can append a fresh value without
     * stacking parameters.
     */
    String baseUrl;
    String pic;
    int aid;
    WebViewFragment webViewFragment;

    public static void launch(Context context, String url) {
        launch(context, url, null, null, 0);
    }

    public static void launch(Context context, String url, String title) {
        launch(context, url, title, null, 0);
    }

    public static void launch(Context context, String url, String title, String pic) {
        launch(context, url, title, pic, 0);
    }

    public static void launch(Context context, String url, int aid) {
        launch(context, url, null, null, aid);
    }

    /**
     * Packs the arguments into extras under url, title, pic and aid for onCreate; the other
     * overloads pass null and 0 for what they omit.
     */
    public static void launch(Context context, String url, String title, String pic, int aid) {
        Intent intent = new Intent(context, WebViewNoActionBarActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("title", title);
        bundle.putString("pic", pic);
        bundle.putInt("aid", aid);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_webview_notitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            title = extras.getString("title");
            url = extras.getString("url");
            pic = extras.getString("pic");
            aid = extras.getInt("aid");
        }
        webViewFragment = WebViewFragment.newInstance(url);
        // Intent data, when present, replaces the url from extras.
        getDataString();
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
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    /**
     * Creates a fresh fragment for the current url and keeps it as the one that goBack and setUrl
     * act on.
     */
    @Override
    public Fragment getContentFragment() {
        webViewFragment = WebViewFragment.newInstance(url);
        return webViewFragment;
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * With no shareBean yet, one is built from the title, pic and url fields. Types 1 to 5 then
     * pick shareToWeixinCircle, shareToWeixin, shareToSina, shareToQzone or shareToQq, and other
     * types do nothing.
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

    UMShareBean shareBean;

    /**
     * Replaces any cached bean. With no image, iconRes provides a local icon; empty content falls
     * back to the title, which may itself be empty because there is no bar text to use.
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
        if (TextUtils.isEmpty(shareBean.content)) {
            shareBean.content = shareBean.title;
        }
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    /**
     * Finishes through mContext, bypassing onBackPressed and the fragment's history.
     */
    @OnClick(R.id.btn_back)
    void onBack() {
        mContext.finish();
    }

    /**
     * Acts only for duiba pages with a logged-in user. A recorded jumpDuibaUrl lacking autologin
     * swaps baseUrl for the store redirect that wraps it; from is then appended and the fragment
     * is given the result.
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
     * A data URI with host web and path /rich yields its url query parameter, which is null if
     * absent and then emptied in onCreate; any other URI is used whole. Exceptions are printed and
     * url is left as it was.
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

    /**
     * Back goes to the fragment's history and never reaches the base implementation; the back
     * button uses onBack to leave.
     */
    @Override
    public void onBackPressed() {
        webViewFragment.goBack();
    }

    /**
     * Forwards activity results to ThirdPartyLogin after the base handling.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ThirdPartyLogin.onActivityResult(this, requestCode, resultCode, data);
    }
}
