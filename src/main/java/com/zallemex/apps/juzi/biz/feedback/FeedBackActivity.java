/*
 * Opens a two-tab screen for feedback. The first tab lists the user's feedback messages, and the
 * second loads a web page of common questions. TabActivity drives the tabs through createAdapter
 * and getBarTitle.
 */
package com.zallemex.apps.juzi.biz.feedback;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.zallemex.apps.juzi.base.TabActivity;
import com.zallemex.apps.juzi.biz.feedback.fragment.FeedBackMsgFragment;
import com.zallemex.apps.juzi.biz.web.fragment.WebViewFragment;

public class FeedBackActivity extends TabActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Adds the tab index as the int extra "page". The launch overload without a page sends no
     * extra at all.
     */
    public static void launch(Context context, int page) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        intent.putExtra("page", page);
        context.startActivity(intent);
    }

    @Override
    public String getBarTitle() {
        return "反馈与帮助";
    }

    @Override
    public FragmentPagerAdapter createAdapter() {
        return new FeedBackPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("我的反馈");
    }

    class FeedBackPagerAdapter extends FragmentPagerAdapter {

        FeedBackPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only position 0 gives the message list, so any other position gets the web page.
            // getCount keeps positions to 0 and 1.
            return position == 0 ? FeedBackMsgFragment.newInstance() : WebViewFragment.newInstance("/event/more/question/explore_question.html");
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE tells ViewPager that every page has changed whenever
            // notifyDataSetChanged is called. The pages are then torn down and built again rather
            // than reused where they stand.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "我的意见" : "常见反馈";
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }
    }
}
