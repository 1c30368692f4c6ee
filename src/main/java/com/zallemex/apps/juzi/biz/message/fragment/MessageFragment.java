/*
 * Shows a paged list of messages from the API service, with MessageAdapter drawing the rows. Each
 * successful load also clears the stored system-message flag. Both cache hooks are empty, so this
 * list is never read from or written to a cache.
 */
package com.zallemex.apps.juzi.biz.message.fragment;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.api.model.Message;
import com.zallemex.apps.juzi.biz.message.adapter.MessageAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerAdapter;
import com.zallemex.apps.juzi.recycler.AbsPagingRecyclerViewFragment;
import com.zallemex.apps.juzi.util.AppPreferences;
import com.zallemex.library.network.model.Result;

import retrofit2.Call;

public class MessageFragment extends AbsPagingRecyclerViewFragment<Data<Message>> {

    @Override
    public Call<Result<Data<Message>>> createCall() {
        // PAGE and TS are not declared here, so they are inherited values that the paging base
        // class supplies as the request's paging arguments.
        return ApiConfig.getApiService().getMessages(PAGE, TS);
    }

    @Override
    public AbsPagingRecyclerAdapter createAdapter() {
        return new MessageAdapter(mContext);
    }

    @Override
    public void onSuccess(Data<Message> data) {
        super.onSuccess(data);
        // The flag is cleared only after super.onSuccess has handled the data, so it changes only
        // when a load actually succeeds.
        AppPreferences.setHasSysMsg(mContext, false);
    }

    @Override
    public void getDataCache() {

    }

    @Override
    public void setDataCache(Data<Message> data) {

    }
}
