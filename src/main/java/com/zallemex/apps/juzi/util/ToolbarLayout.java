/*
 * Builds a FrameLayout that stacks a page's content layout under a shared toolbar layout, and
 * gives access to the toolbar's child views. The order in the constructor matters. The content is
 * added to the new container first, and view_toolbar is then inflated into the same container, so
 * it is the later child and draws above the content. The content gets a top margin equal to the
 * theme's action bar size, unless the theme overlays the action bar, in which case it starts at
 * the top, under the toolbar. Callers use getContainer as the page view and the setters to show
 * the right-side text, the right-side image or the bottom line.
 */
package com.zallemex.apps.juzi.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.design.R;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

public class ToolbarLayout {

    TextView rightText;
    ImageButton rightImageButton;
    private Context context;
    private FrameLayout container;
    private Toolbar toolBar;
    TextView titleView;
    private View bottomLine;
    private View contentView;
    private LayoutInflater inflater;
    ImageView toolbarImage;
    private ImageView rightNotify;

    public ToolbarLayout(Context context, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        createContainer();
        addContent(layoutId);
        bindViews();
    }

    private void createContainer() {
        container = new FrameLayout(context);
        container.setBackgroundResource(com.zallemex.apps.juziexplore.R.color.windowBackground);
        // Fills the parent; a parent may replace these params when the container is added to it.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(lp);
    }

    private void bindViews() {
        // With container as the root, the inflated toolbar is attached and the container itself is
        // returned, so the lookups below search the whole container.
        View view = inflater.inflate(com.zallemex.apps.juziexplore.R.layout.view_toolbar, container);
        toolBar = (Toolbar) view.findViewById(com.zallemex.apps.juziexplore.R.id.tool_bar);
        titleView = (TextView) view.findViewById(com.zallemex.apps.juziexplore.R.id.toolbar_title);
        toolbarImage = (ImageView) view.findViewById(com.zallemex.apps.juziexplore.R.id.toolbar_image);
        rightText = (TextView) view.findViewById(com.zallemex.apps.juziexplore.R.id.bar_right_txt);
        rightImageButton = (ImageButton) view.findViewById(com.zallemex.apps.juziexplore.R.id.btn_right_image);
        bottomLine = view.findViewById(com.zallemex.apps.juziexplore.R.id.tool_bar_bootom_line);
        rightNotify = (ImageView) view.findViewById(com.zallemex.apps.juziexplore.R.id.right_notify);

    }

    /**
     * Index 0 is the overlay flag and index 1 the bar height; addContent reads them by these
     * positions.
     */
    private static int[] themeAttrs = new int[]{
            R.attr.windowActionBarOverlay,
            R.attr.actionBarSize
    };

    private void addContent(int layoutId) {
        // Inflated without a parent, so the layout root's own layout attributes are not applied;
        // lp below sizes it instead.
        contentView = inflater.inflate(layoutId, null);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TypedArray a = context.getTheme().obtainStyledAttributes(themeAttrs);
        boolean actionBarOVerlay = a.getBoolean(0, false);
        // When the theme lacks actionBarSize, the support library's default material bar height is
        // used; getDimension gives pixels as a float, truncated to int.
        int actionBarSize = (int) a.getDimension(1, (int) context.getResources().getDimension(R.dimen.abc_action_bar_default_height_material));
        // recycle returns the TypedArray to the theme's pool, so a must not be read after this.
        a.recycle();
        // For example, with no overlay and a 56dp bar at density 3, the top margin is 168px; with
        // overlay it is 0.
        lp.topMargin = !actionBarOVerlay ? actionBarSize : 0;
        container.addView(contentView, lp);
    }

    public FrameLayout getContainer() {
        return container;
    }

    public Toolbar getToolBar() {
        return toolBar;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public ImageView getToolbarImage() {
        return toolbarImage;
    }

    public TextView getRightText() {
        return rightText;
    }

    public ImageButton getRightImageButton() {
        return rightImageButton;
    }

    public ImageView getRightNotify() {
        return rightNotify;
    }
    public void setRightText(CharSequence str) {
        // Null or empty text leaves every view unchanged; otherwise it shows the text and hides
        // rightNotify.
        if (!TextUtils.isEmpty(str) && rightText != null) {
            rightText.setText(str);
            rightText.setVisibility(View.VISIBLE);
            rightNotify.setVisibility(View.GONE);
        }
    }


    public void setRightImage(int resId) {
        if (rightImageButton != null) {
            rightImageButton.setImageResource(resId);
            rightImageButton.setVisibility(View.VISIBLE);
        }
    }


    public void setBottomLineVisible(boolean isVisible) {
        if (bottomLine != null) {
            if (isVisible)
                bottomLine.setVisibility(View.VISIBLE);
            else
                bottomLine.setVisibility(View.GONE);
        }
    }
}
