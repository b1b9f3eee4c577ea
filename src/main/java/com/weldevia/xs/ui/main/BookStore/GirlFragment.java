/*
 * Shows a book-store page: a RecyclerView whose header holds six category links and whose body
 * holds up to four book sections, with pull-to-refresh and scroll paging. A swipe resets the
 * paging state and calls refresh(), which checks the network, attaches the header and starts
 * loadSections() on a new thread; that call fills the adapter's first to fourth slots and stores
 * the fourth section's id in lastBookId. When scrolling stops at the last item, pageIndex is
 * raised and loadBookList() appends further pages of that fourth section. "More" clicks inside a
 * section go through onMoreClick(), which keeps its own page counter per section and calls
 * loadBooks(). The views exist only between the ButterKnife bind in onCreateView and the unbind in
 * onDestroyView, so the delayed callbacks check swipeLayout for null first.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldevia.xs.BaseFragment;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.local.RequestParams;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.TypeDetailsActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

/**
 * Serves as the click listener for the six header category views and as the adapter's "more"
 * callback, so one instance drives navigation as well as per-section paging.
 */
public class GirlFragment extends BaseFragment implements View.OnClickListener,
        GrilAdapter.OnMoreClickListener
{
    //各分区当前页数
    private int page1 = 1;
    /**
     * page2 and page3 follow the same rule as page1: a swipe refresh sets them back to 1, and
     * onMoreClick raises them by one before each request.
     */
    private int page2 = 1;
    private int page3 = 1;
    //当前正在刷新
    private boolean refreshing = false;
    //没有更多数据
    private boolean noMoreData = false;
    /**
     * Created in initView; every listener and response handler writes load states and books into
     * it, so initView must run before any load starts.
     */
    private GrilAdapter adapter;
    //第四分区的id，用于上拉加载
    private int lastBookId;
    /**
     * Looked up in headerView rather than in the fragment layout; each one routes to onClick,
     * which picks the category by view id.
     */
    private LinearLayout categoryLayout1, categoryLayout2, categoryLayout3, categoryLayout4, categoryLayout5, categoryLayout6;
    /**
     * Inflated once with no parent and handed to the adapter again on every refresh() through
     * setHeaderView.
     */
    private View headerView;


    /**
     * Set by onCreateView and released by onDestroyView.
     */
    Unbinder unbinder;

    /**
     * This field, swipeLayout and imgNetwork are filled by the generated binding and set back to
     * null by unbind, which is why the delayed runnables return early when swipeLayout is null.
     */
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.img_network)
    ImageView imgNetwork;

    /**
     * Only delegates to the superclass; nothing is restored from savedInstanceState.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        // The layout must contain rv_sc, swipeLayout and img_network, because the binding class
        // throws if a required id is missing.
        return R.layout.frag_shouye;
    }

    /**
     * Sets up swipe refresh and scroll paging, builds the header and creates the adapter. The
     * adapter is created last, but the listeners only use it once they fire.
     */
    @Override
    protected void initView(View view) {
        //下拉刷新控件颜色改变
        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);
        // The adapter's load state is set at once, and the actual reset and reload run 1000 ms
        // later.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                adapter.setLoadState(3);
                // The Handler is created inside the refresh callback, which runs on the UI thread,
                // so the runnable also runs there. The null check covers a view that was destroyed
                // during the delay.
                new Handler().postDelayed(new Runnable() {
                    @Override public void run() {
                        if (swipeLayout == null) {
                            return;
                        }
                        refreshing = true;
                        // The id is cleared so that a response without a fourth section leaves it
                        // at 0 and ends scroll paging. The retry image calls refresh
                        // directly, so that path keeps the previous id.
                        lastBookId = 0;
                        noMoreData = false;
                        page1 = 1;
                        page2 = 1;
                        page3 = 1;
                        // Going back to 1 means the next scroll load raises pageIndex to 2 before
                        // it requests the fourth section.
                        pageIndex = 1;
                        //刷新内容
                        refresh();
                        // refresh() only starts a thread and returns, so the spinner is hidden
                        // before the section data arrives.
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }, 1000);
            }
        });
        //上拉加载
        rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only idle scrolls are checked. For example, with 12 items the last position is
                // 11, so 11 + 1 == 12 starts a load, unless noMoreData is already set.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                {
                    if ((lastVisiblePos + 1) == adapter.getItemCount() && !noMoreData)
                    {
                        // The loading state is shown before the 1000 ms delay, so the footer
                        // changes right away.
                        adapter.setLoadState(1);
                        new Handler().postDelayed(new Runnable() {
                            @Override public void run() {
                                if (swipeLayout == null) {
                                    return;
                                }
                                // pageIndex is raised before the request and is not lowered by any
                                // response handler, so a failed load leaves it advanced.
                                pageIndex++;
                                loadBookList();
                            }
                        }, 1000);
                    }
                }
            }

            //最后一个可见条目
            int lastVisiblePos;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The cast depends on the LinearLayoutManager installed in initView; another
                // layout manager would throw here.
                lastVisiblePos = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
            }
        });
        //对控件进行初始化
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.frag_tag_girl
                , null);
        // findViewById is called on headerView because these views live in the inflated header,
        // not in the fragment's layout.
        categoryLayout1 = (LinearLayout) headerView.findViewById(R.id.layout1);
        categoryLayout2 = (LinearLayout) headerView.findViewById(R.id.layout2);
        categoryLayout3 = (LinearLayout) headerView.findViewById(R.id.layout3);
        categoryLayout4 = (LinearLayout) headerView.findViewById(R.id.layout4);
        categoryLayout5 = (LinearLayout) headerView.findViewById(R.id.layout5);
        categoryLayout6 = (LinearLayout) headerView.findViewById(R.id.layout6);
        //添加监听器
        categoryLayout1.setOnClickListener(this);
        categoryLayout2.setOnClickListener(this);
        categoryLayout3.setOnClickListener(this);
        categoryLayout4.setOnClickListener(this);
        categoryLayout5.setOnClickListener(this);
        categoryLayout6.setOnClickListener(this);
        // The adapter starts in load state 2 and reports section "more" clicks back to this
        // fragment.
        adapter = new GrilAdapter(getActivity());
        adapter.setLoadState(2);
        adapter.setOnMoreClickListener(this);
        // Vertical orientation matches the last-visible-position check used by the scroll
        // listener.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSc.setLayoutManager(layoutManager);
        rvSc.setAdapter(adapter);
    }

    //加载小说
    private void loadBookList() {
        // Loads the next page of the fourth section when the network is available. Otherwise it
        // swaps the list for the retry image.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
            }
            swipeLayout.setVisibility(View.VISIBLE);
            // lastBookId is above 0 only after loadSections found a fourth section that had books.
            // With 0, the request is skipped and paging is marked finished.
            if (lastBookId > 0)
            {
                //分区id，平台id，每页展示条数，页数
                ApiClient.getInstance().getColumnBooks(lastBookId, UserSession.getOpenId(),
                        10, pageIndex)
                        //订阅封装类
                        .subscribe(new ApiSubscriber<ApiResponse<FindInfo>>() {
                            //数据加载成功后
                            @Override
                            public void onSuccess(ApiResponse<FindInfo> findInfoApiResponse) {
                                super.onSuccess(findInfoApiResponse);
                                // There are three outcomes: books are appended at pageIndex, an
                                // empty later page ends paging, or a failure shows the server
                                // message. A successful but empty first page matches no branch and
                                // changes nothing.
                                if (findInfoApiResponse.isSuccess() && findInfoApiResponse.data.bookList
                                        != null && findInfoApiResponse.data.bookList.size() > 0)
                                {
                                    // Passing pageIndex lets the adapter decide whether this page
                                    // starts the fourth section or extends it.
                                    adapter.updateFourthBooks(findInfoApiResponse.data, pageIndex);
                                    adapter.setLoadState(0);
                                }
                                else if (findInfoApiResponse.isSuccess() && pageIndex > 1 && (findInfoApiResponse
                                        .data.bookList == null || findInfoApiResponse.data.bookList.size() <= 0))
                                {
                                    //没有更多数据的情况
                                    noMoreData = true;
                                    // noMoreData stops the scroll listener from requesting again
                                    // until a swipe refresh clears it.
                                    adapter.setLoadState(3);
                                }
                                else if (!findInfoApiResponse.isSuccess()){
                                    //展示错误信息
                                    if (StringUtils.isNotEmpty(findInfoApiResponse
                                            .msg)) {
                                        // A toast appears only when the server sent a non-empty
                                        // message.
                                        ToastUtils.show(findInfoApiResponse.msg);
                                    }
                                }
                            }

                            // Only delegates. The fragment itself does not react to a failed
                            // request here.
                            @Override
                            public void onFailure(String s) {
                                super.onFailure(s);
                            }

                            @Override
                            public void onFinish(boolean success, ApiResponse<FindInfo> findInfoApiResponse, Throwable
                                    e) {
                                // Only delegates to ApiSubscriber.
                                super.onFinish(success, findInfoApiResponse, e);
                            }
                        });
            } else {
                //没有更多数据的情况
                noMoreData = true;
                // The same end state as an empty later page: no request is made, and scroll paging
                // stays off.
                adapter.setLoadState(3);
            }
        }
        else {
            //设置布局不可见非刷新状态
            swipeLayout.setVisibility(View.GONE);
            // While it is shown, tapping the image calls refresh() through onViewClicked.
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    //刷新
    @Override
    public void refresh() {
        //网络未连接时不请求网络
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (!refreshing) {
            }
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
            }
            swipeLayout.setVisibility(View.VISIBLE);
            // The header is handed to the adapter again on every online refresh, so the category
            // row appears before the sections load.
            adapter.setHeaderView(headerView);
            //开启子线程
            new Thread(new Runnable() {
                // The network request is started off the UI thread; the response handlers below
                // write straight to the adapter and its state.
                @Override public void run() {
                    loadSections();
                }
            }).start();
        } else {
            //设置布局不可见非刷新状态
            swipeLayout.setVisibility(View.GONE);
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    //加载数据
    private void loadSections() {
        // Requests the list of sections. The page argument is fixed at 1, so this call always
        // fetches the first set.
        ApiClient.getInstance().getFindList(4, UserSession.getOpenId(),
                RequestParams.getChannel(getActivity()), null, 1)
                .subscribe(new ApiSubscriber<ApiResponse<List<FindInfo>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<FindInfo>> response) {
                        super.onSuccess(response);
                        //内容不为空
                        if (response.isSuccess() && response.data != null && response.data.size() > 0) {
                            //先清空各分区数据
                            adapter.setFirstBooks(null, pageIndex);
                            adapter.setSecondBooks(null, pageIndex);
                            adapter.setThirdBooks(null, pageIndex);
                            adapter.setFourthBooks(null, pageIndex);
                            // The list length picks the mapping. With 1 item, showSort 1 to 4
                            // picks its slot. With 2, item 0 takes showSort 1 to 3 and item 1
                            // takes 2 to 4. With 3, item 0 takes 1 or 2, item 1 takes 2 or 3, and
                            // item 2 takes 3 or 4. With 4 or more, items 0 to 3 fill slots 1 to 4
                            // by position. Any other showSort is ignored.
                            switch (response.data.size())
                            {
                                case 1:
                                    switch (response.data.get(0).showSort) {
                                        case 1:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size
                                                    () > 0) {
                                                adapter.setFirstBooks(response.data.get(0),
                                                        pageIndex);
                                            }
                                            break;
                                        case 2:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size
                                                    () > 0) {
                                                adapter.setSecondBooks(response.data.get(0),
                                                        pageIndex);
                                            }
                                            break;
                                        case 3:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size
                                                    () > 0) {
                                                adapter.setThirdBooks(response.data.get(0),
                                                        pageIndex);
                                            }
                                            break;
                                        case 4:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size
                                                    () > 0) {
                                                adapter.setFourthBooks(response.data.get(0),
                                                        pageIndex);
                                                // lastBookId is written only when the fourth slot is
                                                // filled; it later drives loadBookList.
                                                lastBookId = response.data.get(0).id;
                                            }
                                            break;
                                    }
                                    break;
                                case 2:
                                    switch (response.data.get(0).showSort) {
                                        case 1:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size
                                                    () > 0) {
                                                adapter.setFirstBooks(response.data.get(0),
                                                        pageIndex);
                                            }
                                            break;
                                        case 2:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size
                                                    () > 0) {
                                                adapter.setSecondBooks(response.data.get(0),
                                                        pageIndex);
                                            }
                                            break;
                                        case 3:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size
                                                    () > 0) {
                                                adapter.setThirdBooks(response.data.get(0),
                                                        pageIndex);
                                            }
                                            break;

                                    }
                                    // For example, a response of [showSort 1, showSort 4] fills
                                    // the first and fourth slots and takes lastBookId from item 1.
                                    switch (response.data.get(1).showSort) {
                                        case 2:
                                            if (response.data != null && response.data.get(1).bookList != null && response.data.get(1).bookList.size
                                                    () > 0) {
                                                adapter.setSecondBooks(response.data.get(1),
                                                        pageIndex);
                                            }
                                            break;
                                        case 3:
                                            if (response.data != null && response.data.get(1).bookList != null && response.data.get(1).bookList.size
                                                    () > 0) {
                                                adapter.setThirdBooks(response.data.get(1),
                                                        pageIndex);
                                            }
                                            break;
                                        case 4:
                                            if (response.data != null && response.data.get(1).bookList != null && response.data.get(1).bookList.size
                                                    () > 0) {
                                                adapter.setFourthBooks(response.data.get(1),
                                                        pageIndex);
                                                lastBookId = response.data.get(1).id;
                                            }
                                            break;

                                    }
                                    break;
                                case 3:
                                    switch (response.data.get(0).showSort) {
                                        case 1:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size
                                                    () > 0) {
                                                adapter.setFirstBooks(response.data.get(0),
                                                        pageIndex);
                                            }
                                            break;
                                        case 2:
                                            if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size
                                                    () > 0) {
                                                adapter.setSecondBooks(response.data.get(0),
                                                        pageIndex);
                                            }
                                            break;

                                    }
                                    switch (response.data.get(1).showSort) {
                                        case 2:
                                            if (response.data != null && response.data.get(1).bookList != null && response.data.get(1).bookList.size
                                                    () > 0) {
                                                adapter.setSecondBooks(response.data.get(1),
                                                        pageIndex);
                                            }
                                            break;
                                        case 3:
                                            if (response.data != null && response.data.get(1).bookList != null && response.data.get(1).bookList.size
                                                    () > 0) {
                                                adapter.setThirdBooks(response.data.get(1),
                                                        pageIndex);
                                            }
                                            break;

                                    }
                                    switch (response.data.get(2).showSort) {
                                        case 3:
                                            if (response.data != null && response.data.get(2).bookList != null && response.data.get(2).bookList.size
                                                    () > 0) {
                                                adapter.setThirdBooks(response.data.get(2),
                                                        pageIndex);
                                            }
                                            break;
                                        case 4:
                                            if (response.data != null && response.data.get(2).bookList != null && response.data.get(2).bookList.size
                                                    () > 0) {
                                                adapter.setFourthBooks(response.data.get(2),
                                                        pageIndex);
                                                lastBookId = response.data.get(2).id;
                                            }
                                            break;

                                    }
                                    break;
                                default:
                                    // In this branch showSort is not checked, and any item past
                                    // index 3 is ignored.
                                    if (response.data != null && response.data.get(0).bookList != null && response.data.get(0).bookList.size
                                            () > 0) {
                                        adapter.setFirstBooks(response.data.get(0),
                                                pageIndex);
                                    }
                                    if (response.data != null && response.data.get(1).bookList != null && response.data.get(1).bookList.size
                                            () > 0) {
                                        adapter.setSecondBooks(response.data.get(1),
                                                pageIndex);
                                    }
                                    if (response.data != null && response.data.get(2).bookList != null && response.data.get(2).bookList.size
                                            () > 0) {
                                        adapter.setThirdBooks(response.data.get(2),
                                                pageIndex);
                                    }
                                    if (response.data != null && response.data.get(3).bookList != null && response.data.get(3).bookList.size
                                            () > 0) {
                                        adapter.setFourthBooks(response.data.get(3),
                                                pageIndex);
                                        lastBookId = response.data.get(3).id;
                                    }
                            }
                            // With no fourth-section id there is nothing for scroll paging to
                            // fetch, so paging ends right away.
                            if (lastBookId == 0)
                            {
                                noMoreData = true;//没有更多数据
                                adapter.setLoadState(3);
                            }
                            else {
                                adapter.setLoadState(0);
                            }
                        }
                        else if (response.isSuccess() && (response.data == null ||
                                response.data.size() <= 0))
                        {
                            // A successful response with no sections also ends paging.
                            noMoreData = true;
                            adapter.setLoadState(3);
                        }
                        else if (!response.isSuccess())
                        {
                            // On a server error the load state goes back to its initial value 2,
                            // and the server's message is shown when there is one.
                            adapter.setLoadState(2);
                            if (StringUtils.isNotEmpty(response.msg)) {
                                ToastUtils.show(response.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        // Only delegates. The load state is not changed when the request fails.
                        super.onFailure(s);
                    }

                    @Override
                    public void onFinish(boolean success, ApiResponse<List<FindInfo>> listApiResponse, Throwable e) {
                        // Only delegates to ApiSubscriber.
                        super.onFinish(success, listApiResponse, e);
                    }
                });
    }

    @Override
    public void onDestroyView() {
        // After the unbind, the bound view fields are null until onCreateView binds again.
        super.onDestroyView();
        //解绑
        unbinder.unbind();
    }


    //分类图标点击后的点击事件
    @Override
    public void onClick(View view) {

        // Each header view opens TypeDetailsActivity with 0 and a fixed label; clicks from other
        // ids are ignored.
        switch (view.getId()) {
            case R.id.layout1:
                //浏览分类书籍页面
                TypeDetailsActivity.start(getActivity(),0, "现代言情");
                break;
            case R.id.layout2:
                TypeDetailsActivity.start(getActivity(),0, "古代言情");
                break;
            case R.id.layout3:
                TypeDetailsActivity.start(getActivity(),0, "总裁豪门");
                break;
            case R.id.layout4:
                TypeDetailsActivity.start(getActivity(),0, "穿越架空");
                break;
            case R.id.layout5:
                TypeDetailsActivity.start(getActivity(),0, "恐怖灵异");
                break;
            case R.id.layout6:
                TypeDetailsActivity.start(getActivity(),0, "文学传记");
                break;
        }
    }

    @Override
    protected void onUserVisibleChanged(boolean isVisibleToUser) {
        // Only delegates to the superclass.
        super.onUserVisibleChanged(isVisibleToUser);
    }

    //点击更多后加载更多数据
    @Override
    public void onMoreClick(int sectionId, int sectionIndex) {
        // ClickUtils.canClick limits how fast clicks are accepted; a click that is too fast only
        // shows a toast and changes no counter.
        if (ClickUtils.canClick()) {
            // Sections 1 and 2 have their own counters; any other value of sectionIndex uses
            // page3. The counter is raised even if the request later returns no books.
            if (sectionIndex == 1) {
                //页数加一
                page1 = page1 + 1;
                loadBooks(sectionId, page1, sectionIndex);
            }
            else if (sectionIndex == 2) {
                page2 = page2 + 1;
                loadBooks(sectionId, page2, sectionIndex);
            }
            else
            {
                page3 = page3 + 1;
                loadBooks(sectionId, page3, sectionIndex);
            }
        }
        else {
            ToastUtils.show("你点击的速度太快了");
        }
    }

    //加载对应分区的更多数据
    private void loadBooks(int sectionId, final int page, final int
            sectionIndex) {
        // The section id comes from the adapter. Unlike loadBookList, this call passes 0 instead
        // of 10 as the third argument.
        ApiClient.getInstance().getColumnBooks(sectionId, UserSession.getOpenId(), 0, page)
                .subscribe(new ApiSubscriber<ApiResponse<FindInfo>>()
                {
                    @Override
                    public void onSuccess(ApiResponse<FindInfo>
                                          booksBySectionApiResponse) {
                        super.onSuccess(booksBySectionApiResponse);
                        //内容不为空
                        if (booksBySectionApiResponse.isSuccess() &&
                                booksBySectionApiResponse.data
                                        .bookList != null && booksBySectionApiResponse.data
                                .bookList.size() > 0) {
                            // page and sectionIndex are passed on so the adapter knows which
                            // section and which page the books belong to.
                            adapter.setBooksBySection
                                    (booksBySectionApiResponse.data,
                                            page, sectionIndex);
                        }
                        else if (booksBySectionApiResponse.isSuccess() && page > 1 && (booksBySectionApiResponse
                                .data.bookList == null || booksBySectionApiResponse.data.bookList.size() <= 0))
                        {
                            //没有更多数据
                            ToastUtils.show("没有更多数据");
                        }
                        else if (!booksBySectionApiResponse.isSuccess()) {
                            // On failure the page counter raised in onMoreClick is not lowered.
                            if (StringUtils.isNotEmpty(booksBySectionApiResponse
                                    .msg)) {
                                ToastUtils.show(booksBySectionApiResponse.msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String s) {
                        super.onFailure(s);
                    }

                    @Override
                    public void onFinish(boolean success, ApiResponse<FindInfo> booksBySectionApiResponse, Throwable
                            e) {
                        super.onFinish(success, booksBySectionApiResponse, e);
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding has to happen after the superclass returns the view, because the binding
        // searches that view for the required ids.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //绑定当前fragment
        unbinder = ButterKnife.bind(this, view);
        return view;
    }


    @OnClick(R.id.img_network)
    public void onViewClicked() {
        // Retries loading without the swipe reset, so the page counters, noMoreData and lastBookId
        // keep their values.
        refresh();
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with onPageStart in onResume, so each visible period is reported to TCAgent under
        // a fixed page label.
        TCAgent.onPageEnd(getActivity(), "精选女生页面退出");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Called on every resume, so each return to the page starts a new TCAgent page period.
        TCAgent.onPageStart(getActivity(), "精选女生页面进入");
    }
}
