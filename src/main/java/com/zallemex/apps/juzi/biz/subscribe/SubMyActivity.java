/*
 * Puts two SubscribeNewMyFragment pages in tabs. Position 0 is the star page and position 1 the
 * content page, and each page is built with a subscription type code as its argument.
 */
package com.zallemex.apps.juzi.biz.subscribe;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.zallemex.apps.juzi.base.TabActivity;
import com.zallemex.apps.juzi.biz.subscribe.fragment.SubscribeNewMyFragment;

/**
 * 我的订阅: the subscribed stars and the subscribed content, one tab each
 * (/explore/subscribe/mylist).
 */
public class SubMyActivity extends TabActivity {

    /**
     * These are the type codes handed to the fragment: stars are 2 and content is 1, so the code
     * order is the reverse of the tab order.
     */
    private static final int SUB_STAR = 2;
    private static final int SUB_CONTENT = 1;

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SubMyActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的订阅");
    }

    @Override
    public FragmentPagerAdapter createAdapter() {
        return new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return SubscribeNewMyFragment.newInstance(position == 0 ? SUB_STAR : SUB_CONTENT);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? "明星" : "内容";
            }
        };
    }

    /**
     * Left empty: switching tabs does nothing beyond the pager's own page change.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public String getBarTitle() {
        return "我的订阅";
    }
}
