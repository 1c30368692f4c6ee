/*
 * Shows the star ranking rules as a web page under a toolbar with a fixed title. It takes no
 * extras, so launch needs only a context.
 */
package com.zallemex.apps.juzi.biz.stars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.web.fragment.WebViewFragment;

/**
 * 明星排行规则页面
 */
public class StarRuleActivity extends ToolbarActivity {

  public static void launch(Context context) {
    Intent intent = new Intent(context, StarRuleActivity.class);
    context.startActivity(intent);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public int getContentView() {
    return 0;
  }

  @Override
  public Fragment getContentFragment() {
    // Creates a new WebViewFragment on each call, using the relative path of the rule page.
    return WebViewFragment.newInstance("/event/more/explore/rule.html");
  }

  @Override
  public String getBarTitle() {
    return "排行榜规则";
  }
}
