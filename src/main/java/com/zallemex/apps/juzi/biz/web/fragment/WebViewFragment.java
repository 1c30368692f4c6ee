/*
 * Hosts a JuziWebView in a fragment. onViewCreated reads the URL passed to newInstance, and setUrl
 * and addUrlData add device, user and channel query parameters before loading it. WebClient keeps
 * http links in the view, sends other schemes to CommonUtils.openUrl, and switches between the
 * page and the empty image on errors. ChromeClient drives the progress bar, forwards page titles
 * to WebViewActivity and opens a file picker whose result returns through onActivityResult.
 * EventBus events reload the page or push results into page JavaScript, and mUrl is state that
 * setUrl, addUrlData and the event handlers all rewrite.
 */
package com.zallemex.apps.juzi.biz.web.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.event.BbsPostEvent;
import com.zallemex.apps.juzi.event.FollowStateEvent;
import com.zallemex.apps.juzi.event.ForumUrlEvent;
import com.zallemex.apps.juzi.event.ShareEvent;
import com.zallemex.apps.juzi.base.JuziFragment;
import com.zallemex.apps.juzi.biz.stars.StarRankActivity;
import com.zallemex.apps.juzi.biz.web.WebViewActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.DeviceUtil;
import com.zallemex.apps.juzi.widget.JuziWebView;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ChannelUtil;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.ScreenUtil;

import de.greenrobot.event.EventBus;

import okhttp3.HttpUrl;

public class WebViewFragment extends JuziFragment {
    /**
     * Request code shared by onShowFileChooser and onActivityResult, so only the picker's own
     * result is handled.
     */
    private static final int FILECHOOSER_RESULTCODE = 1;
    /**
     * Loaded after every page finish so the page gains a changeLogin function that sets its
     * isLogin global; the preferences listener later calls changeLogin(1).
     */
    private static final String NATIVE_CHANGE_LOGIN = "javascript:function changeLogin(val){isLogin = val ;}";

    @BindView(R.id.webView)
    JuziWebView juziWebView;
    @BindView(R.id.empty)
    ImageView emptyView;
    @BindView(R.id.pb)
    ProgressBar pbTop;

    public String bbsPostUrl = null;
    String errorUrl = "";
    String forumUrl = null;
    public String jumpDuibaUrl;
    String newUrl;
    /**
     * Reacts only to the isbind key; it is registered in onViewCreated and unregistered in
     * onDestroyView, so it fires only while the view exists.
     */
    SharedPreferences.OnSharedPreferenceChangeListener onSharedPreferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener() {
        @Override
        public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
            if (key.equals("isbind")) {
                boolean isLogin = sharedPreferences.getBoolean(key, false);
                // Only a change to true is pushed, and only when hosted by StarRankActivity with a
                // URL set; a change to false leaves the page's isLogin as it was.
                if (isLogin && !TextUtils.isEmpty(mUrl) && juziWebView != null && mContext instanceof StarRankActivity) {
                    juziWebView.loadUrl("javascript:changeLogin(1);");
                }
            }
        }
    };

    /**
     * Stores the URL under the url argument key, which onViewCreated reads back.
     */
    public static WebViewFragment newInstance(String url) {
        Logger.debug("WebDebug", "------>>----url=" + url);
        WebViewFragment fragment = new WebViewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds the same url argument as the one-argument factory, plus a title string and an int
     * type under their own keys.
     */
    public static WebViewFragment newInstance(String url, String title, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        bundle.putString("key" +
                "", title);
        bundle.putInt("value", type);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public int getContentView() {
        return R.layout.fragment_webview;
    }

    @Override
    public void onViewCreated(View view, Bundle inInstanceState) {
        super.onViewCreated(view, inInstanceState);
        ButterKnife.bind(this, view);
        // Pairs with the unregister in onDestroy; the onEventMainThread handlers run on the main
        // thread, while onEvent(ShareEvent) runs on the posting thread under this EventBus's
        // naming convention.
        EventBus.getDefault().register(this);
        Logger.debug("WebDebug", "------>>----onViewCreated=");

        juziWebView.setWebViewClient(new WebClient());
        juziWebView.setWebChromeClient(new ChromeClient());

        // getArguments() must be non-null and hold url, since mUrl.contains is called right after.
        mUrl = getArguments().getString("url");
        mTitle = getArguments().getString("title");

        // For URLs on that host, the cache is cleared, the user agent gets an extra token and the
        // bridge is switched before the first load, so the first page already sees them.
        if (mUrl.contains("www.duiba.com.cn")) {
            //兑吧
            //清除缓存
            juziWebView.clearCache(true);
            //加入。。。标识
            juziWebView.getSettings().setUserAgentString(juziWebView.getSettings().getUserAgentString() + " Duiba/1.0.8");
            //支持兑吧交互
            juziWebView.switchBridge();
        }

        Logger.debug("WebDebug", "------>>----murl=" + mUrl);

        // For absolute URLs setUrl rewrites mUrl through addUrlData, so after this mUrl holds the
        // decorated address.
        setUrl(mUrl);
        AppPreferences.getPreferences(mContext).registerOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);

        // setMixedContentMode exists only from API 21, hence the version check.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            juziWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AppPreferences.getPreferences(mContext).unregisterOnSharedPreferenceChangeListener(onSharedPreferenceChangeListener);
        if (juziWebView != null) {
            // The WebView is detached from its parent before destroy(), and removeAllViews clears
            // any child views it holds.
            ViewGroup parent = (ViewGroup) juziWebView.getParent();
            if (parent != null) {
                parent.removeView(juziWebView);
            }
            juziWebView.removeAllViews();
            juziWebView.destroy();
        }
        super.onDestroy();
    }

    public void setUrl(String url) {
        if (url.startsWith("/")) {// relative path
            HttpUrl.Builder builder = new HttpUrl.Builder();
            builder.scheme("http")
                    .host("m.webapp.example")
                    .encodedPath(url)
                    .addEncodedQueryParameter("uid", AppPreferences.getUid(mContext))
                    .addEncodedQueryParameter("ver", "1.0.1")
                    .addEncodedQueryParameter("pf", "android")
                    .addEncodedQueryParameter("res", ScreenUtil.getScreenWidth(mContext) + "x" + ScreenUtil.getScreenHeight(mContext))
                    .addEncodedQueryParameter("channel", ChannelUtil.getChannel(mContext))
                    .addEncodedQueryParameter("cid", AppPreferences.getClientId(mContext))
                    .addEncodedQueryParameter("mac", DeviceUtil.getMacAddress(mContext))
                    .addEncodedQueryParameter("ph", Build.MODEL)
                    .addEncodedQueryParameter("ov", Build.VERSION.RELEASE)
                    .addEncodedQueryParameter("uuid", Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID))
                    .addEncodedQueryParameter("mid", DeviceUtil.getDeviceId(mContext))
                    .addEncodedQueryParameter("accesstoken", ApiConfig.sign(AppPreferences.getUid(mContext)))
                    .addEncodedQueryParameter("fromapp", "explore");
            // islogin is 1 when AppPreferences.isBound is true, else 0.
            if (mContext instanceof StarRankActivity) {
                builder.addEncodedQueryParameter("islogin", AppPreferences.isBound(mContext) ? "1" : "0");
            }
            // A URL containing any of the three substrings also gets islogin and isapp=1.
            if (url.contains("qixiangju") || url.contains("shequ") || url.contains("forum-juzi")) {
                builder.addEncodedQueryParameter("islogin", AppPreferences.isBound(mContext) ? "1" : "0");
                builder.addEncodedQueryParameter("isapp", "1");
            }
            HttpUrl httpUrl = builder.build();
            // The page host follows the app's host setting (ApiConfig's override) like its requests.
            juziWebView.loadUrl(ApiConfig.overrideHost(httpUrl).toString());
        } else {
            if (!url.startsWith("http")) {
                url = "http://" + url;
            }
            juziWebView.loadUrl(addUrlData(url));
        }
        juziWebView.queueReadMode(0);
    }

    public String addUrlData(String url) {
        Logger.debug("WebDebug", "------>>----addUrlDataurl=" + url);
        StringBuffer result = new StringBuffer(url);
        if (url.contains("?")) {
            result.append("&");
        } else {
            result.append("?");
        }
        result.append("uid=").append(AppPreferences.getUid(mContext));
        result.append("&ver=").append("1.0.1");
        result.append("&pf=").append("android");
        result.append("&res=").append(ScreenUtil.getScreenWidth(mContext)).append("x").append(ScreenUtil.getScreenHeight(mContext));
        result.append("&channel=").append(ChannelUtil.getChannel(mContext));
        result.append("&cid=").append(AppPreferences.getClientId(mContext));
        result.append("&mac=").append(DeviceUtil.getMacAddress(mContext));
        result.append("&ph=").append(Build.MODEL);
        result.append("&ov=").append(Build.VERSION.RELEASE);
        result.append("&uuid=").append(Settings.Secure.getString(mContext.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID));
        result.append("&mid=").append(DeviceUtil.getDeviceId(mContext));
        result.append("&accesstoken=").append(ApiConfig.sign(AppPreferences.getUid(mContext)));
        result.append("&fromapp=").append("explore");
        if (url.contains("qixiangju") || url.contains("shequ") || url.contains("forum-juzi")) {
            result.append("&islogin=").append(AppPreferences.isBound(mContext) ? "1" : "0");
            result.append("&isapp=").append("1");
        }
        // Once bbsPostUrl is set, every decorated URL carries id=topicId; topicId is -1 until a
        // BbsPostEvent sets it.
        if (bbsPostUrl != null) {
            result.append("&id=" + topicId);
        }
        // Side effect: mUrl is replaced by the decorated URL, which onReceivedTitle, onClickEmpty
        // and the event handlers then read.
        mUrl = result.toString();
        return result.toString();
    }

    /**
     * Retry after an error. errorUrl is cleared first so onPageFinished for the reloaded page
     * hides the empty view, then the WebView and progress bar are shown again.
     */
    @OnClick(R.id.empty)
    void onClickEmpty() {
        Logger.info(TAG, "onClickEmpty");
        errorUrl = "";
        setUrl(mUrl);
        emptyView.setVisibility(View.GONE);
        juziWebView.setVisibility(View.VISIBLE);
        pbTop.setVisibility(View.VISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // juziWebView is set to null by the binding's unbind, so lifecycle calls check it first.
        if (juziWebView != null) {
            juziWebView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (juziWebView != null) {
            juziWebView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onViewCreated.
        EventBus.getDefault().unregister(this);
        if (juziWebView != null) {
            ViewGroup parent = (ViewGroup) juziWebView.getParent();
            if (parent != null) {
                parent.removeView(juziWebView);
            }
            if (juziWebView != null) {
                juziWebView.removeAllViews();
                juziWebView.destroy();
            }
        }
    }

    /**
     * Returns the WebView's current URL, which can differ from mUrl after in-page navigation.
     */
    public String getUrl() {
        return juziWebView.getUrl();
    }

    public String getTitle() {
        return juziWebView.getTitle();
    }

    private class WebClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // URLs starting with http are loaded in this same view, and jumpDuibaUrl records
            // whether the target is on that host. Other schemes go to CommonUtils.openUrl. Both
            // branches return true, so the WebView never navigates on its own.
            if (TextUtils.isEmpty(url) || url.startsWith("http")) {
                if (url.contains("www.duiba.com.cn")) {
                    //兑吧地址
                    jumpDuibaUrl = url;
                } else {
                    //已经不是兑吧页面了 置为空
                    jumpDuibaUrl = null;
                }
                juziWebView.loadUrl(url);
            } else {
                CommonUtils.openUrl(mContext, url);
                return true;
            }
            return true;
        }


        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (errorUrl.trim().equals(url.trim())) {
                emptyView.setVisibility(View.VISIBLE);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            // URLs queued in JuziWebView are flushed only once a page has finished, followed by
            // the changeLogin definition.
            juziWebView.loadPendingUrls();
            juziWebView.loadUrl(NATIVE_CHANGE_LOGIN);
            // Shows the activity's close control once the view has back history.
            if (canGoBack() && getActivity() instanceof WebViewActivity) {
                ((WebViewActivity) getActivity()).close.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Hides the page and progress bar and shows the empty image; onClickEmpty reverses
            // this.
            errorUrl = failingUrl;
            pbTop.setVisibility(View.GONE);
            juziWebView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setImageResource(R.drawable.ic_default_empty);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, android.net.http.SslError error) {
            handler.cancel();
        }
    }


    /**
     * mUrl is the current, possibly decorated URL. When mTitle is empty, the page's own title is
     * shown instead.
     */
    String mUrl, mTitle;

    private ValueCallback<Uri[]> filePathCallback;
    private Uri mCapturedImageURI = null;


    class ChromeClient extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            // Progress runs 0 to 100; the bar hides at 100 and is shown again only by
            // onClickEmpty.
            pbTop.setProgress(progress);
            if (progress == 100) {
                pbTop.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, progress);
            Logger.info("WebDebug", "webview progress =======> " + progress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            // Pages whose mUrl contains any of these markers leave the activity title untouched.
            if (mUrl.contains("olympic_agenda") || mUrl.contains("olympic_rank") || mUrl.contains("olympic_guess_list")) {
                return;
            }

            if (TextUtils.isEmpty(mTitle)) {
                setParentTitle(title);
            }

            Logger.info("WebDebug", "webview onReceivedTitle =======> " + title);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, WebChromeClient.FileChooserParams fileChooserParams) {
            filePathCallback = filePath;
            Intent i = new Intent(Intent.ACTION_GET_CONTENT);
            i.addCategory(Intent.CATEGORY_OPENABLE);
            i.setType("*/*");
            startActivityForResult(Intent.createChooser(i, "File Browser"), FILECHOOSER_RESULTCODE);
            return true;
        }
    }

    /**
     * Stays -1 until a BbsPostEvent supplies a topic; addUrlData appends it as id.
     */
    private int topicId = -1;

    /**
     * For forum pages, reloads from forumUrl if a ForumUrlEvent supplied one, else from the
     * original argument. Back history is cleared 1500 ms later, so goBack then finishes the
     * activity instead of returning to earlier pages.
     */
    public void onEventMainThread(FollowStateEvent event) {
        if (mUrl.contains("shequ") || mUrl.contains("forum-juzi")) {
            if (forumUrl != null) {
                mUrl = forumUrl;
            } else {
                mUrl = getArguments().getString("url");
            }
            setUrl(mUrl);
            juziWebView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    juziWebView.clearHistory();
                }
            }, 1500);

        }
    }

    /**
     * Reloads only when the owner has set bbsPostUrl; history is cleared after 1500 ms in either
     * case.
     */
    public void onEventMainThread(BbsPostEvent event) {
        if (bbsPostUrl != null) {
            topicId = event.topicId;
            setUrl(bbsPostUrl);
        }
        juziWebView.postDelayed(new Runnable() {
            @Override
            public void run() {
                juziWebView.clearHistory();
            }
        }, 1500);
    }

    private void setParentTitle(String title) {
        // The title is forwarded only when hosted by WebViewActivity.
        if (mContext instanceof WebViewActivity) {
            ((WebViewActivity) mContext).setBarTitle(title);
        }
    }

    /**
     * Only stored here; the next FollowStateEvent reloads from it.
     */
    public void onEventMainThread(ForumUrlEvent event) {
        forumUrl = event.url;
    }

    /**
     * errorUrl is cleared so the previous page's onPageFinished hides the empty view. With no
     * history, the hosting activity finishes.
     */
    public void goBack() {
        errorUrl = "";
        if (juziWebView.canGoBack()) {
            juziWebView.goBack();
        } else {
            getActivity().finish();
        }
    }

    public boolean canGoBack() {
        return juziWebView.canGoBack();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Handles only the picker started by onShowFileChooser. A cancelled pick or missing data
        // delivers null to the callback, so the page's pending request is still completed; a
        // success delivers a one-element array and drops the callback.
        if (requestCode == FILECHOOSER_RESULTCODE && filePathCallback != null) {
            Uri results = null;
            try {
                if (resultCode == Activity.RESULT_OK) {
                    if (intent == null) {
                        //Capture Photo if no image available
                        if (mCapturedImageURI != null) {
                            results = mCapturedImageURI;
                        }
                    } else {
                        results = intent.getData();
                    }
                }
            } catch (Exception e) {
                Toast.makeText(mContext, "activity :" + e, Toast.LENGTH_LONG).show();
            }
            if (results != null) {
                filePathCallback.onReceiveValue(new Uri[]{results});
                filePathCallback = null;
            } else {
                filePathCallback.onReceiveValue(null);
            }
        }
    }

    /**
     * Sends the share result to the page's shareCallBack function, but only on pages whose mUrl
     * contains qixiangju. Example: result 1 loads javascript:shareCallBack(1).
     */
    public void onEvent(ShareEvent event) {
        if (mUrl.contains("qixiangju")) {
            if (event != null) {
                int id = event.result;
                juziWebView.loadUrl("javascript:shareCallBack(" + id + ")");

            }

        }
    }

}
