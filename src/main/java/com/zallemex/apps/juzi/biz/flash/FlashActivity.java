/*
 * Two requests start from onCreate: loadInfo fetches the tapped flash for sharing, and loadCards
 * fetches the first page. Each later page is requested when the list is scrolled to its last row,
 * passing the page number and the ts value from the previous response. loading keeps one request
 * in flight, and loadAll stops paging after an empty page or the end code. Every page is appended
 * to cards, and the whole list is shown again through a new adapter.
 */
package com.zallemex.apps.juzi.biz.flash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.Data;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.flash.adapter.FlashCardsAdapter;
import com.zallemex.apps.juzi.biz.flash.model.FlashDetailInfo;
import com.zallemex.apps.juzi.biz.flash.model.FlashItemInfo;
import com.zallemex.apps.juzi.biz.share.ShareActivity;
import com.zallemex.apps.juzi.recycler.EmptyView;
import com.zallemex.apps.juzi.util.ShareHelper;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Flash news opened from the feed's ticker: the cards of the flash list, starting at the tapped
 * flash, paged as the list is scrolled to its end. The toolbar's share shares the tapped flash
 * (explore/flash/info).
 */
public class FlashActivity extends ToolbarActivity {
    private static final int PAGE_SIZE = 10;

    private ListView listView;
    private TextView emptyView;

    /**
     * The flash the screen opens at; 0 if the intent carries no id.
     */
    private int flashId;
    private FlashDetailInfo info;
    private final List<FlashItemInfo> cards = new ArrayList<>();
    /**
     * Next page to ask for; raised only after a non-empty page, so a failed page is asked for
     * again.
     */
    private int page = 1;
    /**
     * Taken from each response and sent with the next request; 0 on the first request.
     */
    private long ts = 0;
    /**
     * onScroll fires many times while the list is at the bottom; this keeps a second request from
     * starting before the first returns.
     */
    private boolean loading;
    private boolean loadAll;

    public static void launch(Context context, int id) {
        Intent intent = new Intent(context, FlashActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_flash;
    }

    @Override
    public String getBarTitle() {
        return getString(R.string.flash_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flashId = getIntent().getIntExtra("id", 0);
        listView = (ListView) findViewById(R.id.flash_list);
        emptyView = (TextView) findViewById(R.id.flash_empty);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // True once the last row is visible: with 10 rows, the first visible at 6 and 4
                // visible, 6+4 >= 10 loads the next page. An empty list reports 0 rows and does
                // not trigger here.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadCards();
                }
            }
        });
        loadInfo();
        loadCards();
    }

    private void loadInfo() {
        ApiConfig.getApiService().getFlashInfo(flashId).enqueue(new ResponseCallback<FlashDetailInfo>() {
            @Override
            public void onSuccess(FlashDetailInfo data) {
                info = data;
                // The share button appears only after the info has loaded; if the request fails,
                // there is none.
                if (info != null) {
                    setRightTxt(getString(R.string.share));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void loadCards() {
        if (loading || loadAll) {
            return;
        }
        loading = true;
        ApiConfig.getApiService().getFlashList(flashId, page, ts, PAGE_SIZE).enqueue(new ResponseCallback<Data<FlashItemInfo>>() {
            @Override
            public void onSuccess(Data<FlashItemInfo> data) {
                loading = false;
                // An empty page counts as the end of the list.
                if (data == null || data.list == null || data.list.isEmpty()) {
                    onEnd(null);
                    return;
                }
                ts = data.ts;
                page++;
                cards.addAll(data.list);
                showCards();
            }

            @Override
            public void onFailure(int code, String msg) {
                loading = false;
                // 20000 is the end of the list; other failures can be retried by scrolling again.
                onEnd(code == EmptyView.CODE_EMPTY ? null : msg);
            }
        });
    }

    private void onEnd(String error) {
        if (error == null) {
            // Only the end of the list stops paging; an error just shows a toast.
            loadAll = true;
        } else {
            ToastUtil.show(this, error);
        }
        // The empty view appears only when nothing at all has been loaded.
        if (cards.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A fresh adapter over all cards loaded so far, keeping the scroll position.
     */
    private void showCards() {
        // Setting a new adapter scrolls back to the top, so the first visible row is saved and
        // restored.
        int position = listView.getFirstVisiblePosition();
        FlashCardsAdapter adapter = new FlashCardsAdapter(this);
        // The adapter gets a copy, so pages added to cards later do not change the shown list
        // until the next showCards.
        adapter.setData(new ArrayList<>(cards));
        listView.setAdapter(adapter);
        listView.setSelection(position);
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void onRightTxtClick() {
        // Taps before the info has loaded do nothing.
        if (info != null) {
            ShareActivity.launch(this, ShareHelper.createShareBean(info.title, info.text, info.pic, info.shareurl, info.id));
        }
    }
}
