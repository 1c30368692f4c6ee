package com.zallemex.apps.juzi.biz.stars.fragment;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.base.JuziFragment;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juzi.util.DeviceUtil;
import com.zallemex.apps.juzi.widget.JuziWebView;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ChannelUtil;
import com.zallemex.framework.util.ScreenUtil;
import com.zallemex.library.network.util.MacAddressUtils;

import okhttp3.HttpUrl;

public class StarNewsFragment extends JuziFragment {

    /**
     * Loaded as a javascript: URL, this defines a page function changeLogin that sets the page
     * variable isLogin to its argument.
     */
    private static final String NATIVE_CHANGE_LOGIN
            = "javascript:function changeLogin(val){isLogin = val ;}";
    private int starId;

    @BindView(R.id.web_view)
    JuziWebView webView;

    public static StarNewsFragment newInstance(int id) {
        StarNewsFragment f = new StarNewsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("sid", id);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_starnews;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ButterKnife.bind(this, view);
        // Both branches give 0 when the key is absent, so an unknown star sends id=0.
        starId = getArguments().containsKey("sid") ? getArguments().getInt("sid", 0) : 0;

        // The client is installed before the first load, so even the first page's link handling
        // and finish callback pass through it.
        NewsWebViewClient newsWebViewClient = new NewsWebViewClient();
        webView.setWebViewClient(newsWebViewClient);
        setWebData();
    }

    private void setWebData() {

        // Values are added as already encoded. res is width x height, e.g. "1080x1920".
        // Without the phone-state permission mid has no value.
        HttpUrl httpUrl = new HttpUrl.Builder()
                .scheme("https")
                .host("m.news.example")
                .encodedPath("/event/more/explore/dynamic.html")
                .addEncodedQueryParameter("id", String.valueOf(starId))
                .addEncodedQueryParameter("uid", AppPreferences.getUid(mContext))
                .addEncodedQueryParameter("ver", "1.0.1")
                .addEncodedQueryParameter("pf", "android")
                .addEncodedQueryParameter("res", ScreenUtil.getScreenWidth(mContext) + "x" + ScreenUtil.getScreenHeight(mContext))
                .addEncodedQueryParameter("channel", ChannelUtil.getChannel(mContext))
                .addEncodedQueryParameter("cid", AppPreferences.getClientId(mContext))
                .addEncodedQueryParameter("mac", MacAddressUtils.getMacAddress(mContext))
                .addEncodedQueryParameter("ph", Build.MODEL)
                .addEncodedQueryParameter("ov", Build.VERSION.RELEASE)
                .addEncodedQueryParameter("uuid", Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID))
                .addEncodedQueryParameter("mid", DeviceUtil.getDeviceId(mContext))
                .addEncodedQueryParameter("accesstoken", ApiConfig.sign(AppPreferences.getUid(mContext)))
                .addEncodedQueryParameter("fromapp", "explore")
                .build();
        webView.queueReadMode(0);
        // The page host follows the app's host setting (ApiConfig's override) like its requests.
        webView.loadUrl(ApiConfig.overrideHost(httpUrl).toString());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is detached from its parent and emptied before destroy. The null check covers a
        // view that was never bound.
        if (webView != null) {
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // This makes the web view pause and resume along with the fragment.
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    private class NewsWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            System.out.println("MyWebClient.shouldOverrideUrlLoading");
            if (!TextUtils.isEmpty(url) && url.startsWith("explore://")) {
                CommonUtils.openUrl(mContext, url);
            } else {
                webView.loadUrl(url);
            }

            return true;
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            System.out.println("MyWebClient.onReceivedError");
            if (webView != null) {
                // Any load error hides the whole web view, and nothing here shows it again.
                webView.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (webView != null) {
                // Runs after every finished page: queued URLs are loaded first, then the
                // changeLogin definition is injected.
                webView.loadPendingUrls();
                webView.loadUrl(NATIVE_CHANGE_LOGIN);
            }
        }
    }
}
