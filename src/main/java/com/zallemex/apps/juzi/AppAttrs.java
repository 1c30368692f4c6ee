/*
 * Gathers resource ids that other code looks up by name or by position instead of by a direct R
 * reference: drawables for article type badges and attribute arrays for two custom views. The
 * holder classes only copy R values, so renaming a field here breaks a lookup without any compile
 * error.
 */
package com.zallemex.apps.juzi;

import com.zallemex.apps.juziexplore.R;

/**
 * 按名字或下标查找的资源: 文章类型角标和自定义控件的属性数组.
 */
public final class AppAttrs {

    /**
     * Private constructor, so the class serves only as a namespace for its nested holders.
     */
    private AppAttrs() {
    }

    /**
     * 文章类型角标, 字段名为 "icon_type_" + 类型 (CommonUtils.setIconByType 通过反射查找).
     */
    public static final class IconIds {
        /**
         * Field names must stay "icon_type_" plus the type number, because the lookup builds the
         * name as a string; type 1 resolves to this field.
         */
        public static final int icon_type_1 = R.drawable.icon_type_1;
        public static final int icon_type_2 = R.drawable.icon_type_2;
        public static final int icon_type_3 = R.drawable.icon_type_3;
        public static final int icon_type_4 = R.drawable.icon_type_4;
        public static final int icon_type_5 = R.drawable.icon_type_5;
        public static final int icon_type_6 = R.drawable.icon_type_6;
        public static final int icon_type_7 = R.drawable.icon_type_7;
        public static final int icon_type_8 = R.drawable.icon_type_8;
        public static final int icon_type_9 = R.drawable.icon_type_9;
    }

    /**
     * 自定义控件的属性数组, 定义在 res/values/core_attrs.xml.
     */
    public static final class SectorViewStyleables {
        /**
         * 下标: 0 dotWidth, 1 dotHeight, 2 margin, 3 animator, 4 unselectAnimator,
         * 5 drawable, 6 unselectDrawable.
         */
        public static final int[] CircleIndicator = R.styleable.CircleIndicator;
        /**
         * 下标 0 为填充色.
         */
        public static final int[] SectorView = R.styleable.SectorView;
    }
}
