/*
 * Shows a paged list of books for one category and gender passed in through start, with three sort
 * tabs, four filter tabs, pull-to-refresh and scroll paging. initViews reads the intent extras and
 * wires the listeners, and initData requests page 1. Every later fetch, whether from refresh,
 * scroll, retry or a tab, goes through loadBooks with the current sortField, chargeType and
 * status. Tabs clear the list, reset the page counters and finishing, and request page 1 again.
 * Responses fill the adapter and set finishing and the adapter load state, and requestSeq makes
 * sure only the latest request's response changes them.
 */
package com.weldevia.xs.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives taps on list rows from TypeDetailsAdapter through onItemClick.
 */
public class TypeDetailsActivity extends BaseActivity implements TypeDetailsAdapter.OnItemClickListener {


    /**
     * ButterKnife fills these view fields from the layout ids, and onViewClicked below handles
     * clicks on several of the same ids.
     */
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.layout_shouqi)
    LinearLayout layoutShouqi;
    @BindView(R.id.tv_hot_book)
    TextView tvHotBook;
    @BindView(R.id.tv_new_rrival)
    TextView tvNewRrival;
    @BindView(R.id.tv_popularity_high)
    TextView tvPopularityHigh;
    @BindView(R.id.layout_tag)
    LinearLayout layoutTag;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.head_layout)
    LinearLayout headLayout;
    @BindView(R.id.layoutNodate)
    LinearLayout layoutNodate;
    @BindView(R.id.img_select)
    ImageView imgSelect;
    @BindView(R.id.tv_all)
    TextView tvAll;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.tv_tejia)
    TextView tvTejia;
    @BindView(R.id.tc_wanjie)
    TextView tcWanjie;
    @BindView(R.id.tv_one)
    TextView tvOne;
    @BindView(R.id.imgnodate)
    ImageView imgnodate;
    @BindView(R.id.view_fenggexian)
    View viewFenggexian;

    private boolean tagExpanded = false;//判断是否是展开的

    /**
     * Null means loadBooks sends no status parameter. Only the tc_wanjie tab sets it, to 2, and
     * the other filter tabs clear it.
     */
    private Integer status = null;
    /**
     * Null means no chargeType parameter is sent. Only the tv_free tab sets it, to 0.
     */
    private Integer chargeType = null;
    /**
     * These page counters are picked by filterMode, not by sortField: mode 1 uses payNumberPage, 2
     * uses putawayTimePage, 3 uses clickNumberPage and 4 uses completedPage. Each starts at 1 and
     * is reset to 1 by refresh and by every tab.
     */
    private int payNumberPage = 1;
    private int putawayTimePage = 1;
    private int clickNumberPage = 1;
    private int completedPage = 1;
    /**
     * Set by the filter tabs: 1 for tv_all, 2 for tv_free, 3 for tv_tejia and 4 for tc_wanjie. It
     * picks which counter scroll paging advances.
     */
    private int filterMode = 1;
    private String title;
    /**
     * Sent as the sort parameter. The start value matches tv_hot_book, which initViews selects.
     */
    private String sortField = "pay_number";
    /**
     * Cached by onScrolled; the tab handlers fetch it from rvSc when no scroll has happened yet.
     */
    private LinearLayoutManager layoutManager;
    private TypeDetailsAdapter adapter;
    /**
     * While false, scroll paging sets adapter load state 1 before each page request.
     */
    private boolean showFooter = false;
    private int gender;
    /**
     * True from the moment scroll paging starts a request until the latest request finishes. It
     * stops a second scroll-triggered page from starting while one is pending.
     */
    private boolean pageLoading = false;
    /**
     * Incremented for each network request, and the handlers compare their captured value with it.
     * Example: page 3 is in flight with seq 5 when a tab starts a request with seq 6; the page 3
     * response sees 5 != 6 and is dropped, and its onFinish leaves pageLoading alone.
     */
    private int requestSeq = 0;

    /**
     * The title and gender extras are read back in initViews, where a missing gender becomes 0.
     * The transition override follows startActivity so that it applies to this launch.
     */
    public static void start(Activity context, int gender, String title) {
        Intent intent = new Intent(context, TypeDetailsActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("gender", gender);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_typedetails;
    }

    @Override
    public void initViews() {
        title = getIntent().getStringExtra("title");
        gender = getIntent().getIntExtra("gender", 0);
        viewTitle.setmBottomTvStatus(false);
        ClickUtils.reset();
        // The tag row starts hidden, matching tagExpanded false.
        layoutTag.setVisibility(View.GONE);
        // Three ARGB values, all opaque red, for the refresh spinner.
        swipeLayout.setColorSchemeColors(0xffff0000, 0xffff0000, 0xffff0000);
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads page 1 without clearing the list or the selected tabs. Setting
                // eventRegistered to true keeps loadBooks from calling showLoading.
                adapter.setLoadState(2);
                eventRegistered = true;
                payNumberPage = 1;
                putawayTimePage = 1;
                clickNumberPage = 1;
                completedPage = 1;
                pageIndex = 1;
                loadBooks(gender, title, sortField, chargeType, status, 20, pageIndex);
                // The spinner is stopped right after the request is sent, not when its response
                // arrives.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });

        //滑动监听
        rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Updated on every onScrolled call and read when scrolling stops.
            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Fetches the next page only when scrolling has stopped, the last adapter position
                // is visible, the previous response has not set finishing, and no page request is
                // pending.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && lastVisibleItem + 1 == adapter.getItemCount()
                        && !finishing && !pageLoading) {
                    eventRegistered = true;
                    // Set before the request so that further idle events at the bottom do nothing
                    // until the latest request's onFinish clears it.
                    pageLoading = true;
                    if (!showFooter) {
                        adapter.setLoadState(1);
                    }
                    // each filter mode keeps its own page counter; the others are reset
                    switch (filterMode) {
                        case 1:
                            payNumberPage++;
                            putawayTimePage = 1;
                            clickNumberPage = 1;
                            completedPage = 1;
                            // Example: filterMode 1 with payNumberPage 2 becomes page 3, and
                            // pageIndex 3 is both sent and later passed to the adapter.
                            pageIndex = payNumberPage;
                            break;
                        case 2:
                            putawayTimePage++;
                            payNumberPage = 1;
                            clickNumberPage = 1;
                            completedPage = 1;
                            pageIndex = putawayTimePage;
                            break;
                        case 3:
                            clickNumberPage++;
                            putawayTimePage = 1;
                            payNumberPage = 1;
                            completedPage = 1;
                            pageIndex = clickNumberPage;
                            break;
                        case 4:
                            completedPage++;
                            putawayTimePage = 1;
                            clickNumberPage = 1;
                            payNumberPage = 1;
                            pageIndex = completedPage;
                            break;
                        default:
                            // Any filterMode outside 1 to 4 requests page 1.
                            pageIndex = 1;
                            break;
                    }

                    // pageSize 20 is the same number onSuccess uses to decide whether a page was
                    // full.
                    loadBooks(gender, title, sortField, chargeType, status, 20, pageIndex);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Kept in the field so the tab handlers can reuse it.
                layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            }
        });
        // An empty title leaves the title view's text unchanged, but the empty or null title is
        // still sent as the type parameter.
        if (StringUtils.isNotEmpty(title)) {
            viewTitle.setTitle(title);
        }

        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });

        adapter = new TypeDetailsAdapter(this);
        adapter.setOnItemClickListener(this);
        // Starts in load state 2, the state the response handler sets whenever it sets finishing.
        adapter.setLoadState(2);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(manager);
        rvSc.setAdapter(adapter);
        // Both tab groups are cleared and then the defaults are selected, matching sortField
        // pay_number and filterMode 1.
        resetSortTabs();
        resetFilterTabs();
        tvHotBook.setSelected(true);
        tvAll.setSelected(true);
        adapter.setOnItemClickListener(this);
    }


    @Override
    public void initData() {
        // payNumberPage is still 1 here, so the response takes the first-page path.
        loadBooks(gender, title, sortField, chargeType, status, 20, payNumberPage);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Requests one page of books. The response handler reads pageNum: above 1 it
     * handles a follow-up page, at 1 the first page, which also drives the empty-state views. A
     * page of fewer than 20 books (for example 13) sets finishing and stops scroll paging. A full
     * page of 20 leaves paging open.
     */
    private void loadBooks(final int gender, String type, String sort, final Integer chargeType, Integer status, int pageSize, final int pageNum) {
        // The no-data view is hidden on every call, so only the new response can show it again.
        layoutNodate.setVisibility(View.GONE);
        // Without network no request is sent and requestSeq is unchanged. The else branch clears
        // pageLoading so a later scroll can try again, and it shows imgNetwork, whose click
        // retries.
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
            }
            // The tab handlers call showLoading themselves, so loading is shown even when
            // eventRegistered is still true from a scroll or refresh.
            if (!eventRegistered)
                showLoading();
            Map<String, Object> params = new HashMap<>();
            params.put("type", type);
            // gender is sent unless type is empty or equals that one literal category.
            if (StringUtils.isNotEmpty(type) && !type.equals("文学传记")) {
                params.put("gender", gender);
            }
            params.put("sort", sort);
            // Null filters are left out of the query rather than sent as null.
            if (chargeType != null) {
                params.put("chargeType", chargeType);
            }
            if (status != null) {
                params.put("status", status);
            }
            params.put("pageSize", pageSize);
            params.put("pageNum", pageNum);
            // Captured by the handlers below to tell this request apart from any request started
            // after it.
            final int seq = ++requestSeq;
            subscription = ApiClient.getInstance()
                    .getTypeBooks(params)
                    .subscribe(new ApiSubscriber<ApiResponse<List<BookInfo>>>() {
                        @Override
                        public void onSuccess(ApiResponse<List<BookInfo>> resp) {
                            super.onSuccess(resp);
                            // A stale response changes nothing here, though onFinish still calls
                            // hideLoading.
                            if (seq != requestSeq) {
                                return;
                            }
                            if (resp.isSuccess()) {
                                // Both branches pass the pageIndex field, not pageNum, to
                                // adapter.setBooks.
                                if (pageNum > 1) {
                                    if (resp.data != null && resp.data != null && resp.data.size() > 0) {
                                        adapter.setBooks(resp.data, pageIndex);
                                        // finishing is cleared first, so a follow-up page with
                                        // data reopens paging unless that page is short.
                                        finishing = false;
                                        if (resp.data.size() >= 20) {
                                            adapter.setLoadState(0);
                                        } else {
                                            finishing = true;
                                            adapter.setLoadState(2);
                                        }
                                    } else {
                                        // An empty follow-up page leaves the list as it was and
                                        // only stops paging.
                                        finishing = true;
                                        adapter.setLoadState(2);
                                    }
                                } else {
                                    if (resp.data != null && resp.data != null && resp.data.size() > 0) {
                                        // viewFenggexian is hidden when the first page has books,
                                        // and it is shown together with layoutNodate when the
                                        // first page has none.
                                        viewFenggexian.setVisibility(View.GONE);
                                        if (resp.data.size() >= 20) {
                                            finishing = false;
                                            adapter.setLoadState(0);
                                        } else {
                                            finishing = true;
                                            adapter.setLoadState(2);
                                        }
                                        // In this branch the load state is set before setBooks,
                                        // the reverse of the follow-up branch.
                                        adapter.setBooks(resp.data, pageIndex);
                                    } else {
                                        viewFenggexian.setVisibility(View.VISIBLE);
                                        finishing = true;
                                        adapter.setLoadState(2);
                                        layoutNodate.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // An unsuccessful response shows the no-data view and leaves
                                // finishing and the load state unchanged.
                                layoutNodate.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            super.onFailure(msg);
                            // A failed request shows imgNetwork, and tapping it reruns loadBooks.
                            imgNetwork.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onFinish(boolean result, ApiResponse<List<BookInfo>> resp, Throwable error) {
                            super.onFinish(result, resp, error);
                            // Only the latest request may clear pageLoading, so a stale page
                            // cannot reopen scroll paging while a newer request is pending.
                            if (seq == requestSeq) {
                                pageLoading = false;
                            }
                            hideLoading();
                        }
                    });
        } else {
            pageLoading = false;
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Deselects all three sort tabs; each caller then selects one.
     */
    private void resetSortTabs() {
        tvHotBook.setSelected(false);
        tvNewRrival.setSelected(false);
        tvPopularityHigh.setSelected(false);
    }

    /**
     * Deselects all four filter tabs; each caller then selects one.
     */
    private void resetFilterTabs() {
        tvAll.setSelected(false);
        tvFree.setSelected(false);
        tvTejia.setSelected(false);
        tcWanjie.setSelected(false);
    }


    @Override
    public void onItemClick(BookInfo bookInfo) {
        // Taps that ClickUtils rejects are ignored; initViews calls ClickUtils.reset() first.
        if (ClickUtils.canClick()) {
            // Opens the detail screen with the tapped book's id.
            BookDetailActivity.start(TypeDetailsActivity.this, bookInfo.id);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume: the page is reported as ended on every pause and as
        // started on every resume.
        TCAgent.onPageEnd(TypeDetailsActivity.this, "书库页面退出");

    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(TypeDetailsActivity.this, "书库页面进入");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (imgNetwork != null) {
            // Resource 0 drops imgNetwork's drawable when the activity is destroyed.
            imgNetwork.setImageResource(0);
        }
    }


    /**
     * Sort and filter tabs share one sequence: clear the adapter list, reset all page counters and
     * finishing, select the tab, update sortField or the filters, go back to page 1, scroll to the
     * top, show loading and send the request.
     */
    @OnClick({R.id.img_network, R.id.tv_hot_book, R.id.tv_new_rrival, R.id.tv_popularity_high,
            R.id.layout_shouqi,
             R.id.tv_all, R.id.tv_free, R.id.tv_tejia, R.id.tc_wanjie})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_network:
                // Retries with the current filters and pageIndex and changes no counter. With
                // pageIndex above 1, the response takes the follow-up branch.
                loadBooks(gender, title, sortField, chargeType, status, 20, pageIndex);
                break;
            case R.id.layout_shouqi:
                // Toggles the tag row and swaps the arrow image to match.
                if (tagExpanded) {
                    layoutTag.setVisibility(View.GONE);
                    imgSelect.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_jingxuan_fenlei_shaixuan_xia));
                    tagExpanded = false;
                } else {
                    imgSelect.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_jingxuan_fenlei_shaixuan_shang));
                    layoutTag.setVisibility(View.VISIBLE);
                    tagExpanded = true;
                }
                break;
            case R.id.tv_hot_book:
                adapter.setBooks((List<BookInfo>) null, pageIndex);
                payNumberPage = 1;
                putawayTimePage = 1;
                clickNumberPage = 1;
                completedPage = 1;
                // finishing is cleared so scroll paging can resume once the new first page
                // arrives.
                finishing = false;
                resetSortTabs();
                tvHotBook.setSelected(true);
                // Sort tabs change only sortField. filterMode, status and chargeType stay as they
                // are.
                sortField = "pay_number";
                pageIndex = 1;
                // layoutManager is null until the first onScrolled call, so it is fetched from
                // rvSc here.
                if (layoutManager == null) {
                    layoutManager = (LinearLayoutManager) rvSc
                            .getLayoutManager();
                }
                layoutManager.scrollToPositionWithOffset(0, 0);
                showLoading();
                loadBooks(gender, title, sortField, chargeType, status, 20, pageIndex);
                break;
            case R.id.tv_new_rrival:
                adapter.setBooks((List<BookInfo>) null, pageIndex);
                payNumberPage = 1;
                putawayTimePage = 1;
                clickNumberPage = 1;
                completedPage = 1;
                finishing = false;
                resetSortTabs();
                tvNewRrival.setSelected(true);
                sortField = "putaway_time";
                pageIndex = 1;
                if (layoutManager == null) {
                    layoutManager = (LinearLayoutManager) rvSc
                            .getLayoutManager();
                }
                layoutManager.scrollToPositionWithOffset(0, 0);
                showLoading();
                loadBooks(gender, title, sortField, chargeType, status, 20, pageIndex);
                break;
            case R.id.tv_popularity_high:
                adapter.setBooks((List<BookInfo>) null, pageIndex);
                payNumberPage = 1;
                putawayTimePage = 1;
                clickNumberPage = 1;
                completedPage = 1;
                finishing = false;
                resetSortTabs();
                tvPopularityHigh.setSelected(true);
                sortField = "click_number";
                pageIndex = 1;
                if (layoutManager == null) {
                    layoutManager = (LinearLayoutManager) rvSc
                            .getLayoutManager();
                }
                layoutManager.scrollToPositionWithOffset(0, 0);
                showLoading();
                loadBooks(gender, title, sortField, chargeType, status, 20, pageIndex);
                break;
            case R.id.tv_all:
                // With status and chargeType both null, neither parameter is sent.
                adapter.setBooks((List<BookInfo>) null, pageIndex);
                payNumberPage = 1;
                putawayTimePage = 1;
                clickNumberPage = 1;
                completedPage = 1;
                finishing = false;
                // Filter tabs change only status, chargeType and filterMode. sortField stays as it
                // is.
                status = null;
                chargeType = null;
                filterMode = 1;
                resetFilterTabs();
                tvAll.setSelected(true);
                pageIndex = 1;
                if (layoutManager == null) {
                    layoutManager = (LinearLayoutManager) rvSc
                            .getLayoutManager();
                }
                layoutManager.scrollToPositionWithOffset(0, 0);
                showLoading();
                loadBooks(gender, title, sortField, chargeType, status, 20, pageIndex);
                break;
            case R.id.tv_free:
                adapter.setBooks((List<BookInfo>) null, pageIndex);
                payNumberPage = 1;
                putawayTimePage = 1;
                clickNumberPage = 1;
                completedPage = 1;
                finishing = false;
                status = null;
                // The free tab sets chargeType 0 and clears status.
                chargeType = 0;
                // filterMode 2 makes scroll paging advance putawayTimePage.
                filterMode = 2;
                resetFilterTabs();
                tvFree.setSelected(true);
                pageIndex = 1;
                if (layoutManager == null) {
                    layoutManager = (LinearLayoutManager) rvSc
                            .getLayoutManager();
                }
                layoutManager.scrollToPositionWithOffset(0, 0);
                showLoading();
                loadBooks(gender, title, sortField, chargeType, status, 20, pageIndex);
                break;
            case R.id.tv_tejia:
                adapter.setBooks((List<BookInfo>) null, pageIndex);
                payNumberPage = 1;
                putawayTimePage = 1;
                clickNumberPage = 1;
                completedPage = 1;
                finishing = false;
                status = null;
                chargeType = null;
                // Clears status and chargeType just as tv_all does, so the request sent matches
                // tv_all's for the same sortField; only filterMode differs.
                filterMode = 3;
                resetFilterTabs();
                tvTejia.setSelected(true);
                pageIndex = 1;
                if (layoutManager == null) {
                    layoutManager = (LinearLayoutManager) rvSc
                            .getLayoutManager();
                }
                layoutManager.scrollToPositionWithOffset(0, 0);
                showLoading();
                loadBooks(gender, title, sortField, chargeType, status, 20, pageIndex);
                break;
            case R.id.tc_wanjie:
                adapter.setBooks((List<BookInfo>) null, pageIndex);
                payNumberPage = 1;
                putawayTimePage = 1;
                clickNumberPage = 1;
                completedPage = 1;
                finishing = false;
                // The wanjie tab sets status 2 and clears chargeType.
                status = 2;
                chargeType = null;
                // filterMode 4 makes scroll paging advance completedPage.
                filterMode = 4;
                resetFilterTabs();
                tcWanjie.setSelected(true);
                pageIndex = 1;
                showLoading();
                if (layoutManager == null) {
                    layoutManager = (LinearLayoutManager) rvSc
                            .getLayoutManager();
                }
                layoutManager.scrollToPositionWithOffset(0, 0);
                loadBooks(gender, title, sortField, chargeType, status, 20, pageIndex);
                break;
        }
    }
}
