/*
 * Shows the user's tangdou records as a list paged 20 at a time, under a header row that displays
 * the amount handed over by start. initViews reads the amount and builds the adapter. initData
 * then builds the header, installs the scroll listener and starts the first load, so the adapter
 * must exist before initHeader, and the header views before loadData. The scroll listener fades
 * the title bar as the list moves and asks for the next page when the footer is in view at rest.
 * The listener and loadData share pageIndex, finishing, eventRegistered and subscription, which
 * gate paging and the loading indicator.
 */
package com.weldevia.xs.ui.tangdou;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gyf.immersionbar.ImmersionBar;
import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.TangdouInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.List;

public class TangDouDetailActivity extends BaseActivity {

    /**
     * Count read from the intent extra; it is shown as text in shuquanTv and loading never changes
     * it.
     */
    int amount;
    @BindView(R.id.view_title)
    TitleView viewTitle;
    @BindView(R.id.rv_sr)
    RecyclerView rvSr;
    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;
    private TangDouDetailAdapter adapter;
    /**
     * Running total of every dy since the listener was installed, used as how far the list has
     * moved from its top; scrolling back up subtracts again.
     */
    private int scrollOffset = 0;
    /**
     * Set once in initHeader; past this offset the title bar is drawn fully opaque.
     */
    private int scrollThreshold ;
    private View headerView;
    TextView shuquanTv,typeTv;
    RelativeLayout shuquanLayout;
    LinearLayout photoLayout;
    LinearLayout noDataLayout;
    LinearLayout guizeLayout;

    /**
     * Puts amount under TANGDOU_KEY; overridePendingTransition has to follow startActivity so the
     * slide-in animation applies to this launch.
     */
    public static void start(Activity activity, int amount) {
        Intent intent = new Intent(activity, TangDouDetailActivity.class);
        intent.putExtra(TANGDOU_KEY, amount);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_tangdou;
    }

    @Override
    public void initViews() {

        // Falls back to 0 when the extra is absent, which the header then shows as "0".
        amount = getIntent().getIntExtra(TANGDOU_KEY,0);

        // The title starts without its content, matching the transparent top-of-list state; swipe
        // refresh is off, so the pull gesture never fires and only its colors are set later.
        viewTitle.setGoneContext();
        swipeLayout.setEnabled(false);

        viewTitle.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });



        adapter = new TangDouDetailAdapter(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSr.setLayoutManager(layoutManager);
        rvSr.setAdapter(adapter);
    }

    private void initHeader() {


        // Passing the parent as root with attach false gives the header its layout params from
        // XML, while leaving the adapter to add it as a row.
        headerView = LayoutInflater.from(this).inflate(R.layout.item_tangou_head,
                (ViewGroup) rvSr.getParent(), false);
        guizeLayout = headerView.findViewById(R.id.ll_guize);
        typeTv = headerView.findViewById(R.id.tv_type);

        // The top padding uses the same ImmersionBar.getStatusBarHeight(this) value that is subtracted from scrollThreshold
        // below.
        guizeLayout.setPadding(0, ImmersionBar.getStatusBarHeight(this),0,0);
        guizeLayout.setVisibility(View.INVISIBLE);

        shuquanTv = headerView.findViewById(R.id.tv_shuquan);
        shuquanLayout = headerView.findViewById(R.id.ll_shuquan);
        photoLayout = headerView.findViewById(R.id.ll_photo);
        noDataLayout = headerView.findViewById(R.id.ll_no);


        adapter.setHeaderView(headerView);

        // Reads raw layout heights, so both views need fixed heights; WRAP_CONTENT or MATCH_PARENT
        // would feed negative constants into the threshold.
        ViewGroup.LayoutParams lp = photoLayout.getLayoutParams();
        ViewGroup.LayoutParams tp = viewTitle.getLayoutParams();
        // Distance over which the title bar fades. Example: photo height 600, title 150, ImmersionBar.getStatusBarHeight(this)
        // 60 gives 390 px.
        scrollThreshold=lp.height - tp.height - ImmersionBar.getStatusBarHeight(this) ;

        // Concatenation turns the int into text; TextView.setText(int) would instead look the
        // number up as a string resource id.
        shuquanTv.setText("" + amount);


        swipeLayout.setColorSchemeColors(Color.RED, Color.RED, Color.RED);



        rvSr.setOnScrollListener(new RecyclerView.OnScrollListener() {

            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Loads the next page only when scrolling has stopped with the footer, the last
                // position, in view, no short page has arrived yet and no request is still running.
                // eventRegistered marks this as a paging load, so no full-screen loading is shown.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && !finishing
                        && (subscription == null || subscription.isUnsubscribed())) {
                    // Footer state 1 shows the loading text with its progress bar while the page
                    // is fetched.
                    adapter.setFooterState(1);
                    // Advanced before the request; loadData steps it back if the page fails or the
                    // device is offline.
                    pageIndex++;
                    eventRegistered = true;
                    loadData();

                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                scrollOffset += dy;
                // Up to the threshold the title stays without text while its background fades in;
                // past it the bar is opaque with the title set.
                if (scrollOffset <= scrollThreshold) {
                    //绘制渐变
                    float alpha = (float) scrollOffset / scrollThreshold;
                    viewTitle.setmLeftIv(R.drawable.ic_back_white);
                    viewTitle.setGoneContext();

                    viewTitle.setmBottomTvStatus(false);
                    viewTitle.setBackgroundColor(
                            ColorUtils.blendARGB(
                                    0,
                                    ContextCompat.getColor(TangDouDetailActivity.this, R.color.white),
                                    alpha
                            )
                    );

                } else {
                    // These setters run again on every scroll event beyond the threshold; a ratio
                    // of 1 makes the blend equal to R.color.white.
                    viewTitle.setmBottomTvStatus(true);
                    viewTitle.setTitle("糖豆");
                    viewTitle.setVisibilityContext();
                    viewTitle.setmLeftIv(R.drawable.ic_back_hui);
                    viewTitle.setBackgroundColor(
                            ColorUtils.blendARGB(
                                    0,
                                    ContextCompat.getColor(TangDouDetailActivity.this, R.color.white),
                                    1
                            )
                    );
                }
            }


        });





    }

    @Override
    public void initData() {
        // initHeader creates typeTv and noDataLayout, which loadData writes to, so it has to run
        // first.
        initHeader();
        loadData();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    private void loadData() {
        // When offline, only the empty state is shown, and a next page not fetched is asked for
        // again on the next scroll. Finishing stays unchanged.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            typeTv.setText("暂无糖豆");
            noDataLayout.setVisibility(View.VISIBLE);
            // On page 1 there is nothing to undo, so pageIndex stays 1 and the footer is left as
            // it was.
            if (pageIndex > 1) {
                pageIndex--;
                adapter.setFooterState(0);
            }
            return;
        }
        // eventRegistered is set to true by the scroll listener when paging; while it is true,
        // neither showLoading here nor hideLoading in onFinish runs.
        if (!eventRegistered) {
            showLoading();
        }
        // Hidden before each request; the response handlers show it again for empty or failed
        // results.
        noDataLayout.setVisibility(View.GONE);
        // Page size 20 matches the >= 20 checks below. Example: 45 records load as 20, 20 and 5,
        // and the third page sets finishing; with exactly 40 the third page comes back empty. The
        // subscription is kept so the scroll listener can tell that a request is still running.
        subscription = ApiClient.getInstance().getTangdouList(UserSession.getToken(), 20, pageIndex)
                .subscribe(new ApiSubscriber<ApiResponse<List<TangdouInfo>>>() {
                    @Override
                    public void onSuccess(final ApiResponse<List<TangdouInfo>> apiResponse) {
                        super.onSuccess(apiResponse);
                        // isLogin false is treated as the session being taken over elsewhere, and
                        // it is checked before success.
                        if (apiResponse.isLogin) {
                            if (apiResponse.isSuccess()) {
                                // Later pages append to the list, while in setItems page 1
                                // replaces it.
                                if (pageIndex > 1) {
                                    if (apiResponse.data != null && apiResponse.data.size() > 0) {
                                        adapter.setItems(apiResponse.data, pageIndex);

                                        if (apiResponse.data.size() >= 20) {
                                            adapter.setFooterState(0);
                                        } else {
                                            finishing = true;
                                            adapter.setFooterState(2);
                                        }

                                    } else {
                                        // An empty later page ends paging without showing the
                                        // empty-state layout, since the earlier rows stay on
                                        // screen.
                                        finishing = true;
                                        adapter.setFooterState(2);
                                    }
                                } else {
                                    if (apiResponse.data != null && apiResponse.data.size() > 0) {
                                        noDataLayout.setVisibility(View.GONE);
                                        adapter.setItems(apiResponse.data, pageIndex);

                                        if (apiResponse.data.size() >= 20) {
                                            adapter.setFooterState(0);
                                        } else {
                                            finishing = true;
                                            adapter.setFooterState(2);
                                        }
                                    } else {
                                        // An empty first page ends paging and shows the
                                        // empty-state layout in the header.
                                        finishing = true;
                                        adapter.setFooterState(2);
                                        noDataLayout.setVisibility(View.VISIBLE);
                                    }
                                }
                            } else {
                                // A failed result ends paging on any page and shows the empty
                                // state with the no-data text.
                                finishing = true;
                                adapter.setFooterState(2);
                                noDataLayout.setVisibility(View.VISIBLE);
                                typeTv.setText("暂无糖豆");
                            }

                        } else {
                            // Clears openId and token, then opens login with a source tag; this
                            // activity is not finished here.
                            UserSession.setOpenId("");
                            UserSession.setToken("");
                            ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                            LoginActivity.start(TangDouDetailActivity.this, "ChongzhijiluFragment");
                        }
                    }

                    @Override
                    public void onFailure(String err) {
                        super.onFailure(err);
                        // An error shows the empty state, and a next page not fetched is asked for
                        // again on the next scroll. Finishing is left as it was.
                        typeTv.setText("暂无糖豆");
                        noDataLayout.setVisibility(View.VISIBLE);
                        if (pageIndex > 1) {
                            pageIndex--;
                            adapter.setFooterState(0);
                        }
                    }

                    @Override
                    public void onFinish(boolean success, ApiResponse<List<TangdouInfo>> apiResponse, Throwable exception) {
                        super.onFinish(success, apiResponse, exception);
                        // Mirrors the check before showLoading, so only a load that showed the
                        // indicator hides it.
                        if (!eventRegistered) {
                            hideLoading();
                        }
                    }
                });

    }
}
