/*
 * Runs the featured book-store tab: a list whose header holds a top carousel and five shortcut
 * buttons, whose fixed sections come from one category request, and whose tail grows page by page
 * as the user scrolls. loadData checks the network and fetches banners, splitting them between the
 * top carousel and an ad carousel. Its onFinish then starts requestCategoryData, which fills the
 * adapter's sections, the two limited-offer blocks with their countdown timers, and the ad
 * carousel. Scrolling to the last item loads more feed pages through loadFeedPage. Section clicks
 * from the adapter page through loadCategoryBooks, and pull-to-refresh resets every counter and
 * runs the chain again.
 */
package com.weldevia.xs.ui.main.BookStore;

import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.BaseFragment;
import com.weldevia.xs.CustomItemAnimator;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.banner.Banner;
import com.weldevia.xs.bean.lty.AllActivior;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BannerInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.NovelBookCollectIntro;
import com.weldevia.xs.bean.lty.NovelCategoryInfoVo;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.DialogEvent;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.dialog.ActivityDialog;
import com.weldevia.xs.dialog.ActivityDialogListener;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.find.BookDanDetailActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.weldevia.xs.webview.ActiviorWebViewActivity;
import com.tendcloud.tenddata.TCAgent;
import com.zhouwei.mzbanner.MZBannerView;
import com.zhouwei.mzbanner.holder.MZHolderCreator;
import com.zhouwei.mzbanner.holder.MZViewHolder;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Receives section clicks from JingxuanAdapter through onCategoryClick. It is registered in
 * initView with setCategoryListener(this).
 */
public class JingxuanFragment extends BaseFragment implements JingxuanAdapter.CategoryClickListener {
    @BindView(R.id.rv_sc)
    RecyclerView rvSc;

    /**
     * Views of the boy block inside limitedHeaderView, looked up in initView. There are three book
     * slots, each with a title, a struck-through price and a cover, plus three countdown views
     * written by boyCountDown.
     */
    TextView boyTitle;
    TextView boyBook1Title;
    TextView boyBook2Title;
    TextView boyBook3Title;
    TextView boyPrize1;
    TextView boyPrize2;
    TextView boyPrize3;
    RoundedImageView boyCover1;
    RoundedImageView boyCover2;
    RoundedImageView boyCover3;
    TextView boyTime1, boyTime2, boyTime3;
    LinearLayout boyLayout;

    /**
     * The girl block has the same layout. It is filled from category index 3 and its countdown
     * views are written by girlCountDown.
     */
    TextView girlTitle;
    TextView girlBook1Title;
    TextView girlBook2Title;
    TextView girlBook3Title;
    TextView girlPrize1;
    TextView girlPrize2;
    TextView girlPrize3;
    RoundedImageView girlCover1;
    RoundedImageView girlCover2;
    RoundedImageView girlCover3;
    TextView girlTime1, girlTime2, girlTime3;
    LinearLayout girlLayout;

    @BindView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    /**
     * Image URLs for the top carousel, rebuilt in the same order as bannerInfos, so position i is
     * the same entry in both lists.
     */
    private List<String> bannerImageUrls = new ArrayList<>();
    /**
     * Banner entries whose pos is not 1. They become the pages of mzBanner, and the page click
     * listener finds an entry by its page position.
     */
    private List<BannerInfo> mzBannerInfos = new ArrayList<>();
    /**
     * Banner entries with pos 1, shown in bookstoreBanner at the head of the list.
     */
    private List<BannerInfo> bannerInfos = new ArrayList<>();

    /**
     * Taken from rvSc on the first scrollToTop call; nothing else assigns it.
     */
    private LinearLayoutManager layoutManager;
    private JingxuanAdapter adapter;
    /**
     * Feed page counter. It starts at 0 and is raised before each request, so the first scroll
     * load asks for page 1. A failed request steps it back.
     */
    private int pageNo = 0;
    /**
     * Per-section page counters used by onCategoryClick. Pull-to-refresh resets them to 1, and
     * loadCategoryBooks may set them to 0 or 1.
     */
    private int category1Page = 1;
    private int category2Page = 1;
    private int category4Page = 1;
    private int category3Page = 1;
    private Banner bookstoreBanner;
    @BindView(R.id.img_network)
    ImageView imgNetwork;
    @BindView(R.id.bg)
    ImageView bg;
    /**
     * Header holding the top carousel and the shortcut buttons. It is handed to the adapter only
     * when a banner load returns entries with pos 1.
     */
    private View bannerHeaderView;
    /**
     * Holds mzBanner. It is passed to adapter.setEmptyView only when ad entries exist.
     */
    private View adView;
    private LinearLayout wanbenLayout;
    private LinearLayout freeLayout;
    private LinearLayout rankLayout;
    private LinearLayout newBookLayout;
    private LinearLayout categoryLayout;
    private LinearLayout topLayout;
    /**
     * End times of the two limited-offer blocks. They are compared with
     * System.currentTimeMillis(), so they are milliseconds on that clock.
     */
    private long boyEndTime,girlEndTime;
    /**
     * At most one live timer per block. Each category load cancels the old timer before making a
     * new one, and onDestroyView cancels both.
     */
    private CountDownTimer boyCountDown,girlCountDown;
    /**
     * Weak handles to the bound background and offline image views, each checked for null before
     * use.
     */
    private WeakReference<ImageView> bgRef;
    private WeakReference<ImageView> networkImageRef;
    private MZBannerView mzBanner;
    /**
     * True from the moment the new-user dialog is shown until one of its buttons is pressed. Every
     * other path through loadData leaves it false.
     */
    public boolean dialogShowing;
    /**
     * Holds both limited-offer blocks. It is installed with adapter.setFooterView, not as a
     * header.
     */
    View limitedHeaderView;

    @Override
    protected int getLayoutId() {
        return R.layout.frag_shouye;
    }

    @Override
    public void lazyLoad() {
    }

    /**
     * Builds the inflated views the adapter shows besides its own rows: the ad carousel, the
     * limited-offer blocks and the banner header. It also wires the refresh and scroll listeners
     * and creates the adapter. No request is started here; content arrives later through loadData.
     */
    @Override
    protected void initView(View contentView) {
        bgRef = new WeakReference<ImageView>(bg);
        networkImageRef = new WeakReference<ImageView>(imgNetwork);

        // bg stays visible until a banner or category request finishes, or until the offline
        // branch of loadData hides it.
        if (bgRef.get() != null) {
            bgRef.get().setVisibility(View.VISIBLE);
        }

        adView = LayoutInflater.from(context).inflate(R.layout.item_commen_guanggao, null);

        mzBanner = (MZBannerView) adView.findViewById(R.id.mzbanner);

        //隐藏indicator
        mzBanner.setIndicatorVisible(false);
        // Page clicks dispatch on the entry's type. Type 0 fetches the activity details and opens
        // the web view, type 1 opens the book directly, and type 2 fetches the book list before
        // opening it. Any other type does nothing. bookId carries the id for all three kinds, and
        // a failed or empty reply only shows a toast.
        mzBanner.setBannerPageClickListener((pageView, position) -> {
            if (mzBannerInfos.get(position).type == 0){//活动
                ApiClient.getInstance().getActivityInfo(mzBannerInfos.get(position).bookId).subscribe(new ApiSubscriber<ApiResponse<AllActivior>>() {
                    @Override
                    public void onSuccess(ApiResponse<AllActivior> response) {
                        super.onSuccess(response);
                        if (response.isSuccess() && response.data != null){
                            ActiviorWebViewActivity.start(context, response.data);
                        }else {
                            ToastUtils.show(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        ToastUtils.show(message);
                    }
                });
            }else if (mzBannerInfos.get(position).type == 1){//书籍
                BookDetailActivity.start(context, mzBannerInfos.get(position).bookId);
            }else if (mzBannerInfos.get(position).type == 2){//书单
                //先请求书单数据，再跳转
                ApiClient.getInstance().getBookDanDetail(mzBannerInfos.get(position).bookId).subscribe(new ApiSubscriber<ApiResponse<NovelBookCollectIntro>>() {
                    @Override
                    public void onSuccess(ApiResponse<NovelBookCollectIntro> response) {
                        super.onSuccess(response);
                        if (response.isSuccess() && response.data != null){
                            BookDanDetailActivity.start(context, response.data);
                        }else {
                            ToastUtils.show(response.msg);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        ToastUtils.show(message);
                    }
                });
            }

        });


        swipeLayout.setColorSchemeColors(android.graphics.Color.RED, android.graphics.Color.RED, android.graphics.Color.RED);

        // Refresh resets all paging state and clears appended feed sections before reloading.
        // loadData chains into requestCategoryData, which rebuilds the fixed sections. The
        // spinner is stopped at once, not when the requests end.
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            public void onRefresh() {
                noMoreData = false;
                category1Page = 1;
                category2Page = 1;
                category4Page = 1;
                category3Page = 1;
                pageNo = 0;
                isRefresh = true;
                adapter.clearCategoryList();
                loadData();

                // swipeLayout is null once onDestroyView has unbound the views, hence the check.
                if (swipeLayout != null) {
                    swipeLayout.setRefreshing(false);
                }
            }
        });

        // Loads the next feed page when scrolling stops with the last item in view. For example,
        // with 12 items the check passes when lastVisiblePosition is 11. This listener and the one
        // added with addOnScrollListener below both receive scroll events.
        rvSc.setOnScrollListener(new RecyclerView.OnScrollListener() {
            int lastVisiblePosition;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // noMoreData is set by loadFeedPage on an empty page. It stops further requests
                // until pull-to-refresh clears it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisiblePosition + 1 == adapter.getItemCount() && !noMoreData) {
                    isRefresh = true;
                    // Load state 1 is set before the request, and the reply replaces it with 0 or
                    // 3. Until then, repeated idle events at the bottom start no second request.
                    if (adapter.getLoadState() != 1) {
                        adapter.setLoadState(1);
                        pageNo++;
                        loadFeedPage(pageNo);
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The position is stored on every scroll, so the idle check above always compares
                // against the latest value.
                LinearLayoutManager m = (LinearLayoutManager) recyclerView.getLayoutManager();
                lastVisiblePosition = m.findLastVisibleItemPosition();
            }
        });

        // The boy and girl blocks share one inflated layout. Each of the six price views gets the
        // strike-through paint flag once, here.
        limitedHeaderView = LayoutInflater.from(context).inflate(R.layout.item_commen_xianmian_view, null);

        boyLayout = (LinearLayout) limitedHeaderView.findViewById(R.id.ll_boy);
        girlLayout = (LinearLayout) limitedHeaderView.findViewById(R.id.ll_girl);
        boyTitle = (TextView) limitedHeaderView.findViewById(R.id.tv_title);
        boyBook1Title = (TextView) limitedHeaderView.findViewById(R.id.tv_title1);
        boyTime1 = (TextView) limitedHeaderView.findViewById(R.id.time1);
        boyTime2 = (TextView) limitedHeaderView.findViewById(R.id.time2);
        boyTime3 = (TextView) limitedHeaderView.findViewById(R.id.time3);
        boyCover1 = (RoundedImageView) limitedHeaderView.findViewById(R.id.img_fengmian1);
        boyPrize1 = (TextView) limitedHeaderView.findViewById(R.id.tv_prize1);
        //              添加删除线
        boyPrize1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        boyBook2Title = (TextView) limitedHeaderView.findViewById(R.id.tv_title2);
        boyCover2 = (RoundedImageView) limitedHeaderView.findViewById(R.id.img_fengmian2);
        boyPrize2 = (TextView) limitedHeaderView.findViewById(R.id.tv_prize2);
        //              添加删除线
        boyPrize2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        boyBook3Title = (TextView) limitedHeaderView.findViewById(R.id.tv_title3);
        boyCover3 = (RoundedImageView) limitedHeaderView.findViewById(R.id.img_fengmian3);
        boyPrize3 = (TextView) limitedHeaderView.findViewById(R.id.tv_prize3);
        //              添加删除线
        boyPrize3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        girlTitle = (TextView) limitedHeaderView.findViewById(R.id.tv_title_nv);
        girlBook1Title = (TextView) limitedHeaderView.findViewById(R.id.tv_title_nv1);
        girlBook2Title = (TextView) limitedHeaderView.findViewById(R.id.tv_title_nv2);
        girlBook3Title = (TextView) limitedHeaderView.findViewById(R.id.tv_title_nv3);
        girlCover1 = (RoundedImageView) limitedHeaderView.findViewById(R.id.img_fengmian_nv1);
        girlCover2 = (RoundedImageView) limitedHeaderView.findViewById(R.id.img_fengmian_nv2);
        girlCover3 = (RoundedImageView) limitedHeaderView.findViewById(R.id.img_fengmian_nv3);
        girlTime1 = (TextView) limitedHeaderView.findViewById(R.id.time_nv1);
        girlTime2 = (TextView) limitedHeaderView.findViewById(R.id.time_nv2);
        girlTime3 = (TextView) limitedHeaderView.findViewById(R.id.time_nv3);

        girlPrize1 = (TextView) limitedHeaderView.findViewById(R.id.tv_prize_nv1);
        girlPrize2 = (TextView) limitedHeaderView.findViewById(R.id.tv_prize_nv2);
        girlPrize3 = (TextView) limitedHeaderView.findViewById(R.id.tv_prize_nv3);

        //              添加删除线
        girlPrize1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //              添加删除线
        girlPrize2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        //              添加删除线
        girlPrize3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // The banner header is inflated once and reused by every later load; only its content is
        // replaced.
        bannerHeaderView = LayoutInflater.from(context).inflate(R.layout.item_frag_tongyong_banner, null);
        bookstoreBanner = (Banner) bannerHeaderView.findViewById(R.id.bookstore_banner);
        topLayout = (LinearLayout)bannerHeaderView.findViewById(R.id.layout);
        topLayout.setVisibility(View.VISIBLE);
        wanbenLayout = (LinearLayout)bannerHeaderView.findViewById(R.id.wanben);
        freeLayout = (LinearLayout)bannerHeaderView.findViewById(R.id.free);
        rankLayout = (LinearLayout)bannerHeaderView.findViewById(R.id.paihang);
        newBookLayout = (LinearLayout)bannerHeaderView.findViewById(R.id.xinshu);
        categoryLayout = (LinearLayout)bannerHeaderView.findViewById(R.id.fenlei);
        // Each of the five shortcut buttons checks ClickUtils.canClick() before starting its
        // activity. The category shortcut passes 0 as its extra argument.
        wanbenLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.canClick()){
                    WanbenActivity.start(context);
                }
            }
        });
        freeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.canClick()){
                    FreeActivity.start(context);
                }
            }
        });
        rankLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.canClick()){
                    PaihangActivity.start(context);
                }
            }
        });
        newBookLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.canClick()){
                    XinshuActivity.start(context);
                }
            }
        });
        categoryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.canClick()){
                    FenleiActivity.start(context,0);
                }
            }
        });

        // setHasStableIds has to come before setAdapter, because RecyclerView rejects the change
        // once it is observing the adapter.
        adapter = new JingxuanAdapter(context, rvSc);
        adapter.setCategoryListener(this);
        adapter.setHasStableIds(true);
        rvSc.setAdapter(adapter);

        rvSc.setItemAnimator(new CustomItemAnimator());
        // Change animations get zero duration, so rows updated in place are redrawn without a
        // change animation.
        rvSc.getItemAnimator().setChangeDuration(0);
        rvSc.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY adds up the scroll deltas, and the total goes to the parent fragment on
                // every scroll. getParentFragment() must be a BookStoreFragment, or the cast
                // throws.
                scrollY += dy;
                ((BookStoreFragment)getParentFragment()).onScrollChanged(scrollY);
            }
        });
    }

    /**
     * Called from loadData only while the new-user period has not ended. It shows the gift dialog
     * unless the gift was already taken. A DialogEvent is posted when the gift was taken or when
     * the dialog is closed. An image click posts none; it opens the gift web page with the end
     * time added as a query value.
     */
    private void checkNewUserGift() {
        if (!UserSession.hasReceivedNewUserGift()){
            //判断有没有领取过新人礼包 如果没有，需要领取
            dialogShowing = true;
            showNewUserDialog(new ActivityDialogListener() {
                @Override
                public void onImageClick() {
                    ActiviorWebViewActivity.start(context,new AllActivior("新手特权","http://h5.reader.example/nationalNew?time="+UserSession.getNewUserEndTime()));
                    dialogShowing = false;
                    showLoading();
                }

                @Override
                public void onCloseClick() {
                    showLoading();
                    dialogShowing = false;
                    EventBus.getDefault().post(new DialogEvent());
                }
            });
        }else {
            dialogShowing = false;
            EventBus.getDefault().post(new DialogEvent());
        }
    }

    /**
     * 新人礼包弹框：点图片或关闭都先关掉弹框，再交给 listener。
     */
    private void showNewUserDialog(final ActivityDialogListener listener) {
        // A one-element array lets the listener below reach the dialog. A plain local variable
        // could not be used inside its own initializer's anonymous class.
        final ActivityDialog[] dialog = new ActivityDialog[1];
        dialog[0] = new ActivityDialog(context, new ActivityDialogListener() {
            @Override
            public void onCloseClick() {
                dialog[0].dismiss();
                listener.onCloseClick();
            }

            @Override
            public void onImageClick() {
                dialog[0].dismiss();
                listener.onImageClick();
            }
        });
        // Not cancelable, so back presses and outside taps do not close it; only the two callbacks
        // do.
        dialog[0].setCancelable(false);
        dialog[0].show();
    }

    /**
     * With a network, this hides the offline image and requests banners. Without one, it hides
     * loading and the background and shows the offline image, whose click calls loadData again.
     */
    @Override
    protected void loadData() {
        if(NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            if (networkImageRef.get() != null) {
                networkImageRef.get().setVisibility(View.GONE);
            }

            // Each request stores its handle in the shared subscription field, replacing the
            // previous one.
            subscription = ApiClient.getInstance().getBanners(10, XsApp.getInstance().getVersionCode()).subscribe(new ApiSubscriber<ApiResponse<List<BannerInfo>>>() {
                public void onSuccess(ApiResponse<List<BannerInfo>> response) {
                    super.onSuccess(response);
                    // The lists are cleared only when the reply has entries, so a failed or empty
                    // reply keeps the previous carousels. Entries with pos 1 go to the top
                    // carousel and all others to the ad carousel.
                    if (response.isSuccess() && response.data != null && response.data.size() > 0) {
                        bannerInfos.clear();
                        mzBannerInfos.clear();
                        for (BannerInfo b :response.data) {
                            if (b.pos ==1 )
                                bannerInfos.add(b);
                            else
                                mzBannerInfos.add(b);
                        }

                        // The header is attached only when at least one top-carousel entry exists.
                        // The URL list is rebuilt from the same entries in the same order.
                        if (bannerInfos.size() > 0) {
                            adapter.setHeaderView(bannerHeaderView);

                            if (bannerImageUrls.size() > 0) {
                                bannerImageUrls.clear();
                            }
                            for (int i = 0; i < bannerInfos.size(); i++) {
                                bannerImageUrls.add(bannerInfos.get(i).imgUrl);
                            }
                            bookstoreBanner.setDelayTime(5000);
                            bookstoreBanner.setImages(bannerImageUrls);
                            bookstoreBanner.setBannerlist(bannerInfos,"精选");
                            bookstoreBanner.setBannerStyle(4);
                            bookstoreBanner.setIndicatorGravity(6);
                        }
                    } else {
                        // An empty successful reply shows nothing. Only a failed reply with a
                        // non-empty message is toasted.
                        if (!response.isSuccess()) {
                            if (StringUtils.isNotEmpty(response.msg)) {
                                ToastUtils.show(response.msg);
                            }
                        }
                    }
                }

                public void onFailure(String message) {
                    super.onFailure(message);
                }

                // The gift check runs first, then the category request. The category request is
                // chained here, after the banner lists are filled, because requestCategoryData
                // reads mzBannerInfos to build the ad carousel.
                @Override
                public void onFinish(boolean success, ApiResponse<List<BannerInfo>> response, Throwable e) {
                    super.onFinish(success, response, e);
                    bg.setVisibility(View.GONE);
                    // A positive difference means the new-user period is still running. For
                    // example, an end time 60000 ms ahead gives 60000 and runs checkNewUserGift;
                    // an end time in the past posts the DialogEvent directly.
                    if (UserSession.getNewUserEndTime() - System.currentTimeMillis()>0){
                        //有新人礼包，并且新人礼包未结束并判断有没有领取过新人礼包 如果没有，需要领取
                        checkNewUserGift();
                    }else {
                        //没有新手礼包，直接显示弹窗
                        dialogShowing = false;
                        EventBus.getDefault().post(new DialogEvent());
                    }
                    requestCategoryData();
                }
            });
        }else {
            // setImageResource(0) clears the background's drawable as well as hiding it, and the
            // offline image is shown for a retry.
            hideLoading();
            if (bgRef.get()!=null && bgRef.get() !=null){
                bgRef.get().setVisibility(View.GONE);
                bgRef.get().setImageResource(0);
            }
            if (networkImageRef.get() != null) {
                networkImageRef.get().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取分类数据
     */
    private void requestCategoryData() {
        // Categories are positional: index 0 and 1 feed the first two sections, 2 the boy limited
        // block, 3 the girl block, 4 and 5 the third and fourth sections, 6 the book-list section.
        // Indexes missing from a shorter response leave their sections unset.
        subscription = ApiClient.getInstance().getCategories(1).subscribe(new ApiSubscriber<ApiResponse<List<NovelCategoryInfoVo>>>() {
            public void onSuccess(ApiResponse<List<NovelCategoryInfoVo>> response) {
                super.onSuccess(response);
                if (response.isSuccess() && response.data != null && response.data.size() > 0) {
                    adapter.tagsHidden = false;
                    // Each section is set only when its category exists and has books; otherwise
                    // the adapter is not called for that section.
                    if (response.data.get(0).bookInfos != null && response.data.get(0).bookInfos != null && response.data.get(0).bookInfos.size() > 0) {
                        adapter.setFirstCategory(response.data.get(0));
                    }

                    if (response.data.size() > 1 && response.data.get(1).bookInfos != null && response.data.get(1).bookInfos != null && response.data.get(1).bookInfos.size() > 0) {
                        adapter.setSecondCategory(response.data.get(1));
                    }

                    if (response.data.size() > 2 && response.data.get(2).bookInfos != null && response.data.get(2).bookInfos != null && response.data.get(2).bookInfos.size() > 0) {
                        // If the boy end time is ahead, a new timer ticking every 1000 ms replaces
                        // the old one. onTick gets the remaining milliseconds, and elements 1 to 3
                        // of DateUtils.formatDuration's array fill the three time views; element 0
                        // is not shown. If the end time has passed, any timer is cancelled and all
                        // three views show 00.
                        boyEndTime = response.data.get(2).endTime;
                        Log.e("男生time",""+(boyEndTime-System.currentTimeMillis()));
                        if (boyEndTime-System.currentTimeMillis() > 0){
                            if (boyCountDown != null) {
                                boyCountDown.cancel();
                            }
                            boyCountDown = new CountDownTimer(boyEndTime-System.currentTimeMillis(), 1000) {
                                @Override
                                public void onTick(long l) {
                                    String[] time = DateUtils.formatDuration(l);
                                    boyTime1.setText(time[1]);
                                    boyTime2.setText(time[2]);
                                    boyTime3.setText(time[3]);
                                }

                                // Nothing happens at the end, so the time views keep the last
                                // value onTick wrote.
                                @Override
                                public void onFinish() {

                                }
                            };

                            boyCountDown.start();
                        }else {
                            if (boyCountDown != null) {
                                boyCountDown.cancel();
                            }
                            boyTime1.setText("00");
                            boyTime2.setText("00");
                            boyTime3.setText("00");
                        }
                        boyLayout.setVisibility(View.VISIBLE);
                        // Index 0 is there after the non-empty check; slots 2 and 3 check the
                        // size first, as the girl block below does for each slot.
                        if (response.data.get(2).bookInfos.get(0) != null) {
                            BookInfo bookInfo = response.data.get(2).bookInfos.get(0);
                            boyTitle.setText(response.data.get(2).title);
                            boyBook1Title.setText(bookInfo.getTitle());

                            boyPrize1.setText(""+bookInfo.getChargePrice());
                            if (StringUtils.isNotEmpty(bookInfo.getCoverImage())) {
                                ImageLoader.getInstance().loadImage(context, bookInfo.getCoverImage(), boyCover1, 4);
                            }
                            // bookInfo is a separate local in each slot block, so each cover's
                            // click opens its own book.
                            boyCover1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BookDetailActivity.start(context, bookInfo.id);
                                }
                            });
                        }

                        if (response.data.get(2).bookInfos.size()>=2 && response.data.get(2).bookInfos.get(1) != null) {
                            BookInfo bookInfo = response.data.get(2).bookInfos.get(1);
                            boyBook2Title.setText(bookInfo.getTitle());
                            boyPrize2.setText(""+bookInfo.getChargePrice());
                            if (StringUtils.isNotEmpty(bookInfo.getCoverImage())) {
                                ImageLoader.getInstance().loadImage(context, bookInfo.getCoverImage(), boyCover2, 4);
                            }
                            boyCover2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BookDetailActivity.start(context, bookInfo.id);
                                }
                            });
                        }

                        if (response.data.get(2).bookInfos.size()>=3 && response.data.get(2).bookInfos.get(2) != null) {
                            BookInfo bookInfo = response.data.get(2).bookInfos.get(2);
                            boyBook3Title.setText(bookInfo.getTitle());
                            boyPrize3.setText(""+bookInfo.getChargePrice());
                            if (StringUtils.isNotEmpty(bookInfo.getCoverImage())) {
                                ImageLoader.getInstance().loadImage(context, bookInfo.getCoverImage(), boyCover3, 4);
                            }
                            boyCover3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BookDetailActivity.start(context, bookInfo.id);
                                }
                            });
                        }
                    }else {
                        // If index 2 is missing or has no books, the whole boy block is hidden.
                        boyLayout.setVisibility(View.GONE);
                    }

                    if (response.data.size() > 3 && response.data.get(3).bookInfos != null && response.data.get(3).bookInfos != null && response.data.get(3).bookInfos.size() > 0) {
                        // The countdown works as in the boy block, but on girlCountDown and the
                        // girl time views.
                        girlEndTime = response.data.get(3).endTime;
                        Log.e("男生time",""+(girlEndTime-System.currentTimeMillis()));
                        if (girlEndTime-System.currentTimeMillis() > 0){
                            if (girlCountDown != null) {
                                girlCountDown.cancel();
                            }
                            girlCountDown = new CountDownTimer(girlEndTime-System.currentTimeMillis(), 1000) {
                                @Override
                                public void onTick(long l) {
                                    String[] time = DateUtils.formatDuration(l);
                                    girlTime1.setText(time[1]);
                                    girlTime2.setText(time[2]);
                                    girlTime3.setText(time[3]);
                                }

                                @Override
                                public void onFinish() {

                                }
                            };

                            girlCountDown.start();
                        }else {
                            if (girlCountDown != null) {
                                girlCountDown.cancel();
                            }
                            girlTime1.setText("00");
                            girlTime2.setText("00");
                            girlTime3.setText("00");
                        }
                        girlLayout.setVisibility(View.VISIBLE);

                        // A slot is filled only if the list has that many books. Slots past the
                        // end of the list are not touched, so they keep the text and click handler
                        // from an earlier load.
                        if (response.data.get(3).bookInfos.size()>=1){
                            BookInfo bookInfo = response.data.get(3).bookInfos.get(0);
                            girlTitle.setText(response.data.get(3).title);
                            girlBook1Title.setText(bookInfo.getTitle());
                            girlPrize1.setText(""+bookInfo.getChargePrice());
                            if (StringUtils.isNotEmpty(bookInfo.getCoverImage())) {
                                ImageLoader.getInstance().loadImage(context, bookInfo.getCoverImage(), girlCover1, 4);
                            }
                            girlCover1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BookDetailActivity.start(context, bookInfo.id);
                                }
                            });
                        }

                        if (response.data.get(3).bookInfos.size()>=2){
                            BookInfo bookInfo = response.data.get(3).bookInfos.get(1);
                            girlBook2Title.setText(bookInfo.getTitle());
                            girlPrize2.setText(""+bookInfo.getChargePrice());
                            if (StringUtils.isNotEmpty(bookInfo.getCoverImage())) {
                                ImageLoader.getInstance().loadImage(context, bookInfo.getCoverImage(), girlCover2, 4);
                            }
                            girlCover2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BookDetailActivity.start(context, bookInfo.id);
                                }
                            });
                        }

                        if (response.data.get(3).bookInfos.size()>=3){
                            BookInfo bookInfo = response.data.get(3).bookInfos.get(2);
                            girlBook3Title.setText(bookInfo.getTitle());
                            girlPrize3.setText(""+bookInfo.getChargePrice());
                            if (StringUtils.isNotEmpty(bookInfo.getCoverImage())) {
                                ImageLoader.getInstance().loadImage(context, bookInfo.getCoverImage(), girlCover3, 4);
                            }
                            girlCover3.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    BookDetailActivity.start(context, bookInfo.id);
                                }
                            });
                        }
                    }
                    else {
                        girlLayout.setVisibility(View.GONE);
                    }


                    // The footer is set on every successful reply, even when both blocks have just
                    // been hidden.
                    adapter.setFooterView(limitedHeaderView);

                    if (response.data.size() > 4 && response.data.get(4).bookInfos != null && response.data.get(4).bookInfos != null && response.data.get(4).bookInfos.size() > 0) {
                        adapter.setThirdCategory(response.data.get(4));
                    }

                    if (response.data.size() > 5 && response.data.get(5).bookInfos != null && response.data.get(5).bookInfos != null && response.data.get(5).bookInfos.size() > 0) {
                        adapter.setFourthCategory(response.data.get(5));
                    }

                    // Index 6 is checked through bookCollects, not bookInfos, because it feeds the
                    // book-list section.
                    if (response.data.size() > 6 && response.data.get(6).bookCollects != null && response.data.get(6).bookCollects != null && response.data.get(6).bookCollects.size() > 0) {
                        adapter.setBookDanCategory(response.data.get(6));
                    }

                    // mzBannerInfos was filled by the banner request that started this one. The ad
                    // pages are rebuilt each time, and setEmptyView gets the ad view only when
                    // entries exist, or null otherwise.
                    if (mzBannerInfos.size()>0){
                        mzBanner.setPages(mzBannerInfos, new MZHolderCreator<BannerViewHolder>() {
                            @Override
                            public BannerViewHolder createViewHolder() {
                                return (new BannerViewHolder());
                            }
                        });
                        adapter.setEmptyView(adView);
                    }else {
                        adapter.setEmptyView(null);
                    }

                    // refresh and the reset to load state 0 come after all the section setters.
                    // The reset lets bottom-of-list loading start again.
                    adapter.refresh();

                    adapter.setLoadState(0);
                } else {
                    // As with banners, only a failed reply with a non-empty message is toasted.
                    if (!response.isSuccess() || (response.data == null || response.data.size() > 0)) {
                        if (!response.isSuccess()) {
                            if (StringUtils.isNotEmpty(response.msg)) {
                                ToastUtils.show(response.msg);
                            }
                        }
                    }
                }
            }

            public void onFailure(String message) {
                super.onFailure(message);
            }

            @Override
            public void onFinish(boolean success, ApiResponse<List<NovelCategoryInfoVo>> response, Throwable e) {
                super.onFinish(success, response, e);
                // The last step of the loadData chain: the background image is cleared and hidden,
                // and the loading view is hidden.
                if (bgRef.get()!=null){
                    bgRef.get().setVisibility(View.GONE);
                    bgRef.get().setImageResource(0);
                }

                hideLoading();
            }
        });
    }

    /**
     * MZBannerView 的页面 holder，每页显示一张用 Glide 加载的图片
     */
    public static class BannerViewHolder implements MZViewHolder<BannerInfo> {
        private RoundedImageView imageView;

        private WeakReference<ImageView> imageRef;

        @Override
        public View createView(Context context) {
            View view = LayoutInflater.from(context).inflate(R.layout.mzbanner_item, null);
            imageView = (RoundedImageView) view.findViewById(R.id.banner_image);
            // onBind reads imageRef, so it relies on createView having run for this holder first.
            imageRef = new WeakReference<>(imageView);
            return view;
        }

        @Override
        public void onBind(Context context, int position, BannerInfo data) {
            if (imageRef.get()!=null){
                Glide.with(context).load(data.imgUrl).into(imageRef.get());
            }
        }
    }

    @OnClick(R.id.img_network)
    public void onViewClicked() {
        // Retry after the offline state: show the loading view, then reload banners.
        showLoading();
        loadData();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Autoplay runs only between onStart and onStop, so the top carousel does not advance
        // while the fragment is stopped.
        bookstoreBanner.setAutoPlay(true);
    }

    @Override
    public void onStop() {
        super.onStop();
        bookstoreBanner.setAutoPlay(false);
    }

    Unbinder unbinder;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The timers are cancelled here because their onTick keeps writing to the block views once
        // a second until they are stopped.
        if (boyCountDown != null) {
            boyCountDown.cancel();
        }
        if (girlCountDown != null) {
            girlCountDown.cancel();
        }
        unbinder.unbind();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The TCAgent page start and end calls in onResume and onPause mark the start and end of
        // each time the page is resumed.
        TCAgent.onPageEnd(context,"精选首页页面退出");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(context,"精选首页页面进入");
    }

    /**
     * Sections 1 to 4 have page sizes 5, 8, 5 and 8. The counter is bumped
     * before the request, so the first click after a refresh asks for page 2.
     */
    @Override
    public void onCategoryClick(NovelCategoryInfoVo category, int section) {
        // A section number outside 1 to 4 is ignored, and no counter changes.
        switch (section) {
            case 1:
                category1Page++;
                loadCategoryBooks(category, 1, 5, category1Page);
                break;
            case 2:
                category2Page++;
                loadCategoryBooks(category, 2, 8, category2Page);
                break;
            case 3:
                category3Page++;
                loadCategoryBooks(category, 3, 5, category3Page);
                break;
            case 4:
                category4Page++;
                loadCategoryBooks(category, 4, 8, category4Page);
                break;
        }
    }

    /**
     * A batch counts only if it fills the page (5 or 8 books). A short later page restarts at page
     * 1. A short page 1 sets the counter to 0, so the next click asks for page 1 again (0 + 1).
     * The retry always uses page 1, so it recurses at most once. Replies that fail or carry no
     * list are ignored.
     */
    private void loadCategoryBooks(NovelCategoryInfoVo category, int section, int pageSize, int page) {
        // The category's id and type choose the books, and the third argument is null. The page
        // size comes from onCategoryClick or from the retry below.
        subscription = ApiClient.getInstance().getCategoryBooks(category.id, category.type, null, pageSize, page).subscribe(new ApiSubscriber<ApiResponse<List<BookInfo>>>() {
            public void onSuccess(ApiResponse<List<BookInfo>> response) {
                super.onSuccess(response);
                if (!response.isSuccess() || response.data == null) {
                    return;
                }
                // Example for section 1: the counter is 3 and the reply has 2 books. Since page 3
                // is not 1, the counter becomes 1 and page 1 is requested. If that also has fewer
                // than 5 books, the counter becomes 0.
                if (section == 1) {
                    if (response.data.size() >= 5) {
                        adapter.setFirstBooks(response.data);
                    } else {
                        if (page != 1) {
                            category1Page = 1;
                            loadCategoryBooks(category, section, 5, category1Page);
                        } else {
                            category1Page = 0;
                        }
                    }
                } else if (section == 2) {
                    if (response.data.size() >= 8) {
                        adapter.setSecondBooks(response.data);
                    } else {
                        if (page != 1) {
                            category2Page = 1;
                            loadCategoryBooks(category, section, 8, category2Page);
                        } else {
                            category2Page = 0;
                        }
                    }
                } else if (section == 3) {
                    if (response.data.size() >= 5) {
                        adapter.setThirdBooks(response.data);
                    } else {
                        if (page != 1) {
                            category3Page = 1;
                            loadCategoryBooks(category, section, 5, category3Page);
                        } else {
                            category3Page = 0;
                        }
                    }
                } else if (section == 4) {
                    // Section 4 results are handed to setAllBooks.
                    if (response.data.size() >= 8) {
                        adapter.setAllBooks(response.data);
                    } else {
                        if (page != 1) {
                            category4Page = 1;
                            loadCategoryBooks(category, section, 8, category4Page);
                        } else {
                            category4Page = 0;
                        }
                    }
                }
            }

            // A failure only shows the message. The counter stays at the page that failed, so the
            // next click asks for the page after it.
            public void onFailure(String message) {
                super.onFailure(message);
                ToastUtils.show(message);
            }
        });
    }

    /**
     *  滑动到底部时分页获取数据
     *
     * @param page 页码
     */
    private void loadFeedPage(int page) {
        // The user's token from UserSession is sent with the page number. The request handle
        // replaces the shared subscription field.
        subscription = ApiClient.getInstance().getFeedCategories(page, UserSession.getToken()).subscribe(new ApiSubscriber<ApiResponse<List<NovelCategoryInfoVo>>>() {
            public void onSuccess(ApiResponse<List<NovelCategoryInfoVo>> response) {
                super.onSuccess(response);
                // A non-empty page is appended through setCategoryList, and the load state returns
                // to 0. A missing or empty list sets state 3 and noMoreData, which ends scroll
                // loading until pull-to-refresh.
                if (response.data != null && response.data.size() > 0) {
                    adapter.setCategoryList(response.data);
                    adapter.setLoadState(0);
                } else {
                    adapter.setLoadState(3);
                    noMoreData = true;
                }
            }

            public void onFailure(String message) {
                super.onFailure(message);
                Log.e("下拉数据", message);
                // Stepping pageNo back makes the next bottom scroll retry the same page. For
                // example, page 4 fails, pageNo goes back to 3, and the next scroll raises it to 4
                // again.
                pageNo = page - 1;
                adapter.setLoadState(0);

            }
        });
    }


    //fragment变为可见时有变化
    @Override
    protected void onUserVisibleChanged(boolean userVisibleHintCompat) {
        super.onUserVisibleChanged(userVisibleHintCompat);
        // Each time this tab becomes visible, the parent gets this list's own scrollY, so its
        // scroll-based state follows this tab.
        if (userVisibleHintCompat) {
            //初始化滚动距离
            ((BookStoreFragment)getParentFragment()).onScrollChanged(scrollY);
            // lazyLoad is empty in this class, so this call does nothing here.
            lazyLoad();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * tabIndex is read by scrollToTop, which acts only when it is 0.
     */
    public void setTabPosition(int tabPosition) {
        this.tabIndex = tabPosition;
    }

    //当前就在本tab时，回到列表顶部
    public void scrollToTop() {
        // smoothScrollToPosition starts an animated scroll, then scrollToPositionWithOffset(0, 0)
        // jumps straight to the top. scrollY is only changed by onScrolled deltas, so it is set to
        // 0 here and sent to the parent to match the new position.
        if (rvSc != null && tabIndex == 0) {
            rvSc.smoothScrollToPosition(0);
            if (layoutManager == null) {
                layoutManager = (LinearLayoutManager) rvSc.getLayoutManager();
            }
            layoutManager.scrollToPositionWithOffset(0, 0);
            scrollY = 0;
            ((BookStoreFragment)getParentFragment()).onScrollChanged(scrollY);
        }
    }

}
