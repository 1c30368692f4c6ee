/*
 * Shows a four-page welcome pager with a dot indicator, and moves to the home screen once the user
 * skips or taps start on the last page. Both exits clear the first-start preference, launch
 * HomeActivity and finish this activity with a fade. The activity also listens to its own pager so
 * it can hide the skip button and the indicator on the last page.
 */
package com.zallemex.apps.juzi.biz.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.r0adkll.slidr.model.SlidrPosition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.home.HomeActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;

public class WelcomeActivity extends ToolbarActivity implements ViewPager.OnPageChangeListener {

    @BindView(R.id.viewpager)
    ViewPager vp;
    @BindView(R.id.btn_skip)
    ImageView btnSkip;
    @BindView(R.id.indicator)
    WelComeIndicator indicator;
    @BindView(R.id.indicator_layout)
    RelativeLayout indicatorLayout;

    /**
     * Opens the welcome screen with a fade in and fade out instead of the default transition.
     */
    public static void launch(Activity activity){
        activity.startActivity(new Intent(activity, WelcomeActivity.class));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_welcome;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    @Override
    public SlidrPosition getSlidrPosition() {
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    private void initViews(){
        vp.setAdapter(new WelcomePagerAdapter());
        vp.addOnPageChangeListener(this);
        // Passing the adapter's count of 4 gives one dot per page, so each pager position maps
        // directly to a dot.
        indicator.bindViewPager(vp, vp.getAdapter().getCount());
        // A limit of 5 is higher than the four pages, so all pages are created up front and stay
        // attached.
        vp.setOffscreenPageLimit(5);
    }

    @Override
    public void onPageSelected(int position) {
        // Position 3 is the last page, which has its own start button, so the skip button and the
        // indicator are hidden there.
        if(position == 3){
            btnSkip.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
        }else{
            indicatorLayout.setVisibility(View.VISIBLE);
            btnSkip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * The empty body doesn't call super, so the back key does nothing here and the user has to
     * skip or start.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public String getBarTitle() {
        return null;
    }

    class WelcomePagerAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            // Fixed at four pages; onPageSelected and instantiateItem both treat index 3 as the
            // last page.
            return 4;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(mContext, R.layout.layout_welcome_item, null);
            container.addView(view);
            SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.image);
            Button button = (Button) view.findViewById(R.id.btn_start);

            // Set again each time a page is created, always with the same action, so the most
            // recent call owns the skip button.
            btnSkip.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    AppPreferences.setFirstStart(mContext, false);
                    HomeActivity.launch(mContext);
                    finish();
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            });

            // Each position loads its own packaged image through a res URI; only the last page
            // shows the start button and gives it a click action.
            if(position == 0){
                imageView.setImageURI("res://" + getPackageName() + "/2130837647");
                button.setVisibility(View.GONE);
            }else if(position == 1){
                imageView.setImageURI("res://" + getPackageName() + "/2130837650");
                button.setVisibility(View.GONE);
            }else if(position == 2){
                imageView.setImageURI("res://" + getPackageName() + "/2130837649");
                button.setVisibility(View.GONE);
            }else if(position == 3){
                imageView.setImageURI("res://" + getPackageName() + "/2130837648");
                button.setVisibility(View.VISIBLE);
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @Instrumented
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        AppPreferences.setFirstStart(mContext, false);
                        HomeActivity.launch(mContext);
                        finish();
                        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                });
            }

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view added in instantiateItem; this works with isViewFromObject because
            // the view itself is the page key.
            container.removeView((View) object);
        }
    }
}
