/*
 * Fills a list with up to three book sections from getFindList, then pages books for one category
 * through getColumnBooks. refresh() reloads the sections and is called from onResume, the event
 * bus, the offline image and a swipe. loadSections takes categoryId from whichever section is
 * placed third, and scrolling to the end then calls loadFreeBooks with an incremented pageIndex.
 * The flags noMoreData and pagePending decide whether paging may start. Views are bound in
 * onCreateView and cleared in onDestroyView, so delayed callbacks check swipeLayout for null.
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.weldevia.xs.BaseFragment;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.data.local.RequestParams;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.FreeBookInfoEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows up to three book sections from getFindList, then pages further books for the category
 * of whichever section lands third. Registers with EventBus in onCreate() and unregisters in onDestroy().
 */
public class FreeFragment extends BaseFragment {

    /**
     * Set in onCreateView; calling unbind() in onDestroyView nulls the three bound view fields
     * below.
     */
    Unbinder unbinder;

    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    private FreeAdapter adapter;


    /**
     * Set true by the swipe-refresh path, and false by onResume and the event handler, each just
     * before they call refresh().
     */
    private boolean needRefresh = false;
    /**
     * Blocks scroll-triggered paging once set. Cleared only by a swipe refresh and in onResume().
     */
    private boolean noMoreData = false;
    /**
     * True from the moment a scroll-triggered page load is scheduled until its delayed Runnable
     * runs, so repeated idle events during that second post only one load.
     */
    private boolean pagePending = false;
    /**
     * Category paged by loadFreeBooks, taken from the section placed third. It is only ever
     * assigned, never cleared, so once set it keeps its value through later responses that lack a
     * third section; while zero, no page request is made.
     */
    private int categoryId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts until onDestroy rather than ending with the view, so events can reach
        // refresh() after the view is unbound, which is why refresh() checks swipeLayout for null.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {

        return R.layout.frag_shouye;
    }

    @Override
    protected void initView(View root) {

        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                noMoreData = false;
                // The adapter holds load state 3 during the one-second delay; the reload in
                // loadSections later sets 0 or 3 depending on categoryId.
                adapter.setLoadState(3);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        needRefresh = true;
                        pageIndex=1;
                        refresh();
                        // The view may be unbound during the delay, in which case unbind() has
                        // already set swipeLayout to null.
                        if (swipeLayout != null) {
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }, 1000);


            }
        });


        rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {


            int lastVisibleItem;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // scrolling stopped on the last item: load the next page
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Fires only when the last adapter position is visible; with 21 items, for
                    // example, lastVisibleItem must be 20. The value comes from the most recent
                    // onScrolled call.
                    if ((lastVisibleItem + 1) == adapter.getItemCount() && !noMoreData && !pagePending) {
                        pagePending = true;
                        adapter.setLoadState(1);
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                pagePending = false;
                                // Skips the load if the view was unbound during the delay;
                                // pagePending is already cleared, so a later scroll can start
                                // paging again.
                                if (swipeLayout == null) {
                                    return;
                                }
                                // Incremented inside the delayed Runnable, so pageIndex moves only when
                                // the load actually starts.
                                pageIndex++;

                                loadFreeBooks();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Assumes rvSc uses a LinearLayoutManager; with any other layout manager this cast
                // throws.
                lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

            }
        });
        adapter = new FreeAdapter(getActivity(), rvSc);
        // Load state 2 stays until a swipe, a scroll-triggered page or a load result changes it.
        adapter.setLoadState(2);
        rvSc.setAdapter(adapter);

    }


    /**
     * Requests page `pageIndex` of the current category, 20 books per page.
     */
    private void loadFreeBooks() {

        if (NetworkUtils.isNetworkAvailable(getActivity())) {

            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
            }

            swipeLayout.setVisibility(View.VISIBLE);
            // Without a category from loadSections, no request is made and paging is marked
            // finished.
            if (categoryId > 0) {
                // Paging through here starts at page 2, because every refresh path resets
                // pageIndex to 1 and the scroll handler adds one before calling; for example,
                // after onResume the first scroll requests page 2 with 20 per page.
                ApiClient.getInstance().getColumnBooks(categoryId, UserSession.getOpenId(),
                        20, pageIndex)
                        .subscribe(new ApiSubscriber<ApiResponse<FindInfo>>() {
                            @Override
                            public void onSuccess(ApiResponse<FindInfo> data) {
                                super.onSuccess(data);

                                // A non-empty page goes to the adapter together with pageIndex.
                                if (data.isSuccess() && data.data != null && data.data.bookList != null && data.data.bookList.size() > 0) {

                                    adapter.setBookList(data.data.bookList, pageIndex);
                                    adapter.setLoadState(0);

                                } else if (data.isSuccess() && pageIndex > 1 && (data.data == null || data.data.bookList == null || data.data.bookList.size() == 0)) {
                                    // A successful but empty page beyond the first ends paging. A
                                    // successful empty page 1 matches none of these branches and
                                    // leaves the load state unchanged.
                                    noMoreData = true;
                                    adapter.setLoadState(3);
                                } else if (!data.isSuccess()) {
                                    // On an error response pageIndex steps back so the next scroll
                                    // asks for the same page again: a failed page 3 leaves
                                    // pageIndex at 2, and the next scroll requests 3. Page 1 is
                                    // never decremented to 0.
                                    if (pageIndex > 1) {
                                        pageIndex--;
                                    }
                                    adapter.setLoadState(0);
                                    if (StringUtils.isNotEmpty(data.msg)) {
                                        ToastUtils.show(data.msg);
                                    }
                                }

                            }

                            @Override
                            public void onFailure(String msg) {
                                super.onFailure(msg);
                                // Same step-back as an error response, so a transport failure is
                                // retried by the next scroll.
                                if (pageIndex > 1) {
                                    pageIndex--;
                                }
                                adapter.setLoadState(0);
                            }

                            @Override
                            public void onFinish(boolean success, ApiResponse<FindInfo> data, Throwable t) {
                                super.onFinish(success, data, t);

                            }
                        });
            } else {
                noMoreData = true;
                adapter.setLoadState(3);
            }

        } else {
            // Offline, the list is swapped for the network image; tapping it calls refresh().
            swipeLayout.setVisibility(View.GONE);
            imgNetwork.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void refresh() {

        // Returns early once the view is unbound, since events and delayed runnables can call here
        // after onDestroyView.
        if (swipeLayout == null) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
            }

            swipeLayout.setVisibility(View.VISIBLE);

            if (!needRefresh) {

            }

            // loadSections runs on a new thread; that thread only makes the request and
            // subscribes, and results are handled in the subscriber callbacks.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    loadSections();
                }
            }).start();
        } else {
            swipeLayout.setVisibility(View.GONE);
            imgNetwork.setVisibility(View.VISIBLE);
        }

    }


    private void loadSections() {

        ApiClient.getInstance().getFindList(5,
                UserSession.getOpenId(),
                RequestParams.getChannel(getActivity()), null, 1)
                .subscribe(new ApiSubscriber<ApiResponse<List<FindInfo>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<FindInfo>> data) {
                        super.onSuccess(data);

                        // All three sections are cleared before any is set, so a section missing
                        // from this response also disappears from the adapter.
                        if (data.isSuccess() && data.data != null && data.data.size() > 0) {
                            adapter.setFirstSection(null);
                            adapter.setSecondSection(null);
                            adapter.setThirdSection(null);

                            // place each section by its showSort (1, 2 or 3)
                            switch (data.data.size()) {

                                // Reached for three or more sections, since sizes 1 and 2 have
                                // their own cases and 0 is excluded above. Positions 0, 1 and 2
                                // fill the first, second and third slots without reading showSort,
                                // and any fourth or later entry is ignored.
                                default:
                                    if (data.data != null && data.data.get(0).bookList != null && data.data.get(0).bookList.size() > 0)
                                        adapter.setFirstSection(data.data.get(0));
                                    if (data.data != null && data.data.get(1).bookList != null && data.data.get(1).bookList.size() > 0)
                                        adapter.setSecondSection(data.data.get(1));
                                    if (data.data != null && data.data.get(2).bookList != null && data.data.get(2).bookList.size() > 0) {
                                        adapter.setThirdSection(data.data.get(2));
                                        categoryId = data.data.get(2).id;
                                    }
                                    break;

                                case 2:
                                    // With two sections, the first entry may go to slot 1 or 2 and
                                    // the second to slot 2 or 3, chosen by showSort. Any other
                                    // showSort value leaves that entry unplaced, and if both have
                                    // showSort 2 the second overwrites the first.
                                    switch (data.data.get(0).showSort) {
                                        case 1:
                                            if (data.data != null && data.data.get(0).bookList != null && data.data.get(0).bookList.size() > 0)
                                                adapter.setFirstSection(data.data.get(0));
                                            break;
                                        case 2:
                                            if (data.data != null && data.data.get(0).bookList != null && data.data.get(0).bookList.size() > 0)
                                                adapter.setSecondSection(data.data.get(0));
                                            break;
                                    }
                                    switch (data.data.get(1).showSort) {
                                        case 2:
                                            if (data.data != null && data.data.get(1).bookList != null && data.data.get(1).bookList.size() > 0)
                                                adapter.setSecondSection(data.data.get(1));
                                            break;
                                        case 3:
                                            if (data.data != null && data.data.get(1).bookList != null && data.data.get(1).bookList.size() > 0) {
                                                adapter.setThirdSection(data.data.get(1));
                                                categoryId = data.data.get(1).id;
                                            }
                                            break;
                                    }

                                    break;
                                case 1:
                                    // A single section is placed by its showSort without the
                                    // non-empty bookList check used in the other cases.
                                    switch (data.data.get(0).showSort) {
                                        case 1:
                                            adapter.setFirstSection(data.data.get(0));
                                            break;
                                        case 2:
                                            adapter.setSecondSection(data.data.get(0));

                                            break;
                                        case 3:
                                            adapter.setThirdSection(data.data.get(0));
                                            categoryId = data.data.get(0).id;
                                            break;
                                    }
                                    break;
                            }


                            // Paging is marked finished while no category has been set; otherwise
                            // load state 0 lets the scroll handler page.
                            if (categoryId == 0) {
                                noMoreData = true;
                                adapter.setLoadState(3);
                            } else {
                                adapter.setLoadState(0);
                            }

                        } else if (data.isSuccess() && (data.data == null || data.data.size() <= 0)) {
                            // A successful response with no sections ends paging. An error
                            // response below only shows its message and leaves the flags and load
                            // state as they were.
                            noMoreData = true;
                            adapter.setLoadState(3);
                        } else if (!data.isSuccess()) {
                            ToastUtils.show(data.msg);
                        }

                    }

                    @Override
                    public void onFailure(String msg) {
                        // A failed section request changes no flags and no load state.
                        super.onFailure(msg);

                    }

                    @Override
                    public void onFinish(boolean success, ApiResponse<List<FindInfo>> data, Throwable t) {
                        super.onFinish(success, data, t);
                    }
                });
    }

    @Override
    protected void onUserVisibleChanged(boolean visible) {
        super.onUserVisibleChanged(visible);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls rvSc, swipeLayout and imgNetwork and removes the img_network click listener; the
        // null checks on swipeLayout elsewhere rely on this.
        unbinder.unbind();
    }

    /**
     * Resets to page 1 and reloads sections. Unlike onResume(), this leaves noMoreData as it was.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFreeBookInfoEvent(FreeBookInfoEvent event) {

        needRefresh = false;
        pageIndex = 1;
        refresh();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens after the base class creates the view. The returned Unbinder is released
        // in onDestroyView().
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Records the page start, then resets paging state and reloads. onPause() records the matching page
     * end.
     */
    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "精选免费页面进入");

        needRefresh = false;
        pageIndex = 1;
        noMoreData = false;
        refresh();
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), "精选免费页面退出");
    }

    /**
     * Bound through FreeFragment_ViewBinding, whose debouncing listener calls here on a tap of the
     * offline image.
     */
    @OnClick(R.id.img_network)
    public void onViewClicked() {
        refresh();
    }
}
