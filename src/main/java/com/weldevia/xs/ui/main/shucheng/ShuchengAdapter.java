/*
 * Builds the bookstore home list from one banner and six book sections, flattening them into a
 * single rows list that drives every adapter callback. Each setter replaces one section, except
 * addBookList, which appends to the last. Each change rebuilds rows from scratch and refreshes the
 * whole list. getItemViewType tells rows apart by what they hold: the banner object itself, a
 * String heading or a book. Taps on books and on banner slides both go through openBook.
 */
package com.weldevia.xs.ui.main.shucheng;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.weldevia.xs.R;
import com.weldevia.xs.bean.Books;
import com.weldevia.xs.bean.SlideInfo;
import com.weldevia.xs.commonViews.BannerView;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.ui.detail.BookDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 书城首页：顶部轮播（BannerView），热门 / 完本 / 男生 / 女生 / 推荐几个区块，最后是分页的书库列表。
 * 点书或轮播图打开书籍详情。
 */
public class ShuchengAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_BANNER = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_BOOK = 2;
    /**
     * Headings in section order; the index of each title is the section index the setters pass to
     * setSection.
     */
    private static final String[] TITLES = {"热门", "完本", "男生", "女生", "为你推荐", "书库"};

    private final Context context;
    private final BannerView<SlideInfo> bannerView;
    /** 各区块的书，下标对应 TITLES；最后一个是书库列表 */
    private final List<List<Books.Book>> sections = new ArrayList<>();
    /**
     * Flattened display rows: the banner view, then, for each non-empty section, its heading
     * String followed by its books.
     */
    private final List<Object> rows = new ArrayList<>();

    public ShuchengAdapter(Context context, RecyclerView recyclerView) {
        this.context = context;
        // The constructor installs a vertical linear layout manager on the given RecyclerView
        // itself, so callers only need to set the adapter.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        for (int i = 0; i < TITLES.length; i++) {
            sections.add(new ArrayList<Books.Book>());
        }
        bannerView = new BannerView<>(context);
        bannerView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (160 * context.getResources().getDisplayMetrics().density)));
        bannerView.setIndicator(R.drawable.shape_status_icon1, R.drawable.shape_status_icon);
        bannerView.setItemViewCreator(new BannerView.ItemViewCreator<SlideInfo>() {
            @Override
            public View createView(SlideInfo itemInfo) {
                ImageView image = new ImageView(ShuchengAdapter.this.context);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                ImageLoader.getInstance().loadImage(ShuchengAdapter.this.context, itemInfo.slide_img, image);
                return image;
            }
        });
        bannerView.setItemEventListener(new BannerView.ItemEventListener<SlideInfo>() {
            @Override
            public void onItemClick(SlideInfo itemInfo) {
                openBook(itemInfo.book_id);
            }
        });
        // Builds rows once so the banner row exists before any section is set.
        rebuild();
    }

    public BannerView<SlideInfo> getBannerView() {
        return bannerView;
    }

    public void setHotBooks(List<Books.Book> books) {
        setSection(0, books, false);
    }

    public void setFinishedBooks(List<Books.Book> books) {
        setSection(1, books, false);
    }

    public void setBoyBooks(List<Books.Book> books) {
        setSection(2, books, false);
    }

    public void setGirlBooks(List<Books.Book> books) {
        setSection(3, books, false);
    }

    public void setRecommendBooks(List<Books.Book> books) {
        setSection(4, books, false);
    }

    public void setBookList(List<Books.Book> books) {
        setSection(5, books, false);
    }

    public void addBookList(List<Books.Book> books) {
        setSection(5, books, true);
    }

    private void setSection(int index, List<Books.Book> books, boolean append) {
        // Replacing clears the section first; a null list then leaves it empty, which removes its
        // heading on rebuild.
        if (!append) {
            sections.get(index).clear();
        }
        if (books != null) {
            sections.get(index).addAll(books);
        }
        rebuild();
    }

    /**
     * Recomputes all rows on every change and notifies a full data change; e.g. 3 hot books and 20
     * library books give 1 banner + "热门" + 3 + "书库" + 20 = 26 rows, while empty sections add
     * nothing, not even a heading.
     */
    private void rebuild() {
        rows.clear();
        rows.add(bannerView);
        for (int i = 0; i < TITLES.length; i++) {
            if (!sections.get(i).isEmpty()) {
                rows.add(TITLES[i]);
                rows.addAll(sections.get(i));
            }
        }
        notifyDataSetChanged();
    }

    private void openBook(Integer bookId) {
        // Only positive ids open the detail screen, and only when the adapter holds an Activity
        // context; null or zero ids from a slide or a book are ignored.
        if (bookId != null && bookId > 0 && context instanceof Activity) {
            BookDetailActivity.start((Activity) context, bookId);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object row = rows.get(position);
        // The banner is matched by identity, headings by type, and anything else is treated as a
        // book.
        return row == bannerView ? TYPE_BANNER : row instanceof String ? TYPE_TITLE : TYPE_BOOK;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == TYPE_BANNER) {
            // The banner row reuses the single BannerView built in the constructor rather than
            // inflating a new view; rows always holds exactly one banner entry.
            view = bannerView;
        } else {
            view = LayoutInflater.from(context).inflate(viewType == TYPE_TITLE ? R.layout.item_commen_header : R.layout.item_commen_one, parent, false);
        }
        // An empty anonymous holder is enough because views are looked up by id on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        View item = holder.itemView;
        // Headings bind to item_commen_header's tv_title and books to item_commen_one's views; the
        // banner row matches neither branch and gets no binding here.
        if (row instanceof String) {
            ((TextView) item.findViewById(R.id.tv_title)).setText((String) row);
        } else if (row instanceof Books.Book) {
            final Books.Book book = (Books.Book) row;
            ((TextView) item.findViewById(R.id.book_title)).setText(book.book_name);
            ((TextView) item.findViewById(R.id.book_author)).setText(book.author);
            ((TextView) item.findViewById(R.id.book_miaoshu)).setText(book.intro);
            ((TextView) item.findViewById(R.id.book_tag)).setText(book.cate_name);
            ImageLoader.getInstance().loadImage(context, book.face_url, (ImageView) item.findViewById(R.id.img_fengmian));
            // A new listener is set on each bind so a reused view opens the book it now shows.
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBook(book.book_id);
                }
            });
        }
    }
}
