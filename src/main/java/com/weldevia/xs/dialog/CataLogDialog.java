/*
 * Full-screen dialog that shows a book's chapter list and the current user's bookmarks for that
 * book under two tabs, and passes selections to a CatalogSelectListener. onCreate binds the views,
 * sets up the tabs and then calls initViews, which creates both adapters and calls reloadCatalog
 * to fill them from JsonUtils and the greenDAO bookmark table. The two inner dialogs share this
 * dialog's bookmark list, adapter and DAO. When they delete bookmarks they update the database,
 * the shared list and the adapter together, then post a BookMarkRefreshEvent.
 */
package com.weldevia.xs.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.listener.CatalogSelectListener;
import com.weldevia.xs.bean.BookMarkListInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelChapterList;
import com.weldevia.xs.bookread.BookmarkAdapter;
import com.weldevia.xs.bookread.ChapterAdapter;
import com.weldevia.xs.event.BookMarkRefreshEvent;
import com.weldevia.xs.manager.ReadProgressManager;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.greendao.gen.BookMarkListInfoDao;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.JsonUtils;
import com.weldevia.xs.utils.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 目录和书签
 */

public class CataLogDialog extends Dialog implements BookmarkAdapter.BookmarkClickListener,
        BookmarkAdapter.BookmarkLongClickListener {

    /**
     * May be null; every call site checks before forwarding a chapter or bookmark choice.
     */
    public CatalogSelectListener selectListener;
    private Context context;
    private BookInfo bookInfo;
    /**
     * Current catalog order. It drives the sort toggle and also decides how a tapped row position
     * is turned into a chapter.
     */
    private boolean ascending = true;
    /**
     * A single list instance shared with the inner delete dialogs, which mutate it in place and
     * then push it back into bookmarkAdapter.
     */
    private List<BookMarkListInfo> bookmarks = new ArrayList<>();
    public BookmarkAdapter bookmarkAdapter;
    public ChapterAdapter chapterAdapter;
    public LinearLayoutManager layoutManager;
    /**
     * Replaced with a fresh list on each reload rather than refilled; in descending order index 0
     * holds the last chapter.
     */
    private List<NovelChapterList> chapters = new ArrayList<>();
    /**
     * Holds the currently shown bookmark menu so that the menu's own click handlers can dismiss it
     * through this field.
     */
    private BookmarkItemDialog bookmarkItemDialog;
    private BookMarkListInfoDao bookmarkDao;
    /**
     * Sets both the pager page count and the tab labels; index 0 is the catalog and index 1 the
     * bookmarks, matching onTabSelect.
     */
    private String[] tabTitles = {"目录", "书签"};

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.layout_sort)
    LinearLayout layoutSort;
    @BindView(R.id.tablayout)
    SlidingTabLayout tablayout;
    @BindView(R.id.imgnodate)
    ImageView imgnodate;
    @BindView(R.id.layoutNodate)
    LinearLayout layoutNodate;
    @BindView(R.id.rv_catalog)
    ListView rvCatalog;
    @BindView(R.id.rv_bookmark)
    RecyclerView rvBookmark;
    @BindView(R.id.ontouch)
    LinearLayout ontouch;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tv_book_title)
    TextView tvBookTitle;
    @BindView(R.id.iv_catalog_sort)
    ImageView ivCatalogSort;


    public CataLogDialog(@NonNull Context context, BookInfo bookInfo, CatalogSelectListener selectListener) {
        super(context, R.style.CommonDialog);
        this.context = context;
        this.bookInfo = bookInfo;
        this.selectListener = selectListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                , WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_read_catalog, null, false);
        ButterKnife.bind(this, v);
        com.zhy.autolayout.utils.AutoUtils.auto(v);
        setContentView(v);
        // Pager pages are blank Views. The pager only gives the tab layout something to attach to,
        // and the visible content is switched in onTabSelect.
        viewpager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return tabTitles.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = new View(context);
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        tablayout.setViewPager(viewpager, tabTitles);
        tablayout.setCurrentTab(0);
        tablayout.setTextsize(16);
        // The DAO must be set before initViews runs, because reloadCatalog queries it straight
        // away.
        bookmarkDao = XsApp.getDaoInstant().getBookMarkListInfoDao();
        tablayout.setOnTabSelectListener(new com.flyco.tablayout.listener.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {//目录
                    // The sort icon shows only on the catalog tab, since sorting applies only to
                    // chapters.
                    ivCatalogSort.setVisibility(View.VISIBLE);
                    rvCatalog.setVisibility(View.VISIBLE);
                    rvBookmark.setVisibility(View.GONE);

                } else {//书签
                    ivCatalogSort.setVisibility(View.GONE);
                    rvCatalog.setVisibility(View.GONE);
                    rvBookmark.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTabReselect(int position) {

            }
        });
        // Runs last because it needs the bound views, the DAO and the configured tabs.
        initViews();



    }

    @OnClick({R.id.iv_back, R.id.layout_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                dismiss();
                break;
            case R.id.layout_sort:
                // Each toggle reloads the chapters from bookInfo instead of reversing the current
                // list, and reverses only when switching to descending. With chapters 1 to 100,
                // the first tap shows 100 first and the next tap restores 1 to 100.
                if (ascending) {
                    ascending = false;
                    chapters.clear();
                    chapters = JsonUtils.getChapterList(bookInfo);
                    Collections.reverse(chapters);
                    chapterAdapter.setData(chapters, bookInfo);
                    ivCatalogSort.setImageBitmap(BitmapUtils.readBitmap(context,R.drawable.icn_read_bookmarks_paixu2));

                    // Scrolls back to the top after reordering, so the first row shown is the new
                    // first chapter.
                    rvCatalog.setSelection(0);
                } else {
                    ascending = true;
                    chapters.clear();
                    chapters = JsonUtils.getChapterList(bookInfo);
                    chapterAdapter.setData(chapters, bookInfo);
                    ivCatalogSort.setImageBitmap(BitmapUtils.readBitmap(context,R.drawable.icn_read_bookmarks_paixu1));

                    rvCatalog.setSelection(0);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Makes the window fill the screen, creates and attaches both adapters, and registers this
     * dialog for bookmark callbacks. It then loads the data, so it must run after ButterKnife has
     * bound the views.
     */
    public void initViews() {
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        context.getResources().getDisplayMetrics();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(layoutParams);

        // With an empty title, the text from the layout stays as it is.
        if (StringUtils.isNotEmpty(bookInfo.title)) {
            tvBookTitle.setText(bookInfo.title);
        }
        chapterAdapter = new ChapterAdapter(context);
        rvCatalog.setAdapter(chapterAdapter);
        rvCatalog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (selectListener != null) {
                    // In ascending order the row position maps to a 1-based chapter number:
                    // position 2 requests chapter 3. In descending order the row's own seq is
                    // used, because positions are reversed.
                    if (ascending) {
                        selectListener.onChapterSelect(bookInfo, position + 1);
                    } else {
                        selectListener.onChapterSelect(bookInfo, chapters.get(position).seq);
                    }
                }
            }


        });
        bookmarkAdapter = new BookmarkAdapter(context);
        layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        rvBookmark.setLayoutManager(layoutManager);
        rvBookmark.setAdapter(bookmarkAdapter);
        bookmarkAdapter.setBookmarkClickListener(this);
        bookmarkAdapter.setBookmarkLongClickListener(this);

        reloadCatalog();
    }


    /**
     * Reloads chapters and bookmarks. It relies on the adapters created in initViews, so call it
     * only after the dialog has been created.
     */
    public void reloadCatalog() {
        //设置目录
        chapters.clear();
        chapters = JsonUtils.getChapterList(bookInfo);
        chapterAdapter.setData(chapters, bookInfo);
        //设置选中位置
        rvCatalog.setSelection(ReadProgressManager.getInstance().getProgress(bookInfo.id,
                UserSession.getOpenId()).chapter - 1);
        //设置书签
        bookmarks.clear();
        // Only bookmarks matching both the current openId and this book are loaded, newest
        // CreateTime first.
        bookmarks.addAll(bookmarkDao.queryBuilder()
                .where(BookMarkListInfoDao.Properties.openId.eq(UserSession.getOpenId()),
                        BookMarkListInfoDao.Properties.bookId.eq(bookInfo.id))
                .orderDesc(BookMarkListInfoDao.Properties.CreateTime).list());
        bookmarkAdapter.setData(bookmarks, bookInfo);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }


    @Override
    public void onBookMarkClick(BookInfo bookInfo, BookMarkListInfo bookmark) {
        if (selectListener != null) {
            selectListener.onBookmarkSelect(bookInfo, bookmark);
        }
    }

    @Override
    public void onBookMarkDelete(BookInfo bookInfo, BookMarkListInfo bookmark) {
        bookmarkItemDialog = new BookmarkItemDialog(context, bookInfo, bookmark);
        bookmarkItemDialog.show();
    }

    /**
     * A first back press posts a BookMarkRefreshEvent before closing, and repeated key events go
     * to the default handling. The back icon only calls dismiss and posts nothing.
     */
    @Override
    public boolean onKeyDown(int keyCode, @NonNull KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            EventBus.getDefault().post(new BookMarkRefreshEvent());
            dismiss();
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Per-bookmark menu for deleting one bookmark or opening the delete-all confirmation. As an
     * inner class it uses the outer dialog's context, DAO, bookmark list and adapter.
     */
    public class BookmarkItemDialog extends Dialog implements View.OnClickListener {
        private BookInfo bookInfo;
        private BookMarkListInfo bookmark;
        private DeleteAllDialog deleteAllDialog;

        TextView tvDeleteItem;
        TextView tvDeleteAll;
        RelativeLayout deleteLayout;

        public BookmarkItemDialog(@NonNull Context context, BookInfo bookInfo, BookMarkListInfo bookmark) {
            super(context, R.style.BookMarkDialog);
            this.bookInfo = bookInfo;
            this.bookmark = bookmark;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                    , WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // context here is the outer dialog's field, not this dialog's constructor argument.
            View v = LayoutInflater.from(context).inflate(R.layout.dialog_bookmark_item, null, false);

            com.zhy.autolayout.utils.AutoUtils.auto(v);
            setContentView(v);

            // These views are looked up by hand, not by ButterKnife, so they are wired here rather
            // than by a binding class.
            tvDeleteItem = (TextView) v.findViewById(R.id.tv_delect_item);
            tvDeleteAll = (TextView) v.findViewById(R.id.tv_delect_all);
            deleteLayout = (RelativeLayout) v.findViewById(R.id.delect_layout);

            tvDeleteItem.setOnClickListener(this);
            tvDeleteAll.setOnClickListener(this);
            // A tap on the surrounding layout falls through to onClick and just closes the menu.
            deleteLayout.setOnClickListener(this);

            getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            //点击外部区域可关闭对话框
            setCanceledOnTouchOutside(true);
        }

        @Override
        public void dismiss() {
            super.dismiss();
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_delect_item://删除
                    // Removes the row from the database first, closes the menu, then removes the
                    // same object from the shared list and redraws the adapter. Other screens are
                    // then told to refresh.
                    bookmarkDao.delete(bookmark);
                    if (null != bookmarkItemDialog && bookmarkItemDialog.isShowing()) {
                        bookmarkItemDialog.dismiss();
                    }
                    bookmarks.remove(bookmark);
                    bookmarkAdapter.setData(bookmarks, CataLogDialog.this.bookInfo);

                    if (bookmarks.size() > 0) {
                        bookmarkAdapter.setData(bookmarks, CataLogDialog.this.bookInfo);
                    }
                    EventBus.getDefault().post(new BookMarkRefreshEvent());
                    break;
                case R.id.tv_delect_all://全部删除
                    // The confirmation is created before the menu closes and shown afterwards, so
                    // only one of the two is visible at a time.
                    deleteAllDialog = new DeleteAllDialog(context, bookInfo, bookmark);
                    if (null != bookmarkItemDialog && bookmarkItemDialog.isShowing()) {
                        bookmarkItemDialog.dismiss();
                    }
                    deleteAllDialog.show();
                    break;
                case R.id.delect_layout:
                    if (null != bookmarkItemDialog && bookmarkItemDialog.isShowing()) {
                        bookmarkItemDialog.dismiss();
                    }
                    break;
            }
        }
    }

    /**
     * Confirmation that deletes all of the current user's bookmarks for the book; it uses the
     * default dialog theme.
     */
    public class DeleteAllDialog extends Dialog {
        private BookInfo bookInfo;
        private BookMarkListInfo bookmark;

        TextView tvOk;
        TextView tvCancel;

        public DeleteAllDialog(@NonNull Context context, BookInfo bookInfo, BookMarkListInfo bookmark) {
            super(context);
            this.bookInfo = bookInfo;
            this.bookmark = bookmark;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);

            View v = LayoutInflater.from(context).inflate(R.layout.dialog_deleall, null, false);
            com.zhy.autolayout.utils.AutoUtils.auto(v);
            setContentView(v);

            tvOk = (TextView) v.findViewById(R.id.tv_ok);
            tvCancel = (TextView) v.findViewById(R.id.tv_cancel);

            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
            tvOk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deletes every bookmark matching this user and book, not just the one that
                    // opened the menu. deleteInTx removes them in a single transaction.
                    List<BookMarkListInfo> findDelete = bookmarkDao.queryBuilder()
                            .where(BookMarkListInfoDao.Properties.openId.eq(UserSession.getOpenId()),
                                    BookMarkListInfoDao.Properties.bookId.eq(bookInfo.getId()))
                            .list();
                    bookmarkDao.deleteInTx(findDelete);//事务处理
                    // Clearing the shared list empties the bookmark tab without running a new
                    // query.
                    bookmarks.clear();
                    bookmarkAdapter.setData(bookmarks, CataLogDialog.this.bookInfo);
                    if (bookmarks.size() > 0) {
                        bookmarkAdapter.setData(bookmarks, CataLogDialog.this.bookInfo);
                    }
                    EventBus.getDefault().post(new BookMarkRefreshEvent());
                    dismiss();
                }
            });

            setCanceledOnTouchOutside(true);
            initListeners();
        }


        private void initListeners() {

        }

        @Override
        public void dismiss() {
            super.dismiss();
        }
    }
}
