/*
 * Shows the signed-in user's bookmarks for one book and lets the user open or delete them.
 * loadData queries the greenDAO table by openId and book id, newest first, into the shared
 * bookMarks list. The adapter displays that list, and its size switches the empty-state layout. A
 * tap posts a BookMarkSelectEvent and closes the host activity. A long press opens
 * BookMarkItemDialog, which can delete one entry or open DeleteAllDialog to remove all of the
 * book's bookmarks; both paths rewrite bookMarks, refresh the adapter and post a
 * BookMarkRefreshEvent.
 */
package com.weldevia.xs.bookread;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.weldevia.xs.BaseFragment;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.BookMarkListInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.BookMarkRefreshEvent;
import com.weldevia.xs.event.BookMarkSelectEvent;
import com.weldevia.xs.greendao.gen.BookMarkListInfoDao;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Lint's ValidFragment check is suppressed because the book arrives through a constructor rather
 * than through an argument bundle.
 */
@SuppressLint("ValidFragment")
public class BookMarkFragment extends BaseFragment implements BookmarkAdapter.BookmarkClickListener , BookmarkAdapter.BookmarkLongClickListener{

    /**
     * Resolved lazily in loadData; both dialogs below use it as well, so they depend on loadData
     * having run first.
     */
    private BookMarkListInfoDao bookMarkDao;
    @BindView(R.id.imgnodate)
    ImageView imgnodate;
    @BindView(R.id.layoutNodate)
    LinearLayout layoutNodate;
    @BindView(R.id.rv_bookmark)
    RecyclerView rvBookmark;
    /**
     * Created in initView; each reload passes it the bookMarks list together with the book.
     */
    public BookmarkAdapter adapter;
    public LinearLayoutManager layoutManager;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        eventRegistered = false;
    }

    @Override
    public void refresh() {

    }
    /**
     * One list instance shared by loadData, both dialogs and the adapter; it is cleared and
     * refilled in place rather than replaced.
     */
    private List<BookMarkListInfo> bookMarks = new ArrayList<>();
    /**
     * Set in onCreateView and released in onDestroyView, after which the bound view fields are
     * null.
     */
    Unbinder unbinder;
    /**
     * The most recently opened item dialog; that dialog's own click handler dismisses itself
     * through this reference.
     */
    private BookMarkItemDialog itemDialog;
    public BookMarkFragment(BookInfo bookInfo) {
        this.bookInfo = bookInfo;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.catalog_bookmark_activity;
    }

    @Override
    protected void initView(View view) {

        // Sets up a vertical list and registers this fragment for both tap and long-press
        // callbacks from the adapter.
        adapter = new BookmarkAdapter(activity);
        layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvBookmark.setLayoutManager(layoutManager);
        rvBookmark.setAdapter(adapter);
        adapter.setBookmarkClickListener(this);
        adapter.setBookmarkLongClickListener(this);

    }

    /**
     * Loads only the current user's bookmarks for this book, newest createTime first. When none
     * are found, the empty-state layout is shown and the adapter is given the empty list.
     */
    @Override
    protected void loadData() {
        bookMarks.clear();
        if (bookMarkDao ==null){
            bookMarkDao = XsApp.getDaoInstant().getBookMarkListInfoDao();
        }
        //书签在查询出来
        bookMarks.addAll(bookMarkDao.queryBuilder().where(BookMarkListInfoDao.Properties.openId.eq(UserSession.getOpenId()),
                BookMarkListInfoDao.Properties.bookId.eq(bookInfo.id)).orderDesc(BookMarkListInfoDao.Properties.CreateTime).list());
        if (bookMarks.size()>0){
            layoutNodate.setVisibility(View.GONE);
            adapter.setData(bookMarks,bookInfo);
        }else {
            layoutNodate.setVisibility(View.VISIBLE);
            adapter.setData(bookMarks,bookInfo);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the layout, and binding runs on the returned root so the
        // @BindView fields point into it.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
    @Override
    public void onBookMarkClick(BookInfo bookInfo, BookMarkListInfo bookMark) {
        // A null bookmark is ignored; otherwise the event is posted before finish(), so
        // subscribers receive the chosen book and bookmark as this screen closes.
        if (bookMark != null){
            EventBus.getDefault().post(new BookMarkSelectEvent(bookInfo, bookMark));
            activity.finish();
        }
    }

    @Override
    public void onBookMarkDelete(BookInfo bookInfo, BookMarkListInfo bookMark) {
       // A long press does not delete directly; it opens the choice dialog for this bookmark and
       // keeps it in itemDialog.
       itemDialog= new BookMarkItemDialog(activity,bookInfo,bookMark);
       itemDialog.show();
    }

    public class BookMarkItemDialog extends Dialog implements View.OnClickListener{

        TextView deleteItemView;
        TextView deleteAllView;
        RelativeLayout deleteLayout;
        private BookInfo bookInfo;
        private BookMarkListInfo bookMark;
        private DeleteAllDialog deleteAllDialog;

        public BookMarkItemDialog(@NonNull Context context,BookInfo bookInfo,BookMarkListInfo bookMark) {
            // Uses the shareDialog style, unlike DeleteAllDialog, which takes the default dialog
            // theme.
            super(context, R.style.shareDialog);
            this.bookInfo = bookInfo;
            this.bookMark = bookMark;
        }
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Must come before setContentView, because Android rejects window features requested
            // after the content is set.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_bookmark_item, null, false);
            com.zhy.autolayout.utils.AutoUtils.auto(view);
            setContentView(view);
            deleteItemView=view.findViewById(R.id.tv_delect_item);
            deleteAllView=view.findViewById(R.id.tv_delect_all);
            deleteLayout = view.findViewById(R.id.delect_layout);
            deleteItemView.setOnClickListener(this);
            deleteAllView.setOnClickListener(this);
            deleteLayout.setOnClickListener(this);
            // The window is stretched to full screen after the content is set, so delect_layout
            // covers the area around the options and a tap there dismisses the dialog.
            getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            setCanceledOnTouchOutside(true);
        }


        @Override
        public void dismiss() {
            super.dismiss();
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                // A tap on the surrounding layout closes the dialog without changing anything.
                case R.id.delect_layout:
                    if (itemDialog !=null &&itemDialog.isShowing()){
                        itemDialog.dismiss();
                    }
                    break;
                case R.id.tv_delect_item:
                    //删除item
                    bookMarkDao.delete(bookMark);
                    if (itemDialog !=null &&itemDialog.isShowing()){
                        itemDialog.dismiss();
                    }
                    // Reloads with the same user-and-book query as loadData, newest first, so the
                    // row just removed is gone. For example, if one bookmark existed before the
                    // delete, the list comes back empty and the empty-state layout becomes
                    // visible.
                    bookMarks.clear();
                   bookMarks.addAll(bookMarkDao.queryBuilder().where(
                            BookMarkListInfoDao.Properties.openId.eq(UserSession.getOpenId()),
                            BookMarkListInfoDao.Properties.bookId.eq(BookMarkFragment.this.bookInfo.id)).orderDesc(
                                    BookMarkListInfoDao.Properties.CreateTime).list());
                    adapter.setData(bookMarks,BookMarkFragment.this.bookInfo);
                    if (bookMarks.size()>0){
                        layoutNodate.setVisibility(View.GONE);
                        adapter.setData(bookMarks,BookMarkFragment.this.bookInfo);
                    }else {
                        layoutNodate.setVisibility(View.VISIBLE);
                    }
                    // Tells other subscribers that the stored bookmarks changed.
                    EventBus.getDefault().post(new BookMarkRefreshEvent());

                    break;
                case R.id.tv_delect_all:
                    //删除all
                    deleteAllDialog = new DeleteAllDialog(activity,bookInfo,bookMark);
                    // The item dialog closes before the confirmation appears, so only one dialog
                    // is on screen at a time.
                    if (itemDialog !=null &&itemDialog.isShowing()){
                        itemDialog.dismiss();
                    }
                    deleteAllDialog.show();
                    break;
                default:
                    break;
            }
        }
    }
    public class DeleteAllDialog extends Dialog{

        private BookInfo bookInfo;
        private BookMarkListInfo bookMark;
        TextView okView;
        TextView cancelView;
        public DeleteAllDialog(@NonNull Context context, BookInfo bookInfo, BookMarkListInfo bookMark) {
            super(context);
            this.bookInfo = bookInfo;
            this.bookMark = bookMark;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(activity).inflate(R.layout.dialog_deleall, null, false);
            com.zhy.autolayout.utils.AutoUtils.auto(view);
            setContentView(view);

            okView=view.findViewById(R.id.tv_ok);
            cancelView=view.findViewById(R.id.tv_cancel);

            cancelView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            okView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Collects every row for the current user and this dialog's book, then removes
                    // them all in one transaction with deleteInTx.
                    List<BookMarkListInfo> infos =bookMarkDao.queryBuilder().where(BookMarkListInfoDao.Properties.openId.eq(
                            UserSession.getOpenId()),BookMarkListInfoDao.Properties.bookId.eq(bookInfo.getId())).list();
                    bookMarkDao.deleteInTx(infos);
                    // The in-memory list is cleared instead of re-queried, since the matching rows
                    // were just deleted, so the size check that follows always takes the
                    // empty-state branch.
                    bookMarks.clear();
                    adapter.setData(bookMarks,BookMarkFragment.this.bookInfo);
                    if (bookMarks.size()>0){
                        layoutNodate.setVisibility(View.GONE);
                        adapter.setData(bookMarks,BookMarkFragment.this.bookInfo);
                    }else {
                        layoutNodate.setVisibility(View.VISIBLE);
                    }
                    EventBus.getDefault().post(new BookMarkRefreshEvent());
                   // Dismissed last, after the refresh event has been posted.
                   dismiss();
                }
            });
            setCanceledOnTouchOutside(true);
            initData();
        }

        private void initData() {

        }

        @Override
        public void dismiss() {
            super.dismiss();
        }
    }

}
