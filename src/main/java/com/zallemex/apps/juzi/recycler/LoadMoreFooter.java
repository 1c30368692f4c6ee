/*
 * A standalone load-more footer that inflates its own layout and shows its progress bar and label
 * according to a PagingView.LoadState. It starts in STATE_DEFAULT, with the label shown and the
 * spinner invisible. setState turns the spinner on while loading and removes both views once
 * everything is loaded.
 */
package com.zallemex.apps.juzi.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallemex.apps.juziexplore.R;

public class LoadMoreFooter extends LinearLayout{

    private static final String TAG = LoadMoreFooter.class.getSimpleName();

    private PagingView.LoadState state;

    private ProgressBar progressBar;
    private TextView loadingText;

    public LoadMoreFooter(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_recylerview_refresh_load_more, this);
        progressBar = (ProgressBar) findViewById(R.id.loading);
        loadingText = (TextView) findViewById(R.id.loading_text);
        // Both views must already be found by this point, because setState changes their
        // visibility.
        setState(PagingView.LoadState.STATE_DEFAULT);
    }

    public PagingView.LoadState getState() {
        return state;
    }

    public void setState(PagingView.LoadState state) {
        this.state = state;
        // STATE_LOAD_MORE has no case here, so it keeps whatever visibility the previous state
        // left.
        switch (state) {
            case STATE_DEFAULT:
                progressBar.setVisibility(View.INVISIBLE);
                loadingText.setVisibility(View.VISIBLE);
                break;
            case STATE_LOADING:
                progressBar.setVisibility(View.VISIBLE);
                loadingText.setVisibility(View.VISIBLE);
                break;
            // This is the only case that hides the text; default and loading show it again.
            case STATE_LOAD_ALL:
                progressBar.setVisibility(View.GONE);
                loadingText.setVisibility(View.GONE);
                break;
        }
    }
}
