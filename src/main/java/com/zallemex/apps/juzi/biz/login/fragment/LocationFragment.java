package com.zallemex.apps.juzi.biz.login.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.City;
import com.zallemex.apps.juzi.base.JuziFragment;
import com.zallemex.apps.juzi.biz.login.LocationActivity;
import com.zallemex.apps.juzi.recycler.EmptyView;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 地区选择: provinces first (pid "0"), then the cities of the chosen province. Picking a city
 * returns "province city" and the city's id to the caller through LocationActivity and closes it.
 */
public class LocationFragment extends JuziFragment {

    private static final String TOP_PID = "0";

    private ListView listView;
    private TextView titleView;
    private ArrayAdapter<String> adapter;
    private final List<City> cities = new ArrayList<>();
    /**
     * The province chosen on the first level, or null while provinces are shown.
     */
    private City province;

    @Override
    public int getContentView() {
        return R.layout.fragment_location;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (ListView) view.findViewById(R.id.list);
        titleView = (TextView) view.findViewById(R.id.location_title);
        adapter = new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_1, new ArrayList<String>());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (position < cities.size()) {
                    onCityClick(cities.get(position));
                }
            }
        });
        load(null);
    }

    private void onCityClick(City city) {
        if (province == null) {
            load(city);
        } else {
            pick(province.name + " " + city.name, city.id);
        }
    }

    private void pick(String name, int id) {
        LocationActivity activity = (LocationActivity) mContext;
        activity.setResult(name, id);
        activity.finish();
    }

    /**
     * Loads the provinces (parent null) or the cities of one province.
     */
    private void load(final City parent) {
        titleView.setText(parent == null ? "选择省份" : parent.name);
        ApiConfig.getApiService().getCityList(parent == null ? TOP_PID : String.valueOf(parent.id))
                .enqueue(new ResponseCallback<List<City>>() {
                    @Override
                    public void onSuccess(List<City> data) {
                        if (!isAdded()) {
                            return;
                        }
                        if (parent != null && (data == null || data.isEmpty())) {
                            // A place with no cities below it is picked as it is.
                            pick(parent.name, parent.id);
                            return;
                        }
                        province = parent;
                        if (parent != null) {
                            ((LocationActivity) mContext).firstCity = parent.name;
                        }
                        show(data);
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (!isAdded()) {
                            return;
                        }
                        if (parent != null && code == EmptyView.CODE_EMPTY) {
                            pick(parent.name, parent.id);
                            return;
                        }
                        ToastUtil.show(mContext, msg);
                    }
                });
    }

    private void show(List<City> data) {
        cities.clear();
        adapter.clear();
        if (data != null) {
            cities.addAll(data);
            for (City c : data) {
                adapter.add(c.name);
            }
        }
        adapter.notifyDataSetChanged();
    }
}
