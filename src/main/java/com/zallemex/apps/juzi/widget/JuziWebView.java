package com.zallemex.apps.juzi.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.DownloadListener;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zallemex.apps.juzi.event.ForumUrlEvent;
import com.zallemex.apps.juzi.event.CommentMoreEvent;
import com.zallemex.apps.juzi.event.ShareRequestEvent;
import com.zallemex.apps.juzi.event.SubscribeEvent;
import com.zallemex.apps.juzi.biz.bbs.BBSActivity;
import com.zallemex.apps.juzi.biz.bbs.ForumTopicActivity;
import com.zallemex.apps.juzi.biz.detail.DetailActivity;
import com.zallemex.apps.juzi.biz.home.model.Article;
import com.zallemex.apps.juzi.biz.home.model.Img;
import com.zallemex.apps.juzi.biz.login.LoginActivity;
import com.zallemex.apps.juzi.biz.photo.PhotoViewActivity;
import com.zallemex.apps.juzi.biz.stars.StarDetailActivity;
import com.zallemex.apps.juzi.biz.tag.TagListActivity;
import com.zallemex.apps.juzi.biz.web.WebViewActivity;
import com.zallemex.apps.juzi.biz.web.WebViewNoActionBarActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.framework.util.Logger;
import com.zallemex.framework.util.ToastUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class JuziWebView extends WebView {

    protected WebViewListener listener;
    protected ScrollListener scrollListener;
    /**
     * Names under which the bridge object is registered, so page scripts call it as
     * window.<name>.method(). initSettings registers under androidBridgeName, and switchBridge
     * moves it to appBridgeName.
     */
    public String androidBridgeName = "android";
    public String appBridgeName = "duiba_app";
    /**
     * Filled by queueReadMode and queueGetUrl and never cleared here, so each call to
     * loadPendingUrls replays every entry queued so far.
     */
    private ArrayList<String> pendingUrls = new ArrayList<String>();
    /**
     * Static, so one value is shared by every JuziWebView instance; it is set by setArticle and
     * not read anywhere in this class.
     */
    static Article article;

    public JuziWebView(Context context) {
        super(context);
        initSettings();
    }

    public JuziWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initSettings();
    }

    public JuziWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initSettings() {
        // The layout editor preview has no real WebView backend, so the settings and bridge setup
        // are skipped there.
        if (isInEditMode()) {
            return;
        }

        // Plugin state is only set on API levels below 18.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            getSettings().setPluginState(WebSettings.PluginState.ON);
        }

        // Universal access from file URLs is turned off from API 16 onward.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            getSettings().setAllowUniversalAccessFromFileURLs(false);
        }

        getSettings().setJavaScriptEnabled(true);
        getSettings().setUseWideViewPort(true);
        getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        getSettings().setAppCacheEnabled(true);
        // The app cache lives in an "article" folder under the app's internal files directory.
        getSettings().setAppCachePath(getContext().getFilesDir() + "/article");
        getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
        }

        getSettings().setAllowFileAccess(true);
        getSettings().setAllowContentAccess(true);
        getSettings().setDatabaseEnabled(true);
        getSettings().setDomStorageEnabled(true);
        getSettings().setGeolocationEnabled(true);
        getSettings().setSaveFormData(true);
        getSettings().setLoadWithOverviewMode(true);
        getSettings().setSupportMultipleWindows(true);
        // With wide viewport and overview mode on, a 1 percent initial scale leaves the starting
        // zoom to the WebView's own minimum, so pages open zoomed out.
        setInitialScale(1);

        setWebViewClient(new JuziWebViewClient());
        // The bridge gets this view's context, so bridge methods launch screens from whatever
        // hosts the view.
        addJavascriptInterface(new JsBridge(getContext()), androidBridgeName);

        // Downloads are not saved here. The URL is handed to an external app through ACTION_VIEW,
        // and startActivity throws ActivityNotFoundException if no app handles it.
        setDownloadListener(new DownloadListener() {

            @Override
            public void onDownloadStart(String url, String userAgent,
                                        String contentDisposition, String mimetype,
                                        long contentLength) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(intent);

            }
        });
    }

    /**
     * Runs queued javascript: URLs in insertion order; it only has an effect once a page that
     * defines readMode and getUrl has loaded.
     */
    public void loadPendingUrls() {
        for (String requestUrl : pendingUrls) {
            loadUrl(requestUrl);
        }
    }

    public void setFont(int font) {

    }

    public void queueReadMode(int state) {
        // The state is inserted as a number, so state 1 becomes javascript:readMode(1).
        String url = "javascript:readMode(" + state + ")";
        pendingUrls.add(url);
    }

    public void queueGetUrl(String command) {
        // The command goes inside single quotes as is, so "next" becomes
        // javascript:getUrl('next').
        String url = "javascript:getUrl('" + command + "')";
        pendingUrls.add(url);
    }

    public void setOnWebViewListener(WebViewListener l) {
        listener = l;
    }

    class JuziWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // app scheme links are handled natively, everything else stays in this view
            if (!TextUtils.isEmpty(url) && url.startsWith("explore://")) {
                CommonUtils.openUrl(getContext(), url);
                return true;
            }
            // false lets the WebView load the URL itself inside this view.
            return false;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // Listener exceptions are caught and printed so they do not propagate out of the
            // WebView callback.
            try {
                if (listener != null) {
                    listener.onError(errorCode, description, failingUrl);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            try {
                if (listener != null) {
                    // Reports the title of the finished page.
                    listener.onTitle(view.getTitle());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    class JsBridge {

        Context context;

        public JsBridge(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void toast(String... msgs) {
            ToastUtil.show(context, TextUtils.join("", msgs));
        }

        @JavascriptInterface
        public void clickPic(String url, String[] pics) {
            // index is the position of the entry equal to url and stays 0 when none matches. For
            // example, pics ["a","b","c"] with url "b" opens the viewer at index 1, and a later
            // duplicate match replaces an earlier one.
            int index = 0;
            ArrayList<Img> imgs = new ArrayList<Img>();
            for (int i = 0; i < pics.length; i++) {
                if (pics[i] != null) {
                    Img img = new Img();
                    img.src = pics[i];
                    if (img.src.equals(url)) {
                        index = i;
                    }
                    imgs.add(img);
                }
            }
            PhotoViewActivity.launch(context, imgs, index, null, null);
        }

        @JavascriptInterface
        public void openTag(int id, String name, int type, int obj_id) {
            // Type 0 opens a tag list, and type 2 opens a star page only when obj_id is positive.
            // Every other type does nothing.
            switch (type) {
                case 0:
                    TagListActivity.launch(context, TagListActivity.TYPE_TAG, id, name);
                    break;
                case 2:
                    if (obj_id > 0)
                        StarDetailActivity.launch(context, obj_id);
                default:
                    break;
            }
        }

        @JavascriptInterface
        public void openArticle(int id) {
            DetailActivity.launch(context, id);
        }

        @JavascriptInterface
        public void clickCat(int id, String name) {
            TagListActivity.launch(context, TagListActivity.TYPE_CATEGORY, id, name);
        }

        @JavascriptInterface
        public void clickAuthor(int id, String name) {
            TagListActivity.launch(context, TagListActivity.TYPE_KOL, id, name);
        }

        @JavascriptInterface
        public void clickRecommend(int id) {
            DetailActivity.launch(context, id);
        }

        @JavascriptInterface
        public void clickShare(int type) {
            Logger.debug("click share type = " + type);
            EventBus.getDefault().post(new ShareRequestEvent(type));
        }

        @JavascriptInterface
        public void moreComment() {
            Logger.debug("more comment click");
            EventBus.getDefault().post(new CommentMoreEvent());
        }

        @JavascriptInterface
        public void openStar(int id) {
            StarDetailActivity.launch(context, id);

        }

        @JavascriptInterface
        public void clickSub(int obj_id, int type) {
            // Type 1 maps to false and any other type to true. For example, clickSub(7, 1) posts
            // SubscribeEvent(false, 7).
            EventBus.getDefault().post(new SubscribeEvent(type != 1, obj_id));
        }

        @JavascriptInterface
        public void setupShareData(String recommend_url, String recommend_title, String recommend_summary, String recommend_logo) {
            // The two checks are independent, so a context of neither type ignores the call. The
            // URL moves from the first argument to the last.
            if (getContext() instanceof WebViewActivity)
                ((WebViewActivity) getContext()).setupShareData(recommend_title, recommend_summary, recommend_logo, recommend_url);
            if (getContext() instanceof WebViewNoActionBarActivity)
                ((WebViewNoActionBarActivity) getContext()).setupShareData(recommend_title, recommend_summary, recommend_logo, recommend_url);
        }

        @JavascriptInterface
        public void communityPost(int forumId, String name, String bbsPostUrl) {
            // The post URL is stored only when the host is a WebViewActivity.
            if (getContext() instanceof WebViewActivity)
                ((WebViewActivity) getContext()).webViewFragment.bbsPostUrl = bbsPostUrl;
            // A non-empty saved BBS title always opens the forum, even for forumId 0. Without one,
            // forumId 0 or below falls back to the topic list.
            if (!TextUtils.isEmpty(AppPreferences.getBbsTitle(getContext()))) {
                BBSActivity.launch(getContext(), forumId, name);
            } else {
                if (forumId > 0) {
                    BBSActivity.launch(getContext(), forumId, name);
                } else {
                    ForumTopicActivity.launch(getContext(), null);
                }
            }
        }

        @JavascriptInterface
        public void clickLogin(String url) {
            // Login opens only for a FragmentActivity host, but the ForumUrlEvent is posted either
            // way.
            if (getContext() instanceof FragmentActivity)
                LoginActivity.launch((FragmentActivity) getContext());
            EventBus.getDefault().post(new ForumUrlEvent(url));
        }

        @JavascriptInterface
        public void login() {
            LoginActivity.launch((FragmentActivity) getContext());
        }
    }

    /**
     * Because the field is static, this replaces the article for all instances.
     */
    public void setArticle(Article a) {
        article = a;
    }


    /**
     * Called by JuziWebViewClient on load errors and after each page finishes.
     */
    public interface WebViewListener {
        public void onError(int error, String description, String url);

        public void onTitle(String title);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Only the vertical offsets are passed on, for example t=300 and oldt=250 when scrolling
        // down 50 pixels.
        if (scrollListener != null)
            scrollListener.onScroll(t, oldt);
    }

    public void setOnScrollListener(ScrollListener l) {
        scrollListener = l;
    }

    public interface ScrollListener {
        public void onScroll(int top, int oldTop);
    }

    /**
     * A new bridge is registered under appBridgeName and the old name is removed. The WebView
     * applies interface changes on the next page load, and the app cache is turned off from then
     * on.
     */
    public void switchBridge() {
        removeJavascriptInterface(androidBridgeName);
        addJavascriptInterface(new JsBridge(getContext()), appBridgeName);
        getSettings().setAppCacheEnabled(false);
    }
}
