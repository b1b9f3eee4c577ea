/*
 * Shows a bookshelf as a three-column grid: an optional header view that fills a whole row, then
 * one cell per book. The visible list merges recommended books, which setRecommendBooks stores,
 * with local books, which setBooks or addBook pass in, and sorts them newest cutTime first.
 * setRecommendBooks only stores its list, so it must run before setBooks or addBook for the
 * recommendations to show. A long-press by a logged-in user starts edit mode; taps then toggle
 * books in selectedBooks, and deleteSelected removes them from the list, the database tables and,
 * for server ids, the server. Outside edit mode a tap refreshes the book's stored record and opens
 * the reader.
 */
package com.weldevia.xs.ui.main.shujia;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.RemendInfo;
import com.weldevia.xs.bookread.BookReadActivity;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.greendao.gen.BookInfoDao;
import com.weldevia.xs.greendao.gen.RemendInfoDao;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import rx.Subscription;

public class ShujiaAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * The visible list, rebuilt by setBooks and addBook; adapter positions map to it after the
     * header, if there is one.
     */
    private List<BookInfo> books = new ArrayList<>();
    private List<BookInfo> remoteBooks = new ArrayList<>();
    private List<BookInfo> localBooks = new ArrayList<>();
    private View headerView;
    private RecyclerView recyclerView;
    /**
     * Controls whether bind shows the selection mark and whether a tap toggles selection instead
     * of opening the book.
     */
    private boolean editMode = false;
    /**
     * Holds the same BookInfo objects as books; contains and remove compare them with BookInfo's
     * equals.
     */
    private final List<BookInfo> selectedBooks = new ArrayList<>();
    private Subscription subscription;

    /**
     * getItemViewType returns -1 for a position that matches neither type, and createHolder
     * returns null for that value.
     */
    private static final int TYPE_ITEM = 1;
    private static final int TYPE_HEADER = 0;
    BookInfoDao bookInfoDao;
    RemendInfoDao remendInfoDao;
    /**
     * Records looked up on the most recent tap; the request callbacks use final local copies, so
     * the next tap can overwrite these fields safely mid-request.
     */
    BookInfo clickedBook;
    RemendInfo clickedRemend;

    /**
     * The layout manager is set on the given RecyclerView here, so the adapter must be built for
     * the RecyclerView it will serve.
     */
    public ShujiaAdapter(Context context, RecyclerView recyclerView, Subscription subscription) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.subscription = subscription;
        bookInfoDao = XsApp.getDaoInstant().getBookInfoDao();
        remendInfoDao = XsApp.getDaoInstant().getRemendInfoDao();
        setupLayoutManager();

    }

    private void setupLayoutManager() {
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        // Spans are taken from this adapter's getItemViewType: with a header, position 0 gets span
        // 3 and positions 1 to n get span 1 each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // book items take one column, everything else spans the full row
                int spanSize = 3;
                switch (getItemViewType(pos)) {
                    case TYPE_ITEM:
                        spanSize = 1;
                        break;
                }
                return spanSize;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
    }


    /**
     * Passing null removes the header; every book's position then shifts by one, hence the full
     * refresh.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    /**
     * The header holder wraps headerView itself; getItemViewType yields TYPE_HEADER only while
     * headerView is non-null.
     */
    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        BaseViewHolder viewHolder = null;
        if (viewType == TYPE_HEADER) {
            viewHolder = new EmptyViewHolder(headerView);
        } else if (viewType == TYPE_ITEM) {
            viewHolder = new VH(LayoutInflater.from(context).inflate(R.layout.item_bookshelf, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((BaseViewHolder) holder, position);
    }


    /**
     * The book index is the position minus the leading count; with a header, position 3 binds
     * books.get(2). The size check skips a position past the end of the list.
     */
    public void bindViewHolder(BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER) {
            holder.bind(null);
        } else if (viewType == TYPE_ITEM) {
            int pos = position - getLeadingCount();
            if (pos < books.size()) {
                holder.bind(books.get(pos));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = -1;
        // getHeaderCount is always 0, so a header sits at position 0 and books fill the positions
        // from getLeadingCount() up to getLeadingCount() + books.size() - 1.
        if (headerView != null && getHeaderCount() == position) {
            viewType = TYPE_HEADER;
        } else if (books.size() > 0 && position >= getLeadingCount() && (position < (getLeadingCount() + books.size()))) {
            viewType = TYPE_ITEM;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // For example, 5 books and a header give 6 items.
        int count = books.size();
        if (headerView != null) {
            count += 1;
        }
        return count;
    }

    /**
     * Always 0; only a set headerView adds a leading row, counted in getLeadingCount.
     */
    public int getHeaderCount() {
        return 0;
    }


    public int getLeadingCount() {
        int count = getHeaderCount();
        if (headerView != null) {
            count++;
        }
        return count;
    }

    /**
     * Returns -1 when the list is empty.
     */
    public int getLastIndex() {
        return books.size() - 1;
    }

    /**
     * Refreshes no rows; a caller must notify for the selection marks to disappear.
     */
    protected void resetSelection() {
        selectedBooks.clear();
        editMode = false; // Quit edit mode
    }

    /**
     * 设置推荐的数据
     */
    public void setRecommendBooks(List<BookInfo> books) {
        // Leaving edit mode here keeps a stale selection from surviving a data change. A null list
        // empties the recommendations.
        resetSelection();
        remoteBooks.clear();
        if (books != null) {
            remoteBooks.addAll(books);
        }

    }

    /**
     * A null argument leaves only the recommendations. Recommendations are added before local
     * books, and Collections.sort is stable, so when cutTimes are equal the recommendations stay
     * first.
     */
    public void setBooks(List<BookInfo> books) {
        this.books.clear();
        localBooks.clear();
        if (books != null) {
            localBooks.addAll(books);
        }
        if (remoteBooks != null && remoteBooks.size() > 0) {
            this.books.addAll(remoteBooks);
        }
        if (localBooks != null && localBooks.size() > 0) {
            this.books.addAll(localBooks);
        }
        // Returns 1 when the first book's cutTime is smaller, so larger values come first; for
        // example cutTimes 5, 9, 7 sort to 9, 7, 5. The explicit comparisons avoid the overflow
        // that subtracting two long values and casting to int could cause.
        Collections.sort(this.books, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                return compareCutTime((BookInfo) o1, (BookInfo) o2);
            }

            public int compareCutTime(BookInfo abook, BookInfo bbook) {
                if (abook.getCutTime() < bbook.getCutTime()) {
                    return 1;
                } else if (abook.getCutTime() > bbook.getCutTime()) {
                    return -1;
                } else {
                    return 0;
                }
            }

        });


        notifyDataSetChanged();
    }

    /**
     * Replaces localBooks with this single book, or with nothing for null, so the visible list
     * becomes the recommendations plus this book, sorted the same way as in setBooks.
     */
    public void addBook(BookInfo book) {
        this.books.clear();
        localBooks.clear();
        if (book != null) {
            localBooks.add(book);
        }
        if (remoteBooks != null && remoteBooks.size() > 0) {
            this.books.addAll(remoteBooks);
        }
        if (localBooks != null && localBooks.size() > 0) {
            this.books.addAll(localBooks);
        }
        Collections.sort(this.books, new Comparator() {

            @Override
            public int compare(Object o1, Object o2) {
                return compareCutTime((BookInfo) o1, (BookInfo) o2);
            }

            public int compareCutTime(BookInfo abook, BookInfo bbook) {
                if (abook.getCutTime() < bbook.getCutTime()) {
                    return 1;
                } else if (abook.getCutTime() > bbook.getCutTime()) {
                    return -1;
                } else {
                    return 0;
                }
            }

        });
        // Logs each sorted cutTime at error level.
        for (BookInfo bookInfo : books) {
            Log.e("打印排序时间", "" + bookInfo.getCutTime());
        }
        notifyDataSetChanged();
    }

    /**
     * Selects every visible book, recommendations included.
     */
    public void selectAll() {
        selectedBooks.clear();
        selectedBooks.addAll(books);
        notifyDataSetChanged();
    }

    public void deselectAll() {
        selectedBooks.clear();
        notifyDataSetChanged();
    }

    public void exitEditMode() {
        resetSelection();
    }

    /**
     * Only sets the flag: the selection is not cleared and no row is refreshed.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public int getSelectedCount() {
        return selectedBooks.size();
    }

    /**
     * Removes each selected book from the visible list. A non-recommended book is deleted from the
     * book table, and a positive (server) id is queued for the server; a local book (id not above
     * 0) has only its row. A recommendation is removed from the recommendation table by its own
     * key, found by the current user id and book id.
     */
    public void deleteSelected() {
        BookInfoDao booksDao = XsApp.getDaoInstant().getBookInfoDao();
        RemendInfoDao remendInfoDao = XsApp.getDaoInstant().getRemendInfoDao();
        List<Integer> bookInfoIds = new ArrayList<>();
        for (BookInfo item : selectedBooks) {
            // Removes the item by equals; a book that is not in the list is skipped quietly.
            books.remove(item);
            if (item.getBookRecommend() == 0) {
                if (item.id > 0) {
                    bookInfoIds.add(item.id);
                }
                booksDao.delete(item);
            } else {
                // The recommendation row is found by the current openId and book id, and unique()
                // expects at most one match. It is then deleted through its getZizengId() key.
                RemendInfo remendInfo = remendInfoDao.queryBuilder().where(RemendInfoDao.Properties.openId.eq(UserSession.getOpenId()), RemendInfoDao.Properties.bookId.eq(item.getId())).unique();
                remendInfoDao.deleteByKey(remendInfo.getZizengId());
            }
        }
        if (bookInfoIds.size() > 0) {//走删除的接口
            // A single request carries every collected server id, and the result replaces the
            // stored subscription.
            subscription = ApiClient.getInstance().addBookShelf(UserSession.getOpenId(), 0, bookInfoIds.toArray(), UserSession.getToken())
                    .subscribe(new ApiSubscriber<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse response) {
                            super.onSuccess(response);
                            // When the response says the session is no longer logged in, the
                            // stored openId and token are blanked and the login screen opens. The
                            // cast requires context to be an Activity.
                            if(!response.isLogin){
                                UserSession.setOpenId("");
                                UserSession.setToken("");
                                ToastUtils.showLong("你的账号已在别的手机登录，请重新登录");
                                LoginActivity.start((Activity) context,"BookshelfFragment");
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            super.onFailure(msg);
                            Log.e("添加书架", msg);
                        }
                    });
        }
        // Selection and edit mode stay as they are; the deleted objects remain in selectedBooks
        // until it is cleared.
        notifyDataSetChanged();
    }

    /**
     * Only sets the flag when logged in; no rows are refreshed and the listener is not called.
     */
    public void enterEditMode() {
        if(UserSession.isLogin()){
            editMode = true;
        }else{
            ToastUtils.show("请先登录");
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isAllSelected() {
        // Compares sizes only; an empty list with an empty selection counts as all selected.
        return selectedBooks.size() == books.size();
    }

    /**
     * onEditStarted fires when a long-press starts edit mode. onEditModeChanged gets
     * isAllSelected() after each change to the selection.
     */
    public interface OnEditListener {
        void onEditStarted();

        void onEditModeChanged(boolean all);
    }

    public OnEditListener listener;

    public void setListener(OnEditListener listener) {
        this.listener = listener;
    }

    /**
     * Binds the annotated fields to itemView and then scales the row through AutoUtils.auto,
     * before any subclass constructor code runs. bind receives a BookInfo for a book cell and null
     * for the header.
     */
    public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            com.zhy.autolayout.utils.AutoUtils.auto(itemView);
        }

        abstract void bind(Object data);

    }

    /**
     * Holder for the header; it has no data to show.
     */
    public class EmptyViewHolder extends BaseViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        void bind(Object data) {

        }
    }

    /**
     * One book cell; the holder is its own click and long-click listener, so both handlers act on
     * the last bound book.
     */
    class VH extends BaseViewHolder implements View.OnClickListener, View.OnLongClickListener {
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.img_fengmian)
        RoundedImageView imgFengmian;
        @BindView(R.id.img)
        ImageView img;
        @BindView(R.id.tv_status)
        TextView tvStatus;
        @BindView(R.id.img_select)
        ImageView imgSelect;
        @BindView(R.id.layout_bg)
        RelativeLayout layoutBg;
        @BindView(R.id.img_tuijian)
        ImageView imgTuijian;
        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.view_bottom)
        View viewBottom;
        /**
         * Null until the first bind; onClick returns early in that case.
         */
        private BookInfo book;

        public VH(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        void bind(Object data) {
            book = (BookInfo) data;

            // The remote cover loads only for a server id (above 0) with a non-empty coverImage;
            // otherwise the default cover drawable is used.
            if (StringUtils.isNotEmpty(book.coverImage) && book.id > 0) {
                ImageLoader.getInstance().loadImage(context, book.coverImage, imgFengmian);
            } else {//没封面
                imgFengmian.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.img_tongyongshufeng));
            }
            // A bookRecommend of 1 shows the badge and a fixed title. Any other value shows the
            // book title, and when that title is empty the recycled TextView keeps its previous
            // text.
            if (book.bookRecommend == 1) {//今日推荐
                imgTuijian.setVisibility(View.VISIBLE);
                tvTitle.setText("今日推荐");
            } else {
                if (StringUtils.isNotEmpty(book.title)) {
                    tvTitle.setText(book.title);
                }
                imgTuijian.setVisibility(View.GONE);
            }
            // A status of 1 picks one icon and any other value picks the other.
            if (book.status == 1) {//已完结
                img.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_shujia_wanjie));
            } else {
                img.setImageBitmap(BitmapUtils.readBitmap(context, R.drawable.ic_shujia_lianzai));
            }
            // The count is the number of chapters past the last one read: updateSeq 12 and seq 9
            // show "3".
            if (book.updateSeq > book.seq) {
                tvStatus.setVisibility(View.VISIBLE);
                tvStatus.setText((book.updateSeq - book.seq) + "");
            } else {
                tvStatus.setVisibility(View.GONE);
            }

            // The bottom spacer shows on any cell whose id equals the last book's id, so it
            // compares ids, not objects.
            if (book.id == books.get(books.size() - 1).id) {
                viewBottom.setVisibility(View.VISIBLE);
            } else {
                viewBottom.setVisibility(View.GONE);
            }
            // In edit mode every cell shows the mark; its selected state shows whether the book is
            // in selectedBooks.
            if (!editMode) {
                imgSelect.setVisibility(View.GONE);
            } else {
                if (selectedBooks.contains(book)) {
                    imgSelect.setSelected(true);
                    imgSelect.setVisibility(View.VISIBLE);
                } else {
                    imgSelect.setSelected(false);
                    imgSelect.setVisibility(View.VISIBLE);
                }
            }

        }

        @Override
        public boolean onLongClick(View v) {
            // The press is consumed when it starts edit mode or when the user is not logged in. It
            // is not consumed when edit mode is already on.
            boolean isEdit = true;
            if(UserSession.isLogin()){
                if (!editMode) {
                    editMode = true;
                    // The pressed book starts out selected and the header is removed. listener is
                    // called without a null check, so setListener must have been called first.
                    selectedBooks.add(book);
                    setHeaderView(null);
                    notifyDataSetChanged();
                    listener.onEditStarted();
                    listener.onEditModeChanged(isAllSelected());
                } else {
                    isEdit = false;
                }
            }else {
                ToastUtils.show("请先登录");
            }
            return isEdit;
        }

        @Override
        public void onClick(View v) {
            if (book == null) return;
            if (editMode) {
                // Toggles membership and refreshes every row so each mark matches the selection.
                if (selectedBooks.contains(book)) {
                    selectedBooks.remove(book);
                } else {
                    selectedBooks.add(book);
                }
                if (listener != null) {
                    listener.onEditModeChanged(isAllSelected());
                }
                notifyDataSetChanged();
            } else {
                // ClickUtils.canClick decides whether this tap is let through; a tap it rejects
                // only shows a toast.
                if(ClickUtils.canClick()) {
                    // Both stored records are looked up before the request and kept for
                    // the callback. Each is keyed by openId together with the book id.
                    final BookInfo clickedBook = ShujiaAdapter.this.clickedBook = bookInfoDao.queryBuilder().where(BookInfoDao.Properties.openId.eq(UserSession.getOpenId()), BookInfoDao.Properties.Id.eq(book.getId())).unique();
                    final RemendInfo clickedRemend = ShujiaAdapter.this.clickedRemend = remendInfoDao.queryBuilder().where(RemendInfoDao.Properties.openId.eq(UserSession.getOpenId()), RemendInfoDao.Properties.bookId.eq(book.getId())).unique();
                    // Only server ids (above 0) are checked with the server; a local book opens
                    // from its stored record without a request.
                    if (book.id > 0) {
                        ApiClient.getInstance().getBookInfo(book.id).subscribe(new ApiSubscriber<ApiResponse<BookInfo>>() {
                            @Override
                            public void onSuccess(ApiResponse<BookInfo> response) {
                                super.onSuccess(response);
                                if (response.isSuccess() && response.data != null) {
                                    // For a book that is not recommended, cutTime is set to now,
                                    // so the book sorts first the next time the list is built. If
                                    // there is an update, seq is moved to updateSeq, which hides
                                    // the count badge.
                                    if (book.bookRecommend == 0) {//非推荐的
                                        if (book.updateSeq > book.seq) {//更新
                                            if (clickedBook != null) {
                                                clickedBook.setSeq(book.updateSeq);
                                                clickedBook.setOpenId(UserSession.getOpenId());
                                                clickedBook.setCutTime(System.currentTimeMillis());
                                                bookInfoDao.update(clickedBook);
                                            }
                                        } else {
                                            if (clickedBook != null) {
                                                clickedBook.setOpenId(UserSession.getOpenId());
                                                clickedBook.setCutTime(System.currentTimeMillis());
                                                bookInfoDao.update(clickedBook);
                                            }
                                        }
                                    } else if (clickedRemend != null) {
                                        //判断是否已登录
                                        if (UserSession.isLogin()) {//已登录
                                            // When logged in, the recommendation's linked BookInfo
                                            // is stored in the book table as an ordinary book and
                                            // the recommendation row is deleted.
                                            clickedRemend.getBookInfo().setBookRecommend(0);
                                            clickedRemend.getBookInfo().setCutTime(System.currentTimeMillis());
                                            clickedRemend.getBookInfo().setOpenId(UserSession.getOpenId());
                                            bookInfoDao.insertOrReplace(clickedRemend.getBookInfo());
                                            remendInfoDao.delete(clickedRemend);
                                        } else {//未登录
                                            // When logged out, only the recommendation's curTime
                                            // is refreshed.
                                            clickedRemend.setCurTime(System.currentTimeMillis());
                                            remendInfoDao.update(clickedRemend);
                                        }
                                    }
                                    // The reader opens with the tapped object, not with the stored
                                    // record.
                                    BookReadActivity.start(context, book);
                                } else {
                                    // A failed response or a missing book removes the stored row,
                                    // and the reader does not open. The delete passes the
                                    // displayed book object, not clickedBook.
                                    ToastUtils.show("书本已下架");
                                    if (book.bookRecommend == 0) {//不是推荐
                                        if (clickedBook != null) {
                                            bookInfoDao.delete(book);
                                        }
                                    } else {//是推荐
                                        if (clickedRemend != null) {
                                            remendInfoDao.delete(clickedRemend);
                                        }
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String msg) {
                                super.onFailure(msg);
                                // bookRecommend values 1 and 2 only show a network error. Any
                                // other value marks the book as read up to updateSeq and opens the
                                // reader from the stored record. Without a stored record, nothing
                                // opens.
                                if (book.bookRecommend == 1 || book.bookRecommend == 2) {
                                    ToastUtils.show("网络错误，请检查后重试");
                                } else {
                                    if (book.updateSeq > book.seq) {
                                        book.setSeq(book.getUpdateSeq());
                                    }
                                    if (clickedBook != null) {
                                        if (book.updateSeq > clickedBook.seq) {//更新
                                            clickedBook.setSeq(book.getUpdateSeq());
                                        }
                                        clickedBook.setOpenId(UserSession.getOpenId());
                                        clickedBook.setCutTime(System.currentTimeMillis());
                                        bookInfoDao.update(clickedBook);
                                        BookReadActivity.start(context, clickedBook);
                                    }
                                }

                            }
                        });
                    } else {
                        // A local book opens only when a stored record exists; its cutTime is
                        // refreshed first so it sorts to the front.
                        if (clickedBook != null) {
                            clickedBook.setOpenId(UserSession.getOpenId());
                            clickedBook.setCutTime(System.currentTimeMillis());
                            bookInfoDao.update(clickedBook);
                            BookReadActivity.start(context, clickedBook);
                        }
                    }
                }else{
                    ToastUtils.show("你点击的速度太快了");
                }
            }
        }
    }
}
