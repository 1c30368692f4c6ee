/*
 * Hosts the star library list fragment together with a search box. Tapping search_edit opens
 * SearchActivity, while btn_search passes the typed text to the fragment's searchStar. The
 * fragment returned by getContentFragment is kept so that call can reach it.
 */
package com.zallemex.apps.juzi.biz.stars;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.search.SearchActivity;
import com.zallemex.apps.juzi.biz.stars.fragment.StarsListFragment;
import com.zallemex.apps.juzi.util.CommonUtils;
import com.zallemex.apps.juziexplore.R;

public class StarsListActivity extends ToolbarActivity {

  @BindView(R.id.edit_search)
  EditText edit;

  @BindView(R.id.btn_search)
  Button btnSearch;

  /**
   * Assigned in getContentFragment and used by onSearch, which needs it to be set.
   */
  private StarsListFragment fragment;

  public static void launch(Context context) {
    Intent intent = new Intent(context, StarsListActivity.class);
    context.startActivity(intent);
  }

  @Override
  public int getContentView() {
    return R.layout.activity_star_list;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public Fragment getContentFragment() {
    fragment = StarsListFragment.newInstance();
    return fragment;
  }


  @OnClick(R.id.search_edit)
  void onEditClick(){
    SearchActivity.launch(mContext);
  }

  @OnClick(R.id.btn_search)
  void onSearch() {
    // Blank or whitespace-only input is ignored. For example, "  " trims to length 0 and returns,
    // while " a " passes and is sent untrimmed.
    if (edit.getText().toString().trim().length()==0) {
      return;
    }
    // Hides the keyboard before handing the query to the fragment.
    CommonUtils.hideSoftInput(mContext, edit);
    fragment.searchStar(edit.getText().toString());
  }

  @Override
  public String getBarTitle() {
    return "明星库";
  }

}
