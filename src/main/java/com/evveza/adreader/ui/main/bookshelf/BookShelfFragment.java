/*
 * Builds the bookshelf screen entirely in code: a title bar with an edit toggle, a hidden
 * recommendation strip, a three-column grid of shelf books over an empty-state label, and a hidden
 * delete bar. refresh rebuilds the books list from BookShelfManager, and the inner adapter renders
 * that list. Edit mode is shared state: editMode, the selected book-id set and the global
 * EvveZaApplication.isEditMenuShow flag change together, and the listener is told to hide or show
 * the host toolbar. On view creation the fragment also requests shelf recommendations, shows the
 * first one as a strip and may hand the whole result to the listener.
 */
package com.evveza.adreader.ui.main.bookshelf;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.shelf.BookShelfRecommend;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.core.event.SyncCloudyBookEvent;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.service.api.base.ApiEngine;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.ui.main.MainDialogHelper;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.viewHolder.bookShelf.BookShelfRenderObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 书架页：本地书架上的书排成三列网格，点击打开阅读；“编辑”后可多选删除（编辑时隐藏首页标签栏）。
 * 打开时从服务器拉书架荐书，交给首页弹荐书框
 */
public class BookShelfFragment extends Fragment {
    /**
     * Callbacks to the host screen; every call site checks for a null listener, so setting one is
     * optional.
     */
    public interface ShelfListener {
        /**
         * 点了书架上的荐书位
         */
        void onRecommendClick(BookShelfRecommend.ShelfGroup.RecommendBookItem item);

        /**
         * 荐书拉到了；tab 为当前标签位置（"1" 书架）
         */
        void onRecommendLoaded(BookShelfRecommend recommend, String tab);

        /**
         * Receives View.GONE when edit mode starts and View.VISIBLE when it ends.
         */
        void onToolBarVisibilityChanged(int visibility);
    }

    /** 最近一次拉到的荐书 */
    public BookShelfRecommend recommend;
    private MainDialogHelper dialogHelper;
    private ShelfListener shelfListener;
    /**
     * Books currently shown, in the order BookShelfManager returns them; grid positions index into
     * this list.
     */
    private final List<BookShelfItem> books = new ArrayList<>();
    /**
     * Holds book ids, not grid positions, so a selection does not shift when refresh reorders the
     * list, and refresh prunes ids whose book has left the shelf.
     */
    private final Set<Integer> selected = new HashSet<>();
    private boolean editMode;
    private ShelfAdapter adapter;
    private TextView editButton;
    private TextView emptyView;
    private TextView deleteBar;
    private TextView recommendBar;

    /**
     * Packs the three strings into the fragment arguments under their own names, so they are kept
     * when the fragment is recreated.
     */
    public static BookShelfFragment newInstance(String builtinBookName, String builtinBookId, String builtinChapterId) {
        BookShelfFragment fragment = new BookShelfFragment();
        Bundle args = new Bundle();
        args.putString("builtinBookName", builtinBookName);
        args.putString("builtinBookId", builtinBookId);
        args.putString("builtinChapterId", builtinChapterId);
        fragment.setArguments(args);
        return fragment;
    }

    public void setDialogHelper(MainDialogHelper helper) {
        dialogHelper = helper;
    }

    public void setShelfListener(ShelfListener listener) {
        shelfListener = listener;
    }

    /**
     * Converts dp to pixels by the screen density and truncates, e.g. 16 dp at density 2.75 gives
     * 44 px.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(getContext());
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setPadding(dp(16), 0, dp(16), 0);
        TextView title = new TextView(getContext());
        title.setText("书架");
        title.setTextSize(22);
        title.setTextColor(Color.BLACK);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        editButton = new TextView(getContext());
        editButton.setText("编辑");
        editButton.setTextSize(15);
        // One button toggles both ways; its label ("编辑" or "完成") is kept in step by enterEditMode
        // and exitEditMode.
        editButton.setOnClickListener(v -> {
            if (editMode) exitEditMode();
            else enterEditMode();
        });
        bar.addView(editButton);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(52)));

        recommendBar = new TextView(getContext());
        recommendBar.setPadding(dp(16), dp(8), dp(16), dp(8));
        recommendBar.setTextColor(0xFFFF6A3D);
        // Stays hidden until showShelfRecommend finds a recommended book.
        recommendBar.setVisibility(View.GONE);
        root.addView(recommendBar);

        FrameLayout body = new FrameLayout(getContext());
        RecyclerView list = new RecyclerView(getContext());
        // Span count 3 with the default span size of 1 puts three books on each row.
        list.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new ShelfAdapter();
        list.setAdapter(adapter);
        body.addView(list);
        emptyView = new TextView(getContext());
        emptyView.setText("书架空空的，去书城找本好书吧");
        emptyView.setGravity(Gravity.CENTER);
        // The empty label sits over the list in the same FrameLayout; refresh toggles its
        // visibility.
        body.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Height 0 with weight 1 gives the grid all the space between the title bar and the delete
        // bar.
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        deleteBar = new TextView(getContext());
        deleteBar.setGravity(Gravity.CENTER);
        deleteBar.setTextColor(Color.WHITE);
        deleteBar.setBackgroundColor(0xFFFF5A5A);
        deleteBar.setVisibility(View.GONE);
        deleteBar.setOnClickListener(v -> confirmDelete());
        root.addView(deleteBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
        // refresh must run only after adapter, emptyView and deleteBar exist because it touches
        // all three; loadRecommend likewise needs recommendBar.
        refresh();
        loadRecommend();
        return root;
    }

    /**
     * 重新读本地书架
     */
    public void refresh() {
        // A null adapter means the view has not been built yet, so the call does nothing;
        // onCreateView runs refresh itself later.
        if (adapter == null) {
            return;
        }
        books.clear();
        List<BookShelfRenderObject> objects = BookShelfManager.getInstance().getRenderObjects();
        if (objects != null) {
            for (BookShelfRenderObject object : objects) {
                BookShelfItem item = object.bookShelfItem;
                // Only real books reach the grid; null items and entries flagged as ads or as the
                // add-more slot are skipped.
                if (item != null && !item.isAd() && !item.isAddMore()) {
                    books.add(item);
                }
            }
        }
        // Drops selected ids of books no longer on the shelf, so the delete count and the deletion
        // cover only books still shown.
        selected.retainAll(idsOf(books));
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(books.isEmpty() ? View.VISIBLE : View.GONE);
        updateDeleteBar();
    }

    /**
     * Collects the book ids of the given items; duplicate ids collapse into one entry.
     */
    private Set<Integer> idsOf(List<BookShelfItem> items) {
        Set<Integer> ids = new HashSet<>();
        for (BookShelfItem item : items) {
            ids.add(item.getBookId());
        }
        return ids;
    }

    /**
     * 打开书架上第 position 本书
     */
    public void openBook(int position, String from, String trace) {
        // Refreshes first so position is looked up in the current shelf contents; a stale or -1
        // position from getAdapterPosition is rejected by the range check below.
        refresh();
        if (position < 0 || position >= books.size() || getActivity() == null) {
            return;
        }
        BookShelfItem item = books.get(position);
        Map<String, Object> params = new HashMap<>();
        params.put(ReadActivity.KEY_BOOK_ID, String.valueOf(item.getBookId()));
        params.put(ReadActivity.KEY_FROM, from);
        params.put(ReadActivity.KEY_BOOK_TRACE, trace);
        PageJumpUtil.startActivity(getActivity(), ReadActivity.class, params);
    }

    /**
     * Any cloud sync event triggers a full re-read of the local shelf; the event's contents are
     * not used.
     */
    public void onSyncCloudyBook(SyncCloudyBookEvent event) {
        refresh();
    }

    private void enterEditMode() {
        // editMode is set before the adapter is notified because onBindViewHolder reads it to draw
        // each cell's selection state.
        editMode = true;
        // This static flag is shared app-wide and is cleared only in exitEditMode.
        EvveZaApplication.isEditMenuShow = true;
        // Each edit session starts with nothing selected; the long-press path adds its own book
        // right after this call.
        selected.clear();
        editButton.setText("完成");
        deleteBar.setVisibility(View.VISIBLE);
        updateDeleteBar();
        adapter.notifyDataSetChanged();
        if (shelfListener != null) {
            shelfListener.onToolBarVisibilityChanged(View.GONE);
        }
    }

    /**
     * Public so the host can leave edit mode; the mode, the global flag and the selection are
     * reset even before the view exists, and only the view updates are skipped then.
     */
    public void exitEditMode() {
        editMode = false;
        EvveZaApplication.isEditMenuShow = false;
        selected.clear();
        if (editButton == null) {
            return;
        }
        editButton.setText("编辑");
        deleteBar.setVisibility(View.GONE);
        adapter.notifyDataSetChanged();
        if (shelfListener != null) {
            shelfListener.onToolBarVisibilityChanged(View.VISIBLE);
        }
    }

    /**
     * Shows a prompt when nothing is selected, otherwise the count, e.g. three selected books give
     * "删除（3）".
     */
    private void updateDeleteBar() {
        deleteBar.setText(selected.isEmpty() ? "请选择要删除的书" : "删除（" + selected.size() + "）");
    }

    private void confirmDelete() {
        // The delete bar stays clickable throughout edit mode, so an empty selection is ignored
        // here instead of opening a dialog.
        if (selected.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(getActivity())
                .setMessage("确定把选中的 " + selected.size() + " 本书移出书架？")
                .setNegativeButton("取消", null)
                .setPositiveButton("删除", (dialog, which) -> {
                    // Deletes by book id; the loop has to finish before exitEditMode, because that
                    // call clears selected.
                    for (int bookId : selected) {
                        BookShelfManager.getInstance().deleteBook(bookId);
                    }
                    exitEditMode();
                    // Reloads the grid so the deleted books disappear and the empty label is
                    // updated.
                    refresh();
                })
                .show();
    }

    /**
     * 拉书架荐书；有待打开的书时不弹荐书框
     */
    private void loadRecommend() {
        // No parameters are sent; the request is identified by its path alone.
        Map<String, String> params = new HashMap<>();
        ApiEngine.request(false, "/bookShelf/recommend.service", params, new ApiListener() {
            @Override
            public void onResponse(ApiResponse response) {
                // A non-zero code, missing data or a fragment already detached from its activity
                // drops the response without any change.
                if (response.getCode() != 0 || response.getData() == null || getActivity() == null) {
                    return;
                }
                try {
                    // The data is turned back into a string and parsed by Gson; on a parse error
                    // recommend keeps its previous value and nothing is shown.
                    recommend = new Gson().fromJson(response.getData().toString(), BookShelfRecommend.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                }
                // The strip is updated even when the recommendation dialog is suppressed below.
                showShelfRecommend();
                // While the dialog helper has a book waiting to open, the recommendation is not
                // handed to the listener, so only the strip changes.
                if (dialogHelper != null && dialogHelper.hasPendingBook()) {
                    return;
                }
                // The listener is told only while this fragment is not hidden; "1" marks the shelf
                // tab.
                if (shelfListener != null && recommend != null && !isHidden()) {
                    shelfListener.onRecommendLoaded(recommend, "1");
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    /**
     * 书架顶上的荐书位
     */
    private void showShelfRecommend() {
        // Only the first book of the first shelf group is used; missing or empty groups leave the
        // strip as it was.
        if (recommend == null || recommend.getShelfGroups() == null || recommend.getShelfGroups().isEmpty()) {
            return;
        }
        List<BookShelfRecommend.ShelfGroup.RecommendBookItem> items = recommend.getShelfGroups().get(0).getList();
        if (items == null || items.isEmpty()) {
            return;
        }
        BookShelfRecommend.ShelfGroup.RecommendBookItem item = items.get(0);
        recommendBar.setText("为你推荐一本好书 〉");
        recommendBar.setVisibility(View.VISIBLE);
        // The handler captures this item, so the strip keeps opening it until a later successful
        // load replaces it.
        recommendBar.setOnClickListener(v -> {
            if (shelfListener != null) {
                shelfListener.onRecommendClick(item);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reads the shelf every time the screen resumes, picking up books added or removed on
        // other screens.
        refresh();
    }

    /**
     * Each cell is a vertical layout of cover, name and progress built in code; onBindViewHolder
     * finds them by child index 0, 1 and 2, so that order must stay the same.
     */
    private class ShelfAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setPadding(dp(10), dp(10), dp(10), dp(6));
            TextView cover = new TextView(parent.getContext());
            cover.setGravity(Gravity.CENTER);
            cover.setTextColor(Color.WHITE);
            cover.setPadding(dp(6), dp(6), dp(6), dp(6));
            cell.addView(cover, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(128)));
            TextView name = new TextView(parent.getContext());
            name.setSingleLine();
            name.setEllipsize(TextUtils.TruncateAt.END);
            name.setTextColor(Color.DKGRAY);
            cell.addView(name);
            TextView progress = new TextView(parent.getContext());
            progress.setTextSize(11);
            progress.setTextColor(Color.GRAY);
            cell.addView(progress);
            // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            BookShelfItem item = books.get(position);
            LinearLayout cell = (LinearLayout) holder.itemView;
            TextView cover = (TextView) cell.getChildAt(0);
            TextView name = (TextView) cell.getChildAt(1);
            TextView progress = (TextView) cell.getChildAt(2);
            boolean checked = selected.contains(item.getBookId());
            // A new rounded background is made on every bind: grey for a selected book in edit
            // mode, blue otherwise.
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(dp(4));
            bg.setColor(editMode && checked ? 0xFF999999 : 0xFF7A9CC6);
            cover.setBackground(bg);
            // In edit mode a selected cover shows a check line above the name ("✓ 已选\n" + name);
            // outside edit mode it shows only the name.
            cover.setText(editMode ? (checked ? "✓ 已选\n" : "") + item.getBookName() : item.getBookName());
            name.setText(item.getBookName());
            // Progress is the chapter index minus the book id; e.g. chapterIndex 1005 with bookId
            // 1000 shows "读到第5章", while a result of 0 or less shows "未读".
            int chapter = item.getChapterIndex() - item.getBookId();
            progress.setText(chapter > 0 ? "读到第" + chapter + "章" : "未读");
            cell.setOnClickListener(v -> {
                if (editMode) {
                    // Toggles the id: remove returns false when the book was not selected, and it
                    // is then added.
                    if (!selected.remove(item.getBookId())) {
                        selected.add(item.getBookId());
                    }
                    updateDeleteBar();
                    // getAdapterPosition is read at click time because the cell's position may
                    // have changed since it was bound.
                    notifyItemChanged(holder.getAdapterPosition());
                } else {
                    // The source "bookshelf" and trace "30-2-1" go to ReadActivity unchanged
                    // through openBook.
                    openBook(holder.getAdapterPosition(), "bookshelf", "30-2-1");
                }
            });
            // A long press both enters edit mode and selects the pressed book; during edit mode it
            // is consumed and does nothing.
            cell.setOnLongClickListener(v -> {
                if (!editMode) {
                    enterEditMode();
                    // Has to follow enterEditMode, which clears selected.
                    selected.add(item.getBookId());
                    updateDeleteBar();
                    // Rebinds every cell so all of them switch to the edit-mode look.
                    notifyDataSetChanged();
                }
                return true;
            });
        }

        @Override
        public int getItemCount() {
            return books.size();
        }
    }
}
