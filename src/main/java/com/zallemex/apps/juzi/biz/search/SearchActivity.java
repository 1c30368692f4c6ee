/*
 * A search screen with three panes, only one of which show makes visible at a time. The index pane
 * holds the hot keywords and the saved history, the completion list appears while typing, and the
 * results pane holds a star strip plus a SearchResultFragment. Typing switches the panes through
 * afterTextChanged. Every way of searching (button, keyboard action, hot keyword, history,
 * completion) ends in search, which saves the keyword and loads both result parts. promptKeyword
 * and settingText are shared state that keep late answers and the activity's own text changes from
 * switching panes.
 */
package com.zallemex.apps.juzi.biz.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zallemex.apps.juzi.api.ApiConfig;
import com.zallemex.apps.juzi.api.model.StarData;
import com.zallemex.apps.juzi.base.ToolbarActivity;
import com.zallemex.apps.juzi.biz.search.adapter.SearchCompletionAdapter;
import com.zallemex.apps.juzi.biz.search.adapter.SearchHistoryAdapter;
import com.zallemex.apps.juzi.biz.search.fragment.SearchResultFragment;
import com.zallemex.apps.juzi.biz.search.history.SearchHistoryStore;
import com.zallemex.apps.juzi.biz.search.model.SearchIndexData;
import com.zallemex.apps.juzi.biz.search.model.SearchPromptData;
import com.zallemex.apps.juzi.biz.search.model.Star;
import com.zallemex.apps.juzi.biz.stars.StarDetailActivity;
import com.zallemex.apps.juzi.util.AssetUtil;
import com.zallemex.apps.juziexplore.R;
import com.zallemex.framework.util.ToastUtil;
import com.zallemex.library.network.ResponseCallback;

import java.util.List;

/**
 * Search: hot keywords (explore/search/index) and the saved history before anything is typed,
 * completions (explore/search/prompt) while typing, and on search the matching stars
 * (type STAR_TYPE) above the article results.
 */
public class SearchActivity extends ToolbarActivity {
    /**
     * Type value sent with the star search request.
     */
    private static final int STAR_TYPE = 3;
    /**
     * Number of hot keywords per row in showHot.
     */
    private static final int HOT_COLUMNS = 3;
    private static final int STAR_SIZE = 10;

    private EditText editSearch;
    private View indexLayout;
    private LinearLayout hotLayout;
    private View historyTitle;
    private ListView historyList;
    private ListView completionList;
    private View resultLayout;
    private View starLayout;
    private LinearLayout starContainer;

    /**
     * Set while the keyword is put into the box by the activity itself, so no completion is asked.
     */
    private boolean settingText;
    private String promptKeyword;

    public static void launch(Context context) {
        launch(context, null);
    }

    /**
     * The screen grows out of the view that was tapped, when there is one.
     */
    public static void launch(Context context, View view) {
        Intent intent = new Intent(context, SearchActivity.class);
        // The scale-up animation needs a view to start from and an Activity context. Otherwise,
        // for example when called from a non-activity context, the screen starts plainly.
        if (view != null && context instanceof Activity) {
            // The animation starts from the view's own bounds: offset 0,0, at its full width and
            // height.
            Bundle options = ActivityOptionsCompat.makeScaleUpAnimation(view, 0, 0,
                    view.getWidth(), view.getHeight()).toBundle();
            ActivityCompat.startActivity(context, intent, options);
        } else {
            context.startActivity(intent);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_search;
    }

    @Override
    public String getBarTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        editSearch = (EditText) findViewById(R.id.search_edit);
        indexLayout = findViewById(R.id.layout_index);
        hotLayout = (LinearLayout) findViewById(R.id.hot_layout);
        historyTitle = findViewById(R.id.history_title);
        historyList = (ListView) findViewById(R.id.history_list);
        completionList = (ListView) findViewById(R.id.completion_list);
        resultLayout = findViewById(R.id.layout_result);
        starLayout = findViewById(R.id.star_layout);
        starContainer = (LinearLayout) findViewById(R.id.star_container);

        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Typed searches use type 0; only hot keywords use 1.
                search(editSearch.getText().toString(), 0);
            }
        });
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search(editSearch.getText().toString(), 0);
                    return true;
                }
                return false;
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Skipped while the activity sets the text itself, so search and back trigger
                // neither a completion request nor a pane change.
                if (settingText) {
                    return;
                }
                String keyword = s.toString().trim();
                // Clearing the box, even down to spaces only, returns to the index pane.
                if (keyword.isEmpty()) {
                    showIndex();
                } else {
                    requestPrompt(keyword);
                }
            }
        });

        // The history is read locally right away, while the hot keywords arrive later from the
        // network.
        showHistory();
        requestIndex();
    }

    private void requestIndex() {
        ApiConfig.getApiService().getSearchIndex().enqueue(new ResponseCallback<SearchIndexData>() {
            @Override
            public void onSuccess(SearchIndexData data) {
                if (data != null && data.hot != null) {
                    showHot(data.hot);
                }
            }

            // A failed index request leaves the hot area empty, and nothing retries it.
            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * Hot keywords in rows of HOT_COLUMNS; a tap searches the keyword as a hot query.
     */
    private void showHot(List<SearchPromptData.Key> hot) {
        // Rebuilt from scratch so that a second call does not append rows.
        hotLayout.removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < hot.size(); i++) {
            // A new row begins at every multiple of HOT_COLUMNS. With 7 keywords, rows start at i
            // = 0, 3 and 6, giving rows of 3, 3 and 1.
            if (i % HOT_COLUMNS == 0) {
                row = new LinearLayout(this);
                row.setOrientation(LinearLayout.HORIZONTAL);
                hotLayout.addView(row);
            }
            final String keyword = hot.get(i).item;
            TextView key = (TextView) getLayoutInflater().inflate(R.layout.item_search_hot, row, false);
            key.setText(keyword);
            key.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    search(keyword, 1);
                }
            });
            row.addView(key);
        }
    }

    private void showHistory() {
        List<String> keywords = SearchHistoryStore.getKeywords(this);
        // A new adapter is built on each call, so after search saves a keyword the list shows the
        // updated store.
        SearchHistoryAdapter adapter = new SearchHistoryAdapter(this);
        adapter.setData(keywords);
        adapter.setListener(new SearchHistoryAdapter.OnHistoryActionListener() {
            @Override
            public void onHistorySelected(String keyword) {
                search(keyword, 0);
            }

            @Override
            public void onHistoryDeleted(String keyword) {
                // Re-reads the store rather than the adapter's list, and hides the title once no
                // keyword is left.
                if (SearchHistoryStore.getKeywords(SearchActivity.this).isEmpty()) {
                    historyTitle.setVisibility(View.GONE);
                }
            }
        });
        historyList.setAdapter(adapter);
        historyTitle.setVisibility(keywords.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void requestPrompt(final String keyword) {
        // Recorded before the request, so only the answer for the latest keyword is shown.
        promptKeyword = keyword;
        ApiConfig.getApiService().getSearchPrompt(keyword, 0).enqueue(new ResponseCallback<SearchPromptData>() {
            @Override
            public void onSuccess(SearchPromptData data) {
                // An answer for an older keyword, or one that comes after a search, is dropped.
                if (!keyword.equals(promptKeyword) || data == null || data.list == null) {
                    return;
                }
                SearchCompletionAdapter adapter = new SearchCompletionAdapter(SearchActivity.this);
                adapter.setData(data.list);
                adapter.setListener(new SearchCompletionAdapter.OnKeySelectListener() {
                    @Override
                    public void onKeySelected(SearchPromptData.Key key) {
                        search(key.item, 0);
                    }
                });
                completionList.setAdapter(adapter);
                show(completionList);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (keyword.equals(promptKeyword)) {
                    // A failed request for the current keyword empties the list but leaves the
                    // pane as it is.
                    completionList.setAdapter(null);
                }
            }
        });
    }

    /**
     * Saves the keyword in the history, then shows the matching stars and articles.
     */
    private void search(String keyword, int type) {
        // Trimmed so that "  abc " and "abc" are saved and searched as the same keyword. Blank
        // input only shows the hint.
        keyword = keyword.trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.show(this, getString(R.string.search_hint));
            return;
        }
        // Clearing this makes any pending completion answer get dropped, so it cannot cover the
        // results.
        promptKeyword = null;
        // The flag wraps setText so afterTextChanged does not request completions for the keyword
        // just searched. setSelection puts the cursor at the end.
        settingText = true;
        editSearch.setText(keyword);
        editSearch.setSelection(keyword.length());
        settingText = false;
        AssetUtil.hideKeyboard(this);
        // Saved before showHistory, so the rebuilt list includes it.
        SearchHistoryStore.saveKeyword(this, keyword);
        showHistory();

        show(resultLayout);
        // The star strip from the previous search is cleared and hidden until the new answer fills
        // it.
        starLayout.setVisibility(View.GONE);
        starContainer.removeAllViews();
        requestStars(keyword);
        replace(SearchResultFragment.newInstance(keyword, type));
    }

    private void requestStars(final String keyword) {
        ApiConfig.getApiService().searchStarData(keyword, 1, STAR_SIZE, 0, STAR_TYPE).enqueue(new ResponseCallback<StarData<Star>>() {
            @Override
            public void onSuccess(StarData<Star> data) {
                // Drops the answer if the box no longer holds this keyword, e.g. when the user has
                // typed or searched something else in the meantime.
                if (!keyword.equals(editSearch.getText().toString().trim()) || data == null || data.list == null) {
                    return;
                }
                // Cleared again in case two answers for the same keyword arrive.
                starContainer.removeAllViews();
                for (final Star star : data.list) {
                    TextView name = (TextView) getLayoutInflater().inflate(R.layout.item_search_star, starContainer, false);
                    name.setText(star.name);
                    name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StarDetailActivity.launch(SearchActivity.this, star.id);
                        }
                    });
                    starContainer.addView(name);
                }
                // An empty match list keeps the strip hidden.
                starLayout.setVisibility(data.list.isEmpty() ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void showIndex() {
        // Drops pending completion answers, so they cannot reopen the completion pane over the
        // index.
        promptKeyword = null;
        show(indexLayout);
    }

    /**
     * Shows one of the three panes: index, completions or results.
     */
    private void show(View pane) {
        // Exactly one pane is visible after any call with one of the three panes; passing any
        // other view hides all three.
        indexLayout.setVisibility(pane == indexLayout ? View.VISIBLE : View.GONE);
        completionList.setVisibility(pane == completionList ? View.VISIBLE : View.GONE);
        resultLayout.setVisibility(pane == resultLayout ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onBackPressed() {
        // Back on the completion or result pane clears the box and returns to the index instead of
        // closing. Only from the index does back close the screen.
        if (indexLayout.getVisibility() != View.VISIBLE) {
            // settingText stops afterTextChanged from running, so showIndex is called directly
            // below.
            settingText = true;
            editSearch.setText("");
            settingText = false;
            showIndex();
        } else {
            AssetUtil.hideKeyboard(this);
            super.onBackPressed();
        }
    }
}
