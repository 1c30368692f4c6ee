/*
 * Lets a developer pick the API base address from a fixed list and store it. onCreate fills a
 * single-choice list from the array. onSave copies the checked entry into DomainConfig's current
 * domain and persists it before closing.
 */
package com.zallemex.apps.juzi.biz.setting;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.library.network.DomainConfig;

public class DomainSettingActivity extends ToolbarActivity {
    @BindView(R.id.list)
    ListView listView;

    String[] array;
    ArrayAdapter adapter;

    @Override
    public String getBarTitle() {
        return "域名设置";
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, DomainSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_domain_setting;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("域名设置");

        array = new String[]{"http://api.app.company.example", "http://192.168.10.62:9501",
                "http://testapi.app.company.example", "http://192.168.10.62:9501"};
        // The adapter is built from the same array, so a list position is also an index into
        // array.
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_single_choice, array);
        listView.setAdapter(adapter);
    }

    @OnClick(R.id.save)
    void onSave() {
        // -1 means nothing is checked; in that case nothing is saved, but the screen still closes.
        if(listView.getCheckedItemPosition() != -1) {
            String url = array[listView.getCheckedItemPosition()];
            DomainConfig.getInstance().getDomain().setUrl(url);
            // The same domain object just updated above is the one passed to saveDomain.
            DomainConfig.saveDomain(this, DomainConfig.getInstance().getDomain());
        }
        finish();
    }
}
