/*
 * Shows a ranking as a paged list fetched from the server by ranking id and category. Creating the
 * view resets paging and requests page one. Scrolling to the bottom requests the next page. Each
 * page is appended to the shared books list and the whole list is handed back to the adapter. The
 * loading and noMore flags gate every request, so only one request is in flight at a time and
 * requests stop after a short page. When nothing is loaded, the empty view offers a tap to retry
 * from page one.
 */
package com.evveza.adreader.ui.main.rankList;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.bean.bookstore.BookStoreRankNativeListBean;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.ui.main.MainDialogHelper;
import com.evveza.adreader.ui.main.bookstore.page.StoreBlockAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 排行榜：按榜单和分类从服务器分页取书，一行一本；滑到底自动加载下一页。
 * 独立页面（standalone）时带返回标题栏
 */
public class BookRankListFragment extends Fragment {
    /**
     * A page shorter than this ends paging. With 45 books, pages return 20, 20 and 5, and the
     * third page sets noMore.
     */
    private static final int PAGE_SIZE = 20;
    private boolean standalone;
    private int classifyId;
    private int rankId;
    private String source;
    private MainDialogHelper dialogHelper;
    private StoreBlockAdapter adapter;
    private TextView emptyView;
    /**
     * Accumulates every loaded page in order. Each update passes the whole list, not just the new
     * page, to the adapter.
     */
    private final List<BookStoreRankNativeListBean> books = new ArrayList<>();
    /**
     * Next page to request, starting at 1. It advances only after a successful response, so a
     * failed page is requested again on the next trigger.
     */
    private int pageNum = 1;
    /**
     * Set while a request is in flight so that repeated scroll events don't start duplicate
     * requests.
     */
    private boolean loading;
    /**
     * Set after a short page, including an empty one. Only the empty-view retry clears it again.
     */
    private boolean noMore;

    public static BookRankListFragment newInstance(boolean standalone, int classifyId, int rankId, String source) {
        BookRankListFragment fragment = new BookRankListFragment();
        Bundle args = new Bundle();
        args.putBoolean("standalone", standalone);
        args.putInt("classifyId", classifyId);
        args.putInt("rankId", rankId);
        args.putString("source", source);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDialogHelper(MainDialogHelper helper) {
        dialogHelper = helper;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Arguments are read without a null check, so the fragment must be created through
        // newInstance.
        Bundle args = getArguments();
        standalone = args.getBoolean("standalone");
        classifyId = args.getInt("classifyId");
        rankId = args.getInt("rankId");
        source = args.getString("source");
        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        if (standalone) {
            TextView back = new TextView(getContext());
            back.setText("〈");
            back.setTextSize(20);
            back.setGravity(Gravity.CENTER);
            back.setOnClickListener(v -> requireActivity().finish());
            bar.addView(back, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
        }
        TextView title = new TextView(getContext());
        title.setText("排行榜");
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        title.setPadding(standalone ? 0 : (int) (16 * density), 0, 0, 0);
        bar.addView(title);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        FrameLayout body = new FrameLayout(getContext());
        RecyclerView list = new RecyclerView(getContext());
        // A null source becomes an empty string before it reaches the adapter.
        adapter = new StoreBlockAdapter(getActivity(), source == null ? "" : source);
        // The grid uses the adapter's span count and span lookup, so the adapter decides how many
        // columns each row takes.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), StoreBlockAdapter.SPAN);
        layoutManager.setSpanSizeLookup(adapter.spanSizeLookup());
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Loads only on a downward scroll (dy > 0) that has reached the bottom, where the
                // list can't scroll further down. Upward scrolls and scrolls in the middle of the
                // list are ignored.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    load();
                }
            }
        });
        body.addView(list);
        emptyView = new TextView(getContext());
        emptyView.setText("暂无上榜书籍，点击重试");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        // Retry clears noMore and restarts from page one. Without clearing noMore, load would
        // return immediately after an empty last page.
        emptyView.setOnClickListener(v -> {
            noMore = false;
            pageNum = 1;
            load();
        });
        body.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The fragment can outlive its view, so each new view starts over from page one with an
        // empty list. Otherwise books from an earlier view would be added again.
        books.clear();
        pageNum = 1;
        noMore = false;
        load();
        return root;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the page is shown again, any recommend dialog held by the helper is dismissed.
        // Nothing happens when no helper was set.
        if (!hidden && dialogHelper != null) {
            dialogHelper.dismissRecommendDialog();
        }
    }

    private void load() {
        // Skips the call while a request is running or after the last page.
        if (loading || noMore) {
            return;
        }
        loading = true;
        // Hides the empty view during a request. onLoaded shows it again if the list is still
        // empty.
        emptyView.setVisibility(View.GONE);
        Map<String, String> params = new HashMap<>();
        params.put("id", String.valueOf(rankId));
        params.put("channelId", String.valueOf(classifyId));
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("pageNum", String.valueOf(pageNum));
        ApiEngine.request(false, "/book/ranking.service", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                List<BookStoreRankNativeListBean> page = null;
                // Only code 0 with non-null data is parsed. Any other response is treated like a
                // failure, with a null page.
                if (response.getCode() == 0 && response.getData() != null) {
                    page = new Gson().fromJson(response.getData().toString(), new TypeToken<List<BookStoreRankNativeListBean>>() {
                    }.getType());
                }
                onLoaded(page);
            }

            @Override
            public void onFailure(int code, String msg) {
                onLoaded(null);
            }
        });
    }

    private void onLoaded(List<BookStoreRankNativeListBean> page) {
        // Cleared first, even when the fragment has lost its activity, so a later view can load
        // again.
        loading = false;
        // A result that arrives after the fragment has detached updates nothing.
        if (getActivity() == null || adapter == null) {
            return;
        }
        if (page != null) {
            // A page smaller than PAGE_SIZE ends paging, but its books are still appended below.
            if (page.size() < PAGE_SIZE) {
                noMore = true;
            }
            pageNum++;
            books.addAll(page);
            adapter.setBooks(books, "人在读");
        }
        // The empty view is shown only when no books have loaded at all. A failed later page keeps
        // the existing list on screen.
        emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
