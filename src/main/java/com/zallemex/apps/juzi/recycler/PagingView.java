/*
 * A paging footer that inflates a vertical or horizontal layout and shows a prompt and a progress
 * bar according to a LoadState. setState hides the whole view for the default and load-all states.
 * It shows the view, with matching text, while more can be loaded or a load is running.
 * AbsListAdapter drives it by calling setState each time the footer row is bound.
 */
package com.zallemex.apps.juzi.recycler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zallemex.apps.juziexplore.R;

public class PagingView extends LinearLayout{

    private LoadState state;

    private ProgressBar progressBar;
    private TextView loadingText;

    public PagingView(Context context) {
        this(context, VERTICAL);
    }

    public PagingView(Context context, int orientation) {
        super(context);
        if (orientation == VERTICAL) {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_vertial_paging, this);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_horizontal_paging, this);
        }
        // Both layouts must hold a TextView with id loading and a ProgressBar with id progress,
        // since the same casts apply to either.
        loadingText = (TextView) findViewById(R.id.loading);
        progressBar = (ProgressBar)findViewById(R.id.progress);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setState(LoadState.STATE_DEFAULT);
    }

    public LoadState getState() {
        return state;
    }

    public void setState(LoadState state) {
        this.state = state;
        // Visibility is set here first from the state, and the switch may set it again;
        // STATE_DEFAULT has no case, so it only gets GONE.
        setVisibility(state == LoadState.STATE_DEFAULT ? View.GONE :  View.VISIBLE);
        switch (state) {
            case STATE_LOAD_MORE:
                loadingText.setText("加载更多");
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                break;
            case STATE_LOADING:
                loadingText.setText("小帮手正在努力加载...");
                setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                break;
            case STATE_LOAD_ALL:
                setVisibility(View.GONE);
                break;
        }
    }

    public enum LoadState {
        STATE_DEFAULT, STATE_LOAD_MORE, STATE_LOADING, STATE_LOAD_ALL
    }
}
