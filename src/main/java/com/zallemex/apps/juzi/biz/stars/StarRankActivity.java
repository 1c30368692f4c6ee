/*
 * Shows the star ranking as a web page inside the toolbar screen, and opens the ranking rules
 * screen from the toolbar's right-hand text.
 */
package com.zallemex.apps.juzi.biz.stars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.web.fragment.WebViewFragment;

/**
 * 明星页面排行榜
 */
public class StarRankActivity extends ToolbarActivity {

    /**
     * Set only in getContentFragment, and onBack depends on it having been set.
     */
    WebViewFragment webViewFragment;

    public static void launch(Context context) {
        Intent intent = new Intent(context, StarRankActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRightTxt("排行规则");
    }

    @Override
    public int getContentView() {
        // Returns 0 here; the page itself is supplied through getContentFragment.
        return 0;
    }

    @Override
    public void onBackPressed() {
        // Back presses are routed to the web fragment's goBack instead of the default
        // super.onBackPressed behaviour.
        onBack();
    }

    public void onBack(){
        webViewFragment.goBack();
    }

    @Override
    public Fragment getContentFragment() {
        webViewFragment = WebViewFragment.newInstance("/event/more/explore/top.html");
        return webViewFragment;
    }

    @Override
    public String getBarTitle() {
        return "示例明星排行榜";
    }

    @Override
    public void onRightTxtClick() {
        super.onRightTxtClick();
        // Opens StarRuleActivity after the base class has handled the click.
        StarRuleActivity.launch(this);
    }
}
