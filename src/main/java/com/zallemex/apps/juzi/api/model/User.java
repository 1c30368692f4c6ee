/*
 * Models a user as returned by the server, and also stores the signed-in user on the device.
 * saveUserInfo copies the fields into AppPreferences and, when the id is present, makes it the uid
 * for later requests and statistics. getUserInfo rebuilds a User from the same preferences.
 * AppPreferences is the only state the two methods share.
 */
package com.zallemex.apps.juzi.api.model;

import android.content.Context;
import android.text.TextUtils;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.library.network.DomainConfig;
import com.zallemex.library.network.model.BaseModel;
import com.zallemex.library.stats.Statistic;

/**
 * 用户信息. 当前用户保存在 AppPreferences 中: saveUserInfo 写入并设为请求和统计使用的 uid,
 * getUserInfo 读出.
 */
public class User extends BaseModel {
    public String id;
    public String name;
    public String avatar;
    public String sex;
    public String birthday;
    public int location;
    public String address;
    public String mobile;
    public String sign;
    public String career;
    public String education;
    public String follow_star;
    /**
     * 登录来源, 如 wxsession; 未登录时为空串.
     */
    public String from;
    public long regdate;
    public boolean has_unoinid;
    public boolean is_init_sub;

    /**
     * Saves the user; does nothing when the context or the user is null.
     */
    public static void saveUserInfo(Context context, User user) {
        if (context == null || user == null) return;
        // A null or empty id keeps the old uid, token and statistics uid, while the profile fields
        // below are still written, so such a user updates only the profile.
        if (!TextUtils.isEmpty(user.id)) {
            AppPreferences.setUid(context, user.id);
            // The id is stored under both the uid and the user id keys; getUserInfo reads it back
            // from the uid key.
            AppPreferences.setUserId(context, user.id);
            // 之后的请求和统计都带上新的 uid
            DomainConfig.getInstance().getParams().setUid(user.id).setSign(ApiConfig.sign(user.id));
            // The accesstoken is the MD5 of the uid, set in the shared DomainConfig params. The
            // statistics config set up by JuziApplication is updated in place here.
            Statistic.getConfig().setUid(user.id);
        }
        // Null profile fields are passed to the preference setters as they are.
        AppPreferences.setNickname(context, user.name);
        AppPreferences.setPortrait(context, user.avatar);
        AppPreferences.setSex(context, user.sex);
        AppPreferences.setBirthday(context, user.birthday);
        AppPreferences.setLocation(context, user.location);
        AppPreferences.setAddress(context, user.address);
        AppPreferences.setMobile(context, user.mobile);
        AppPreferences.setSign(context, user.sign);
        AppPreferences.setCareer(context, user.career);
        AppPreferences.setEducation(context, user.education);
        AppPreferences.setFollowStar(context, user.follow_star);
        AppPreferences.setFrom(context, user.from);
        AppPreferences.setRegDate(context, user.regdate);
        AppPreferences.setHasUnion(context, user.has_unoinid);
    }

    /**
     * Builds a new User on each call; changing it does not affect the stored values unless it is
     * passed to saveUserInfo.
     */
    public static User getUserInfo(Context context) {
        User user = new User();
        user.id = AppPreferences.getUid(context);
        user.name = AppPreferences.getNickname(context);
        user.avatar = AppPreferences.getPortrait(context);
        user.sex = AppPreferences.getSex(context);
        user.birthday = AppPreferences.getBirthday(context);
        user.location = AppPreferences.getLocation(context);
        user.address = AppPreferences.getAddress(context);
        user.mobile = AppPreferences.getMobile(context);
        user.sign = AppPreferences.getSign(context);
        user.career = AppPreferences.getCareer(context);
        user.education = AppPreferences.getEducation(context);
        user.follow_star = AppPreferences.getFollowStar(context);
        String from = AppPreferences.getFrom(context);
        // A missing login source becomes an empty string, which the field comment treats as not
        // logged in.
        user.from = from == null ? "" : from;
        user.regdate = AppPreferences.getRegDate(context);
        user.has_unoinid = AppPreferences.isHasUnion(context);
        // is_init_sub is read only from preferences; saveUserInfo does not write it.
        user.is_init_sub = AppPreferences.isInitSub(context);
        return user;
    }
}
