/*
 * A LinearLayout that, from API 19 on, records the left, top and right system-window insets and
 * zeroes them before the default handling runs. Only the bottom inset is then still applied by the
 * base class, and callers read the recorded values through getInsets.
 */
package com.zallemex.apps.juzi.biz.live;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CustomInsetsLinearLayout extends LinearLayout {
	public CustomInsetsLinearLayout(Context context) {
		super(context);
	}

	public CustomInsetsLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CustomInsetsLinearLayout(Context context, AttributeSet attrs,
									int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Indexed left, top, right; index 3 is never written. Below API 19 all four stay 0, and
	 * getInsets returns this same array.
	 */
	private int[] insets = new int[4];

	public final int[] getInsets() {
		return insets;
	}

	@Override
	protected final boolean fitSystemWindows(Rect insets) {
		if (Build.VERSION.SDK_INT >= 19) {
			this.insets[0] = insets.left;
			this.insets[1] = insets.top;
			this.insets[2] = insets.right;
			insets.left = 0;
			insets.top = 0;
			insets.right = 0;
		}

		return super.fitSystemWindows(insets);
	}
}
