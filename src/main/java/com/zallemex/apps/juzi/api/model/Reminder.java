/*
 * Carries counters and ids from a reminder response. saveInfo copies the counts into
 * AppPreferences and decides whether a new system message exists by comparing the incoming sysid
 * with the stored one.
 */
package com.zallemex.apps.juzi.api.model;

import android.content.Context;

import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.framework.util.Logger;
import com.zallemex.library.network.model.BaseModel;

public class Reminder extends BaseModel {
    private String newspaper_id;
    public int sysid;
    public int reply_num;
    public int comment_num;
    public int push_num;
    public int credits;
    public float count;
    public int shequmsg_num;
    public int vip2credits;

    public int comm_id;
    public int feedback;
    public String feedmsg;
    public String sysmsg;

    public int skin_id;
    public int act;

    public static void saveInfo(Context context, Reminder info) {
        AppPreferences.setCredit(context, info.credits);
        // Stored as a boolean: any nonzero vip2credits becomes true.
        AppPreferences.setVip2Credits(context, info.vip2credits != 0);
        AppPreferences.setSysReplyNum(context, info.reply_num);
        AppPreferences.setSysCommentNum(context, info.comment_num);
        AppPreferences.setSysPushNum(context, info.push_num);
        AppPreferences.setShequMsgNum(context, info.shequmsg_num);
        // Resets the system message value to 0 on every save, whatever the response holds.
        AppPreferences.setSysMsg(context, 0);
        int id = AppPreferences.getSysId(context);
        Logger.debug("sysid", "sysid---=" + id);
        Logger.debug("sysid", "new sysid---=" + info.sysid);
        // Must run before setSysId overwrites the stored id: with 5 stored, an incoming 7 sets the
        // flag, while an incoming 5 or lower clears it.
        AppPreferences.setHasSysMsg(context, info.sysid > id);
        AppPreferences.setSysId(context, info.sysid);
    }
}
