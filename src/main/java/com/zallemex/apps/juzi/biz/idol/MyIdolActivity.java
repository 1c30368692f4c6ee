package com.zallemex.apps.juzi.biz.idol;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.idol.fragment.MyIdolFragment;

/**
 * 我的爱豆: every subscribed star as an idol card (MyIdolFragment).
 */
public class MyIdolActivity extends ToolbarActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, MyIdolActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public String getBarTitle() {
        return "我的爱豆";
    }

    @Override
    public Fragment getContentFragment() {
        return new MyIdolFragment();
    }
}
