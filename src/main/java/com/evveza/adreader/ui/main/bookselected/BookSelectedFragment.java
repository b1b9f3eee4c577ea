/*
 * Two-pane category browser built entirely in code: the left list holds the categories fetched for
 * the current channel, and the right grid pages through the books of the selected category.
 * loadCategories fills categories and selects the preselected title, select resets paging and
 * bumps generation, and loadBooks requests the next page, which onBooks appends. generation ties
 * each book response to the selection that asked for it, so results arriving after the user
 * switched categories are dropped. loading and noMore allow only one scroll-triggered request at a
 * time and stop loads after a short page.
 */
package com.evveza.adreader.ui.main.bookselected;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evveza.adreader.bean.bookstore.BookStoreRankNativeListBean;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.ui.main.bookstore.page.StoreBlockAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 精选分类：左边是服务器的分类，右边是所选分类的书（滑到底加载下一页）；可按传入的分类名预选
 */
public class BookSelectedFragment extends Fragment {
    private static final int PAGE_SIZE = 20;

    /**
     * 服务器分类（字段同分类接口）
     */
    static class Category {
        /**
         * Filled by Gson from the category response by field name; id and type are sent back as
         * categoryId and type when loading books.
         */
        int id;
        String title;
        int type;
    }

    /**
     * Category title to select once the categories load; an empty or unmatched title selects the
     * first category.
     */
    protected String preselect = "";
    protected String titleText = "分类";
    protected String trace = "";
    /** 性别频道：0 不限，1 男，2 女 */
    protected int gender;
    private final List<Category> categories = new ArrayList<>();
    private final List<BookStoreRankNativeListBean> books = new ArrayList<>();
    /**
     * Index into categories; it is -1 until the first selection, which keeps loadBooks from
     * running.
     */
    private int current = -1;
    /**
     * Next page to request, starting at 1; it advances only after a page arrives, so a failed page
     * is requested again.
     */
    private int pageNum = 1;
    private boolean loading;
    private boolean noMore;
    /**
     * Bumped on every select; a response carrying an older value is ignored.
     */
    private int generation;
    private RecyclerView.Adapter<RecyclerView.ViewHolder> categoryAdapter;
    private StoreBlockAdapter bookAdapter;
    private TextView emptyView;

    public static BookSelectedFragment newInstance(boolean standalone, String bookSecondTag, String chosenText, String trace) {
        BookSelectedFragment fragment = new BookSelectedFragment();
        fragment.preselect = bookSecondTag == null ? "" : bookSecondTag;
        if (!TextUtils.isEmpty(chosenText)) {
            fragment.titleText = chosenText;
        }
        fragment.trace = trace == null ? "" : trace;
        return fragment;
    }

    public void setSourceTag(String sourceTag) {
        trace = sourceTag;
        if (bookAdapter != null) {
            bookAdapter.setTrace(sourceTag);
        }
    }

    /**
     * 重新取分类和当前分类的书
     */
    public void refresh() {
        // Does nothing until onCreateView has built the adapters and views that loading touches.
        if (bookAdapter != null) {
            loadCategories();
        }
    }

    private int dp(float value) {
        // Truncates the result, e.g. 88dp at density 2.75 gives 242 pixels.
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(getContext());
        title.setText(titleText);
        title.setTextSize(20);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER_VERTICAL);
        title.setPadding(dp(16), 0, 0, 0);
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));

        LinearLayout panes = new LinearLayout(getContext());
        RecyclerView categoryList = new RecyclerView(getContext());
        categoryList.setBackgroundColor(0xFFF5F5F5);
        categoryList.setLayoutManager(new LinearLayoutManager(getContext()));
        categoryAdapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView item = new TextView(parent.getContext());
                item.setGravity(Gravity.CENTER);
                item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                TextView item = (TextView) holder.itemView;
                item.setText(categories.get(position).title);
                item.setTextColor(position == current ? 0xFFFF6A3D : Color.DKGRAY);
                item.setBackgroundColor(position == current ? Color.WHITE : 0x00000000);
                // Reads the holder's position at click time rather than the bound position, so
                // clicks stay correct after the data changes; select ignores a position of -1.
                item.setOnClickListener(v -> select(holder.getAdapterPosition()));
            }

            @Override
            public int getItemCount() {
                return categories.size();
            }
        };
        categoryList.setAdapter(categoryAdapter);
        panes.addView(categoryList, new LinearLayout.LayoutParams(dp(88), ViewGroup.LayoutParams.MATCH_PARENT));

        android.widget.FrameLayout right = new android.widget.FrameLayout(getContext());
        RecyclerView bookList = new RecyclerView(getContext());
        bookAdapter = new StoreBlockAdapter(getActivity(), trace);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), StoreBlockAdapter.SPAN);
        layoutManager.setSpanSizeLookup(bookAdapter.spanSizeLookup());
        bookList.setLayoutManager(layoutManager);
        bookList.setAdapter(bookAdapter);
        bookList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Fires only on downward scrolls that reach the bottom; loadBooks itself guards
                // against repeated requests and a finished list.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    loadBooks();
                }
            }
        });
        right.addView(bookList);
        emptyView = new TextView(getContext());
        emptyView.setText("暂无内容，点击重试");
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        emptyView.setOnClickListener(v -> refresh());
        right.addView(emptyView, new android.widget.FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        panes.addView(right, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(panes, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // Categories are requested each time the view is created, and the list and current index
        // are rebuilt from the response.
        loadCategories();
        return root;
    }

    private void loadCategories() {
        Map<String, String> params = new HashMap<>();
        // 分类接口的频道：1 精选，2 男生，3 女生
        params.put("channelId", String.valueOf(gender + 1));
        ApiEngine.request(false, "/category/voList.service", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                List<Category> list = null;
                if (response.getCode() == 0 && response.getData() != null) {
                    list = new Gson().fromJson(response.getData().toString(), new TypeToken<List<Category>>() {
                    }.getType());
                }
                // The response is dropped if the fragment has left its activity; the check comes
                // after parsing, so parsing happens either way.
                if (getActivity() == null || bookAdapter == null) {
                    return;
                }
                categories.clear();
                if (list != null) {
                    categories.addAll(list);
                }
                categoryAdapter.notifyDataSetChanged();
                int index = 0;
                // The loop keeps scanning, so if several categories share the preselected title
                // the last one wins; with no match the index stays 0.
                for (int i = 0; i < categories.size(); i++) {
                    if (!TextUtils.isEmpty(preselect) && preselect.equals(categories.get(i).title)) {
                        index = i;
                    }
                }
                if (categories.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    select(index);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // A failed reload leaves previously loaded categories on screen and shows the
                // retry text only when there are none.
                if (emptyView != null && categories.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void select(int index) {
        // Out-of-range indexes are ignored, including -1 from a holder no longer in the adapter.
        if (index < 0 || index >= categories.size()) {
            return;
        }
        current = index;
        categoryAdapter.notifyDataSetChanged();
        books.clear();
        bookAdapter.setBooks(books, "人在读");
        pageNum = 1;
        noMore = false;
        // loading is cleared here so the new category can load at once, even while an older
        // request is still pending; that request's result is discarded through generation.
        loading = false;
        generation++;
        loadBooks();
    }

    private void loadBooks() {
        if (loading || noMore || current < 0) {
            return;
        }
        loading = true;
        emptyView.setVisibility(View.GONE);
        Category category = categories.get(current);
        // Captured now so the callbacks can tell onBooks which selection this page belongs to.
        final int requested = generation;
        Map<String, String> params = new HashMap<>();
        params.put("categoryId", String.valueOf(category.id));
        params.put("type", String.valueOf(category.type));
        // gender is sent only for a specific channel; a value of 0 omits it.
        if (gender > 0) {
            params.put("gender", String.valueOf(gender));
        }
        params.put("pageSize", String.valueOf(PAGE_SIZE));
        params.put("pageNum", String.valueOf(pageNum));
        ApiEngine.request(false, "/category/info.service", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                List<BookStoreRankNativeListBean> page = null;
                if (response.getCode() == 0 && response.getData() != null) {
                    page = new Gson().fromJson(response.getData().toString(), new TypeToken<List<BookStoreRankNativeListBean>>() {
                    }.getType());
                }
                onBooks(requested, page);
            }

            @Override
            public void onFailure(int code, String msg) {
                onBooks(requested, null);
            }
        });
    }

    private void onBooks(int requested, List<BookStoreRankNativeListBean> page) {
        // A stale response returns before touching loading, because loading now belongs to the
        // newer request.
        if (requested != generation) {
            return;
        }
        loading = false;
        if (getActivity() == null) {
            return;
        }
        if (page != null) {
            // A page shorter than PAGE_SIZE marks the end, e.g. 13 books stops further loads; a
            // full page of 20 allows another request even if that one turns out empty.
            noMore = page.size() < PAGE_SIZE;
            pageNum++;
            books.addAll(page);
            bookAdapter.setBooks(books, "人在读");
        }
        // A failed or empty result with nothing loaded shows the retry text, and clicking it
        // reloads the categories.
        emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
