/*
 * Shows the discovery screen: a list of up to three sections filled from one server request, a
 * pull-to-refresh container, and a network image shown in place of the list when loading cannot go
 * ahead. onCreateView binds the views and keeps the Unbinder for onDestroyView. initView wires the
 * refresh listener, the adapter and the search button, and loadData checks connectivity, requests
 * the list and maps each returned group to a section by position and showSort. Pull-to-refresh and
 * taps on the network image both call loadData again, and book or collection taps from the adapter
 * open other screens.
 */
package com.weldevia.xs.ui.main.Find;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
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
import com.weldevia.xs.bean.lty.BookCollectInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.FindInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.data.local.RequestParams;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.main.BookStore.BookDanAvtivity;
import com.weldevia.xs.ui.search.SearchActivity;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.List;

public class FindFragment extends BaseFragment implements FindAdapter.BookClickListener, FindAdapter.CollectClickListener{
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.img_network)
    ImageView imgNetwork;

    private FindAdapter findAdapter;
    Unbinder unbinder;
    /**
     * Set true by the first pull-to-refresh and never reset.
     */
    private boolean refreshed = false;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_find;
    }

    @Override
    protected void initView(View view) {
        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Waits one second before reloading, then stops the spinner at once without
                // waiting for the request to finish.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshed = true;
                        // The delayed task can run after onDestroyView, when unbind has nulled
                        // swipeLayout; in that case the check skips the reload.
                        if (swipeLayout != null) {
                            loadData();
                            swipeLayout.setRefreshing(false);
                        }
                    }
                }, 1000);

            }
        });

        // The fragment listens for both book and collection taps, so rows only report the tapped
        // item and the fragment picks the screen to open.
        findAdapter = new FindAdapter(getContext(),rvSc);
        findAdapter.setCollectClickListener(this);
        findAdapter.setBookClickListener(this);
        rvSc.setAdapter(findAdapter);

        viewTitle.setOnClickRightListener(new TitleView.RightClickListener() {
            @Override
            public void onRightClick() {
                SearchActivity.start(FindFragment.this.getActivity());
            }
        });
    }


    @Override
    protected void loadData() {

        // Without a connection no request is made: the list container is hidden and the network
        // image is shown so that a tap can retry.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (imgNetwork != null) {
                imgNetwork.setVisibility(View.GONE);
            }
            swipeLayout.setVisibility(View.VISIBLE);

            if (!refreshed) {

            }

            /**
             * 发现
             */
            ApiClient.getInstance().getFindList(8, UserSession.getOpenId(), RequestParams.getChannel(getActivity()), null, 1).subscribe(new ApiSubscriber<ApiResponse<List<FindInfo>>>() {
                @Override
                public void onSuccess(ApiResponse<List<FindInfo>> apiResponse) {
                    super.onSuccess(apiResponse);
                    // Only a successful, non-empty reply fills sections; the other outcomes are
                    // split by the branches below.
                    if (apiResponse.isSuccess() && apiResponse.data != null && apiResponse.data.size()>0) {
                        rvSc.setVisibility(View.VISIBLE);

                        // All three sections are cleared first so that a section from an earlier
                        // load does not survive when the new reply omits it.
                        findAdapter.setFirstSection(null);
                        findAdapter.setSecondSection(null);
                        findAdapter.setThirdSection(null);
                        // The reply size picks the mapping: one group goes to the section its
                        // showSort names, two groups are matched by showSort, and three or more
                        // fill the sections by position.
                        switch(apiResponse.data.size()){
                            case 1:
                                switch (apiResponse.data.get(0).showSort){
                                    case 1:
                                        if (apiResponse.data != null && apiResponse.data.get(0).bookList != null && apiResponse.data.get(0).bookList.size() > 0)
                                        {
                                            findAdapter.setFirstSection(apiResponse.data.get(0));
                                        }
                                        break;
                                    // Example: a single group with showSort 2, an empty
                                    // collectList and 5 books lands in the third section.
                                    case 2:
                                        if (apiResponse.data != null && apiResponse.data.get(0).collectList != null && apiResponse.data.get(0).collectList.size() > 0)
                                        {
                                            findAdapter.setSecondSection(apiResponse.data.get(0));
                                            break;
                                        }
                                        // an empty collect list falls through to the book list check
                                    case 3:
                                        if (apiResponse.data != null && apiResponse.data.get(0).bookList != null && apiResponse.data.get(0).bookList.size() > 0)
                                        {
                                            findAdapter.setThirdSection(apiResponse.data.get(0));
                                        }
                                        break;
                                }

                                break;
                            case 2:
                                // With two groups, the first can fill only the first or second
                                // section and the second only the second or third; if both have
                                // showSort 2 and collections, the second group is set last and
                                // wins.
                                switch (apiResponse.data.get(0).showSort){
                                    case 1:
                                            if (apiResponse.data != null && apiResponse.data.get(0).bookList != null && apiResponse.data.get(0).bookList.size() > 0)
                                            {
                                                findAdapter.setFirstSection(apiResponse.data.get(0));
                                            }
                                        break;
                                    case 2:
                                            if (apiResponse.data != null && apiResponse.data.get(0).collectList != null && apiResponse.data.get(0).collectList.size() > 0)
                                    {
                                        findAdapter.setSecondSection(apiResponse.data.get(0));
                                    }
                                        break;

                                }

                                switch (apiResponse.data.get(1).showSort){
                                    case 2:
                                            if (apiResponse.data != null && apiResponse.data.get(1).collectList != null && apiResponse.data.get(1).collectList.size() > 0)
                                            {
                                                findAdapter.setSecondSection(apiResponse.data.get(1));
                                            }

                                        break;
                                    case 3:
                                            if (apiResponse.data != null && apiResponse.data.get(1).bookList != null && apiResponse.data.get(1).bookList.size() > 0)
                                            {
                                                findAdapter.setThirdSection(apiResponse.data.get(1));
                                            }
                                        break;
                                }

                                break;
                            // Three or more groups are taken by position: index 0 goes to the
                            // first section, 1 to the second and 2 to the third, whatever their
                            // showSort, and groups past index 2 are dropped. Each group still
                            // needs a non-empty list of the kind its section shows.
                            default:
                                if (apiResponse.data != null && apiResponse.data.get(0).bookList != null && apiResponse.data.get(0).bookList.size() > 0)
                                {
                                    findAdapter.setFirstSection(apiResponse.data.get(0));
                                }

                                if (apiResponse.data != null && apiResponse.data.get(1).collectList != null && apiResponse.data.get(1).collectList.size() > 0)
                                {
                                    findAdapter.setSecondSection(apiResponse.data.get(1));
                                }

                                if (apiResponse.data != null && apiResponse.data.get(2).bookList != null && apiResponse.data.get(2).bookList.size() > 0)
                                {
                                    findAdapter.setThirdSection(apiResponse.data.get(2));
                                }

                                break;
                        }

                    } else if(apiResponse.data==null || apiResponse.isSuccess()&&apiResponse.data.size()<=0){
                        // A reply with null data lands here even when it failed, so its message is
                        // not shown; only a failed reply that has data reaches the toast below.
                        rvSc.setVisibility(View.GONE);
                    }else if (!apiResponse.isSuccess()){
                        ToastUtils.show(apiResponse.msg);
                    }


                }

                @Override
                public void onFailure(String ex) {
                    super.onFailure(ex);
                    // A request error shows the network image in place of the list so the user can
                    // retry by tapping it.
                    swipeLayout.setVisibility(View.GONE);
                    imgNetwork.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFinish(boolean success, ApiResponse<List<FindInfo>> result, Throwable e) {
                    super.onFinish(success, result, e);
                }
            });
        } else {
            swipeLayout.setVisibility(View.GONE);
            imgNetwork.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references bound in onCreateView, so the next onCreateView must bind
        // again.
        unbinder.unbind();
    }

    @Override
    public void onBookClick(BookInfo bookInfo) {
        // Opens the book detail screen with only the tapped book's id.
        BookDetailActivity.start(getActivity(),bookInfo.id);

    }

    @Override
    public void onCollectClick(BookCollectInfo collectInfo) {
        // Passes the collection's id and title to the list screen.
        BookDanAvtivity.start(getActivity(),collectInfo.id,collectInfo.title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the @BindView fields and the img_network click to the root view returned by
        // super.onCreateView; the Unbinder is kept for onDestroyView.
        unbinder = ButterKnife.bind(this,rootView);
        return rootView;
    }

    @OnClick(R.id.img_network)
    public void onViewClicked() {
        // Reached through the binding's debouncing click listener on the network image.
        loadData();
    }

    @Override
    public void onPause() {
        super.onPause();
        // onPause and onResume report this page's end and start to TCAgent as a pair.
        TCAgent.onPageEnd(getActivity(), "发现页面退出");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "发现页面进入");
    }
}
