/*
 * Static helpers used across screens. A login check sends users who are not bound to the login
 * screen. A numeric type is mapped to a drawable constant in AppAttrs.IconIds by reflection, and
 * the result shows or hides an ImageView. A URL can be opened through an ACTION_VIEW intent, and
 * the current time can be formatted.
 */
package com.zallemex.apps.juzi.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.zallemex.apps.juzi.AppAttrs;
import com.zallemex.apps.juzi.biz.login.LoginActivity;
import com.zallemex.framework.util.DoubleClickGuard;

import java.text.SimpleDateFormat;
import java.util.Date;

public class CommonUtils extends DoubleClickGuard {

    /**
     * Returns true when bound; otherwise launches LoginActivity and returns false. The cast means
     * context must be an Activity, or a ClassCastException is thrown.
     */
    public static boolean checkLogin(Context context) {
        if (!AppPreferences.isBound(context)) {
            LoginActivity.launch((Activity) context);
            return false;
        }
        return true;
    }

    public static void setIconByType(Context context, int type, ImageView icon) {
        try {

            // A type of zero, a negative type or 10 hides the icon without any lookup.
            if (type <= 0 || type == 10) {
                icon.setVisibility(View.GONE);
                return;
            }
            // For example, type 3 looks up the field icon_type_3.
            String picName = "icon_type_" + type;
            int resId = getResIdByName(picName);
            if (resId != 0) {
                icon.setImageDrawable(context.getResources().getDrawable(resId));
                icon.setVisibility(View.VISIBLE);
            } else {
                icon.setVisibility(View.GONE);
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    private static int getResIdByName(String picName) {
        int resId = 0;
        try {
            Class id = AppAttrs.IconIds.class;
            // Reads a static int field by name, so getInt takes a null receiver. Any failure, such
            // as no such field, leaves 0, which the caller treats as no icon.
            resId = id.getField(picName).getInt(null);
        } catch (Exception e) {

        }

        return resId;
    }

    public static void openUrl(Context context, String url) {
        try {
            // A null or empty url does nothing; a failure such as no activity to handle the intent
            // is caught and printed.
            if (!TextUtils.isEmpty(url)) {
                Uri uri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 获取当前手机系统时间
     *
     * @return 系统时间(yyyy-MM-dd HH:mm:ss)
     */
    public static String getCurrentTime() {
        // A new formatter is made on each call, since SimpleDateFormat is not thread-safe; it uses
        // the default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return formatter.format(curDate);
    }
}
