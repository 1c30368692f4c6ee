/*
 * Stores app settings and cached user-profile fields as key/value pairs through the static put and
 * get helpers inherited from PreferenceUtil. Each setter makes one put call. Where a getter exists
 * for the same key, it makes the matching get call and supplies the value returned when nothing
 * has been stored yet. Some keys are built at call time: a few add the current user id from
 * User.getUserInfo, so each account keeps its own value; some append an int group or index; and a
 * few carry a fixed "20" prefix. A setter and its getter must build exactly the same key string,
 * because a mismatch silently returns the default.
 */
package com.zallemex.apps.juzi.util;

import android.content.Context;

import com.zallemex.apps.juzi.api.model.User;
import com.zallemex.framework.util.PreferenceUtil;

public class AppPreferences extends PreferenceUtil {
	public static final String KEY_HOME_RECOMMEND = "home_recommend";
	/**
	 * setBarrageSkinId still writes this deprecated key, and the deprecated getBarrageSkinId reads
	 * it with a default of 2.
	 */
	@Deprecated
	public static final String KEY_BARRAGE_SKIN_ID = "barrage_skin_id";
	public static final String KEY_ACT = "act";
	public static final String KEY_FEEDBACK = "feedback";
	@Deprecated
	public static final String KEY_MAX_EXP = "max_exp";
	@Deprecated
	public static final String KEY_NEED_EXP = "need_exp";
	@Deprecated
	public static final String KEY_LEVEL = "level";
	@Deprecated
	public static final String KEY_TITLE = "title";
	public static final String KEY_NET_TYPE = "net_type";
	public static final String KEY_PUSH_ON = "push_on";
	public static final String KEY_SYSID = "sysid";
	public static final String KEY_SYSMSG = "sysmsg";
	public static final String KEY_WEATHER_COUNT = "weather_count";
	public static final String KEY_FORCE_UPGRADE = "force_upgrade";
	public static final String KEY_FORCE_UPGRADE_DESC = "force_upgrade_desc";
	public static final String KEY_STARTUP_DATE = "startup_date";

	public static final String KEY_SAVE_MODEL = "save_model"; // 流量模式
	public static final String KEY_WEATHER_MODEL = "weather_model"; // 天气模式
	public static final String KEY_SYS_USER = "sys_user";
	public static final String KEY_SHEQU_USER = "shequ_user";
	public static final String KEY_ISBIND = "isbind";
	public static final String KEY_HAS_NEW_SKIN = "has_new_skin";
	public static final String KEY_LAST_MSG_DATE = "last_msg_date";
	public static final String KEY_PICLIVE_REFRESH = "piclive_refresh";
	public static final String KEY_PICLIVE_CHAT_REFRESH = "piclive_chat_refresh";
	public static final String KEY_CREDIT = "credit";

	/**
	 * This key is separate from KEY_USERID. getUid falls back to the string "0", while getUserId
	 * uses the two-argument getString, so the two keys can hold different values.
	 */
	public static final String KEY_UID = "uid";

	public static final String KEY_NEED_RESHOW_UPGDIALOG = "need_reshow_upgdialog";

	public static final String KEY_UPGRADED_NEXT_VERSION_CODE = "upgraded_next_version_code";

	public static final String KEY_SYS_REPLY_NUM = "sys_reply_num";

	public static final String KEY_SYS_COMMENT_NUM = "sys_comment_num";
	public static final String KEY_SYS_PUSH_NUM = "sys_push_num";
	public static final String KEY_HAS_SYS_MSG = "has_sys_msg";
	public static final String KEY_ADV_SPLASH_IMAGE = "adv_splash_image";
	public static final String KEY_ADV_SPLASH_ID = "adv_splash_id";
	public static final String KEY_IS_ADV_SPLASH = "is_adv_splash";
	public static final String KEY_IS_ON_BACKGROUND = "is_on_background";
	public static final String KEY_TIME_INTO_BACKGROUND = "time_into_background";
	public static final String KEY_HAS_UNION = "has_union";
	public static final String KEY_TODAY_FIRST_SHOWWX_LOGIN = "today_first_showwx_login";
	public static final String KEY_CURRENT_DAY_THEME = "current_day_theme";
	public static final String KEY_SHEQU_MSG_NUM = "shequ_msg_num";
	public static final String KEY_USER_SWITCH = "user_switch";

	public static final String KEY_IS_FIRST_IN_FLASH = "is_first_in_flash";
	public static final String KEY_VIP2CREDITS = "vip2credits";

	public static final String KEY_DN_ID = "dn_id";
	public static final String KEY_GUIDE_SORT = "guide_sort";
	public static final String KEY_GUIDE_SUB = "guide_sub";
	public static final String KEY_GUIDE_STAR_MORE = "guide_star_more"; // 添加更多明星
	public static final String KEY_GUIDE_STAR_LIST = "guide_star_list"; // 关注列表更多明星引导
	public static final String KEY_GUIDE_STAR_SIGNIN = "guide_star_signin"; // 进入明星签到引导
	public static final String KEY_GUIDE_MALL = "guide_mall"; // 积分商城
	@Deprecated
	public static final String KEY_GUIDE_24NEWS = "guide_24news"; // 24小时新闻
	public static final String KEY_GUIDE_DISLIKE_ARTICLE = "guide_dislike_article"; // 吐槽引导

	public static final String KEY_NEED_UP = "need_up";
	public static final String KEY_UPGRADE_URL = "upgrade_url";
	public static final String KEY_UPGRADE_CONTENT = "upgrade_content";
	public static final String KEY_BBS_SAVE = "bbs_save";
	public static final String KEY_BBS_TITLE = "bbs_title";
	public static final String KEY_BBS_TAG = "bbs_tag";
	public static final String KEY_BBS_TAG_ID = "bbs_tag_id";
	public static final String KEY_IS_APM = "is_apm";
	/**
	 * Both live keys end in an underscore, so an appended number gives keys such as
	 * live_firstin_gift_7. getIndexedBoolean and setIndexedBoolean build keys in that form from a
	 * prefix and an int.
	 */
	public static final String KEY_LIVE_FIRSTIN_GIFT = "live_firstin_gift_";
	public static final String KEY_LIVE_FIRSTIN_PRAISE = "live_firstin_praise_";
	public static final String KEY_DEV_MODEL = "dev_model";
	public static final String KEY_SHOW_NEWS_MONITOR = "show_news_monitor";
	public static final String KEY_IS_FEED_UI = "is_feed_ui";

	public static final String KEY_NEED_UPGDIALOG = "need_upgdialog";

	public static final String KEY_STARTIME_PERSONINFO = "startime_personinfo";

	public static final String KEY_SETTING_UPGRADE_DOT = "setting_upgrade_dot"; // 设置

	public static final String KEY_USERID = "userid";
	public static final String KEY_NICKNAME = "nickname";
	public static final String KEY_PORTRAIT = "portrait";
	public static final String KEY_BIRTHDAY = "birthday";
	public static final String KEY_SEX = "sex";
	public static final String KEY_SIGN = "sign";
	public static final String KEY_FROM = "from";
	public static final String KEY_REGDATE = "regdate";
	public static final String KEY_CLIENT_ID = "client_id";

	/**
	 * The stored key contains the dots literally (first_start1.0.1), and isFirstStart reads it
	 * with a default of true.
	 */
	public static final String KEY_FIRST_START_1_0_1 = "first_start1.0.1";
	public static final String KEY_FIRST_SMALL_SET = "first_small_set";
	public static final String KEY_INIT_SUB = "init_sub";
	public static final String KEY_IS_SUB_LIVE = "is_sub_live";
	public static final String KEY_ARTICLE_TEXT_SIZE = "article_text_size";
	public static final String KEY_DOMAIN = "domain";

	public static final String KEY_BARRAGE_ON = "barrage_on";
	public static final String KEY_FIRST_SET_BARRAGE = "first_set_barrage";
	public static final String KEY_MOBILE = "mobile";
	public static final String KEY_LOCATION = "location";
	public static final String KEY_ADDRESS = "address";
	public static final String KEY_CAREER = "career";
	public static final String KEY_EDUCATION = "education";
	public static final String KEY_FOLLOW_STAR = "follow_star";

	public static final String KEY_THEME = "theme";
	@Deprecated
	public static final String KEY_HOME_SKIN_ID = "home_skin_id";

	public static void setClientId(Context mContext, String clientId) {
		putString(mContext, KEY_CLIENT_ID, clientId);
	}

	public static String getClientId(Context mContext) {
		return getString(mContext, KEY_CLIENT_ID);
	}

	public static void setUserId(Context mContext, String userId) {
		putString(mContext, KEY_USERID, userId);
	}

	public static String getUserId(Context mContext) {
		return getString(mContext, KEY_USERID);
	}

	public static void setSex(Context mContext, String sex) {
		putString(mContext, KEY_SEX, sex);
	}

	public static void setLocation(Context mContext, int mLocation) {
		putInt(mContext, KEY_LOCATION, mLocation);
	}

	public static String getSex(Context mContext) {
		return getString(mContext, KEY_SEX);
	}

	public static void setRegDate(Context mContext, long regDate) {
		putLong(mContext, KEY_REGDATE, regDate);
	}

	public static long getRegDate(Context mContext) {
		// The registration date is stored as a long. The 0L default is what callers see before
		// setRegDate has ever run.
		return getLong(mContext, KEY_REGDATE, 0l);
	}

	public static void setAddress(Context mContext, String address) {
		putString(mContext, KEY_ADDRESS, address);
	}

	public static String getAddress(Context mContext) {
		return getString(mContext, KEY_ADDRESS);
	}

	public static void setCareer(Context mContext, String mCareer) {
		putString(mContext, KEY_CAREER, mCareer);
	}

	public static String getCareer(Context mContext) {
		// This passes "" as an explicit default, unlike getAddress, which relies on the
		// two-argument getString. Career, education and follow-star all read this way.
		return getString(mContext, KEY_CAREER, "");
	}

	public static void setEducation(Context mContext, String mEducation) {
		putString(mContext, KEY_EDUCATION, mEducation);
	}

	public static String getEducation(Context mContext) {
		return getString(mContext, KEY_EDUCATION, "");
	}

	public static void setFollowStar(Context mContext, String mFollowStar) {
		putString(mContext, KEY_FOLLOW_STAR, mFollowStar);
	}

	public static String getFollowStar(Context mContext) {
		return getString(mContext, KEY_FOLLOW_STAR, "");
	}

	public static void setFirstSmallSet(Context mContext, boolean mValue) {
		putBoolean(mContext, KEY_FIRST_SMALL_SET, mValue);
	}

	public static boolean isFirstSmallSet(Context mContext) {
		// The default is true, so this reports "first" on a fresh install until
		// setFirstSmallSet(false) is stored.
		return getBoolean(mContext, KEY_FIRST_SMALL_SET, true);
	}

	public static void setFirstStart(Context mContext, boolean mValue) {
		putBoolean(mContext, KEY_FIRST_START_1_0_1, mValue);
	}

	public static boolean isFirstStart(Context mContext) {
		// The default is true, so this stays true until setFirstStart(false) writes the key.
		return getBoolean(mContext, KEY_FIRST_START_1_0_1, true);
	}

	public static void setInitSub(Context mContext, boolean mValue) {
		putBoolean(mContext, KEY_INIT_SUB, mValue);
	}

	public static boolean isInitSub(Context mContext) {
		// Unlike the other "first" flags, this one defaults to false until setInitSub(true) runs.
		return getBoolean(mContext, KEY_INIT_SUB, false);
	}

	/**
	 * The group is appended without a separator. For example, group 3 gives the key
	 * "is_sub_live3", and isSubLive must be called with the same group to read it back.
	 */
	public static void setSubLive(Context mContext, int group, boolean subLive) {
		putBoolean(mContext, KEY_IS_SUB_LIVE + group, subLive);
	}

	public static boolean isSubLive(Context mContext, int group) {
		// A group that was never set reads as false.
		return getBoolean(mContext, KEY_IS_SUB_LIVE + group, false);
	}

	public static void setUid(Context mContext, String uid) {
		putString(mContext, KEY_UID, uid);
	}

	public static String getUid(Context mContext) {
		// This falls back to the string "0" rather than null when no uid has been stored.
		return getString(mContext, KEY_UID, "0");
	}

	public static void setPortrait(Context mContext, String portrait) {
		putString(mContext, KEY_PORTRAIT, portrait);
	}

	public static String getPortrait(Context mContext) {
		// The explicit null default means callers get null for a missing portrait.
		return getString(mContext, KEY_PORTRAIT, null);
	}

	public static void setSign(Context mContext, String sign) {
		putString(mContext, KEY_SIGN, sign);
	}

	public static String getSign(Context mContext) {
		return getString(mContext, KEY_SIGN);
	}

	public static void setBirthday(Context mContext, String birthday) {
		putString(mContext, KEY_BIRTHDAY, birthday);
	}

	public static String getBirthday(Context mContext) {
		return getString(mContext, KEY_BIRTHDAY);
	}

	public static int getLocation(Context mContext) {
		// Location is written as an int by setLocation while the other profile fields are strings.
		// The default is 0.
		return getInt(mContext, KEY_LOCATION, 0);
	}

	public static void setFrom(Context mContext, String from) {
		putString(mContext, KEY_FROM, from);
	}

	public static String getFrom(Context mContext) {
		return getString(mContext, KEY_FROM);
	}

	public static void setNickname(Context mContext, String nickname) {
		putString(mContext, KEY_NICKNAME, nickname);
	}

	public static String getNickname(Context mContext) {
		return getString(mContext, KEY_NICKNAME, null);
	}

	public static void setArticleTextSize(Context mContext, String textSize) {
		putString(mContext, KEY_ARTICLE_TEXT_SIZE, textSize);
	}

	public static String getArticleTextSize(Context mContext) {
		// When nothing is stored, the text size falls back to the string "middle".
		return getString(mContext, KEY_ARTICLE_TEXT_SIZE, "middle");
	}

	public static void setFeedback(Context mContext, boolean hasFeedback) {
		putBoolean(mContext, KEY_FEEDBACK, hasFeedback);
	}

	public static boolean isFeedback(Context mContext) {
		return getBoolean(mContext, KEY_FEEDBACK, false);
	}

	public static void setDomain(Context mContext, String domain) {
		putString(mContext, KEY_DOMAIN, domain);
	}

	public static String getDomain(Context mContext, String defaultDomain) {
		// The caller supplies the fallback domain, which is returned until setDomain has stored
		// one.
		return getString(mContext, KEY_DOMAIN, defaultDomain);
	}

	public static boolean isBarrageOn(Context context) {
		// The key is prefixed with the current user's id, so for id 42 it is "42_barrage_on". The
		// id is looked up on every call, so after a user switch this reads that user's value,
		// which defaults to true.
		return getBoolean(context, User.getUserInfo(context).id + "_" + KEY_BARRAGE_ON, true);
	}

	public static void setBarrageOn(Context context, boolean on) {
		// The key must be built exactly as in isBarrageOn, user id then "_" then the constant, or
		// the stored value is never read.
		putBoolean(context, User.getUserInfo(context).id + "_" + KEY_BARRAGE_ON, on);
	}

	public static void resetPersonInfoStart(Context context) {
		// This writes false under "20_startime_personinfo_<id>", for example
		// "20_startime_personinfo_42". The order here is prefix, constant, then id, the reverse of
		// the barrage keys, and isPersonInfoStart must use the same order.
		putBoolean(context, "20_" + KEY_STARTIME_PERSONINFO + "_" + User.getUserInfo(context).id, false);
	}

	public static boolean isPersonInfoStart(Context context) {
		// The default is true, so each user reports true until resetPersonInfoStart has run while
		// that user is current.
		return getBoolean(context, "20_" + KEY_STARTIME_PERSONINFO + "_" + User.getUserInfo(context).id, true);
	}

	public static void setHasUnion(Context mContext, boolean hasUnion) {
		putBoolean(mContext, KEY_HAS_UNION, hasUnion);
	}

	public static boolean isHasUnion(Context mContext) {
		return getBoolean(mContext, KEY_HAS_UNION, false);
	}

	/**
	 * 流量模式
	 */
	public static void setSaveModel(Context mContext, boolean mode) {
		putBoolean(mContext, KEY_SAVE_MODEL, mode);
	}

	public static boolean isSaveModel(Context mContext) {
		// The default is false, so the traffic-saving mode is off until setSaveModel(true) is
		// stored.
		return getBoolean(mContext, KEY_SAVE_MODEL, false);
	}

	/**
	 * 是否绑定
	 */
	public static void setBound(Context mContext, boolean bind) {
		putBoolean(mContext, KEY_ISBIND, bind);
	}

	public static boolean isBound(Context mContext) {
		return getBoolean(mContext, KEY_ISBIND, false);
	}

	public static void setFeedUi(Context mContext, boolean isFeedUi) {
		putBoolean(mContext, KEY_IS_FEED_UI, isFeedUi);
	}

	public static boolean isFeedUi(Context mContext) {
		return getBoolean(mContext, KEY_IS_FEED_UI, false);
	}

	/**
	 * 弹幕皮肤id
	 */
	public static void setBarrageSkinId(Context mContext, int skinId) {
		putInt(mContext, KEY_BARRAGE_SKIN_ID, skinId);
	}

	@Deprecated
	public static int getBarrageSkinId(Context mContext) {
		// The default is 2 when no barrage skin id has been written.
		return getInt(mContext, KEY_BARRAGE_SKIN_ID, 2);
	}

	public static void setStartupDate(Context mContext, String startupDate) {
		putString(mContext, KEY_STARTUP_DATE, startupDate);
	}

	public static String getStartupDate(Context mContext) {
		return getString(mContext, KEY_STARTUP_DATE);
	}

	public static void setCredit(Context mContext, int credit) {
		putInt(mContext, KEY_CREDIT, credit);
	}

	public static int getCredit(Context mContext, int type) {
		// The second argument is only the default returned when no credit is stored, not a
		// selector. For example, getCredit(ctx, -1) returns -1 until setCredit runs, then the
		// stored value.
		return getInt(mContext, KEY_CREDIT, type);
	}

	public static void setVip2Credits(Context mContext, boolean mValue) {
		putBoolean(mContext, KEY_VIP2CREDITS, mValue);
	}

	public static int getSysId(Context mContext) {
		// The default is 0 until setSysId has stored an id.
		return getInt(mContext, KEY_SYSID, 0);
	}

	public static void setSysId(Context mContext, int sysId) {
		putInt(mContext, KEY_SYSID, sysId);
	}

	public static void setUpgradeUrl(Context mContext, String upgradeUrl) {
		putString(mContext, KEY_UPGRADE_URL, upgradeUrl);
	}

	public static String getUpgradeUrl(Context mContext) {
		return getString(mContext, KEY_UPGRADE_URL, null);
	}

	public static void setFirstSetBarrage(Context context, boolean first) {
		// This uses the same user-id-prefixed key scheme as the barrage switch, for example
		// "42_first_set_barrage".
		putBoolean(context, User.getUserInfo(context).id + "_" + KEY_FIRST_SET_BARRAGE, first);
	}

	public static boolean isFirstSetBarrage(Context context) {
		// The default is true, so each user is treated as first until setFirstSetBarrage(false)
		// runs for that id.
		return getBoolean(context, User.getUserInfo(context).id + "_" + KEY_FIRST_SET_BARRAGE, true);
	}

	/**
	 * 天气
	 */
	public static float getWeatherCount(Context mContext) {
		// The default of -1.0f lets callers tell "never stored" apart from a stored count of 0.
		return getFloat(mContext, KEY_WEATHER_COUNT, -1.0f);
	}

	public static void setWeatherCount(Context mContext, float count) {
		putFloat(mContext, KEY_WEATHER_COUNT, count);
	}

	public static void setWeatherModel(Context mContext, boolean isPublic) {
		putBoolean(mContext, KEY_WEATHER_MODEL, isPublic);
	}

	public static boolean isWeatherModel(Context mContext) {
		// The default is true. The setter's parameter is named isPublic, but it writes the same
		// boolean read here.
		return getBoolean(mContext, KEY_WEATHER_MODEL, true);
	}

	/**
	 * 是否升级点
	 */
	public static void setUpgradeDot(Context mContext, boolean no) {
		// The key is the literal "20setting_upgrade_dot", with no underscore after the prefix, so
		// values under the plain KEY_SETTING_UPGRADE_DOT are not read here.
		putBoolean(mContext, "20" + KEY_SETTING_UPGRADE_DOT, no);
	}

	public static boolean isUpgradeDot(Context mContext) {
		// This reads the same "20"-prefixed key with a default of false.
		return getBoolean(mContext, "20" + KEY_SETTING_UPGRADE_DOT, false);
	}

	public static void setSysUser(Context mContext, boolean sysUser) {
		putBoolean(mContext, KEY_SYS_USER, sysUser);
	}

	public static boolean isSysUser(Context mContext) {
		return getBoolean(mContext, KEY_SYS_USER, false);
	}

	public static void setShequUser(Context mContext, boolean shequUser) {
		putBoolean(mContext, KEY_SHEQU_USER, shequUser);
	}

	public static boolean isShequUser(Context mContext) {
		return getBoolean(mContext, KEY_SHEQU_USER, false);
	}

	public static void setApm(Context mContext, boolean isApm) {
		putBoolean(mContext, KEY_IS_APM, isApm);
	}

	public static void setPicliveRefresh(Context mContext, int refresh) {
		putInt(mContext, KEY_PICLIVE_REFRESH, refresh);
	}

	public static void setPicliveChatRefresh(Context mContext, int refresh) {
		putInt(mContext, KEY_PICLIVE_CHAT_REFRESH, refresh);
	}

	public static int getPicliveChatRefresh(Context mContext) {
		// This falls back to 10000 when no chat refresh value is stored.
		return getInt(mContext, KEY_PICLIVE_CHAT_REFRESH, 10000);
	}

	public static void setNeedUp(Context mContext, boolean needUp) {
		putBoolean(mContext, KEY_NEED_UP, needUp);
	}

	public static boolean isNeedUp(Context mContext) {
		// The upgrade flags (need-up, force-upgrade, URL, content) are independent keys. Each one
		// reads its own default (false or null) until written.
		return getBoolean(mContext, KEY_NEED_UP, false);
	}

	public static boolean isForceUpgrade(Context mContext) {
		return getBoolean(mContext, KEY_FORCE_UPGRADE, false);
	}

	public static void setForceUpgrade(Context mContext, boolean forceUpgrade) {
		putBoolean(mContext, KEY_FORCE_UPGRADE, forceUpgrade);
	}

	public static void setUpgradeContent(Context mContext, String content) {
		putString(mContext, KEY_UPGRADE_CONTENT, content);
	}

	public static String getUpgradeContent(Context mContext) {
		return getString(mContext, KEY_UPGRADE_CONTENT, null);
	}

	public static void resetNeedUpgDialog(Context mContext) {
		// This writes false to "20need_upgdialog". The default of true read by isNeedUpgDialog
		// applies only while that key is absent.
		putBoolean(mContext, "20" + KEY_NEED_UPGDIALOG, false);
	}

	public static boolean isNeedUpgDialog(Context mContext) {
		return getBoolean(mContext, "20" + KEY_NEED_UPGDIALOG, true);
	}

	public static void setShowNewsMonitor(Context mContext, boolean showNew) {
		putBoolean(mContext, KEY_SHOW_NEWS_MONITOR, showNew);
	}

	public static boolean isShowNewsMonitor(Context mContext) {
		// The default is true until setShowNewsMonitor(false) is stored.
		return getBoolean(mContext, KEY_SHOW_NEWS_MONITOR, true);
	}

	public static void setMobile(Context mContext, String mobile) {
		putString(mContext, KEY_MOBILE, mobile);
	}

	public static String getMobile(Context mContext) {
		return getString(mContext, KEY_MOBILE);
	}

	public static int getSysReplyNum(Context mContext) {
		// The reply, comment, push and community message counters all read as 0 until their setter
		// stores a value.
		return getInt(mContext, KEY_SYS_REPLY_NUM, 0);
	}

	public static void setSysReplyNum(Context mContext, int replynum) {
		putInt(mContext, KEY_SYS_REPLY_NUM, replynum);
	}

	public static int getSysCommentNum(Context mContext) {
		return getInt(mContext, KEY_SYS_COMMENT_NUM, 0);
	}

	public static void setSysCommentNum(Context mContext, int commentnum) {
		putInt(mContext, KEY_SYS_COMMENT_NUM, commentnum);
	}

	public static int getSysPushNum(Context mContext) {
		return getInt(mContext, KEY_SYS_PUSH_NUM, 0);
	}

	public static void setSysPushNum(Context mContext, int sysPushnum) {
		putInt(mContext, KEY_SYS_PUSH_NUM, sysPushnum);
	}

	public static void setShequMsgNum(Context mContext, int shequMsgNum) {
		putInt(mContext, KEY_SHEQU_MSG_NUM, shequMsgNum);
	}

	public static int getShequMsgNum(Context mContext) {
		return getInt(mContext, KEY_SHEQU_MSG_NUM, 0);
	}

	public static void setHasSysMsg(Context mContext, boolean hassysMsg) {
		putBoolean(mContext, KEY_HAS_SYS_MSG, hassysMsg);
	}

	public static void setSysMsg(Context mContext, int sysMsg) {
		putInt(mContext, KEY_SYSMSG, sysMsg);
	}

	public static int getSysMsg(Context mContext) {
		// KEY_SYSMSG holds an int, separate from the boolean under KEY_HAS_SYS_MSG.
		return getInt(mContext, KEY_SYSMSG, 0);
	}

	public static boolean hasSysMsg(Context mContext) {
		// This reads the same key and default as hasSysMsgFlag, so the two always return the same
		// value.
		return getBoolean(mContext, KEY_HAS_SYS_MSG, false);
	}

	public static boolean isVip2Credits(Context mContext) {
		return getBoolean(mContext, KEY_VIP2CREDITS, false);
	}

	public static boolean hasSysMsgFlag(Context mContext) {
		return getBoolean(mContext, KEY_HAS_SYS_MSG, false);
	}

	public static boolean getBooleanOrTrue(Context mContext, String key) {
		// This is a generic read for any caller-supplied key. An absent key yields true.
		return getBoolean(mContext, key, true);
	}

	public static void setBoolean(Context mContext, String key, boolean value) {
		// This is a generic write for any key, and pairs with getBooleanOrTrue or the typed
		// getters.
		putBoolean(mContext, key, value);
	}

	public static void setNetType(Context mContext, String type) {
		putString(mContext, KEY_NET_TYPE, type);
	}

	public static String getNetType(Context mContext) {
		// This falls back to the literal string "unknow" when no network type is stored, and
		// comparisons must use that exact spelling.
		return getString(mContext, KEY_NET_TYPE, "unknow");
	}

	public static boolean getIndexedBoolean(Context mContext, String key_prefix, int index) {
		// The key is the prefix plus the index with nothing between them. For example,
		// ("live_firstin_gift_", 7) reads "live_firstin_gift_7", and an absent key gives true.
		return getBoolean(mContext, key_prefix + index, true);
	}

	public static void setIndexedBoolean(Context mContext, String key_prefix, int index, boolean showNoData) {
		// The same prefix and index must be passed here as to getIndexedBoolean for the value to
		// be found.
		putBoolean(mContext, key_prefix + index, showNoData);
	}

	public static void setBbsTitle(Context mContext, String title) {
		putString(mContext, KEY_BBS_TITLE, title);
	}

	public static String getBbsTitle(Context mContext) {
		// The BBS draft title, saved text and tag all read as null when absent.
		return getString(mContext, KEY_BBS_TITLE, null);
	}

	public static void setBbsSave(Context mContext, String save) {
		putString(mContext, KEY_BBS_SAVE, save);
	}

	public static String getBbsSave(Context mContext) {
		return getString(mContext, KEY_BBS_SAVE, null);
	}

	public static void setBbsTag(Context mContext, String tag) {
		putString(mContext, KEY_BBS_TAG, tag);
	}

	public static String getBbsTag(Context mContext) {
		return getString(mContext, KEY_BBS_TAG, null);
	}

	public static void setBbsTagId(Context mContext, int mTagId) {
		putInt(mContext, KEY_BBS_TAG_ID, mTagId);
	}

	public static Integer getBbsTagId(Context mContext) {
		// The default is 0, and the value is returned boxed as an Integer.
		return getInt(mContext, KEY_BBS_TAG_ID, 0);
	}

	public static void setUserSwitch(Context mContext, int userSwitch) {
		putInt(mContext, KEY_USER_SWITCH, userSwitch);
	}

	public static int getUserSwitch(Context mContext) {
		// The default is 1 until setUserSwitch stores another value.
		return getInt(mContext, KEY_USER_SWITCH, 1);
	}

	public static int getDnId(Context mContext) {
		return getInt(mContext, KEY_DN_ID, 0);
	}

	public static void setDnId(Context mContext, int dnId) {
		putInt(mContext, KEY_DN_ID, dnId);
	}

	public static boolean isFirstInFlash(Context context) {
		// The default is true until setFirstInFlash(false) is stored.
		return getBoolean(context, KEY_IS_FIRST_IN_FLASH, true);
	}

	public static void setFirstInFlash(Context context, boolean mIsFirstInFlash) {
		putBoolean(context, KEY_IS_FIRST_IN_FLASH, mIsFirstInFlash);
	}

}
