/*
 * Shows paged system push messages through SysPushMsgAdapter. No request is made until needLoad is
 * true, and each successful load resets the stored push-message count to 0. newInstance attaches
 * an empty argument bundle.
 */
package com.zallemex.apps.juzi.biz.message.fragment;

import android.os.Bundle;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.SysPushMsg;
import com.zallemex.apps.juzi.biz.message.adapter.SysPushMsgAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerViewFragment;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

public class SysPushMsgFragment extends AbsPagingRecyclerViewFragment<Data<SysPushMsg>> {
    /**
     * Public so the host can switch loading on; while it is false, createCall returns null and
     * nothing is fetched.
     */
    public boolean needLoad = false;
    public static SysPushMsgFragment newInstance() {
        Bundle args = new Bundle();
        SysPushMsgFragment fragment = new SysPushMsgFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Call<Result<Data<SysPushMsg>>> createCall() {
        // Nothing is requested until the page asks for it
        if(!needLoad){
            return null;
        }
        // PAGE and TS are inherited paging values that the base class supplies.
        return ApiConfig.getApiService().getPushMessages(PAGE, TS);
    }

    @Override
    public AbsPagingRecyclerAdapter createAdapter() {
        return new SysPushMsgAdapter(mContext);
    }

    @Override
    public void onSuccess(Data<SysPushMsg> data) {
        super.onSuccess(data);
        // The count is reset only after super.onSuccess has handled the loaded page.
        AppPreferences.setSysPushNum(mContext, 0);
    }
}
