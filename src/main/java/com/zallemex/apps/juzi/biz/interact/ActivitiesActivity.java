package com.zallemex.apps.juzi.biz.interact;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.interact.fragment.ActivitiesFragment;
import com.zallemex.apps.juziexplore.R;

/**
 * Hosts ActivitiesFragment under a toolbar with a fixed title.
 */
public class ActivitiesActivity extends ToolbarActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment is added only on first creation; afterwards the system restores it. Committing
        // with allowed state loss avoids a throw if state was already saved.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new ActivitiesFragment()).commitAllowingStateLoss();
        }
    }

    @Override
    public String getBarTitle() {
        return "活动";
    }

    @Override
    public int getContentView() {
        return R.layout.activity_empty;
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ActivitiesActivity.class));
    }
}
