/*
 * Hosts the star grid in toggle mode, so tapping a star subscribes to it at once. The right-hand
 * toolbar text and the back key both lead to the same finishing step, which records the first
 * subscription as done, opens home and closes this screen.
 */
package com.zallemex.apps.juzi.biz.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.util.AppPreferences;

/**
 * Shown once after the first sign-in: the user taps the stars to follow, then "完成" (or back)
 * stores the first subscription as done and opens home.
 */
public class FirstSubListActivity extends ToolbarActivity {

    public static void launch(Context context, int type) {
        Intent intent = new Intent(context, FirstSubListActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getBarTitle());
        setRightTxt("完成");
    }

    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public Fragment getContentFragment() {
        return SubMoreActivity.MoreFragment.newInstance(SubMoreActivity.TYPE_STAR, true);
    }

    @Override
    public String getBarTitle() {
        return "订阅你喜欢的明星";
    }

    @Override
    public void onRightTxtClick() {
        done();
    }

    @Override
    public void onBackPressed() {
        done();
    }

    /**
     * Both the toolbar text and back call this. Because onBackPressed skips super, this is the
     * only way the screen closes, and every exit marks the first subscription done before home
     * opens.
     */
    private void done() {
        AppPreferences.setInitSub(mContext, true);
        HomeActivity.launch(mContext);
        finish();
    }
}
