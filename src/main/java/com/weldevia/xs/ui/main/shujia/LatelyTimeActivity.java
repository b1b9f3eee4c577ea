/*
 * Shows the signed-in user's reading history and reopens a book from it. initData loads the
 * LatelyTime rows for the current openId, newest CurTime first, into LatelyTimeAdapter and toggles
 * the empty-state layout. initViews must run before initData because initData writes into the
 * adapter that initViews creates. A row tap comes back through onItemClick, which asks the server
 * for the book. It then either opens the reader or, when no usable book comes back, removes the
 * local shelf and history records and reloads the list. A ReadCloseEvent reloads the list so it
 * reflects reading that has just ended.
 */
package com.weldevia.xs.ui.main.shujia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.LatelyTime;
import com.weldevia.xs.bookread.BookReadActivity;
import com.weldevia.xs.event.ReadCloseEvent;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.greendao.gen.BookInfoDao;
import com.weldevia.xs.greendao.gen.LatelyTimeDao;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LatelyTimeActivity extends BaseActivity implements LatelyTimeAdapter.OnItemClickListener {
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.layoutNodate)
    LinearLayout layoutNodate;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    private LatelyTimeDao latelyTimeDao;
    private List<LatelyTime> latelyTimes;
    private LatelyTimeAdapter adapter;

    /**
     * Opens the history screen over the given activity with the in_from_right and stay_300
     * transitions.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, LatelyTimeActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_larelytime;
    }

    @Override
    public void initViews() {
        ClickUtils.reset();
        viewTitle.setmBottomTvStatus(true);
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // The adapter receives the value subscription holds at this moment; later reassignments of
        // this activity's field do not reach it.
        adapter = new LatelyTimeAdapter(this, subscription);
        adapter.setOnItemClickListener(this);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(linearLayoutManager);
        rvSc.setAdapter(adapter);
    }

    @Override
    public void initData() {
        // The DAO is fetched once and reused, including by onItemClick when it deletes history
        // rows.
        if (latelyTimeDao == null) {
            latelyTimeDao = XsApp.getDaoInstant().getLatelyTimeDao();
        }
        // Only rows whose OpenId matches the current session are loaded, so each account sees its
        // own history; ordering by CurTime descending puts the most recently read book first.
        latelyTimes = latelyTimeDao.queryBuilder().where(LatelyTimeDao.Properties.OpenId.eq(UserSession.getOpenId())).orderDesc(LatelyTimeDao.Properties.CurTime).list();
        if (latelyTimes != null && latelyTimes.size() > 0) {
            layoutNodate.setVisibility(View.GONE);
            adapter.setItems(latelyTimes);
        } else {
            layoutNodate.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onItemClick(final LatelyTime latelyTime) {
        // Entries whose book id is zero or negative are ignored, so no request is sent for them.
        if (latelyTime.getBookInfo().id > 0) {
            subscription = ApiClient.getInstance().getBookInfo(latelyTime.getBookInfo().id).subscribe(new ApiSubscriber<ApiResponse<BookInfo>>() {
                @Override
                public void onSuccess(ApiResponse<BookInfo> bookInfoApiResponse) {
                    super.onSuccess(bookInfoApiResponse);
                    // A success flag together with non-null data means the book is still
                    // available; any other response is treated as the book having been removed.
                    if (bookInfoApiResponse.isSuccess() && bookInfoApiResponse.data != null) {
                        if (bookInfoDao == null) {
                            bookInfoDao = XsApp.getDaoInstant().getBookInfoDao();
                        }
                        // Looks up this book in the current user's local shelf table by the id the
                        // server returned; unique() gives null when the book is not on the shelf.
                        BookInfo bookInfo = bookInfoDao.queryBuilder().where(BookInfoDao.Properties.Id.eq(bookInfoApiResponse.data.getId()), BookInfoDao.Properties.openId.eq(UserSession.getOpenId())).unique();

                        if (bookInfo != null) {
                            // The shelf record's cutTime is set to now before the reader opens.
                            bookInfo.setCutTime(System.currentTimeMillis());
                            bookInfoDao.update(bookInfo);
                        }
                        // The reader is started with the server's BookInfo, not with the local
                        // copy.
                        BookReadActivity.start(LatelyTimeActivity.this, bookInfoApiResponse.data);
                    } else {
                        if (bookInfoDao == null) {
                            bookInfoDao = XsApp.getDaoInstant().getBookInfoDao();
                        }
                        // The id comes from the history entry here because the response carried no
                        // usable data.
                        BookInfo bookInfo = bookInfoDao.queryBuilder().where(BookInfoDao.Properties.Id.eq(latelyTime.getBookInfo().getId()), BookInfoDao.Properties.openId.eq(UserSession.getOpenId())).unique();
                        if (bookInfo != null) {
                            bookInfoDao.delete(bookInfo);
                        }
                        ToastUtils.show("书本已下架");
                        // The entry is deleted and the list is queried again with the same filter
                        // and order as initData, so the tapped row disappears and the empty-state
                        // layout shows if it was the last one.
                        latelyTimeDao.delete(latelyTime);
                        latelyTimes = latelyTimeDao.queryBuilder().where(LatelyTimeDao.Properties.OpenId.eq(UserSession.getOpenId())).orderDesc(LatelyTimeDao.Properties.CurTime).list();
                        adapter.setItems(latelyTimes);
                        layoutNodate.setVisibility(latelyTimes != null && latelyTimes.size() > 0 ? View.GONE : View.VISIBLE);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // A failed request only shows its message; no local records are removed.
                    super.onFailure(msg);
                    ToastUtils.show(msg);
                }
            });
        }

    }

    /**
     * Runs on the main thread because initData touches views; reloads the list from the database
     * whenever a ReadCloseEvent arrives.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LatelyTimeEvent(ReadCloseEvent event) {
        initData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart call in onResume so TCAgent records the time spent on this
        // screen.
        TCAgent.onPageEnd(this, "阅读记录页面退出");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "阅读记录页面进入");
    }
}
