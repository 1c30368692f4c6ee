/*
 * Shares a UMShareBean through the Umeng SDK to WeChat, WeChat Moments, Weibo, QQ or Qzone. Each
 * shareTo method edits the bean in place for its platform, mostly through prepareBean, then calls
 * doShare. doShare's listener shows and dismisses a loading dialog, toasts the outcome, records
 * successful shares with Statistic, and finishes the activity when it is a ShareActivity.
 */
package com.zallemex.apps.juzi.util;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.zallemex.apps.juzi.biz.share.ShareActivity;
import com.zallemex.framework.util.LoadingDialogUtil;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.stats.Statistic;
import com.zallemex.library.umeng.model.UMShareBean;
import com.zallemex.library.umeng.util.ThirdPartyLogin;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.LinkedHashMap;

public class ShareHelper {
	public static final String TITLE_SUFFIX = " | 示例应用";

	public static void shareToWeixinCircle(final Activity activity, UMShareBean bean) {
		bean = prepareBean(bean);
		// For Moments the text is replaced by the already-suffixed title; for example, "Foo"
		// becomes "Foo | 示例应用". The suffix is added to the text only when there is no title.
		if (!TextUtils.isEmpty(bean.title)) {
			bean.text = bean.title;
		} else if (!TextUtils.isEmpty(bean.text) && !bean.text.endsWith(TITLE_SUFFIX)) {
			bean.text = bean.text + TITLE_SUFFIX;
		}
		doShare(activity, SHARE_MEDIA.WEIXIN_CIRCLE, bean);
	}

	public static void shareToWeixin(final Activity activity, UMShareBean bean) {
		bean = prepareBean(bean);
		doShare(activity, SHARE_MEDIA.WEIXIN, bean);
	}

	public static void shareToSina(final Activity activity, UMShareBean bean) {
		if (!TextUtils.isEmpty(bean.text) && !TextUtils.isEmpty(bean.sinaPrefix)) {
			// The suffix is cut from the title first so it is not repeated inside the text. For
			// example, prefix "P" and title "Foo | 示例应用" give "P Foo @示例应用 " followed by the link.
			if (!TextUtils.isEmpty(bean.title) && bean.title.endsWith(TITLE_SUFFIX)) {
				bean.title = bean.title.substring(0, bean.title.indexOf(TITLE_SUFFIX));
			}
			bean.text = bean.sinaPrefix + " " + (TextUtils.isEmpty(bean.title) ? "" : bean.title + " ") + "@示例应用 " + bean.targetUrl;
			bean = prepareBean(bean);
		} else {
			bean = prepareBean(bean);
			// Without a Weibo prefix, the text is the suffixed title, a space, then the link.
			bean.text = (TextUtils.isEmpty(bean.title) ? "" : bean.title + " ") + bean.targetUrl;
		}
		// Weibo receives only the text. The title, image and link are cleared on the caller's
		// bean, so the link survives only inside the text.
		bean.title = null;
		bean.imageUrl = null;
		bean.targetUrl = null;
		doShare(activity, SHARE_MEDIA.SINA, bean);
	}

	public static void shareToQzone(Activity activity, UMShareBean bean) {
		bean = prepareBean(bean);
		doShare(activity, SHARE_MEDIA.QZONE, bean);
	}

	public static void shareToQq(Activity activity, UMShareBean bean) {
		bean = prepareBean(bean);
		doShare(activity, SHARE_MEDIA.QQ, bean);
	}

	public static UMShareBean prepareBean(UMShareBean bean) {
		// ".webp" is removed unless the URL contains ".gif" or ends with ".jpg". For example,
		// "a.jpg.webp" becomes "a.jpg".
		if (!TextUtils.isEmpty(bean.imageUrl) && !bean.imageUrl.contains(".gif") && !bean.imageUrl.endsWith(".jpg")) {
			bean.imageUrl = bean.imageUrl.replace(".webp", "");
		}
		// The endsWith check makes this idempotent, so beans from createShareBean are not given
		// the suffix twice.
		if (!TextUtils.isEmpty(bean.title) && !bean.title.endsWith(TITLE_SUFFIX)) {
			bean.title = bean.title + TITLE_SUFFIX;
		}
		return bean;
	}

	public static UMShareBean createShareBean(String title, String summary, String mIconUrl, String mContentUrl, int articleId) {
		UMShareBean bean = new UMShareBean();
		bean.articleId = articleId;
		if (!TextUtils.isEmpty(title) && !title.endsWith(TITLE_SUFFIX)) {
			bean.title = title + TITLE_SUFFIX;
		}
		// With an empty summary the text falls back to the raw title without the suffix. The title
		// itself stays unset when it is empty.
		if (!TextUtils.isEmpty(summary)) {
			bean.text = summary;
		} else {
			bean.text = title;
		}
		bean.targetUrl = mContentUrl;
		if (!TextUtils.isEmpty(mIconUrl)) {
			bean.imageUrl = mIconUrl;
		}
		return bean;
	}

	// 剪切粘贴板
	public static void copyLink(Context context, String url) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		// The clip label is "url", and a toast confirms the copy.
		cm.setPrimaryClip(ClipData.newPlainText("url", url));
		ToastUtil.show(context, "已复制链接至剪切板");
	}

	public static void doShare(final Activity activity, SHARE_MEDIA platform, final UMShareBean bean) {
		ThirdPartyLogin.share(activity, platform, bean, new UMShareListener() {

			@Override
			public void onStart(SHARE_MEDIA platform) {
				// Exceptions from the dialog are printed and swallowed so sharing continues. The
				// other callbacks wrap their dismiss calls the same way, so the toast, tracking
				// and finish still run.
				try {
					LoadingDialogUtil.show(activity, "分享中...", false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onResult(SHARE_MEDIA platform) {
				// share_platform codes: WeChat is 1, Weibo 2, Qzone 3 and QQ 5. Moments and any
				// platform not listed stay 0.
				int timeline = 0;
				try {
					LoadingDialogUtil.dismiss(activity);
				} catch (Exception e) {
					e.printStackTrace();
				}
				ToastUtil.show(activity, "分享成功");
				// 埋点
				if (platform != SHARE_MEDIA.WEIXIN_CIRCLE) {
					if (platform == SHARE_MEDIA.WEIXIN) {
						timeline = 1;
					} else if (platform == SHARE_MEDIA.SINA) {
						timeline = 2;
					} else if (platform == SHARE_MEDIA.QZONE) {
						timeline = 3;
					} else if (platform == SHARE_MEDIA.QQ) {
						timeline = 5;
					}
				}
				LinkedHashMap<String, Object> params = new LinkedHashMap<String, Object>();
				params.put("article_id", bean.articleId);
				params.put("share_platform", timeline);
				Statistic.trackEventWithParams(activity, "sr", params);
				// Only a ShareActivity is closed after the result. Any other caller activity stays
				// open, and onError and onCancel close it on the same condition.
				if (activity instanceof ShareActivity) {
					activity.finish();
				}
			}

			@Override
			public void onError(SHARE_MEDIA platform, Throwable t) {
				try {
					LoadingDialogUtil.dismiss(activity);
				} catch (Exception e) {
					e.printStackTrace();
				}
				ToastUtil.show(activity, "分享错误");
				if (activity instanceof ShareActivity) {
					activity.finish();
				}
			}

			@Override
			public void onCancel(SHARE_MEDIA platform) {
				try {
					LoadingDialogUtil.dismiss(activity);
				} catch (Exception e) {
					e.printStackTrace();
				}
				ToastUtil.show(activity, "分享取消");
				if (activity instanceof ShareActivity) {
					activity.finish();
				}
			}
		});
	}

}
