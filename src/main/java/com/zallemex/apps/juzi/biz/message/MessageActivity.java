package com.zallemex.apps.juzi.biz.message;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zallemex.apps.juzi.base.JuziFragment;
import com.zallemex.apps.juzi.base.TabActivity;
import com.zallemex.apps.juzi.biz.comment.adapter.CommentAdapter;
import com.zallemex.apps.juzi.biz.login.LoginActivity;
import com.zallemex.apps.juzi.biz.message.fragment.MineFragment;
import com.zallemex.apps.juzi.biz.message.fragment.SysPushMsgFragment;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.Logger;

public class MessageActivity extends TabActivity {
    private MineFragment fragmentReply;//我的评论
    private SysPushMsgFragment pushMsgFragment;//我的推送
    private String[] tabString = { "文章回复", "我的评论", "系统信息"};

    private int position = 0;

    public static void launch(Context context) {
        launch(context, false);
    }

    public static void launch(Context context, boolean defaultShowSys) {
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra("defaultShowSys", defaultShowSys);
        context.startActivity(intent);
    }

    @Override
    public FragmentPagerAdapter createAdapter() {
        return new TabPagerAdapter(getSupportFragmentManager());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("我的消息");
        getDataString();
        setRightBtnBg(R.drawable.ic_sys_msg);
    }

    @Override
    public void onRightBtnClick() {
        MessageSysActivity.launch(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        int replyCount = AppPreferences.getSysReplyNum(mContext);
        int commentCount = AppPreferences.getSysCommentNum(mContext);
        int pushCount = AppPreferences.getSysPushNum(mContext);
        setUnread(0, replyCount, replyCount > 0);
        setUnread(1, commentCount, commentCount > 0);
        setUnread(2, pushCount, pushCount > 0);

        if (AppPreferences.hasSysMsgFlag(mContext)) {
            setSysUnread(true);
        } else {
            setSysUnread(false);
        }
    }

    // Opens the tab given by the launch URI's "tab" parameter; asks for login first if needed.
    private void getDataString() {
        try {
            String dataString = getIntent().getDataString();

            if (!TextUtils.isEmpty(dataString)) {
                if (!AppPreferences.isBound(mContext)) {
                    LoginActivity.launch(mContext);
                    finish();
                } else {
                    Uri uri = Uri.parse(dataString);
                    final int count = Integer.valueOf(uri.getQueryParameter("tab"));
                    // After the pager's first layout has made the pages, as a tap on the tab
                    getViewPager().post(new Runnable() {
                        @Override
                        public void run() {
                            getViewPager().setCurrentItem(count);
                        }
                    });
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void clearUnreadMessage(int index) {
        Logger.debug("message", "clearUnreadMessage--- index=" + index);
        if (index < 3) {
            setUnread(index, 0, false);
        }
    }


    @Override
    public void onPageSelected(int position) {
        Logger.debug("message", "onPageSelected--- positon=" + position);
        setUnread(position, 0, false);
        if (position == 1 && fragmentReply != null && !fragmentReply.needLoad) {
            fragmentReply.needLoad = true;
            fragmentReply.onRefresh();
        }
        if (position == 2 && pushMsgFragment != null && !pushMsgFragment.needLoad) {
            pushMsgFragment.needLoad = true;
            pushMsgFragment.onRefresh();
        }

        if (position == 0) {
            AppPreferences.setSysReplyNum(mContext, 0);
        } else if (position == 1) {
            AppPreferences.setSysCommentNum(mContext, 0);
        } else if (position == 2) {
            AppPreferences.setSysPushNum(mContext, 0);
        }
    }

    private class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabString[position];
        }

        @Override
        public Fragment getItem(int position) {
            JuziFragment fragment;
            if (position == 0) {
                fragment = MineFragment.newInstance(CommentAdapter.TYPE_REPLY);
                ((MineFragment) fragment).needLoad = true;
            } else if (position == 1) {
                fragment = MineFragment.newInstance(CommentAdapter.TYPE_USER);
                fragmentReply = (MineFragment) fragment;
            } else {
                fragment = new SysPushMsgFragment();
                pushMsgFragment = (SysPushMsgFragment) fragment;
            }
            return fragment;
        }

        /**
         * A fragment the FragmentManager restored is reused without getItem, so it is wired here.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                ((MineFragment) item).needLoad = true;
            } else if (position == 1) {
                fragmentReply = (MineFragment) item;
            } else {
                pushMsgFragment = (SysPushMsgFragment) item;
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            return super.getItemId(position);
        }

        @Override
        public int getCount() {
            return tabString.length;
        }

    }

    @Override
    public String getBarTitle() {
        return "我的消息";
    }
}
