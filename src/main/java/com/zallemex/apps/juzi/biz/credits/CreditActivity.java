package com.zallemex.apps.juzi.biz.credits;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.web.fragment.WebViewFragment;

/**
 * 积分商城: the credits store page, or a page of it given by the caller (a live room's gift link).
 */
public class CreditActivity extends ToolbarActivity {

    /**
     * The store's entry page; the user's login platform is added so the store can sign them in.
     */
    private static final String STORE_URL = "http://api.example/creditStore/gostore?ver=3.3";

    private String url;

    public static void launch(Context context) {
        launch(context, null);
    }

    public static void launch(Context context, String url) {
        Intent intent = new Intent(context, CreditActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("url");
        if (TextUtils.isEmpty(url)) {
            url = STORE_URL + "&from=" + User.getUserInfo(this).from;
        }
        super.onCreate(savedInstanceState);
        setTitle("积分商城");
    }

    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public Fragment getContentFragment() {
        return WebViewFragment.newInstance(url);
    }

    @Override
    public String getBarTitle() {
        return "积分商城";
    }
}
