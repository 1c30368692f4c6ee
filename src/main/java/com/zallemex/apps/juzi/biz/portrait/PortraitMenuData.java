/*
 * Holds the profile grid's menu in two parallel rows: row 0 has drawable ids and row 1 the
 * matching labels, paired by index across nine entries in three groups of three. Adding or
 * reordering an entry means changing the same position in both rows.
 */
package com.zallemex.apps.juzi.biz.portrait;

import com.zallemex.apps.juziexplore.R;

public class PortraitMenuData {

    public Object[][] menuEntries = {
            {
                    R.drawable.integral_center_icon,
                    R.drawable.integral_mall_icon,
                    R.drawable.juzi_community_icon,

                    R.drawable.my_message_icon,
                    R.drawable.my_coll_icon,
                    R.drawable.my_subscriptions_icon,

                    R.drawable.invite_friends_icon,
                    R.drawable.help_feedback_icon,
                    R.drawable.set_icon
            },
            {
                    "积分中心",
                    "积分商城",
                    "橘子社区",

                    "我的消息",
                    "我的收藏",
                    "我的订阅",

                    "邀请好友",
                    "反馈帮助",
                    "设置"
            }//文字
    };
}
