/*
 * Lets the user search for books by keyword. While the box is empty it shows hot searches and up
 * to five recent history entries; once it holds text it shows a paged result list. Typing, the IME
 * search action, history taps and pull-to-refresh all go through searchBooks, which asks for 20
 * books of the current page and gives each reply to resultAdapter. Scrolling to the last item
 * raises page and asks again unless finishing is set. Replies for a keyword no longer in the box
 * are dropped, and a failed next-page request rolls page back. Hot keywords load in initData and
 * refreshData, and the first one becomes the hint and the fallback for an empty search.
 */
package com.weldevia.xs.ui.search;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.listener.HistoryClickListener;
import com.weldevia.xs.listener.SimpleTextWatcher;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.SearchHotInfo;
import com.weldevia.xs.manager.SearchHistoryStore;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * <pre>
 *     desc   : 搜索界面
 * </pre>
 */
public class SearchActivity extends BaseActivity implements SearchListener {
    /**
     * View references filled by findViewById in initViews; they stay null until then, which is why
     * several callbacks check them before use.
     */
    ImageView ivNetwork;
    ImageView ivSearch;
    EditText etSearchContent;
    ImageView ivClearInput;
    TextView tvCancel;
    LinearLayout viewTitle;
    ImageView ivNoData;
    LinearLayout layoutNoData;
    RecyclerView rvHit;
    RecyclerView rvHistory;
    RecyclerView rvResult;
    SwipeRefreshLayout swipeLayout;

    private SearchHitAdapter hitAdapter;//热门搜索
    private SearchHistoryAdapter historyAdapter; //搜索历史
    /**
     * Receives each page through appendBooks together with the page number that request was sent
     * for.
     */
    private SearchResultAdapter resultAdapter;
    /**
     * Mirrors the search box focus state; the cancel button reads it to choose between clearing
     * the box and closing the screen.
     */
    private boolean hasFocus;
    /**
     * One-based page for the next searchBooks call: reset to 1 for every new keyword, refresh or
     * clear, raised by the scroll listener, and lowered again if that page's request fails.
     */
    private int page = 1;
    /**
     * Name of the first hot search, or null until loadHotKeywords succeeds; it is searched when
     * the user submits an empty box.
     */
    String hotKeyword;

    /**
     * Opens the screen from any activity, replacing the default transition with the in_from_right
     * and stay_300 animations.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, SearchActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    public void initViews() {
        // 关联所有控件
        ivNetwork = (ImageView) this.findViewById(R.id.img_network);
        ivSearch = (ImageView) this.findViewById(R.id.img_search);
        etSearchContent = (EditText) this.findViewById(R.id.et_search_content);
        ivClearInput = (ImageView) this.findViewById(R.id.iv_clear_input);
        tvCancel = (TextView) this.findViewById(R.id.tv_cancel);
        viewTitle = (LinearLayout) this.findViewById(R.id.view_title);
        ivNoData = (ImageView) this.findViewById(R.id.imgnodate);
        layoutNoData = (LinearLayout) this.findViewById(R.id.layoutNodate);
        rvHit = (RecyclerView) this.findViewById(R.id.rv_hit);
        rvHistory = (RecyclerView) this.findViewById(R.id.rv_history);
        swipeLayout = (SwipeRefreshLayout) this.findViewById(R.id.swipeLayout);
        rvResult = (RecyclerView) this.findViewById(R.id.rv_rst);

        swipeLayout.setColorSchemeColors(Color.RED);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts from page 1 with the trimmed box text and clears finishing so
                // paging can continue. The spinner is stopped right away, not when the reply
                // arrives.
                resultAdapter.setLoadState(2);
                eventRegistered = true;
                finishing = false;
                page = 1;
                if (etSearchContent != null) {
                    searchBooks(etSearchContent.getText().toString().trim());
                }
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });

        historyAdapter = new SearchHistoryAdapter(SearchActivity.this, new HistoryClickListener() {
            @Override
            public void onHistoryAction(String content, int type) {
                if (type == 0) {
                    // 点击历史记录
                    etSearchContent.setText(content);
                    // Puts the cursor after the text. setText also runs the text watcher, which
                    // switches the screen to the result views.
                    etSearchContent.setSelection(content.length());
                    searchBooks(content);
                } else if (type == 1) {
                    // 删除单条历史记录
                    SearchHistoryStore.removeHistory(content);
                    // Rebinds the adapter from the store so the deleted row disappears at once.
                    historyAdapter.setHistory(SearchHistoryStore.getHistory());
                } else if (type == 2) {
                    // 删除搜索历史
                    if (SearchHistoryStore.getHistory() != null && SearchHistoryStore.getHistory().size() > 0) {
                        // Removes each stored entry in turn through the same call used for a
                        // single delete.
                        for (String entry : SearchHistoryStore.getHistory()) {
                            SearchHistoryStore.removeHistory(entry);
                        }
                    }
                }
            }
        });
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvHistory.setLayoutManager(manager);
        rvHistory.setAdapter(historyAdapter);
        historyAdapter.setHistory(SearchHistoryStore.getHistory());
        rvResult.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Last visible adapter position, updated on every scroll so the idle check below sees
            // where scrolling stopped.
            int lastVisiblePosition; //记录上次的位置

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Asks for the next page only when scrolling stops with the final adapter item
                    // in view. For example, with getItemCount 21, stopping at position 20 sends
                    // page + 1.
                    if (lastVisiblePosition + 1 == resultAdapter.getItemCount()) {
                        // finishing is set once a short or empty page arrives, so no further pages
                        // are requested until a refresh or a new search clears it.
                        if (finishing) return;
                        resultAdapter.setLoadState(1);
                        page += 1;
                        // Unlike the refresh path, this sends the untrimmed text.
                        searchBooks(etSearchContent.getText().toString());
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast relies on the LinearLayoutManager set on rvResult further down.
                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });

        hitAdapter = new SearchHitAdapter(this, rvHit);
        // The activity is the SearchListener for both adapters, so they can call setSearchText and
        // refreshData.
        hitAdapter.setListener(this);
        rvHit.setAdapter(hitAdapter);

        rvResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        resultAdapter = new SearchResultAdapter(this);
        resultAdapter.setListener(this);
        rvResult.setAdapter(resultAdapter);
        etSearchContent.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    // When the box has text, the text watcher has already searched it, so the
                    // search key only saves the keyword to history.
                    String keyWord = etSearchContent.getText().toString();
                    if (StringUtils.isNotEmpty(keyWord)) {
                        SearchHistoryStore.saveHistory(keyWord);
                    } else {
                        // An empty box falls back to the hot keyword: it fills the box, saves it,
                        // searches page 1 and shows the result views. With no hot keyword, the hot
                        // and history lists are shown instead.
                        if (StringUtils.isNotEmpty(hotKeyword)) {
                            etSearchContent.setText(hotKeyword);
                            etSearchContent.setSelection(hotKeyword.length());
                            SearchHistoryStore.saveHistory(hotKeyword);
                            page = 1;
                            searchBooks(hotKeyword);
                            rvHistory.setVisibility(View.GONE);
                            rvHit.setVisibility(View.GONE);
                            rvResult.setVisibility(View.VISIBLE);
                            swipeLayout.setVisibility(View.VISIBLE);
                        } else {
                            rvHit.setVisibility(View.VISIBLE);
                            rvHistory.setVisibility(View.VISIBLE);
                            swipeLayout.setVisibility(View.GONE);
                            rvResult.setVisibility(View.GONE);
                        }
                    }
                    // Returning true consumes the search action, so the IME gets no default
                    // handling.
                    return true;
                }
                return false;
            }
        });


        etSearchContent.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // Every edit first hides the no-data view; a new search shows it again if page 1
                // comes back empty.
                layoutNoData.setVisibility(View.GONE);
                // An empty box returns to the hot and history lists and rebinds history so recent
                // saves appear.
                if (TextUtils.isEmpty(text)) {
                    rvHit.setVisibility(View.VISIBLE);
                    rvHistory.setVisibility(View.VISIBLE);

                    rvResult.setVisibility(View.GONE);
                    swipeLayout.setVisibility(View.VISIBLE);
                    swipeLayout.setVisibility(View.GONE);

                    ivClearInput.setVisibility(View.GONE);
                    if (SearchHistoryStore.getHistory() != null) {
                        historyAdapter.setHistory(SearchHistoryStore.getHistory());
                    }
                } else {
                    swipeLayout.setVisibility(View.VISIBLE);
                    rvHistory.setVisibility(View.GONE);
                    rvHit.setVisibility(View.GONE);
                    rvResult.setVisibility(View.VISIBLE);

                    ivClearInput.setVisibility(View.VISIBLE);
                    // Each keystroke starts a fresh page-1 search; replies for earlier text are
                    // filtered out inside searchBooks.
                    page = 1;
                    searchBooks(s.toString());
                }
            }
        });
        etSearchContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean focused) {
                if (focused) {
                    hasFocus = true;
                    // Gaining focus shows results when the trimmed text is non-empty, or the hot
                    // and history lists otherwise.
                    if (StringUtils.isNotEmpty(etSearchContent.getText().toString().trim())) {
                        rvHistory.setVisibility(View.GONE);
                        rvHit.setVisibility(View.GONE);
                        rvResult.setVisibility(View.VISIBLE);
                        swipeLayout.setVisibility(View.VISIBLE);
                    } else {
                        rvHit.setVisibility(View.VISIBLE);
                        rvHistory.setVisibility(View.VISIBLE);
                        swipeLayout.setVisibility(View.GONE);
                        rvResult.setVisibility(View.GONE);

                        if (SearchHistoryStore.getHistory() != null) {
                            historyAdapter.setHistory(SearchHistoryStore.getHistory());
                        }
                    }
                } else {
                    // Losing focus hides history and results but leaves the hot list visible.
                    hasFocus = false;
                    rvHistory.setVisibility(View.GONE);
                    rvHit.setVisibility(View.VISIBLE);
                    rvResult.setVisibility(View.GONE);
                    swipeLayout.setVisibility(View.GONE);
                }
            }
        });
    }


    @Override
    public void initData() {
        loadHotKeywords();
    }

    /**
     * Does nothing over the network when offline except show ivNetwork. In both cases history is
     * rebound from the store at the end. The request handle is stored in subscription, the same
     * field searchBooks overwrites.
     */
    private void loadHotKeywords() {
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            if (ivNetwork != null) {
                ivNetwork.setVisibility(View.GONE);
            }
            subscription = ApiClient.getInstance().getHotSearch()
                    .subscribe(new ApiSubscriber<ApiResponse<List<SearchHotInfo>>>() {
                        @Override
                        public void onSuccess(ApiResponse<List<SearchHotInfo>> response) {
                            super.onSuccess(response);
                            // Only a successful, non-empty list updates the hint, hotKeyword and
                            // hot list. A successful empty list leaves all three as they were.
                            if (response.isSuccess() && response.data != null && response.data.size() > 0) {
                                if (etSearchContent != null) {
                                    // The hint shows the first hot book name, prefixed with a
                                    // space.
                                    etSearchContent.setHint(" " + response.data.get(0).bookName);
                                }
                                hotKeyword = "" + response.data.get(0).bookName;
                                hitAdapter.setHotSearches(response.data);
                            } else if (!response.isSuccess()) {
                                // A failed response shows its message and hides the hot list. A
                                // transport failure in onFailure also hides it, but without a
                                // toast.
                                ToastUtils.show(response.msg);
                                rvHit.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            super.onFailure(msg);
                            rvHit.setVisibility(View.GONE);
                        }
                    });
        } else {
            ivNetwork.setVisibility(View.VISIBLE);
        }
        if (SearchHistoryStore.getHistory() != null) {
            historyAdapter.setHistory(SearchHistoryStore.getHistory());
        }
    }

    private void searchBooks(String keyWords) {
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            if (ivNetwork != null) {
                ivNetwork.setVisibility(View.GONE);
            }
            // An empty keyword sends no request and restores the hot and history lists.
            if (TextUtils.isEmpty(keyWords)) {
                showSearchResults(null);
            } else {
               // The page and keyword sent are kept, so appendBooks gets the page that was
               // requested and responses for an older keyword are dropped.
               final int requestPage = page;
               final String requestKeyWords = keyWords;
               subscription = ApiClient.getInstance().searchBook(keyWords, 20, page)
                        .subscribe(new ApiSubscriber<ApiResponse<List<BookInfo>>>() {
                            @Override
                            public void onSuccess(ApiResponse<List<BookInfo>> response) {
                                super.onSuccess(response);
                                // Compares trimmed strings. For example, typing "a" then "ab"
                                // sends two requests; if the "a" reply arrives last, it no longer
                                // matches the box and is ignored.
                                if (!requestKeyWords.trim().equals(etSearchContent.getText().toString().trim())) {
                                    return;
                                }
                                if (layoutNoData != null) {
                                    layoutNoData.setVisibility(View.GONE);
                                }
                                if (response.isSuccess() && response.data != null && response.data.size() > 0) {
                                    rvHit.setVisibility(View.GONE);
                                    rvResult.setVisibility(View.VISIBLE);
                                    resultAdapter.appendBooks(response.data, requestPage);
                                    // Five or fewer books count as the last page even though 20
                                    // were asked for. For example, 20 books set load state 0 so
                                    // paging continues, while 4 books set finishing and state 2.
                                    if (response.data.size() <= 5) {
                                        finishing = true;
                                        resultAdapter.setLoadState(2);
                                    } else {
                                        finishing = false;
                                        resultAdapter.setLoadState(0);
                                    }
                                } else if (response.isSuccess() && requestPage > 1 && (response.data == null || response.data.size() == 0)) {
                                    finishing = true;
                                    resultAdapter.setLoadState(2);
                                } else if (response.isSuccess() && requestPage == 1 && (response.data == null || response.data.size() == 0)) {
                                    rvResult.setVisibility(View.GONE);
                                    rvHit.setVisibility(View.GONE);
                                    layoutNoData.setVisibility(View.VISIBLE);
                                    resultAdapter.appendBooks(null, requestPage);
                                    finishing = true;
                                    resultAdapter.setLoadState(2);
                                } else if (!response.isSuccess()) {
                                    ToastUtils.show(response.msg);
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                super.onFailure(msg);
                                // Rolls back only if page has not moved since the request. For
                                // example, a failed page 3 while page is still 3 resets page to 2
                                // and load state 0, so the next scroll to the end asks for page 3
                                // again. If a new keyword already reset page to 1, nothing
                                // changes.
                                if (requestPage > 1 && page == requestPage) {
                                    page = requestPage - 1;
                                    resultAdapter.setLoadState(0);
                                }
                            }
                        });
            }
        } else {
            ivNetwork.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 重置搜索状态
     *
     * @param clearText 清空输入框
     */
    private void resetSearchState(boolean clearText, boolean clearSearchResult) {
        // Clearing the text runs the text watcher, which restores the hot and history lists.
        if (clearText) {
            etSearchContent.setText("");
        }
        if (clearSearchResult) {
            layoutNoData.setVisibility(View.GONE);
            // Dropping focus runs the focus listener with focused false before the keyboard is
            // hidden through the decor view's window token.
            etSearchContent.clearFocus();
            //隐藏键盘
            View view = getWindow().peekDecorView();
            if (view != null) {
                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
            }
        }
    }


    /**
     * 显示搜索结果
     *
     * @param books 搜索结果
     */
    private void showSearchResults(List<BookInfo> books) {
        // A non-empty list is appended as the current page. Null or empty hides results and
        // no-data and shows the hot and history lists. Every call in this class passes null.
        if (books != null && books.size() > 0) {
            rvHistory.setVisibility(View.GONE);
            rvHit.setVisibility(View.GONE);

            rvResult.setVisibility(View.VISIBLE);
            swipeLayout.setVisibility(View.VISIBLE);
            resultAdapter.appendBooks(books, page);
        } else {
            layoutNoData.setVisibility(View.GONE);
            rvResult.setVisibility(View.GONE);
            swipeLayout.setVisibility(View.GONE);

            rvHit.setVisibility(View.VISIBLE);
            rvHistory.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void refreshData() {
        // Part of SearchListener; reloads the hot keywords and rebinds history.
        loadHotKeywords();
    }

    /**
     * 把关键词显示到搜索栏
     */
    @Override
    public void setSearchText(String history) {
        // setText runs the text watcher, so a non-empty keyword also starts a page-1 search.
        etSearchContent.setText(history);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so each visit to this page is reported as a start
        // and an end.
        TCAgent.onPageEnd(this, "搜索页面退出");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "搜索页面进入");
    }

    /**
     * Wired to the clear icon and the cancel text by SearchActivity_ViewBinding. Clear resets page
     * and empties the box but keeps focus and the keyboard.
     */
    @OnClick({R.id.iv_clear_input, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_input:
                page = 1;
                resetSearchState(true, false);
                break;
            case R.id.tv_cancel:
                if (etSearchContent != null) {
                    // Cancel on an empty box clears the state and stays on the screen; the break
                    // skips finish().
                    if (StringUtils.isEmpty(etSearchContent.getText().toString().trim())) {
                        resetSearchState(true, true);
                        showSearchResults(null);
                        //显示搜索历史
                        if (SearchHistoryStore.getHistory() != null) {
                            historyAdapter.setHistory(SearchHistoryStore.getHistory());
                        }
                        break;
                    } else {
                        // With text in the box, cancel also just clears and stays when there is no
                        // hot keyword and the box has focus. Otherwise it drops focus, hides the
                        // keyboard and closes the screen.
                        if (StringUtils.isEmpty(hotKeyword) && hasFocus) {
                            resetSearchState(true, true);
                            showSearchResults(null);
                            //显示搜索历史
                            if (SearchHistoryStore.getHistory() != null) {
                                historyAdapter.setHistory(SearchHistoryStore.getHistory());
                            }
                            break;
                        } else {
                            etSearchContent.clearFocus();
                            //隐藏键盘
                            View decorView = getWindow().peekDecorView();
                            if (decorView != null) {
                                InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                            }
                        }
                    }
                }
                // Reached when the box has text and either a hot keyword exists or the box is
                // unfocused, or when etSearchContent is null.
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (ivNetwork != null) {
            // Clears ivNetwork's image when the activity is destroyed.
            ivNetwork.setImageResource(0);
        }
    }
}
