/*
 * Lets the user pick the article text size from a three-button RadioGroup and saves the choice to
 * AppPreferences at once. onCreate first checks the button that matches the stored value. It then
 * attaches a listener that maps the checked id back to a "large", "middle" or "small" key, the
 * same key SettingActivity reads on resume.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.apps.juziexplore.R;

public class SettingTextActivity extends ToolbarActivity {

    @BindView(R.id.radio_group)
    RadioGroup radioGroup;

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, SettingTextActivity.class));
    }

    @Override
    public int getContentView() {
        return R.layout.activity_setting_text;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle("字号");

        // Any value other than "large" or "small", including null, checks the middle button.
        String size = AppPreferences.getArticleTextSize(this);
        if ("large".equals(size)) {
            radioGroup.check(R.id.large);
        } else if ("small".equals(size)) {
            radioGroup.check(R.id.small);
        } else {
            radioGroup.check(R.id.middle);
        }

        // The listener is attached after the initial check, so restoring the saved value does not
        // write it back.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Passes the change to VdsAgent before handling it.
                VdsAgent.onCheckedChanged(this, group, checkedId);
                // Any checked id other than large or small saves "middle".
                String size = "middle";
                if (checkedId == R.id.large) {
                    size = "large";
                } else if (checkedId == R.id.small) {
                    size = "small";
                }
                AppPreferences.setArticleTextSize(SettingTextActivity.this, size);
            }
        });

    }

    @Override
    public String getBarTitle() {
        return "设置名称";
    }
}
