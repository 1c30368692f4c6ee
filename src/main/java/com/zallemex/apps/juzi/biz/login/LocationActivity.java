/*
 * Shows a LocationFragment as the screen content under a fixed title. Also lets the fragment hand
 * a chosen city and location value back to the activity that started this one.
 */
package com.zallemex.apps.juzi.biz.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.login.fragment.LocationFragment;

public class LocationActivity extends ToolbarActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, LocationActivity.class));
    }

    private LocationFragment locationFragment;
    public String firstCity = "";

    @Override
    public Fragment getContentFragment() {
        // Creates a new fragment on each call and keeps it in locationFragment.
        locationFragment = new LocationFragment();
        return locationFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("地区");
    }

    @Override
    public int getContentView() {
        return 0;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * Stores the result under "city" and "location" with RESULT_OK. It does not finish the
     * activity, so the starter receives the result only once this activity ends.
     */
    public void setResult(String city, int originLocation) {
        Intent intent = new Intent();
        intent.putExtra("city", city);
        intent.putExtra("location", originLocation);
        setResult(RESULT_OK, intent);
    }

    @Override
    public String getBarTitle() {
        return "地区";
    }
}
