/*
 * First page of the reader, showing book details. setBook fills name and author from the shelf
 * item at once and asks DetailPresenterImpl for full details; the answer comes back through
 * loadDetailSuccess or loadErrorPage, whose work is posted to the UI thread and dropped after
 * release. Clicks go to the DetailInterface, and show, close and the dialog pair handle visibility
 * with showing as the logical state.
 */
package com.evveza.adreader.view.ReadPage;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.weldevia.xs.R;
import com.evveza.adreader.bean.book.Book;
import com.evveza.adreader.bean.book.BookDetailFull;
import com.evveza.adreader.model.BookShelfItem;
import com.evveza.adreader.presenter.detail.DetailPresenterImpl;
import com.evveza.adreader.presenter.detail.DetailView;

/**
 * 阅读页第一页的书籍详情：封面、书名、作者、分类、评分、简介（点“更多”看全部）、排行和听书入口；向后翻页进入正文
 */
public class BookDetailView extends LinearLayout implements DetailView {
    public interface DetailInterface {
        void clickBookDetailListenButton();

        void detailMoreClick(BookDetailFull detail, int chapterCount, boolean isAuthor, boolean isMainPage);

        void rankClick(BookDetailFull detail, String from);

        void loadBookDetailError();
    }

    /**
     * Null until details arrive, so the rank and more taps do nothing before that.
     */
    private DetailInterface detailInterface;
    private BookDetailFull detail;
    private boolean showing;
    private boolean released;
    /**
     * Source tag passed through to rankClick.
     */
    private String trace;
    private final ImageView coverView;
    private final TextView nameView;
    private final TextView infoView;
    private final TextView introView;
    private final TextView rankView;

    public BookDetailView(Context context) {
        this(context, null);
    }

    public BookDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (24 * density);
        setPadding(pad, pad * 2, pad, pad);
        coverView = new ImageView(context);
        coverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Children stack in the order they are added here and in text, so this is the on-screen
        // order: cover, name, info, rank, intro, more, listen, hint.
        addView(coverView, new LayoutParams((int) (96 * density), (int) (128 * density)));
        nameView = text(22, Color.BLACK);
        infoView = text(13, Color.GRAY);
        rankView = text(14, 0xFFFF6A3D);
        rankView.setOnClickListener(v -> {
            // Needs the interface, loaded details and a non-empty rank jump URL; otherwise the tap
            // is ignored.
            if (detailInterface != null && detail != null && detail.bookRank != null && !TextUtils.isEmpty(detail.bookRank.jumpUrl)) {
                detailInterface.rankClick(detail, trace);
            }
        });
        introView = text(15, Color.DKGRAY);
        introView.setGravity(Gravity.START);
        introView.setMaxLines(4);
        introView.setEllipsize(TextUtils.TruncateAt.END);
        TextView more = text(14, 0xFF4A90E2);
        more.setText("查看全部简介");
        more.setOnClickListener(v -> {
            if (detailInterface != null && detail != null) {
                // Chapter count comes from the loaded book; both flags are passed as false.
                detailInterface.detailMoreClick(detail, detail.getBook().getChapterCount(), false, false);
            }
        });
        TextView listen = text(15, 0xFF4A90E2);
        listen.setText("听书");
        listen.setOnClickListener(v -> {
            if (detailInterface != null) detailInterface.clickBookDetailListenButton();
        });
        TextView hint = text(12, Color.GRAY);
        hint.setText("向左滑动开始阅读");
    }

    private TextView text(int sizeSp, int color) {
        TextView view = new TextView(getContext());
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        // Vertical padding is 12 raw pixels, not scaled by density.
        view.setPadding(0, 12, 0, 12);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setDetailInterface(DetailInterface detailInterface) {
        this.detailInterface = detailInterface;
    }

    /**
     * 取这本书的详情
     */
    public void setBook(BookShelfItem item, String trace) {
        this.trace = trace;
        nameView.setText(item.getBookName());
        infoView.setText(item.getAuthor());
        // A new presenter per call; its result arrives through the DetailView callbacks below.
        new DetailPresenterImpl(this).loadDetail("book_id=" + item.getBookId());
    }

    @Override
    public void loadDetailSuccess(BookDetailFull detail, String params) {
        // post runs the update on the UI thread; the released check drops results that arrive
        // after the page is torn down.
        post(() -> {
            if (released) {
                return;
            }
            this.detail = detail;
            Book book = detail.getBook();
            nameView.setText(book.getBookName());
            StringBuilder info = new StringBuilder();
            info.append(book.getAuthorName());
            // Info reads author, then second-level category and word count when present, joined by
            // " · ".
            if (!TextUtils.isEmpty(book.getClassifySecondName())) info.append(" · ").append(book.getClassifySecondName());
            if (!TextUtils.isEmpty(book.getWords_desc())) info.append(" · ").append(book.getWords_desc());
            infoView.setText(info);
            introView.setText(book.getIntro());
            // An empty score leaves the rank line blank; otherwise e.g. 9.1 shows as 9.1分.
            rankView.setText(TextUtils.isEmpty(detail.score) ? "" : detail.score + "分");
            // Cover loading is skipped once the activity is finishing.
            if (getContext() instanceof Activity && !((Activity) getContext()).isFinishing()) {
                Glide.with(getContext()).load(book.getBookPic()).placeholder(R.drawable.default_cover).into(coverView);
            }
        });
    }

    @Override
    public void loadErrorPage(int errorType, String params) {
        post(() -> {
            if (!released && detailInterface != null) {
                detailInterface.loadBookDetailError();
            }
        });
    }

    /**
     * 作为第一页显示
     */
    public void show(int bgColor) {
        setBackgroundColor(bgColor);
        showing = true;
        setVisibility(VISIBLE);
        // Raised above sibling pages so it covers the reading content.
        bringToFront();
    }

    public boolean isShowing() {
        return showing;
    }

    public void close() {
        showing = false;
        setVisibility(GONE);
    }

    public void hideForDialog() {
        // Hides without clearing showing, so showAfterDialog can restore it.
        setVisibility(GONE);
    }

    public void showAfterDialog() {
        if (showing) {
            // Restores only if close was not called in between.
            setVisibility(VISIBLE);
        }
    }

    public void release() {
        released = true;
        // Later taps and posted callbacks see the null interface or the released flag and do
        // nothing.
        detailInterface = null;
    }
}
