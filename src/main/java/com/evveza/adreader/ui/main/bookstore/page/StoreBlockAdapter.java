/*
 * Turns server bookstore blocks into a flat list of rows for a 12-column grid. setBlocks walks
 * each block, parses its items JSON with Gson and appends rows through addRow, keeping rows and
 * types as parallel lists indexed by adapter position; getItemViewType, the span lookup and
 * binding all read them by that index. onCreateViewHolder builds each row's view in code and wraps
 * it in the matching ViewHolder, which renders the row with this adapter as its listener, so book
 * clicks come back to onClickListener and onReadBtnClickListener.
 */
package com.evveza.adreader.ui.main.bookstore.page;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.weldevia.xs.R;
import com.evveza.adreader.activity.BookDetailActivity;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.bsrViewHolder.HeaderOnlyTitleViewHolder;
import com.evveza.adreader.activity.bsrViewHolder.RankLineFourViewHolder;
import com.evveza.adreader.activity.bsrViewHolder.RankLineThreeViewHolder;
import com.evveza.adreader.activity.bsrViewHolder.RankSingleLineBigHaveColorViewHolder;
import com.evveza.adreader.activity.bsrViewHolder.RankSingleLineBigNoColorViewHolder;
import com.evveza.adreader.activity.bsrViewHolder.RankWithBackgroundViewHolder;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.bookstore.BookStoreHeaderOnlyText;
import com.evveza.adreader.bean.bookstore.BookStoreRankNativeBean;
import com.evveza.adreader.bean.bookstore.BookStoreRankNativeListBean;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.model.BookStoreBlockBean;
import com.evveza.adreader.prefs.SourceTracer;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.view.RoundImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.reader.core.view.bookstore.model.BookStoreRenderObject;
import app.reader.core.view.holder.BaseViewHolder;

/**
 * 书城板块列表：把服务器的板块（BookStoreBlockBean）拆成行，交给 bsrViewHolder 里的各行样式渲染。
 * 板块类型：1 一行四本，2 一行三本，3 大图单本（带底色），4 大图单本，5 带背景图的榜单；板块有名字时先出标题行。
 * 行的视图在这里用代码搭，控件 id 与各 ViewHolder 查找的一致
 */
public class StoreBlockAdapter extends RecyclerView.Adapter<BaseViewHolder> implements BaseViewHolder.ViewHolderListener {
    /**
     * 12 divides by both 4 and 3: a four-book row item takes 12 / 4 = 3 spans and a three-book
     * item 12 / 3 = 4, while every other row takes all 12.
     */
    public static final int SPAN = 12;
    /**
     * These values serve both as view types and as the block type numbers read from the server.
     */
    private static final int HEADER = 0, LINE_FOUR = 1, LINE_THREE = 2, BIG_COLOR = 3, BIG = 4, WITH_BG = 5;
    private static final Gson gson = new Gson();

    private final Activity activity;
    private String trace;
    /**
     * rows and types grow together in addRow and are cleared together, so one index names the same
     * row in both.
     */
    private final List<BookStoreRenderObject> rows = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();
    /** 是否有大图/背景图这类“横幅”板块 */
    public boolean hasBanner;

    public StoreBlockAdapter(Activity activity, String trace) {
        this.activity = activity;
        this.trace = trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
        // Existing rows are changed in place; nothing is notified here, so bound views show the
        // new trace only when rebound.
        for (BookStoreRenderObject row : rows) {
            row.trace = trace;
        }
    }

    public void setBlocks(List<BookStoreBlockBean> blocks) {
        rows.clear();
        types.clear();
        hasBanner = false;
        for (BookStoreBlockBean block : blocks) {
            // Each rank in a background block becomes its own full-width row, but only with at
            // least three books, matching the left, center and right columns of
            // rankWithBackground; other ranks are dropped.
            if (block.type == WITH_BG) {
                List<BookStoreRankNativeBean.DataBean.ChildrenBean> ranks = parse(block.items,
                        new TypeToken<List<BookStoreRankNativeBean.DataBean.ChildrenBean>>() {
                        }.getType());
                for (BookStoreRankNativeBean.DataBean.ChildrenBean rank : ranks) {
                    if (rank.getList() != null && rank.getList().size() >= 3) {
                        addRow(WITH_BG, rank, 0);
                        hasBanner = true;
                    }
                }
                continue;
            }
            // Block types outside 1 to 4 (type 5 was handled above) are skipped entirely, title
            // included.
            if (block.type < LINE_FOUR || block.type > BIG) {
                continue;
            }
            if (!TextUtils.isEmpty(block.displayName)) {
                Map<String, String> header = new HashMap<>();
                header.put("displayName", block.displayName);
                // The header bean is made by turning a one-entry map into JSON and parsing it
                // back, so the key "displayName" must match the bean's field name for the title to
                // arrive.
                addRow(HEADER, gson.fromJson(gson.toJson(header), BookStoreHeaderOnlyText.class), 0);
            }
            List<BookStoreRankNativeListBean> books = parse(block.items,
                    new TypeToken<List<BookStoreRankNativeListBean>>() {
                    }.getType());
            for (int i = 0; i < books.size(); i++) {
                // Each book is its own row; four-book rows then share a grid line through the span
                // lookup. For colored big rows colorType cycles 0, 1, 2, 3, so the fifth book (i =
                // 4) gets 0 again; other types always get 0.
                addRow(block.type, books.get(i), block.type == BIG_COLOR ? i % 4 : 0);
            }
            // Only a colored big block with at least one book, or a background rank row, sets
            // hasBanner; plain big blocks do not.
            if (block.type == BIG_COLOR && !books.isEmpty()) {
                hasBanner = true;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 榜单：一行一本大图
     */
    public void setBooks(List<BookStoreRankNativeListBean> books, String readerDescUnit) {
        // Replaces all rows with full-width big rows and gives each the passed reader unit text
        // instead of the "人在读" default.
        rows.clear();
        types.clear();
        for (BookStoreRankNativeListBean book : books) {
            addRow(BIG, book, 0).readerDescUnit = readerDescUnit;
        }
        notifyDataSetChanged();
    }

    /**
     * Null or empty JSON, a JSON null and malformed JSON all yield an empty list, so one bad block
     * never stops the others from being built.
     */
    private <T> List<T> parse(String json, java.lang.reflect.Type type) {
        try {
            List<T> list = TextUtils.isEmpty(json) ? null : gson.fromJson(json, type);
            return list == null ? Collections.emptyList() : list;
        } catch (Exception e) {
            e.printStackTrace();
            return Collections.emptyList();
        }
    }

    private BookStoreRenderObject addRow(int type, Object item, int colorType) {
        BookStoreRenderObject row = new BookStoreRenderObject();
        // position is the row's index in rows, taken before the add; dataMap is keyed by that same
        // index and holds a one-item list.
        row.position = rows.size();
        row.trace = trace;
        row.colorType = colorType;
        row.readerDescUnit = "人在读";
        row.dataMap = new HashMap<>();
        List<Object> data = new ArrayList<>();
        data.add(item);
        row.dataMap.put(row.position, data);
        rows.add(row);
        types.add(type);
        return row;
    }

    public GridLayoutManager.SpanSizeLookup spanSizeLookup() {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = types.get(position);
                return type == LINE_FOUR ? SPAN / 4 : type == LINE_THREE ? SPAN / 3 : SPAN;
            }
        };
    }

    @Override
    public int getItemViewType(int position) {
        return types.get(position);
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // HEADER gets a bare TextView and the others a built row; BIG and any unknown type fall to
        // the default no-color big row.
        switch (viewType) {
            case HEADER:
                TextView title = text(R.id.header_only_t_title, 17, Color.BLACK);
                title.setPadding(dp(16), dp(14), dp(16), dp(6));
                return new HeaderOnlyTitleViewHolder(title, activity);
            case LINE_FOUR:
                return new RankLineFourViewHolder(cell(), activity);
            case LINE_THREE:
                return new RankLineThreeViewHolder(cell(), activity);
            case BIG_COLOR:
                return new RankSingleLineBigHaveColorViewHolder(bigRow(true), activity);
            case WITH_BG:
                return new RankWithBackgroundViewHolder(rankWithBackground(), activity);
            default:
                return new RankSingleLineBigNoColorViewHolder(bigRow(false), activity);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Binding is left wholly to the holder, which receives the row object and this adapter as
        // its listener.
        holder.renderView(rows.get(position), this);
    }

    // ---- 点击 ----

    @Override
    public void onClickListener(Object item, String clickTrace) {
        // Only book beans open the detail page; any other item type is ignored.
        if (item instanceof BookStoreRankNativeListBean) {
            BookStoreRankNativeListBean book = (BookStoreRankNativeListBean) item;
            BookDetailActivity.startBookDetail(activity, book.getId(), clickTrace);
        }
    }

    /**
     * 直接阅读：书不在书架上时作为临时书放进去，退出阅读时再问是否加入书架
     */
    @Override
    public void onReadBtnClickListener(Object item, String clickTrace) {
        if (!(item instanceof BookStoreRankNativeListBean)) {
            return;
        }
        BookStoreRankNativeListBean book = (BookStoreRankNativeListBean) item;
        // The shelf check decides both whether a temporary entry is added and the keyIsTmpBook
        // flag sent to ReadActivity.
        boolean inShelf = BookShelfManager.getInstance().containsBook(book.getId());
        if (!inShelf) {
            BookInfo info = new BookInfo();
            info.setName(book.getBookName());
            info.setSiteBookID(book.getId());
            info.setImageUrl(book.getBookPic());
            info.setAuthor(book.getAuthorName());
            // The BookInfo is filled from the store bean's name, site book id, cover and author
            // before it is added.
            BookShelfManager.getInstance().addBook(info, book.getId() + 1, 0, true, true, false);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("keyBookId", String.valueOf(book.getId()));
        params.put("keyIsTmpBook", String.valueOf(!inShelf));
        // The trace combines the adapter's trace, the fixed "33-3-2" segment and the book id.
        params.put("keyIsTmpBookTrace", SourceTracer.getInstance().buildTrace(trace, "33-3-2", book.getId() + ""));
        PageJumpUtil.startActivity(activity, ReadActivity.class, params);
    }

    // ---- 行视图 ----

    private int dp(float value) {
        // Truncating dp-to-pixel conversion using the activity's display density.
        return (int) (value * activity.getResources().getDisplayMetrics().density);
    }

    /**
     * Produces single-line, end-ellipsized text with the given id, size in sp and color; callers
     * needing more lines override this afterwards, as bigRow does for the info text.
     */
    private TextView text(int id, int sizeSp, int color) {
        TextView view = new TextView(activity);
        view.setId(id);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setSingleLine();
        view.setEllipsize(android.text.TextUtils.TruncateAt.END);
        return view;
    }

    /**
     * Cover height is width * 4 / 3, e.g. 72 dp at density 3 is 216 px wide and 288 px tall; the
     * 28 x 14 dp mark sits over the cover's top-left corner, and a containerId of 0 leaves the
     * frame without an id.
     */
    private FrameLayout cover(int containerId, int coverId, int markId, int width) {
        FrameLayout frame = new FrameLayout(activity);
        if (containerId != 0) {
            frame.setId(containerId);
        }
        RoundImageView cover = new RoundImageView(activity);
        cover.setId(coverId);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(cover, new FrameLayout.LayoutParams(width, width * 4 / 3));
        RoundImageView mark = new RoundImageView(activity);
        mark.setId(markId);
        frame.addView(mark, new FrameLayout.LayoutParams(dp(28), dp(14)));
        return frame;
    }

    private View cell() {
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        cell.setGravity(Gravity.CENTER_HORIZONTAL);
        cell.setPadding(dp(6), dp(6), dp(6), dp(6));
        cell.addView(cover(R.id.book_cover_container, R.id.iv_cover, R.id.iv_mark, dp(72)));
        TextView name = text(R.id.tv_book_name, 13, Color.DKGRAY);
        name.setGravity(Gravity.CENTER);
        cell.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // RecyclerView layout params let the cell fill the width of its grid span.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return cell;
    }

    /**
     * With the read button the row gets button_read_book and no tv_hot text; without it the
     * reverse, so the two big-row styles differ only in these views.
     */
    private View bigRow(boolean withReadButton) {
        LinearLayout row = new LinearLayout(activity);
        row.setId(R.id.rl_bg);
        row.setPadding(dp(16), dp(10), dp(16), dp(10));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.addView(cover(0, R.id.iv_cover, R.id.iv_mark, dp(66)));
        LinearLayout texts = new LinearLayout(activity);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(dp(12), 0, dp(8), 0);
        texts.addView(text(R.id.tv_book_name, 16, Color.BLACK));
        TextView info = text(R.id.tv_book_info, 13, Color.GRAY);
        // Overrides the single-line default so the description can wrap to two lines.
        info.setSingleLine(false);
        info.setMaxLines(2);
        texts.addView(info);
        LinearLayout meta = new LinearLayout(activity);
        meta.addView(text(R.id.tv_book_author, 12, Color.GRAY));
        meta.addView(text(R.id.tv_book_type, 12, Color.GRAY));
        if (!withReadButton) {
            meta.addView(text(R.id.tv_hot, 12, 0xFFFF6A3D));
        }
        texts.addView(meta);
        row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        if (withReadButton) {
            Button read = new Button(activity);
            read.setId(R.id.button_read_book);
            read.setText("阅读");
            row.addView(read);
        }
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private View rankWithBackground() {
        FrameLayout frame = new FrameLayout(activity);
        ImageView background = new ImageView(activity);
        background.setId(R.id.rank_with_bg_background);
        background.setScaleType(ImageView.ScaleType.CENTER_CROP);
        frame.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(dp(16), dp(12), dp(16), dp(12));
        LinearLayout head = new LinearLayout(activity);
        head.setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout titles = new LinearLayout(activity);
        titles.setOrientation(LinearLayout.VERTICAL);
        titles.addView(text(R.id.rank_with_bg_title, 17, Color.BLACK));
        titles.addView(text(R.id.rank_with_bg_subtitle, 12, Color.GRAY));
        head.addView(titles, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        head.addView(text(R.id.rank_with_bg_more, 12, Color.GRAY));
        ImageView arrow = new ImageView(activity);
        arrow.setId(R.id.iv_arrow);
        head.addView(arrow, new LinearLayout.LayoutParams(dp(12), dp(12)));
        content.addView(head);
        LinearLayout books = new LinearLayout(activity);
        // Each inner array lists the container, cover, mark and name-text ids of one column, in
        // the order the loop reads them.
        int[][] ids = {
                {R.id.rank_with_bg_left_container, R.id.rank_with_bg_left_cover, R.id.rank_with_bg_left_mark, R.id.rank_with_bg_left_author},
                {R.id.rank_with_bg_center_container, R.id.rank_with_bg_center_cover, R.id.rank_with_bg_center_mark, R.id.rank_with_bg_center_author},
                {R.id.rank_with_bg_right_container, R.id.rank_with_bg_right_cover, R.id.rank_with_bg_right_mark, R.id.rank_with_bg_right_author}};
        for (int[] id : ids) {
            LinearLayout item = new LinearLayout(activity);
            item.setId(id[0]);
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(0, dp(10), 0, 0);
            item.addView(cover(0, id[1], id[2], dp(72)));
            // The book name text of each column takes that column's author id.
            TextView name = text(id[3], 13, Color.DKGRAY);
            name.setGravity(Gravity.CENTER);
            item.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Width 0 with weight 1 splits the row into three equal columns.
            books.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(books);
        frame.addView(content);
        // Wrap-content height lets the background image stretch over the whole content block.
        frame.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return frame;
    }
}
