package com.zallemex.apps.juzi.nightmod;

import android.util.AttributeSet;

/**
 * Helpers for views that follow the day/night theme.
 */
public class NightModeUtil {

    /**
     * Returns the theme attribute that the layout gave for the attribute attrId (a value written as
     * "?attr/name"), or -1 when the attribute is missing or holds a plain value.
     */
    public static int getThemeAttr(AttributeSet attrs, int attrId) {
        if (attrs == null) {
            return -1;
        }
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (attrs.getAttributeNameResource(i) == attrId) {
                String value = attrs.getAttributeValue(i);
                // A theme reference is compiled as "?" followed by the attribute's id.
                if (value != null && value.startsWith("?")) {
                    try {
                        return Integer.parseInt(value.substring(1));
                    } catch (NumberFormatException e) {
                        return -1;
                    }
                }
                return -1;
            }
        }
        return -1;
    }
}
