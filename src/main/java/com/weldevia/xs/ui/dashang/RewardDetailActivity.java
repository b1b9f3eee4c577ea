/*
 * Shows a book's reward details: a header with up to five gift summaries above a paged list of
 * reward records. start() passes the book as an intent extra, and initViews reads it back and
 * wires up the list, the header views, pull-to-refresh and scroll paging. initData fetches the
 * gift summary first, and only a successful, non-empty summary attaches the header and requests
 * one 20-row page of rewards for pageIndex. pageIndex and noMoreData are shared by the refresh
 * listener, the scroll listener and the response callbacks, which together decide when the next
 * page may be requested.
 */
package com.weldevia.xs.ui.dashang;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.weldevia.xs.bean.lty.Dashangmingxi;
import com.weldevia.xs.bean.lty.NovelRewardInfoVo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.List;

public class RewardDetailActivity extends BaseActivity {
    @BindView(R.id.view_title)
    TitleView viewTitle;


    @BindView(R.id.img_network)
    ImageView imgNetwork;

    @BindView(R.id.rv_sc)
    RecyclerView rvSc;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private LinearLayoutManager layoutManager;
    private RewardDetailAdapter adapter;

    private View headerView;

    private LinearLayout giftLayout1;
    private LinearLayout giftLayout2;
    private LinearLayout giftLayout3;
    private LinearLayout giftLayout4;
    private LinearLayout giftLayout5;

    private ImageView giftImage1;
    private ImageView giftImage2;
    private ImageView giftImage3;
    private ImageView giftImage4;
    private ImageView giftImage5;

    private TextView giftName1;
    private TextView giftName2;
    private TextView giftName3;
    private TextView giftName4;
    private TextView giftName5;

    private TextView giftCount1;
    private TextView giftCount2;
    private TextView giftCount3;
    private TextView giftCount4;
    private TextView giftCount5;

    private int rewardListPage = 1;

    /**
     * Set by responses that end paging; while true, reaching the list's end requests nothing, and
     * pull-to-refresh clears it.
     */
    private boolean noMoreData = false;

    /**
     * The book must be Serializable, because initViews reads it back with getSerializableExtra
     * under the same "bookInfo" key.
     */
    public static void start(Activity activity, BookInfo bookInfo) {
        Intent intent = new Intent(activity, RewardDetailActivity.class);
        intent.putExtra("bookInfo", bookInfo);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_rewarddetail;
    }

    @Override
    public void initViews() {
        //重新获取数据
        imgNetwork.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the whole load, summary first, using the current pageIndex.
                initData();
            }
        });

        viewTitle.setmBottomTvStatus(true);
        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });


        // Without the extra the activity closes, and none of the list, header or listener setup
        // below runs.
        selectedBook = (BookInfo) getIntent().getSerializableExtra("bookInfo");
        if (selectedBook == null) {
            ToastUtils.show("获取数据出错");
            finish();
        } else {
            layoutManager = new LinearLayoutManager(RewardDetailActivity.this);
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

            adapter = new RewardDetailAdapter(RewardDetailActivity.this);

            rvSc.setLayoutManager(layoutManager);
            rvSc.setAdapter(adapter);


            //头部
            headerView = LayoutInflater.from(RewardDetailActivity.this).inflate(R.layout.item_shangmingxi_head, (ViewGroup) rvSc.getParent(), false);
            // The header is inflated against the RecyclerView's parent without being attached, and
            // the adapter receives it only later, inside a successful gift summary response.
            giftLayout1 = headerView.findViewById(R.id.layout1);
            giftLayout2 = headerView.findViewById(R.id.layout2);
            giftLayout3 = headerView.findViewById(R.id.layout3);
            giftLayout4 = headerView.findViewById(R.id.layout4);
            giftLayout5 = headerView.findViewById(R.id.layout5);

            giftImage1 = headerView.findViewById(R.id.img1);
            giftImage2 = headerView.findViewById(R.id.img2);
            giftImage3 = headerView.findViewById(R.id.img3);
            giftImage4 = headerView.findViewById(R.id.img4);
            giftImage5 = headerView.findViewById(R.id.img5);

            giftName1 = headerView.findViewById(R.id.name1);
            giftName2 = headerView.findViewById(R.id.name2);
            giftName3 = headerView.findViewById(R.id.name3);
            giftName4 = headerView.findViewById(R.id.name4);
            giftName5 = headerView.findViewById(R.id.name5);

            giftCount1 = headerView.findViewById(R.id.number1);
            giftCount2 = headerView.findViewById(R.id.number2);
            giftCount3 = headerView.findViewById(R.id.number3);
            giftCount4 = headerView.findViewById(R.id.number4);
            giftCount5 = headerView.findViewById(R.id.number5);

            swipeLayout.setColorSchemeColors(Color.RED);
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    // Resets paging to page one before reloading; the spinner is stopped right
                    // after initData is called, not in a response callback.
                    adapter.setFooterState(2);
                    noMoreData = false;
                    pageIndex = 1;
                    initData();
                    if (swipeLayout != null) {
                        swipeLayout.setRefreshing(false);
                    }
                }
            });

            rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {
                int lastVisiblePosition;

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Example: with getItemCount() returning 22 and the last visible position at
                    // 21, stopping the scroll requests the next page.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisiblePosition + 1) == adapter.getItemCount()) {
                        if (!noMoreData) {
                            adapter.setFooterState(1);
                            // pageIndex is advanced before the request, and getRewardList and
                            // loadRewards both receive this new value.
                            pageIndex++;
                            initData();
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // The cast relies on the LinearLayoutManager set on rvSc above.
                    lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                }
            });
        }
    }

    @Override
    public void initData() {
        // Without a network, nothing is requested and the retry image is shown instead.
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            if (imgNetwork != null)
                imgNetwork.setVisibility(View.GONE);

            // The summary subscription is stored here, and the nested list request later replaces
            // it in the same field.
            subscription = ApiClient.getInstance().getRewardGiftSummary(selectedBook.id)
                    .subscribe(new ApiSubscriber<ApiResponse<List<Dashangmingxi>>>() {
                        @Override
                        public void onSuccess(ApiResponse<List<Dashangmingxi>> rewardInfoApiResponse) {
                            super.onSuccess(rewardInfoApiResponse);
                            // An unsuccessful or empty summary skips the header and the list
                            // request below.
                            if (rewardInfoApiResponse.isSuccess() && rewardInfoApiResponse.data != null && rewardInfoApiResponse.data.size() > 0) {

                                for (int i = 0; i < rewardInfoApiResponse.data.size(); i++) {
                                    // Entries past the fifth have no slot and are skipped; each
                                    // slot's layout becomes visible only when an entry for it
                                    // arrives.
                                    switch (i) {
                                        case 0:
                                            ImageLoader.getInstance().loadImage(RewardDetailActivity.this, rewardInfoApiResponse.data.get(i).url, giftImage1);
                                            giftName1.setText(rewardInfoApiResponse.data.get(i).giftName);
                                            giftCount1.setText(" x" + rewardInfoApiResponse.data.get(i).num);
                                            giftLayout1.setVisibility(View.VISIBLE);
                                            break;

                                        case 1:
                                            ImageLoader.getInstance().loadImage(RewardDetailActivity.this, rewardInfoApiResponse.data.get(i).url, giftImage2);
                                            giftName2.setText(rewardInfoApiResponse.data.get(i).giftName);
                                            giftCount2.setText(" x" + rewardInfoApiResponse.data.get(i).num);
                                            giftLayout2.setVisibility(View.VISIBLE);
                                            break;

                                        case 2:
                                            ImageLoader.getInstance().loadImage(RewardDetailActivity.this, rewardInfoApiResponse.data.get(i).url, giftImage3);
                                            giftName3.setText(rewardInfoApiResponse.data.get(i).giftName);
                                            giftCount3.setText(" x" + rewardInfoApiResponse.data.get(i).num);
                                            giftLayout3.setVisibility(View.VISIBLE);
                                            break;

                                        case 3:
                                            ImageLoader.getInstance().loadImage(RewardDetailActivity.this, rewardInfoApiResponse.data.get(i).url, giftImage4);
                                            giftName4.setText(rewardInfoApiResponse.data.get(i).giftName);
                                            giftCount4.setText(" x" + rewardInfoApiResponse.data.get(i).num);
                                            giftLayout4.setVisibility(View.VISIBLE);
                                            break;

                                        case 4:
                                            ImageLoader.getInstance().loadImage(RewardDetailActivity.this, rewardInfoApiResponse.data.get(i).url, giftImage5);
                                            giftName5.setText(rewardInfoApiResponse.data.get(i).giftName);
                                            giftCount5.setText(" x" + rewardInfoApiResponse.data.get(i).num);
                                            giftLayout5.setVisibility(View.VISIBLE);
                                            break;
                                    }
                                }

                                // The header is set again on every successful summary, including
                                // each next-page load.
                                adapter.setHeaderView(headerView);

                                // Nested in the summary's success branch, so each page of rewards
                                // costs a summary request first; 20 is the page size that the
                                // first-page check below compares against.
                                subscription = ApiClient.getInstance().getRewardList(selectedBook.id, 20, pageIndex).subscribe(new ApiSubscriber<ApiResponse<List<NovelRewardInfoVo>>>() {
                                    @Override
                                    public void onSuccess(ApiResponse<List<NovelRewardInfoVo>> listApiResponse) {
                                        super.onSuccess(listApiResponse);
                                        if (listApiResponse.isSuccess()) {
                                            if (listApiResponse.data != null && listApiResponse.data.size() > 0) {
                                                // The adapter gets pageIndex along with the rows, so
                                                // it can tell the first page from later ones.
                                                adapter.loadRewards(listApiResponse.data, pageIndex);
                                                // On the first page, a result of fewer than 20 rows
                                                // ends paging. Later pages never set the end
                                                // flag here, only an empty, unsuccessful or failed
                                                // response does.
                                                if (pageIndex == 1 && listApiResponse.data.size() < 20) {
                                                    noMoreData = true;
                                                    adapter.setFooterState(2);
                                                } else {
                                                    noMoreData = false;
                                                    adapter.setFooterState(2);
                                                }
                                            } else if (listApiResponse.data == null || listApiResponse.data.size() <= 0) {
                                                // An empty page marks the end of the list.
                                                noMoreData = true;
                                                adapter.setFooterState(2);
                                            }
                                        } else {
                                            // An unsuccessful response also ends paging, so
                                            // scrolling will not retry it; pull-to-refresh does.
                                            noMoreData = true;
                                            adapter.setFooterState(2);
                                        }
                                    }

                                    @Override
                                    public void onFailure(String msg) {
                                        super.onFailure(msg);
                                        // A failed request ends paging the same way as an
                                        // unsuccessful response.
                                        noMoreData = true;
                                        adapter.setFooterState(2);
                                    }
                                });
                            }
                        }

                        @Override
                        public void onFailure(String msg) {
                            // A failed summary leaves the header, noMoreData and the footer state
                            // as they were.
                            super.onFailure(msg);
                        }
                    });
        } else {
            imgNetwork.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @OnClick(R.id.img_network)
    public void onViewClicked() {
    }
}
