/*
 * Shows one book list: a header with its title, its description and a collect icon, followed by
 * its books in a vertical RecyclerView run by BookDanDetailAdapter. start() packs the list into an
 * Intent under "findInfo", and initViews() reads it back, wires the header and the collect icon,
 * and installs the adapter; initData() then hands the books to the adapter. Collect state lives in
 * a local greenDAO table, keyed by the current user's open id plus the list id.
 * refreshCollectState() re-reads that table during setup and on each BookListDetailEvent, and
 * collecting writes the row locally before telling the server.
 */
package com.weldevia.xs.ui.find;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.NovelBookCollectIntro;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.event.BookListDetailEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.greendao.gen.NovelBookCollectIntroDao;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.JsonUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.zhy.android.percent.support.PercentFrameLayout;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BookDanDetailActivity extends BaseActivity {
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.imgnodate)
    ImageView imgnodate;
    @BindView(R.id.layoutNodate)
    LinearLayout layoutNodate;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    private View headerView;
    /**
     * The list on show, read from the "findInfo" extra; it is null if the extra is absent, and
     * then the header keeps its layout defaults and no books are set.
     */
    private NovelBookCollectIntro bookDan;
    /**
     * The last row found in the collect table for this user and list; null means the list is not
     * collected yet.
     */
    private NovelBookCollectIntro collectedBookDan;
    private NovelBookCollectIntroDao dao;
    private TextView headerDesc, headerTitle;
    private ImageView collectIcon;

    /**
     * The key "findInfo" must match the one initViews reads with getSerializableExtra; the new
     * screen slides in from the right while this one stays.
     */
    public static void start(Activity activity, NovelBookCollectIntro bookCollectIntro) {
        Intent intent = new Intent(activity, BookDanDetailActivity.class);
        intent.putExtra("findInfo", bookCollectIntro);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    private BookDanDetailAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.bookdan_activity;
    }

    @Override
    public void initViews() {
        // If the screen was started without the extra, this gives null.
        bookDan = (NovelBookCollectIntro) getIntent().getSerializableExtra("findInfo");
        viewTitle.setTitle("书单");
        dao = XsApp.getDaoInstant().getNovelBookCollectIntroDao();

        // The view is inflated with no parent, so its root layout attributes are dropped; the
        // params set next make the header fill the list's width and wrap its height.
        headerView = LayoutInflater.from(this).inflate(R.layout.bookdandetail_header_layout, null);
        headerView.setLayoutParams(new PercentFrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        collectIcon = (ImageView) headerView.findViewById(R.id.tv_bookdanCollection);
        headerDesc = (TextView) headerView.findViewById(R.id.bookdan_miaoshu);
        headerTitle = (TextView) headerView.findViewById(R.id.tv_title);
        viewTitle.setmBottomTvStatus(true);
        //赋值
        if (bookDan != null) {
            // Missing or empty fields skip the setter, so the layout's own text stays.
            if (StringUtils.isNotEmpty(bookDan.description)) {
                headerDesc.setText(bookDan.description);
            }
            if (StringUtils.isNotEmpty(bookDan.title)) {
                headerTitle.setText(bookDan.title);
            }
        }
        // Only a logged-in user has an open id to look up. Logged-out users see the plain icon,
        // and setOnClickListener below leaves it clickable so a tap can lead to login.
        if (UserSession.isLogin()) {
            refreshCollectState();
        } else {
            collectIcon.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable
                    .ic_faxian_shudan_collect_nor));
        }
        collectIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserSession.isLogin()) {
                    // Taps are throttled by ClickUtils.canClick. The table is queried again
                    // instead of trusting the icon, and if a row already exists the tap does
                    // nothing.
                    if (ClickUtils.canClick()) {
                        //从数据库查询
                        collectedBookDan = dao.queryBuilder().where
                                (NovelBookCollectIntroDao
                                        .Properties.OpenId.eq(UserSession.getOpenId()), NovelBookCollectIntroDao
                                .Properties.Id.eq(bookDan.getId
                                        ())).unique();
                        //如果当前数据不存在收藏表中
                        if (collectedBookDan == null) {
                            // The books are stored as a JSON string inside the row, and the open
                            // id and current time record whose row it is and when it was saved.
                            bookDan.setJson(JsonUtils.toJson(bookDan.bookInfos));
                            bookDan.setOpenId(UserSession.getOpenId());
                            bookDan.setCurTime(System.currentTimeMillis());

                            // insertOrReplace overwrites any row with the same key. The icon and
                            // clickability change right away, before the server call below runs.
                            dao.insertOrReplace(bookDan);
                            collectIcon.setImageBitmap(BitmapUtils.readBitmap
                                    (BookDanDetailActivity.this, R
                                            .drawable.ic_faxian_shudan_collect_selected));
                            ToastUtils.show("收藏成功");
                            //一点击收藏按钮就不能再点击
                            collectIcon.setClickable(false);
                            // The server is told the list id with the action "add". The
                            // Subscription is kept in the inherited subscription field, and
                            // onSuccess adds nothing beyond ApiSubscriber's own handling.
                            subscription = ApiClient.getInstance().updateBookDanCollect(bookDan
                                    .getId(), "add")
                                    .subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
                                        @Override
                                        public void onSuccess(ApiResponse<Integer> bookDanCollectResApiResponse) {
                                            super.onSuccess(bookDanCollectResApiResponse);
                                        }
                                    });

                        }
                    } else {
                        ToastUtils.show("你点击的速度太快了");
                    }
                } else {
                    LoginActivity.start(BookDanDetailActivity.this, "书单详情");
                }
            }
        });
        // The title bar's left button closes this screen.
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                BookDanDetailActivity.this.finish();
            }
        });
        adapter = new BookDanDetailAdapter(this);
        // The adapter starts in the loading state, so its footer shows the progress bar until
        // setLoadState is called with another state.
        adapter.setLoadState(BookDanDetailAdapter.LoadState_Loading);
        // 初始化RecyclerView
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(layoutManager);
        rvSc.setAdapter(adapter);
        adapter.setHeaderView(headerView);

    }

    @Override
    public void initData() {
        //设置数据
        if (bookDan != null) {
            // pageIndex is inherited. The value 1 makes the adapter replace its books, and any
            // other value appends them; a null bookInfos leaves the books as they are but still
            // refreshes the list.
            adapter.setBooks(bookDan.bookInfos, pageIndex);
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // This fills the @BindView fields and the img_network click handler from the content view.
        // initViews reads viewTitle and rvSc, so both must be bound before it runs.
        ButterKnife.bind(this);
    }

    /**
     * Re-runs initData, which hands the same bookInfos to the adapter again; no request is made.
     */
    @OnClick(R.id.img_network)
    public void onViewClicked() {
        initData();
    }

    /**
     * Re-syncs the collect icon on the main thread each time a BookListDetailEvent is posted to a
     * registered subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(BookListDetailEvent event) {
        refreshCollectState();
    }

    /**
     * Looks up the row for this user and list; greenDAO's unique() returns null when nothing
     * matches. A found row shows the selected icon and blocks further clicks, and no row restores
     * the plain icon and clicks. Nothing happens when bookDan is null.
     */
    private void refreshCollectState() {
        if (bookDan != null) {
            collectedBookDan = dao.queryBuilder
                    ().where(NovelBookCollectIntroDao.Properties.OpenId.eq(UserSession
                    .getOpenId()), NovelBookCollectIntroDao
                    .Properties.Id.eq(bookDan.getId())).unique();
            //如果不为空就表示当前数据已经收藏
            if (collectedBookDan != null) {
                collectIcon.setImageBitmap(BitmapUtils.readBitmap(BookDanDetailActivity.this,
                        R.drawable
                        .ic_faxian_shudan_collect_selected));
                collectIcon.setClickable(false);
            } else {
                collectIcon.setImageBitmap(BitmapUtils.readBitmap(BookDanDetailActivity.this,
                        R.drawable
                        .ic_faxian_shudan_collect_nor));
                collectIcon.setClickable(true);
            }
        }
    }

}
