package com.zallemex.apps.juzi.base;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.r0adkll.slidr.Slidr;
import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrPosition;
import com.zallemex.apps.juziexplore.R;

/**
 * Base activity of the app.
 * <p>
 * getBarTitle() non-null puts the toolbar (view_toolbar) above the content; null leaves the
 * content alone. getContentView() is the content layout; 0 means a bare fragment_container.
 * getContentFragment(), when non-null, is put into R.id.fragment_container. Views are bound with
 * ButterKnife right after the content is set, and the activity can be swiped back with Slidr
 * unless getSlidrPosition() returns null.
 */
public abstract class ToolbarActivity extends AppCompatActivity {

    public String TAG = getClass().getSimpleName();

    /**
     * This activity; set at construction, so subclasses can use it before super.onCreate.
     */
    public AppCompatActivity mContext = this;

    private Toolbar toolbar;
    private TextView titleView;
    private TextView rightTxt;

    /**
     * 内容布局的id，0表示只放getContentFragment()
     */
    public abstract int getContentView();

    /**
     * 标题，null表示不要toolbar
     */
    public abstract String getBarTitle();

    /**
     * 放进fragment_container的fragment，null表示没有
     */
    public Fragment getContentFragment() {
        return null;
    }

    /**
     * 侧滑返回的方向，null表示不能侧滑返回
     */
    public SlidrPosition getSlidrPosition() {
        return SlidrPosition.LEFT;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layout = getContentView() != 0 ? getContentView() : R.layout.layout_fragment_container;
        String title = getBarTitle();
        if (title != null) {
            setContentView(R.layout.activity_toolbar);
            ViewGroup content = (ViewGroup) findViewById(R.id.toolbar_content);
            getLayoutInflater().inflate(layout, content, true);
            initToolbar(title);
        } else {
            setContentView(layout);
        }
        ButterKnife.bind(this);
        changeStatusBarColor();
        SlidrPosition position = getSlidrPosition();
        if (position != null) {
            Slidr.attach(this, new SlidrConfig.Builder().position(position).build());
        }
        optFragment();
    }

    private void initToolbar(String title) {
        toolbar = (Toolbar) findViewById(R.id.tool_bar);
        titleView = (TextView) findViewById(R.id.toolbar_title);
        rightTxt = (TextView) findViewById(R.id.bar_right_txt);
        titleView.setText(title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rightTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRightTxtClick();
            }
        });
    }

    /**
     * Puts getContentFragment() into the container; replace keeps a single fragment there when
     * the activity is created again.
     */
    public void optFragment() {
        Fragment fragment = getContentFragment();
        if (fragment != null) {
            replace(fragment);
        }
    }

    public void replace(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment).commitAllowingStateLoss();
    }

    public void add(int containerId, Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .add(containerId, fragment, tag).commitAllowingStateLoss();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        if (titleView != null) {
            titleView.setText(title);
        }
    }

    /**
     * Shows the text button at the right of the toolbar; a tap calls onRightTxtClick().
     */
    public void setRightTxt(String text) {
        if (rightTxt != null) {
            rightTxt.setText(text);
            rightTxt.setVisibility(View.VISIBLE);
        }
    }

    public TextView getRightTxt() {
        return rightTxt;
    }

    public void onRightTxtClick() {

    }

    /**
     * 状态栏的颜色，子类可以重写成空方法来保留自己的状态栏
     */
    public void changeStatusBarColor() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }

    /**
     * 沉浸式状态栏：内容画到状态栏下面
     */
    public void setTranslucentStatus() {
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
