/*
 * Shows a paged list of books for the category id and name passed in the start intent, fetching 20
 * books per page through ApiClient. The initial load, a ChangeTagEvent and pull-to-refresh all
 * request page 1, whose result replaces the adapter's data. Pull-up loading requests the page
 * after currentPage and appends it. currentPage moves forward only when a page returns rows, so an
 * empty page leaves it unchanged and shows an end-of-list toast. The right title button closes the
 * screen and posts ChangeTabEvent(1).
 */
package com.weldevia.xs.ui.tag;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.ui.type.BooksAdapter;
import com.weldevia.xs.bean.Books;
import com.weldevia.xs.bean.support.ChangeTabEvent;
import com.weldevia.xs.bean.support.ChangeTagEvent;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.ToastUtils;
import com.scu.miomin.shswiperefresh.core.SHSwipeRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TagActivity extends BaseActivity {
    private static final String EXTRA_CATE_ID = "CATE_ID";
    private static final String EXTRA_CATE_NAME = "CATE_NAME";

    /**
     * Takes an Activity rather than a Context because it also sets the enter animation: slide in
     * from the right while the caller stays.
     */
    public static void start(Activity context, int cateId, String cateName) {
        Intent intent = new Intent(context, TagActivity.class);
        intent.putExtra(EXTRA_CATE_ID, cateId);
        intent.putExtra(EXTRA_CATE_NAME, cateName);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @BindView(R.id.view_title)
    TitleView mTitleView;
    @BindView(R.id.rv_book)
    protected RecyclerView mBookTagRv;
    @BindView(R.id.srl_sc)
    protected SHSwipeRefreshLayout mSrl;

    private BooksAdapter adapter;
    private int currentPage = 1;

    private int cateId;
    private String cateName;

    @Override
    public int getLayoutId() {
        // A missing category id defaults to 1. A missing name leaves the title as the layout sets
        // it, because initData skips empty names.
        cateId = getIntent().getIntExtra(EXTRA_CATE_ID, 1);
        cateName = getIntent().getStringExtra(EXTRA_CATE_NAME);
        return R.layout.activity_tag;
    }

    @Override
    public void initData() {
        if (!TextUtils.isEmpty(cateName))
            mTitleView.setTitle(cateName);
        // The event parameter is unused, so passing null runs the same path as a ChangeTagEvent.
        getBooksByTag(null);
    }

    @Override
    public void initViews() {
        mTitleView.setOnClickRightListener(new TitleView.RightClickListener() {
            @Override
            public void onRightClick() {
                TagActivity.this.finish();
                // The screen finishes before the event is posted, and the event carries a tab
                // index of 1.
                EventBus.getDefault().post(new ChangeTabEvent(1));
            }
        });
        mTitleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                TagActivity.this.finish();
            }
        });
        mBookTagRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new BooksAdapter(this);
        mBookTagRv.setAdapter(adapter);
        mSrl.setOnRefreshListener(new SHSwipeRefreshLayout.SHSOnRefreshListener() {
            @Override
            public void onRefresh() {
                // onRefresh() reloads from page 1, while onLoading() asks for the page after currentPage.
                loadBooks(1);
                // finishRefresh() runs 300 ms after the request starts, whether or not the response has
                // arrived.
                mSrl.postDelayed(new Runnable() {
                    public void run() {
                        mSrl.finishRefresh();
                    }
                }, 300);
            }

            @Override
            public void onLoading() {
                // Example: after pages 1 and 2 load, currentPage is 2, so this requests page 3. If
                // page 3 is empty, currentPage stays 2 and the next pull asks for page 3 again.
                loadBooks(currentPage + 1);
                mSrl.postDelayed(new Runnable() {
                    public void run() {
                        mSrl.finishLoadmore();
                    }
                }, 300);
            }

            @Override
            public void onRefreshPulStateChange(float v, int i) {

            }

            @Override
            public void onLoadmorePullStateChange(float v, int i) {

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getBooksByTag(ChangeTagEvent event) {
        // Only this path shows the loading indicator. Refresh and load-more call loadBooks
        // directly, and onFinish still hides it.
        showLoading();
        loadBooks(1);
    }

    private void loadBooks(final int page) {
        // The page size of 20 is fixed here. page is final so the callbacks can read it after the
        // request returns.
        ApiClient.getInstance().getTypeBooks(cateId, page, 20)
                .subscribe(new ApiSubscriber<Books>() {
                    @Override
                    public void onSuccess(Books bookLists) {
                        // Null rows and empty rows both count as the end of the list, and neither
                        // changes the adapter.
                        if (bookLists.rows != null && bookLists.rows.size() > 0) {
                            // currentPage is set only after a page that has rows, so a failed or
                            // empty request never moves it.
                            currentPage = page;
                            if (page == 1)
                                adapter.setData(bookLists.rows);
                            else
                                adapter.addData(bookLists.rows);
                        } else {
                            ToastUtils.show("已经到底啦!");
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failure on page 1 clears the whole list; later pages keep what is loaded.
                        if (page == 1)
                            adapter.setData((List) null);
                    }

                    @Override
                    public void onFinish(boolean success, Books books, Throwable throwable) {
                        // Hides the loading indicator in one place instead of in both the success
                        // and failure branches.
                        super.onFinish(success, books, throwable);
                        hideLoading();
                    }
                });
    }

    @Override
    public void finish() {
        // Both title buttons end up here, so the slide-out-to-right animation plays however the
        // screen closes.
        super.finish();
        overridePendingTransition(R.anim.stay_300, R.anim.out_to_right);
    }
}
