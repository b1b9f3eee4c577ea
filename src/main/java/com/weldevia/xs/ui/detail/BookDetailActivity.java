/*
 * Builds a book detail screen from a book id passed in the launching intent. initViews binds the
 * views and adapters and reads the local shelf state, then initData checks the network and calls
 * loadBookInfo. That request fills the header, score, tags, intro and download label and stores
 * the book in selectedBook; its onFinish then starts the comment, reward and liked-book loads,
 * while same-type books load from its success path. Clicks, adapter callbacks and EventBus events
 * all act on selectedBook, chapterIndex and the page counters, using DAOs created lazily by
 * ensureBookDao and ensureDownDao.
 */
package com.weldevia.xs.ui.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.gyf.immersionbar.ImmersionBar;
import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.DateUtils;
import com.weldevia.xs.DrawableSpan;
import com.weldevia.xs.NumberUtils;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookDownInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.CommentInfo;
import com.weldevia.xs.bean.lty.NovelDownloadPrice;
import com.weldevia.xs.bean.lty.NovelRewardInfoVo;
import com.weldevia.xs.bookread.BookReadActivity;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.dialog.DownBookDialog;
import com.weldevia.xs.dialog.DownBookOkDialog;
import com.weldevia.xs.event.BookDetailEvent;
import com.weldevia.xs.event.BookShelfEvent;
import com.weldevia.xs.event.CommentSuccessEvent;
import com.weldevia.xs.event.DashangSuccessEvent;
import com.weldevia.xs.greendao.gen.BookDownInfoDao;
import com.weldevia.xs.greendao.gen.BookInfoDao;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.listener.ChapterListener;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.service.DownloadBookService;
import com.weldevia.xs.share.ShareDialog;
import com.weldevia.xs.ui.BookChaper.ChaperCatalogAcivity;
import com.weldevia.xs.ui.bookcache.BookDownCacheActivity;
import com.weldevia.xs.ui.comment.CommentActivity;
import com.weldevia.xs.ui.comment.CommentDetailActivity;
import com.weldevia.xs.ui.dashang.RewardDetailActivity;
import com.weldevia.xs.ui.dashang.ViewPagerActivity;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.BitmapBlurUtils;
import com.weldevia.xs.utils.BitmapUtils;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.LayoutUtils;
import com.weldevia.xs.utils.MyScrollView;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;
import com.tencent.tauth.Tencent;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 书本详情界面
 */

public class BookDetailActivity extends BaseActivity implements View.OnClickListener,
        DetailLikeAdapter.OnItemAnimationListener,
        DetailShupingAdapter.OnFooterClickListener,
        DetailTongleiAdapter.OnRotateEndListener {
    /**
     * Shows either the whole intro or an 80-character cut that ends in an expand icon; onClick
     * swaps between the two forms each time the intro block is tapped.
     */
    TextView introText;//描述
    ImageView topBgImage;//详情界面的背景
    ImageView networkImage;//网络请求失败的图标
    TextView bookNameText;//书名
    TextView authorText;//作者名
    TextView statusText;//连载状态
    TextView tagText;//标签文本
    TextView wordCountText;//书本总字数
    /**
     * Receives half of the rounded average score worked out in loadBookInfo, or 0 when the book
     * has no comments yet.
     */
    RatingBar ratingBar;//评分
    TextView scoreText;//分数文本
    TextView commentCountText;//评论人数
    LinearLayout contentLayout;//把所有内容包裹的地方
    ImageView coverImage;//封面
    RelativeLayout bgRelative;
    LinearLayout introLayout;
    TagFlowLayout tagLayout;
    /**
     * Shown in place of tagLayout when the book's tag string is empty; loadBookInfo switches the
     * two views together in both of its branches.
     */
    View tagEmptyView;
    TextView latestChapterText;//最新章节文本
    TextView updateTimeText;//更新时间
    LinearLayout latestChapterLayout;//最新章节整个布局
    LinearLayout latestChapterRow;//最新章节开始阅读的那一行
    /**
     * Gets the same status label as statusText, and only when statusText is also non-null.
     */
    TextView catalogStatusText;//连载状态
    TextView chapterCountText;//总章节
    LinearLayout catalogLayout;//目录整个布局
    ImageView leftImage;//箭头图标
    TextView commentMoreButton;
    RelativeLayout shupingHead;
    RecyclerView shupingRecycler;
    ImageView commentImage;
    /**
     * Made visible, with shupingRecycler hidden, when the comment request fails, comes back
     * unsuccessful or returns no comments.
     */
    LinearLayout shupingEmptyLayout;
    View commentView;
    TextView rewardMoreButton;//查看更多打赏信息的按钮
    RelativeLayout rewardHead;
    ImageView rewardAvatar1;
    TextView rewardName1;
    TextView rewardCount1;
    LinearLayout rewardLayout1;
    ImageView rewardAvatar2;
    TextView rewardName2;
    TextView rewardCount2;
    LinearLayout rewardLayout2;
    ImageView rewardAvatar3;
    TextView rewardName3;
    TextView rewardCount3;
    LinearLayout rewardLayout3;
    /**
     * Opens RewardDetailActivity through onClick with selectedBook as it is at that moment; this
     * entry point has no login check.
     */
    LinearLayout rewardMoreLayout;
    LinearLayout rewardDataLayout;//打赏列表
    ImageView rewardImage;//无打赏列表时显示的一个打赏按钮
    LinearLayout rewardEmptyLayout;//无打赏列表时的布局
    View likeView;
    RecyclerView likeRecycler;
    View tongleiView;
    RecyclerView tongleiRecycler;
    LinearLayout footLayout;
    /**
     * Its vertical offset drives the title bar fade that initData registers.
     */
    MyScrollView scrollView;
    TitleView titleView;//标题栏
    /**
     * Its label switches between the on-shelf and add-to-shelf texts in initViews, addBookShelf
     * and onClick.
     */
    TextView addShelfButton;//加入书架按钮
    TextView readButton;//阅读按钮
    /**
     * Hidden by updateReadButton for VIP users and free books; its label follows the local
     * download record only when the user is logged in.
     */
    TextView downButton;//下载按钮
    LinearLayout threeButtonLayout;//三排按钮的总布局
    /**
     * Hidden in initData and made visible only in the book info success path, right after
     * selectedBook is set.
     */
    RelativeLayout bottomBar;//底部显示按钮的块
    /**
     * Full-screen placeholder that is hidden once the book info request finishes, or at once when
     * initData finds no network.
     */
    ImageView bgImage;
    /**
     * Holds the quotient shown with the hundred-million or ten-thousand suffix; it is left
     * unchanged when the word count is shown as a plain number.
     */
    private int bookWordsUnit;//书本字数单位
    /**
     * Filled by loadTagBooks only with pages that hold more than three books; this activity is
     * registered as its rotate listener.
     */
    protected DetailTongleiAdapter tongleiAdapter;
    //推荐喜欢图书的分页
    protected DetailLikeAdapter likeAdapter;
    //分享对话框
    ShareDialog shareDialog;
    /**
     * First entry of the book's semicolon-separated type string, for example "A;B" gives "A"; it
     * stays null when the type is empty, and then no same-type request is made.
     */
    private String firstType;//书本的一级标签
    /**
     * Scroll distance over which the title bar fades from transparent to opaque; it is computed
     * once in initViews.
     */
    private int headerHeight;//顶部背景与标题栏的总高度
    /**
     * Receives the comment list together with selectedBook, which can still be null when the book
     * info request did not succeed.
     */
    private DetailShupingAdapter shupingAdapter;
    /**
     * Page number sent to getLikeBooks; onItemAnimationEnd with position 2 advances it, and a
     * later page with three or fewer books resets it to 1 and refetches.
     */
    private int likePage = 1;
    /**
     * Same paging rule as likePage for getSameTypeBooks: position 1 in onItemAnimationEnd advances
     * it, and a short page after the first resets it to 1.
     */
    private int tongleiPage = 1;//同类推荐，分页加载
    /**
     * false while the intro shows its cut form; onClick flips it on each tap of the intro block.
     */
    private boolean introExpanded = false;//默认不展开
    private int scrollY = 0;//scrollView滚动的高度值
    /**
     * Set to 1 when a non-empty reward list arrives and never set back to 0 in this class; it is
     * passed to ViewPagerActivity when a reward screen opens.
     */
    private int rewardCount = 0;
    /**
     * A cover URL equal to this value makes the blurred header use the bundled bg_shuxiang
     * drawable instead of the downloaded bitmap.
     */
    private String defaultCoverUrl = "http://pic.bookcover.example/default.png";
    /**
     * Weak references to image views, checked for null before use in the Glide callback, in
     * initData and in onDestroy, so a late callback does not keep the views alive.
     */
    WeakReference<ImageView> bgRef;
    WeakReference<ImageView> topBgRef;
    WeakReference<ImageView> coverRef;
    WeakReference<ImageView> networkImageRef;
    /**
     * Push message id from the PUSHID extra; -1 means the screen was not opened from a push, and
     * any other value is reported in initViews.
     */
    private int pushId = -1;//推送过来的书本信息的Id


    /**
     * Opens the detail screen for a book id passed under the bookId extra. Only a call from
     * BookReadActivity adds SINGLE_TOP and CLEAR_TOP, so a detail instance already below the
     * reader in the task is brought back and the activities above it are finished, instead of a
     * new copy being stacked.
     */
    public static void start(Activity activity, int bookId) {
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("bookId", bookId);
        if (activity instanceof BookReadActivity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            //FLAG_ACTIVITY_CLEAR_TOP
            //这个标记引起一个已经存在的目标activity 实例（在当前Task 中）来处理新到来的intent，而不是创建一个新实例。这个 行为依赖于目标Activity 指定的android：launchMode特性。另外,带有FLAG_ACTIVITY_CLEAR_TOP
            //标记的启动流程将杀死目标Activity 和目标之上的所有Activity，让他们的finish() 方法被调用（因为这个原因，使用这个标记可能与创建一个新实例有很大的区别：每个Object
            //和任何持有该执行对象的其他对象会被删除）。
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        activity.startActivity(intent);
        // overridePendingTransition has to come right after startActivity so that the
        // in_from_right and stay_300 animations apply to this launch.
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    protected void initImmersionBar() {
        super.initImmersionBar();
        // reset() drops whatever the base call set, then applies dark status bar icons with 0.5 as
        // the alpha argument, no action bar support and a black navigation bar.
        immersionBar.reset()
                .statusBarDarkFont(true, 0.5f)
                .supportActionBar(false)
                .navigationBarColor(R.color.black)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_book_detail2;
    }

    @Override
    public void initViews() {
        // The book id extra is kept in chapterIndex, which every request and query below uses as
        // the book id; a missing extra gives -1.
        chapterIndex = getIntent().getIntExtra("bookId", -1);
        pushId = getIntent().getIntExtra("PUSHID", -1);
        if (pushId != -1) {
            Log.e("书籍详情页面", "通知");
            // A push id other than -1 is reported to the server with 2 as its second argument, and
            // the response only reaches the base subscriber. subscription is reassigned by every
            // request in this class, so it holds only the latest one started.
            subscription = ApiClient.getInstance().reportPush(pushId, 2).subscribe(new ApiSubscriber<ApiResponse>() {
                @Override
                public void onSuccess(ApiResponse apiResponse) {
                    super.onSuccess(apiResponse);
                }
            });
        }
        // finish() only schedules closing the screen, so the view binding and the shelf query
        // below still run with chapterIndex at -1.
        if (chapterIndex == -1) {
            finish();
        }
        // Every view is looked up before any listener, adapter or header measurement below uses
        // it.
        introText = findViewById(R.id.tv_bd_des);
        topBgImage = findViewById(R.id.top_bg);
        networkImage = findViewById(R.id.img_network);
        bookNameText = findViewById(R.id.tv_bd_bookname);
        authorText = findViewById(R.id.tv_bd_author);
        statusText = findViewById(R.id.tv_bd_bookstatus);
        tagText = findViewById(R.id.tv_bd_booktag);
        wordCountText = findViewById(R.id.tv_bd_bookallnumber);
        ratingBar = findViewById(R.id.ratingBar);
        scoreText = findViewById(R.id.tv_pingfen);
        commentCountText = findViewById(R.id.tv_pingluncount);
        contentLayout = findViewById(R.id.ll_buju);
        coverImage = findViewById(R.id.img_fengmian);
        bgRelative = findViewById(R.id.re_bg);
        introLayout = findViewById(R.id.layout_des);
        tagLayout = findViewById(R.id.taglayout);
        tagEmptyView = findViewById(R.id.view_ms);
        latestChapterText = findViewById(R.id.tc_bd_chaper_msg);
        updateTimeText = findViewById(R.id.tv_update_time);
        latestChapterLayout = findViewById(R.id.latest_chapter);
        latestChapterRow = findViewById(R.id.ll_zuixinChapter);
        catalogStatusText = findViewById(R.id.ic_bd_mulu_status);
        chapterCountText = findViewById(R.id.tv_allchapter);
        catalogLayout = findViewById(R.id.ll_mulu);
        leftImage = findViewById(R.id.img_left);
        commentMoreButton = findViewById(R.id.tv_xiepinglun_right);
        shupingHead = findViewById(R.id.shuping_head);
        shupingRecycler = findViewById(R.id.rv_shuping);
        commentImage = findViewById(R.id.img_shuping);
        shupingEmptyLayout = findViewById(R.id.ll_shuping_no);
        commentView = findViewById(R.id.view_pinglun);
        rewardMoreButton = findViewById(R.id.tv_dashang_right);
        rewardHead = findViewById(R.id.re_dashangbang);
        rewardAvatar1 = findViewById(R.id.roundedImg1);
        rewardName1 = findViewById(R.id.tv_name1);
        rewardCount1 = findViewById(R.id.tv_tangdou1);
        rewardLayout1 = findViewById(R.id.re_dashang1);
        rewardAvatar2 = findViewById(R.id.roundedImg2);
        rewardName2 = findViewById(R.id.tv_name2);
        rewardCount2 = findViewById(R.id.tv_tangdou2);
        rewardLayout2 = findViewById(R.id.re_dashang2);
        rewardAvatar3 = findViewById(R.id.roundedImg3);
        rewardName3 = findViewById(R.id.tv_name3);
        rewardCount3 = findViewById(R.id.tv_tangdou3);
        rewardLayout3 = findViewById(R.id.re_dashang3);
        rewardMoreLayout = findViewById(R.id.ll_dashang_more);
        rewardDataLayout = findViewById(R.id.ll_shangdata);
        rewardImage = findViewById(R.id.img_dashang);
        rewardEmptyLayout = findViewById(R.id.ll_dashang_no);
        likeView = findViewById(R.id.view_like);
        likeRecycler = findViewById(R.id.rv_like);
        tongleiView = findViewById(R.id.view_tonglei);
        tongleiRecycler = findViewById(R.id.rv_sc1);
        footLayout = findViewById(R.id.foot);
        scrollView = findViewById(R.id.scrollView);
        titleView = findViewById(R.id.view_title);
        addShelfButton = findViewById(R.id.tv_bd_addbookshelf);
        readButton = findViewById(R.id.tv_bd_read);
        downButton = findViewById(R.id.tv_bd_down);
        threeButtonLayout = findViewById(R.id.ll_three);
        bottomBar = findViewById(R.id.ll_buttom);
        bgImage = findViewById(R.id.bg);
        // Each registered view sends its clicks to onClick, which dispatches on the view id.
        networkImage.setOnClickListener(this);
        latestChapterRow.setOnClickListener(this);
        catalogLayout.setOnClickListener(this);
        rewardMoreLayout.setOnClickListener(this);
        rewardMoreButton.setOnClickListener(this);//按钮
        addShelfButton.setOnClickListener(this);
        readButton.setOnClickListener(this);
        downButton.setOnClickListener(this);
        introLayout.setOnClickListener(this);
        commentMoreButton.setOnClickListener(this);
        commentImage.setOnClickListener(this);
        rewardImage.setOnClickListener(this);
        networkImage.setOnClickListener(this);

        networkImage.setOnClickListener(this);
        networkImage.setOnClickListener(this);
        networkImage.setOnClickListener(this);
        networkImage.setOnClickListener(this);//按钮
        // The weak references are taken after the lookups so that they point at the bound views.
        bgRef = new WeakReference<>(bgImage);//背景
        topBgRef = new WeakReference<>(topBgImage);//上面的背景图片、ImageView
        coverRef = new WeakReference<>(coverImage);
        networkImageRef = new WeakReference<>(networkImage);
        setRatingBarHeight(ratingBar, R.drawable.ic_shuxiang_baixing_ban);
        // Each adapter gets this activity as its callback and a fixed size. Nested scrolling is
        // turned off so the three lists move with scrollView instead of scrolling on their own.
        shupingAdapter = new DetailShupingAdapter(this, shupingRecycler);
        shupingAdapter.setFooterClickListener(this);
        shupingRecycler.setAdapter(shupingAdapter);
        shupingRecycler.setHasFixedSize(true);
        shupingRecycler.setNestedScrollingEnabled(false);
        tongleiAdapter = new DetailTongleiAdapter(this, tongleiRecycler);
        tongleiAdapter.setRotateListener(this);
        tongleiRecycler.setAdapter(tongleiAdapter);
        tongleiRecycler.setHasFixedSize(true);
        tongleiRecycler.setNestedScrollingEnabled(false);
        likeAdapter = new DetailLikeAdapter(this, likeRecycler);
        likeAdapter.setAnimListener(this);
        likeRecycler.setAdapter(likeAdapter);
        likeRecycler.setHasFixedSize(true);
        likeRecycler.setNestedScrollingEnabled(false);

        // On devices with a navigation bar, the content root goes through
        // LayoutUtils.fitNavigationBar before the header is measured below.
        if (LayoutUtils.hasNavigationBar(this)) {
            LayoutUtils.fitNavigationBar(findViewById(android.R.id.content));
        }
        ViewGroup.LayoutParams topBgLp = topBgImage.getLayoutParams();
        ViewGroup.LayoutParams topTitleLp = titleView.getLayoutParams();
        // The same ImmersionBar.getStatusBarHeight(this) value is used as the title's top padding and is also added to
        // headerHeight, so the scroll threshold covers the padded title.
        titleView.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        // This is computed after the layout adapt step above, so any size change that step makes
        // is included. For example, a 300px background, a 100px title and 60 from ImmersionBar.getStatusBarHeight(this) give a
        // threshold of 460.
        headerHeight = topBgLp.height + topTitleLp.height + ImmersionBar.getStatusBarHeight(this);
        // The back arrow closes the screen.
        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        // Sharing needs the loaded book and its cover, so the share button does nothing until
        // selectedBook is set.
        titleView.setOnClickRightListener(new TitleView.RightClickListener() {
            @Override
            public void onRightClick() {
                if (selectedBook != null) {
                    shareDialog = new ShareDialog(BookDetailActivity.this, selectedBook, selectedBook.coverImage, 1, qqShareListener);
                    shareDialog.show();
                }

            }
        });
        // Looks up this user's shelf row for the book id. unique() expects at most one match and
        // returns null when there is none, which leaves the button in its default add state.
        ensureBookDao();
        cachedBookInfo = bookInfoDao.queryBuilder().where(BookInfoDao.Properties.openId.eq(UserSession.getOpenId()),
                BookInfoDao.Properties.Id.eq(chapterIndex)).unique();
        if (cachedBookInfo != null) {
            // setClickable(false) stops the shelf button from reaching onClick while the book is
            // already stored.
            addShelfButton.setText("已在书架");
            addShelfButton.setClickable(false);
        }
    }

    /**
     * initData also runs when the network retry icon is tapped, so each run registers the scroll
     * listener again, hides the bottom bar and repeats the network check before loading.
     */
    @Override
    public void initData() {
        scrollView.setOnScrollChanged(new MyScrollView.OnScrollChangedListener() {
            @Override
            public void onScrollChanged2(int l, int t, int oldl, int oldt) {
                scrollY = t;
                // Up to headerHeight the background blends from transparent to commen_title_bg by
                // t / headerHeight. With headerHeight 460, an offset of 230 gives alpha 0.5 (half
                // blended) and 460 gives the full color, while the white icons stay and the title
                // text is hidden.
                if (t <= headerHeight) {
                    titleView.setmBottomTvStatus(false);
                    float alpha = (float) t / headerHeight;
                    titleView.setmLeftIv(R.drawable.ic_back_white);
                    titleView.setmRighttIv(R.drawable.ic_zhuanfa_white);
                    titleView.setGoneContext();
                    titleView.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT, ContextCompat.getColor(BookDetailActivity.this, R.color.commen_title_bg), alpha));
                } else {
                    // Past headerHeight the bar is fully opaque, shows the title text and its
                    // bottom view, and switches to grey icons.
                    titleView.setTitle("书籍详情");
                    titleView.setmBottomTvStatus(true);
                    titleView.setVisibilityContext();
                    titleView.setmLeftIv(R.drawable.ic_back_hui);
                    titleView.setmRighttIv(R.drawable.ic_zhuanfa_hui);
                    titleView.setAlpha(1.0f);
                    titleView.setBackgroundColor(getResources().getColor(R.color.commen_title_bg));
                }
            }
        });
        if (bottomBar != null) {
            bottomBar.setVisibility(View.GONE);
        }
        // The status bar settings are applied again on every initData run, including retries.
        immersionBar.reset().statusBarDarkFont(true, 0.5f).init();
        // With a connection, the loading indicator is shown and the retry icon hidden before the
        // request; the onFinish handlers of loadBookInfo and loadLikeBooks hide the indicator
        // again.
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            showLoading();
            if (networkImageRef != null && networkImageRef.get() != null) {
                networkImageRef.get().setVisibility(View.GONE);
            }
            loadBookInfo();
        } else {
            // Offline, the placeholder is removed and the retry icon shown with a grey back arrow;
            // nothing is requested until that icon is tapped and initData runs again.
            if (bgImage != null) {
                bgImage.setVisibility(View.GONE);
            }
            if (titleView != null) {
                titleView.setmLeftIv(R.drawable.ic_back_hui);
            }
            if (networkImage != null) {
                networkImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 加载评论
     */
    private void loadComments() {
        // Requests comments for the book with 3 and 1 as its other arguments. Only a successful
        // response with a non-empty list shows the recycler. An empty list, an unsuccessful
        // response or a failure all show shupingEmptyLayout instead, and the last two also toast a
        // message.
        subscription = com.weldevia.xs.api.ApiClient.getInstance().getBookComments(chapterIndex, 3, 1).subscribe(new ApiSubscriber<ApiResponse<List<CommentInfo>>>() {
            @Override
            public void onSuccess(ApiResponse<List<CommentInfo>> listApiResponse) {
                super.onSuccess(listApiResponse);
                if (listApiResponse.isSuccess()) {
                    if (listApiResponse.data != null && listApiResponse.data.size() > 0) {
                        if (shupingRecycler != null) {
                            shupingRecycler.setVisibility(View.VISIBLE);
                        }
                        if (shupingEmptyLayout != null) {
                            shupingEmptyLayout.setVisibility(View.GONE);
                        }
                        // selectedBook is passed as loadBookInfo left it; this load starts from
                        // that request's onFinish, so the book can still be null here.
                        shupingAdapter.setData(listApiResponse.data, selectedBook);
                    } else {
                        shupingEmptyLayout.setVisibility(View.VISIBLE);
                        if (shupingRecycler != null) {
                            shupingRecycler.setVisibility(View.GONE);
                        }
                    }

                } else {
                    if (shupingEmptyLayout != null) {
                        shupingEmptyLayout.setVisibility(View.VISIBLE);
                    }
                    if (shupingRecycler != null) {
                        shupingRecycler.setVisibility(View.GONE);
                    }
                    ToastUtils.show(listApiResponse.msg);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                ToastUtils.show(msg);
                if (shupingEmptyLayout != null) {
                    shupingEmptyLayout.setVisibility(View.VISIBLE);
                }
                if (shupingRecycler != null) {
                    shupingRecycler.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 请求接口获取书本Info
     */
    private void loadBookInfo() {
        // Ids of 0 or below make no request at all, so onFinish never runs and none of the
        // follow-up loads start.
        if (chapterIndex <= 0) {
            ToastUtils.show("没有获取到书籍信息");
        } else {
            // Only a successful response with data fills the screen. A successful response with
            // null data changes nothing, and an unsuccessful one only toasts the server message.
            subscription = com.weldevia.xs.api.ApiClient.getInstance().getBookInfo(chapterIndex).subscribe(new ApiSubscriber<ApiResponse<BookInfo>>() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onSuccess(final ApiResponse<BookInfo> response) {
                    if (response.isSuccess() && response.data != null) {
                        // selectedBook has to be set before the steps below, because
                        // updateReadButton, the Glide callback and later clicks all read it.
                        selectedBook = response.data;//选择的书
                        if (bottomBar != null) {
                            bottomBar.setVisibility(View.VISIBLE);
                        }
                        if (titleView != null) {
                            titleView.setGoneContext();
                            titleView.setmLeftIv(R.drawable.ic_back_white);
                            titleView.setmRighttIv(R.drawable.ic_zhuanfa_white);
                        }
                        // The type string may hold several types separated by ';'; only the first
                        // becomes firstType, which later feeds the tag label and loadTagBooks.
                        if (StringUtils.isNotEmpty(selectedBook.type)) {//分类类型，多个类型用;分隔
                            String[] types = selectedBook.type.split(";");
                            firstType = types[0];//获取第一个标签
                        }
                        if (scoreText != null && ratingBar != null) {
                            // A comment count of 0 takes the placeholder branch, which also keeps
                            // the average below from dividing by zero.
                            if (selectedBook.commentNumber == 0) {// 默认
                                scoreText.setText("暂无");// 默认
                                ratingBar.setRating(0);
                            } else {
                                // The average is commentFraction / commentNumber passed to
                                // NumberUtils.round with 1, and the rating bar gets half of it.
                                // For example, 87 over 10 comments gives 8.7, shown with the 分
                                // suffix, and 4.35 on the bar.
                                ratingBar.setRating((float) (NumberUtils.round((double) selectedBook.commentFraction / selectedBook.commentNumber, 1) / 2.0));
                                scoreText.setText(NumberUtils.round((double) selectedBook.commentFraction / selectedBook.commentNumber, 1) + "分");// 默认
                            }
                        }
                        if (commentCountText != null) {
                            commentCountText.setText("（" + selectedBook.commentNumber + "人评论）");
                        }
                        if (tagEmptyView != null && tagLayout != null) {
                            // Each ';'-separated tag becomes its own item in the flow layout; an
                            // empty tag string shows tagEmptyView instead.
                            if (StringUtils.isNotEmpty(selectedBook.tag)) {
                                tagEmptyView.setVisibility(View.GONE);
                                tagLayout.setVisibility(View.VISIBLE);
                                com.zhy.view.flowlayout.TagAdapter<String> adapter = new com.zhy.view.flowlayout.TagAdapter<String>(new ArrayList<>(Arrays.asList(selectedBook.tag.split(";")))) {

                                    @Override
                                    public View getView(FlowLayout parent, int position, String s) {
                                        // Each tag is inflated from iten_tag against tagLayout
                                        // without being attached, which leaves attachment to the
                                        // flow layout, and then gets the autolayout sizing.
                                        TextView textView = (TextView) LayoutInflater.from(BookDetailActivity.this).inflate(R.layout.iten_tag, tagLayout, false);
                                        com.zhy.autolayout.utils.AutoUtils.auto(textView);
                                        textView.setText(s);
                                        return textView;
                                    }
                                };
                                tagLayout.setAdapter(adapter);
                            } else {
                                tagEmptyView.setVisibility(View.VISIBLE);
                                tagLayout.setVisibility(View.GONE);
                            }
                        }
                        if (StringUtils.isNotEmpty(selectedBook.author)) {
                            if (authorText != null) {
                                authorText.setText(selectedBook.author);
                            }
                        }

                        // The cover URL is used twice: ImageLoader fills the cover view, and a
                        // separate Glide bitmap request feeds the blurred header.
                        if (StringUtils.isNotEmpty(selectedBook.coverImage)) {
                            if (coverRef != null && coverRef.get() != null) {
                                ImageLoader.getInstance().loadImage(BookDetailActivity.this, selectedBook.coverImage, coverRef.get());
                            }
                            // Glide is given the application context, so this request is not tied
                            // to the activity; the callback can arrive after the screen is gone,
                            // which is why it goes through topBgRef.
                            Glide.with(XsApp.getInstance())
                                    .load(selectedBook.coverImage)
                                    .asBitmap()
                                    .into(new SimpleTarget<Bitmap>() {
                                        @Override
                                        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> transition) {
                                            // When the cover is the default image, the bundled
                                            // bg_shuxiang drawable is blurred instead of the
                                            // downloaded bitmap; both paths pass 20 as the blur
                                            // argument.
                                            if (defaultCoverUrl.equals(selectedBook.coverImage)) {
                                                if (topBgRef != null && topBgRef.get() != null) {
                                                    topBgRef.get().setImageBitmap(BitmapBlurUtils.blur(BitmapUtils.readBitmap(BookDetailActivity.this, R.drawable.bg_shuxiang), 20));
                                                }
                                            } else {
                                                if (topBgRef != null && topBgRef.get() != null) {
                                                    topBgRef.get().setImageBitmap(BitmapBlurUtils.blur(resource, 20));
                                                }
                                            }
                                        }
                                    });
                        }
                        // Runs only after selectedBook is set, because it reads the book's charge
                        // type.
                        updateReadButton();
                        if (StringUtils.isNotEmpty(selectedBook.title) && bookNameText != null) {
                            bookNameText.setText(selectedBook.title);
                        }
                        if (statusText != null) {
                            if (catalogStatusText != null) {//连载状态
                                // Status 0, 1 and 2 map to the stopped, ongoing and finished
                                // labels on both views; any other value leaves their texts as they
                                // were.
                                if (selectedBook.status == 0) {
                                    statusText.setText("停止更新");
                                    catalogStatusText.setText("停止更新");
                                } else if (selectedBook.status == 1) {
                                    statusText.setText("连载中");
                                    catalogStatusText.setText("连载中");
                                } else if (selectedBook.status == 2) {
                                    statusText.setText("完结");
                                    catalogStatusText.setText("完结");
                                }
                            }
                        }
                        if (updateTimeText != null) {//更新时间
                            // The update age is in hours. Above 24 shows the one-day text and
                            // below 1 the just-now text; otherwise the hour count is shown, so 5
                            // gives 5小时前 and exactly 24 still gives 24小时前. getHoursAgo is called
                            // again in each branch it reaches.
                            if (DateUtils.getHoursAgo(selectedBook.getUpdateTime()) > 24) {
                                updateTimeText.setText("一天前");
                            } else if (DateUtils.getHoursAgo(selectedBook.getUpdateTime()) < 1) {
                                updateTimeText.setText("刚刚");
                            } else {
                                updateTimeText.setText(DateUtils.getHoursAgo(selectedBook.getUpdateTime()) + "小时前");
                            }

                        }
                        if (introText != null && StringUtils.isNotEmpty(selectedBook.intro)) {
                            // An intro of at most 80 characters is shown whole, and the block is
                            // made unclickable so it cannot be toggled.
                            if (selectedBook.intro.length() <= 80) {
                                introText.setText(selectedBook.intro);
                                introLayout.setClickable(false);
                            } else if (selectedBook.intro.length() > 80) {
                                // A longer intro keeps its first 80 characters plus "....", and
                                // the span puts the expand icon over the final dot. A
                                // 200-character intro gives an 84-character string with the icon
                                // at index 83.
                                introLayout.setClickable(true);
                                String text = selectedBook.intro.substring(0, 80) + "....";
                                DrawableSpan span = new DrawableSpan(BookDetailActivity.this, R.drawable.ic_shuxiang_zhankai);
                                SpannableStringBuilder builder = new SpannableStringBuilder(text);
                                // SPAN_EXCLUSIVE_EXCLUSIVE over that one character means the icon
                                // replaces exactly that character and does not grow when text is
                                // inserted at its edges.
                                builder.setSpan(span, text.length() - 1, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                introText.setText(builder);
                            }
                        }
                        if (wordCountText != null) {
                            // The word count is shown in the largest unit that fits, using integer
                            // division: 250,000,000 gives 2亿, 356,789 gives 35万 with the remainder
                            // dropped, and 9,999 is shown as it is.
                            if (response.data.wordsNumber / 100000000 > 0) {
                                bookWordsUnit = selectedBook.wordsNumber / 100000000;
                                wordCountText.setText(String.valueOf(bookWordsUnit) + "亿");
                            } else if (selectedBook.wordsNumber / 10000 > 0) {
                                bookWordsUnit = selectedBook.wordsNumber / 10000;
                                wordCountText.setText(String.valueOf(bookWordsUnit) + "万");
                            } else {
                                wordCountText.setText(String.valueOf(selectedBook.wordsNumber));
                            }
                        }
                        if (chapterCountText != null) {//章节总数
                            // seq is shown as the total chapter count here, and the latest-chapter
                            // row in onClick also passes it as the chapter to open.
                            chapterCountText.setText("共" + selectedBook.seq + "章");
                        }

                        if (StringUtils.isNotEmpty(selectedBook.latestChapterTitle)) {
                            if (latestChapterText != null) {

                                latestChapterText.setText(selectedBook.latestChapterTitle);
                            }
                        }
                        // The download label follows this user's local record. A stored size equal
                        // to seq shows the downloaded label and clears focusability. A different
                        // size, for example 40 against 120, or no record at all shows the
                        // tap-to-download label. Logged-out users keep the label from the layout.
                        if (UserSession.isLogin()) {
                            ensureDownDao();
                            bookDownInfo = bookDownInfoDao.queryBuilder().where(BookDownInfoDao.Properties.openId.eq(UserSession.getOpenId()),
                                    BookDownInfoDao.Properties.bookId.eq(selectedBook.getId())).unique();
                            if (bookDownInfo != null && downButton != null) {
                                if ((bookDownInfo.getSize() != selectedBook.seq)) {
                                    downButton.setText("点击下载");
                                } else {
                                    downButton.setText("已下载");
                                    downButton.setFocusable(false);
                                }
                            } else {
                                downButton.setText("点击下载");
                            }
                        }

                        // Same-type books load only when a first type exists, and the request uses
                        // the current tongleiPage.
                        if (StringUtils.isNotEmpty(firstType)) {
                            tagText.setText("" + firstType);
                            loadTagBooks(firstType);
                        } else {
                            Log.e("没有获取到tag", "没有获取到tag");
                        }
                    } else if (!response.isSuccess()) {
                        ToastUtils.show(response.msg);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    if (titleView != null) {
                        titleView.setmLeftIv(R.drawable.ic_back_hui);
                    }
                    if (networkImage != null) {
                        networkImage.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onFinish(boolean success, ApiResponse<BookInfo> bookInfoApiResponse, Throwable e) {
                    super.onFinish(success, bookInfoApiResponse, e);
                    if (bgImage != null) {
                        bgImage.setVisibility(View.GONE);
                    }
                    loadComments();
                    // hideLoading runs as soon as the three requests have been started, not after
                    // they complete.
                    loadRewards();
                    loadLikeBooks();
                    hideLoading();
                }
            });
        }
    }

    /**
     * 更新阅读按钮
     */
    private void updateReadButton() {
        // VIP users whose end time is at or after the current time, and books with charge type 0,
        // get the plain read background and no download button; every other case shows the
        // download button on the red shadow background. The VIP test comes first, so a VIP never
        // sees the download button, even for a paid book.
        if (UserSession.getVipEndTime() >= System.currentTimeMillis()) {
            if (downButton != null) {
                downButton.setVisibility(View.GONE);
            }
            if (readButton != null) {
                readButton.setBackgroundResource(R.drawable.shape_bookdetail_yuedu);
            }
        } else if (selectedBook.getChargeType() == 0) {
            if (downButton != null) {
                downButton.setVisibility(View.GONE);
            }
            if (readButton != null) {
                readButton.setBackgroundResource(R.drawable.shape_bookdetail_yuedu);
            }
        } else {
            if (readButton != null) {
                readButton.setBackgroundResource(R.drawable.img_shuxiang_shadow_hong);
            }
            if (downButton != null) {
                downButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void loadTagBooks(final String type) {
        // Builds the query from the current book id, the type, a page size of 4 and tongleiPage.
        Map<String, Object> map = new HashMap<>();
        map.put("bookId", chapterIndex);
        map.put("type", type);
        map.put("pageSize", 4);
        map.put("pageNum", tongleiPage);
        subscription = com.weldevia.xs.api.ApiClient.getInstance().getSameTypeBooks(map).subscribe(new ApiSubscriber<ApiResponse<List<BookInfo>>>() {
            @Override
            public void onSuccess(ApiResponse<List<BookInfo>> response) {
                super.onSuccess(response);
                if (response.isSuccess()) {
                    // A page with more than three books, which means all four, is shown. A short
                    // first page hides the section. A short later page resets tongleiPage to 1 and
                    // asks again, so paging wraps around: page 3 returning 2 books leads to page 1
                    // being fetched.
                    if (response.data.size() > 3) {
                        tongleiAdapter.setBooks(response.data);
                        if (tongleiView != null) {
                            tongleiView.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (tongleiPage == 1) {
                            if (tongleiView != null) {
                                tongleiView.setVisibility(View.GONE);
                            }
                        } else {
                            tongleiPage = 1;
                            // The refetch comes back through this same callback, so if page 1 is
                            // also short, the section ends up hidden instead of looping.
                            loadTagBooks(type);
                        }
                    }
                } else {
                    // An unsuccessful response toasts the server message and hides the section,
                    // the same way a failure does.
                    ToastUtils.show(response.msg);
                    if (tongleiView != null) {
                        tongleiView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                if (tongleiView != null) {
                    tongleiView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish(boolean success, ApiResponse<List<BookInfo>> listApiResponse, Throwable e) {
                super.onFinish(success, listApiResponse, e);
            }
        });
    }

    /**
     * 打赏列表
     */
    private void loadRewards() {
        // A non-positive id returns here without a toast. This method also runs again whenever a
        // reward success event arrives.
        if (chapterIndex <= 0) {
            return;
        }
        subscription = com.weldevia.xs.api.ApiClient.getInstance().getRewardList(chapterIndex).subscribe(new ApiSubscriber<ApiResponse<List<NovelRewardInfoVo>>>() {
            @Override
            public void onSuccess(ApiResponse<List<NovelRewardInfoVo>> listApiResponse) {
                super.onSuccess(listApiResponse);
                // A successful non-empty list sets rewardCount, shows the list and its more
                // button, and then binds the top entries by count: 1 binds slot one, 2 binds slots
                // one and two, and 3 or more binds all three, ignoring any extra entries.
                if (listApiResponse.isSuccess() && listApiResponse.data != null && listApiResponse.data.size() > 0) {
                    rewardCount = 1;
                    if (rewardDataLayout != null) {
                        rewardDataLayout.setVisibility(View.VISIBLE);
                    }
                    if (rewardEmptyLayout != null) {
                        rewardEmptyLayout.setVisibility(View.GONE);
                    }
                    if (rewardMoreButton != null) {
                        rewardMoreButton.setVisibility(View.VISIBLE);
                    }
                    int size = listApiResponse.data.size();
                    if (size >= 3) {
                        bindRewardFirst(listApiResponse);
                        bindRewardSecond(listApiResponse);
                        bindRewardThird(listApiResponse);
                    } else if (size == 1) {
                        bindRewardFirst(listApiResponse);
                    } else if (size == 2) {
                        bindRewardFirst(listApiResponse);
                        bindRewardSecond(listApiResponse);
                    }
                } else {
                    // A successful null list, or an empty list of any kind, shows the empty layout
                    // and keeps the more button visible. An unsuccessful response whose list is
                    // null or non-empty also hides the more button and toasts the server message.
                    // An unsuccessful response with an empty list matches the first test and shows
                    // no toast.
                    if ((listApiResponse.isSuccess() && listApiResponse.data == null)
                            || (listApiResponse.data != null && listApiResponse.data.size() <= 0)) {
                        if (rewardDataLayout != null) {
                            rewardDataLayout.setVisibility(View.GONE);
                        }
                        if (rewardEmptyLayout != null) {
                            rewardEmptyLayout.setVisibility(View.VISIBLE);
                        }
                        if (rewardMoreButton != null) {
                            rewardMoreButton.setVisibility(View.VISIBLE);
                        }
                    } else if (!listApiResponse.isSuccess()) {
                        if (rewardDataLayout != null) {
                            rewardDataLayout.setVisibility(View.GONE);
                        }
                        if (rewardMoreButton != null) {
                            rewardMoreButton.setVisibility(View.GONE);
                        }
                        if (rewardEmptyLayout != null) {
                            rewardEmptyLayout.setVisibility(View.VISIBLE);
                        }
                        ToastUtils.show(listApiResponse.msg);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                // A network failure shows the empty layout and keeps the more button visible,
                // without a toast.
                super.onFailure(msg);
                if (rewardDataLayout != null) {
                    rewardDataLayout.setVisibility(View.GONE);
                }
                if (rewardEmptyLayout != null) {
                    rewardEmptyLayout.setVisibility(View.VISIBLE);
                }
                if (rewardMoreButton != null) {
                    rewardMoreButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish(boolean success, ApiResponse<List<NovelRewardInfoVo>> listApiResponse, Throwable e) {
                super.onFinish(success, listApiResponse, e);
            }
        });
    }

    /**
     * Binds the third entry, and is called only when the list has at least three items. An empty
     * icon URL falls back to the bundled avatar, an empty name leaves the previous text, and the
     * count gets the 糖豆 suffix, so a reward of 50 shows 50糖豆.
     */
    private void bindRewardThird(ApiResponse<List<NovelRewardInfoVo>> listApiResponse) {
        if (rewardAvatar3 != null) {
            if (StringUtils.isNotEmpty(listApiResponse.data.get(2).iconurl)) {
                ImageLoader.getInstance().loadAvatar(this, listApiResponse.data.get(2).iconurl, rewardAvatar3);
            } else {
                rewardAvatar3.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_touxiang));
            }
        }
        if (StringUtils.isNotEmpty(listApiResponse.data.get(2).userName) && rewardName3 != null) {
            rewardName3.setText(listApiResponse.data.get(2).userName);
        }
        if (rewardCount3 != null) {
            rewardCount3.setText(String.valueOf(listApiResponse.data.get(2).reward) + "糖豆");
        }
    }

    /**
     * Same binding for the second entry, used when the list has two or more items.
     */
    private void bindRewardSecond(ApiResponse<List<NovelRewardInfoVo>> listApiResponse) {
        if (rewardAvatar2 != null) {
            if (StringUtils.isNotEmpty(listApiResponse.data.get(1).iconurl)) {
                ImageLoader.getInstance().loadAvatar(this, listApiResponse.data.get(1).iconurl, rewardAvatar2);
            } else {
                rewardAvatar2.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_touxiang));
            }
        }
        if (StringUtils.isNotEmpty(listApiResponse.data.get(1).userName) && rewardName2 != null) {
            rewardName2.setText(listApiResponse.data.get(1).userName);
        }
        if (rewardCount2 != null) {
            rewardCount2.setText((String.valueOf(listApiResponse.data.get(1).reward + "糖豆")));
        }

    }

    /**
     * Same binding for the first entry, used for any non-empty list.
     */
    private void bindRewardFirst(ApiResponse<List<NovelRewardInfoVo>> listApiResponse) {
        if (rewardAvatar1 != null) {
            if (StringUtils.isNotEmpty(listApiResponse.data.get(0).iconurl)) {
                ImageLoader.getInstance().loadAvatar(this, listApiResponse.data.get(0).iconurl, rewardAvatar1);
            } else {
                rewardAvatar1.setImageBitmap(BitmapUtils.readBitmap(this, R.drawable.ic_my_touxiang));
            }
        }
        if (rewardName1 != null && StringUtils.isNotEmpty(listApiResponse.data.get(0).userName)) {
            rewardName1.setText(listApiResponse.data.get(0).userName);
        }
        if (rewardCount1 != null) {
            rewardCount1.setText(String.valueOf(listApiResponse.data.get(0).reward) + "糖豆");
        }
    }

    /**
     * Requests page likePage of four liked books for this book and the current user's open id; a
     * non-positive id only toasts and returns.
     */
    private void loadLikeBooks() {
        if (chapterIndex <= 0) {
            ToastUtils.show("没有获取到书籍信息");
            return;
        }
        subscription = com.weldevia.xs.api.ApiClient.getInstance().getLikeBooks(chapterIndex, 4, likePage, UserSession.getOpenId()).subscribe(new ApiSubscriber<ApiResponse<List<BookInfo>>>() {
            @Override
            public void onSuccess(ApiResponse<List<BookInfo>> response) {
                super.onSuccess(response);
                if (response.isSuccess()) {
                    // Same wrap-around rule as loadTagBooks: more than three books are shown, a
                    // short first page hides likeView, and a short later page resets likePage to 1
                    // and fetches again.
                    if (response.data.size() > 3) {
                        likeAdapter.setBooks(response.data);
                        likeView.setVisibility(View.VISIBLE);
                    } else {
                        if (likePage == 1) {
                            likeView.setVisibility(View.GONE);
                        } else {
                            likePage = 1;
                            // The refetch of page 1 comes back through this callback, so a page 1
                            // that is also short ends by hiding likeView.
                            loadLikeBooks();
                        }
                    }
                } else {
                    // An unsuccessful response toasts the server message; it and a failure both
                    // hide likeView.
                    ToastUtils.show(response.msg);
                    likeView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(String msg) {
                super.onFailure(msg);
                likeView.setVisibility(View.GONE);
            }

            @Override
            public void onFinish(boolean success, ApiResponse<List<BookInfo>> listApiResponse, Throwable e) {
                super.onFinish(success, listApiResponse, e);
                // The loading indicator is hidden here as well as in loadBookInfo's onFinish.
                hideLoading();
            }
        });
    }

    /**
     * Adapter callbacks pass a position code. 2 moves to the next liked-books page, 1 moves to the
     * next same-type page when firstType exists, and 3 opens the comment detail screen. Any other
     * value does nothing. For example, two position-2 callbacks from the start leave likePage at
     * 3, unless a short page has reset it.
     */
    @Override
    public void onItemAnimationEnd(int position) {
        if (position == 2) {
            likePage++;
            loadLikeBooks();
        } else if (position == 1) {
            if (StringUtils.isNotEmpty(firstType)) {
                tongleiPage++;
                if (StringUtils.isNotEmpty(firstType)) {
                    loadTagBooks(firstType);
                }
            }
        } else if (position == 3) {
            // Opening comment detail is gated by ClickUtils.canClick(), and selectedBook is passed
            // as it is at that moment.
            if (ClickUtils.canClick()) {
                CommentDetailActivity.start(this, selectedBook);
            }
        }
    }

    /**
     * Reloads the reward list when a reward success event is posted; delivery on the main thread
     * lets the handlers change views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DashangSuccessEvent event) {
        loadRewards();
    }

    /**
     * Reloads the first comments when another screen posts a comment success event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookDetailCommenEvent(CommentSuccessEvent event) {
        loadComments();
    }

    /**
     * Refreshes the read button and the shelf label from the database when a BookDetailEvent
     * arrives, and does nothing until selectedBook has loaded. This handler changes focusability,
     * whereas initViews changes clickability.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addBookShelf(BookDetailEvent event) {
        if (selectedBook != null) {
            updateReadButton();
            ensureBookDao();
            cachedBookInfo = bookInfoDao.queryBuilder().where(BookInfoDao.Properties.openId.eq(UserSession.getOpenId()), BookInfoDao.Properties.Id.eq(selectedBook.getId())).unique();
            if (cachedBookInfo != null) {
                if (addShelfButton != null) {
                    addShelfButton.setText("已在书架");
                    addShelfButton.setFocusable(false);
                }
            } else {
                if (addShelfButton != null) {
                    addShelfButton.setText("加入书架");
                    addShelfButton.setFocusable(true);
                }
            }
        }
    }

    /**
     * Dismisses a showing share dialog, clears the drawables on the referenced image views and on
     * networkImage so the views stop holding their bitmaps, and then asks for garbage collection,
     * which the runtime treats only as a hint.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
            shareDialog = null;
        }
        if (networkImageRef != null && networkImageRef.get() != null) {
            networkImageRef.get().setImageResource(0);
        }
        if (coverRef != null && coverRef.get() != null) {
            coverRef.get().setImageResource(0);
        }
        if (topBgRef != null && topBgRef.get() != null) {
            topBgRef.get().setImageResource(0);
        }
        if (bgRef != null && bgRef != null) {
            bgRef.get().setBackgroundResource(0);
        }
        if (networkImage != null) {
            networkImage.setImageResource(0);
        }
        System.gc();
        finish();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Both download dialogs are dismissed and dropped whenever the screen pauses, so the next
        // download tap builds them again from scratch.
        if (downBookDialog != null) {
            downBookDialog.dismiss();
            downBookDialog = null;
        }
        if (downBookOkDialog != null) {
            downBookOkDialog.dismiss();
            downBookOkDialog = null;
        }
        // The analytics page end pairs with the page start in onResume; the runtime gc call is a
        // hint only.
        TCAgent.onPageEnd(this, "书籍详情页面退出");
        Runtime.getRuntime().gc();
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "书籍详情页面进入");
    }

    /**
     * 确保数据库实例是否为空
     */
    private void ensureDownDao() {
        // Creates the download DAO on first use; each bookDownInfoDao query in this class calls
        // this first.
        if (bookDownInfoDao == null) {
            bookDownInfoDao = XsApp.getDaoInstant().getBookDownInfoDao();
        }
    }//要下载的数据库存储实例

    /**
     * Creates the shelf DAO on first use; it is called before every bookInfoDao query and before
     * the insert in onClick.
     */
    private void ensureBookDao() {
        if (bookInfoDao == null) {
            bookInfoDao = XsApp.getDaoInstant().getBookInfoDao();
        }
    }

    /**
     * Dispatches every registered click by view id. Most branches are gated by
     * ClickUtils.canClick(), and most need selectedBook, showing a toast when it is null.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_network:
                // The retry icon reruns initData, which repeats the network check and, when
                // online, the whole loading sequence.
                initData();
                break;
            case R.id.layout_des:
                if (selectedBook == null) {
                    break;
                }
                // Expanding shows the whole intro plus one added dot, which the span turns into
                // the collapse icon. Collapsing goes back to the first 80 characters plus a dot
                // under the expand icon. loadBookInfo leaves the block unclickable for intros of
                // 80 characters or fewer.
                if (!introExpanded) {
                    introExpanded = true;
                    if (introLayout != null) {
                        introLayout.setClickable(true);
                    }
                    String newText = selectedBook.intro + ".";
                    // The collapse icon is decoded into a Bitmap for its span, while the expand
                    // icon is given to DrawableSpan as a resource id.
                    Bitmap shouqi = BitmapFactory.decodeResource(getResources(), R.drawable.ic_shuxiang_shouqi);
                    DrawableSpan span = new DrawableSpan(this, shouqi);
                    SpannableStringBuilder builder = new SpannableStringBuilder(newText);
                    builder.setSpan(span, newText.length() - 1, newText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    introText.setText(builder);
                } else {
                    introExpanded = false;
                    if (introLayout != null) {
                        introLayout.setClickable(true);
                    }
                    String newText = selectedBook.intro.substring(0, 80) + ".";
                    DrawableSpan span = new DrawableSpan(this, R.drawable.ic_shuxiang_zhankai);
                    SpannableStringBuilder builder = new SpannableStringBuilder(newText);
                    builder.setSpan(span, newText.length() - 1, newText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    if (introText != null) {
                        introText.setText(builder);
                    }
                }
                break;
            case R.id.ll_zuixinChapter:
                if (ClickUtils.canClick()) {
                    if (selectedBook != null) {
                        // The latest-chapter row opens the reader at chapter seq, the book's
                        // chapter count, while the read button opens it with the book alone.
                        BookReadActivity.start(this, selectedBook, selectedBook.seq);
                    } else {
                        ToastUtils.show("没有获取到书本信息");
                    }
                }
                break;
            case R.id.ll_mulu:
                if (ClickUtils.canClick()) {
                    if (selectedBook != null) {
                        // The catalog opens with the loaded book; before the book has loaded, this
                        // only shows a toast.
                        ChaperCatalogAcivity.start(this, selectedBook);
                    } else {
                        ToastUtils.show("没有获取到书本信息");
                    }
                }
                break;
            case R.id.tv_xiepinglun_right:
            // Both the header link and the empty-state image open CommentActivity for logged-in
            // users and the login screen otherwise.
            case R.id.img_shuping://现在写一篇评论,写评论
                if (ClickUtils.canClick()) {
                    if (UserSession.isLogin()) {
                        CommentActivity.start(this, selectedBook);
                    } else {
                        LoginActivity.start(this, "书籍详情");
                    }
                }
                break;
            // Both reward entry points need a login and a loaded book; rewardCount is passed as 1
            // once a non-empty reward list has arrived, and otherwise as 0.
            case R.id.tv_dashang_right:
                if (ClickUtils.canClick()) {
                    if (UserSession.isLogin()) {
                        if (selectedBook != null) {
                            ViewPagerActivity.start(this, selectedBook, rewardCount);
                        } else {
                            ToastUtils.show("没有获取到书本信息");
                        }

                    } else {
                        LoginActivity.start(this, "书籍详情");
                    }
                }
                break;
            case R.id.ll_dashang_more://查看更多
                if (ClickUtils.canClick()) {
                    RewardDetailActivity.start(this, selectedBook);
                }
                break;
            case R.id.img_dashang:
                if (ClickUtils.canClick()) {
                    if (UserSession.isLogin()) {
                        if (selectedBook != null) {
                            ViewPagerActivity.start(this, selectedBook, rewardCount);
                        } else {
                            ToastUtils.show("没有获取到书本信息");
                        }
                    } else {
                        LoginActivity.start(this, "书籍详情");
                    }
                }
                break;
            // Logged-out users go to login. Otherwise the shelf row is looked up again, so a book
            // added elsewhere in the meantime is caught. A new book is stamped with the open id, a
            // recommend value of 0 and the current time before insertOrReplace.
            case R.id.tv_bd_addbookshelf:
                if (ClickUtils.canClick()) {
                    if (!UserSession.isLogin()) {
                        LoginActivity.start(this, "书籍详情");
                    } else {
                        if (selectedBook != null) {
                            ensureBookDao();
                            cachedBookInfo = bookInfoDao.queryBuilder().where(BookInfoDao.Properties.openId.eq(UserSession.getOpenId()), BookInfoDao.Properties.Id.eq(selectedBook.getId())).unique();
                            if (cachedBookInfo != null) {
                                ToastUtils.show("已经在书架了");
                                addShelfButton.setFocusable(false);
                            } else {
                                selectedBook.setOpenId(UserSession.getOpenId());
                                selectedBook.setBookRecommend(0);
                                selectedBook.setCutTime(System.currentTimeMillis());
                                ensureBookDao();
                                // insertOrReplace returns the row id, and a positive id counts as
                                // stored. That posts BookShelfEvent, updates the button and sends
                                // a one-item id array to the server with the token. A server reply
                                // with isLogin false clears the open id and token and opens login.
                                long insertId = bookInfoDao.insertOrReplace(selectedBook);
                                if (insertId > 0) {
                                    EventBus.getDefault().post(new BookShelfEvent("addbookshelf"));
                                    ToastUtils.show("加入书架成功");
                                    addShelfButton.setText("已在书架");
                                    addShelfButton.setFocusable(false);
                                    List<Object> cuBooksId = new ArrayList<>();
                                    cuBooksId.add(selectedBook.id);
                                    if (cuBooksId.size() > 0) {
                                        subscription = ApiClient.getInstance().addBookShelf(UserSession.getOpenId(), 1, cuBooksId.toArray(), UserSession.getToken()).subscribe
                                                (new ApiSubscriber<ApiResponse>() {
                                                    @Override
                                                    public void onSuccess(ApiResponse response) {
                                                        super.onSuccess(response);
                                                        //是否登录
                                                        if (!response.isLogin) {
                                                            UserSession.setOpenId("");
                                                            UserSession.setToken("");
                                                            ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                                                            LoginActivity.start(BookDetailActivity.this, "书籍详情");
                                                        }
                                                    }

                                                    @Override
                                                    public void onFailure(String msg) {
                                                        super.onFailure(msg);
                                                        Log.e("添加书架", msg);
                                                    }
                                                });
                                    }
                                } else {
                                    ToastUtils.show("加入书架失败");
                                }
                            }
                        } else {
                            ToastUtils.show("书本信息不存在");
                        }
                    }
                }
                break;
            case R.id.tv_bd_read:
                if (ClickUtils.canClick()) {
                    if (selectedBook != null) {
                        BookReadActivity.start(this, selectedBook);
                    } else {
                        ToastUtils.show("没有获取到书本信息");
                    }
                }
                break;
            // Download needs a login and a loaded book. Charge type 0 returns early with the
            // free-book toast, so neither a dialog nor a DAO query happens for it.
            case R.id.tv_bd_down:
                if (ClickUtils.canClick()) {
                    if (UserSession.isLogin()) {
                        if (selectedBook != null) {
                            if (selectedBook.chargeType == 0) {
                                ToastUtils.show("免费书籍不能下载");
                                return;
                            }
                            // bookDownInfo is read again just before the dialog opens, so the
                            // dialog's flag-1 check sees the latest record.
                            ensureDownDao();
                            bookDownInfo = bookDownInfoDao.queryBuilder().where(BookDownInfoDao.Properties.openId.eq(UserSession.getOpenId()),
                                    BookDownInfoDao.Properties.bookId.eq(selectedBook.getId())).unique();
                            // Charge type 1 opens the dialog with true and handles flags 1, 4 and
                            // 5. Charge type 2 opens it with false and also handles flags 2 and 3.
                            // Any other charge type opens nothing.
                            switch (selectedBook.chargeType) {
                                case 1:
                                    downBookDialog = new DownBookDialog(this, selectedBook, true, new ChapterListener() {
                                        @Override
                                        public void onDownload(Integer position, Integer flag, boolean isCutTime) {
                                            // Flag 1 starts the download directly unless the
                                            // stored record is already marked free. Flag 4 fetches
                                            // a price with a null count, and the confirm dialog
                                            // then starts the chosen range. Flag 5 opens the
                                            // download cache screen.
                                            switch (flag) {
                                                case 1:
                                                    if (bookDownInfo != null && bookDownInfo.getIsFree()) {
                                                        ToastUtils.show("你已经下载过了");
                                                    } else {
                                                        // This direct path passes 0 as the chapter count
                                                        // with true as the last argument, while the
                                                        // confirmed paths pass the dialog's start and count
                                                        // with false.
                                                        DownloadBookService.startDownload(BookDetailActivity.this, selectedBook, position, 0, false, true);
                                                    }
                                                    break;
                                                case 4:
                                                    subscription = ApiClient.getInstance().getDownloadPrice(selectedBook.getId(), null, UserSession.getToken(), position).subscribe(new
                                                            ApiSubscriber<ApiResponse<NovelDownloadPrice>>() {
                                                                @Override
                                                                public void onSuccess(ApiResponse<NovelDownloadPrice> novelDownloadPriceApiResponse) {
                                                                    super.onSuccess(novelDownloadPriceApiResponse);
                                                                    // Each price reply is checked in this order: isLogin
                                                                    // false clears the token and open id and shows a
                                                                    // toast; an unsuccessful reply toasts its message; a
                                                                    // successful reply with data opens DownBookOkDialog;
                                                                    // a successful reply with null data does nothing.
                                                                    if (novelDownloadPriceApiResponse.isLogin) {
                                                                        if (novelDownloadPriceApiResponse.isSuccess()) {
                                                                            if (novelDownloadPriceApiResponse.data != null) {
                                                                                downBookOkDialog = new DownBookOkDialog(BookDetailActivity.this, position, null, selectedBook, true, novelDownloadPriceApiResponse.data, new ChapterListener() {
                                                                                    @Override
                                                                                    public void onDownload(Integer startChapter, Integer chapterCount, boolean isCutTime) {
                                                                                        DownloadBookService.startDownload(BookDetailActivity.this, selectedBook, startChapter, chapterCount, false, false);

                                                                                    }
                                                                                });
                                                                                downBookOkDialog.show();

                                                                            }
                                                                        } else {
                                                                            ToastUtils.show(novelDownloadPriceApiResponse.msg);
                                                                        }
                                                                    } else {
                                                                        UserSession.setToken("");
                                                                        UserSession.setOpenId("");
                                                                        ToastUtils.show("你的账号已在别处登录");
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure(String msg) {
                                                                    super.onFailure(msg);
                                                                    Log.e("下载书籍请求失败", "失败了");
                                                                    ToastUtils.show(msg);
                                                                }
                                                            });
                                                    break;
                                                case 5:
                                                    BookDownCacheActivity.start(BookDetailActivity.this);
                                                    break;
                                            }
                                        }
                                    });//position从哪一章下载
                                    downBookDialog.show();
                                    break;
                                case 2:

                                    downBookDialog = new DownBookDialog(this, selectedBook, false, new ChapterListener() {
                                        @Override
                                        public void onDownload(Integer position, Integer flag, boolean isCutTime) {
                                            switch (flag) {
                                                case 1:
                                                    if (bookDownInfo != null && bookDownInfo.getIsFree()) {
                                                        ToastUtils.show("你已经下载过了");
                                                    } else {
                                                        DownloadBookService.startDownload(BookDetailActivity.this, selectedBook, position, 0, false, true);
                                                    }
                                                    break;
                                                case 2://50章
                                                    // 50 is sent as the chapter count and is also given
                                                    // to DownBookOkDialog, which hands back the start
                                                    // chapter and count that DownloadBookService
                                                    // receives.
                                                    subscription = ApiClient.getInstance().getDownloadPrice(selectedBook.getId(), 50, UserSession.getToken(), position).subscribe(new
                                                            ApiSubscriber<ApiResponse<NovelDownloadPrice>>() {
                                                                @Override
                                                                public void onSuccess(ApiResponse<NovelDownloadPrice> novelDownloadPriceApiResponse) {
                                                                    super.onSuccess(novelDownloadPriceApiResponse);
                                                                    if (novelDownloadPriceApiResponse.isLogin) {
                                                                        if (novelDownloadPriceApiResponse.isSuccess()) {
                                                                            if (novelDownloadPriceApiResponse.data != null) {
                                                                                downBookOkDialog = new DownBookOkDialog(BookDetailActivity.this, position, 50, selectedBook, false, novelDownloadPriceApiResponse.data, new ChapterListener() {
                                                                                    @Override
                                                                                    public void onDownload(Integer startChapter, Integer chapterCount, boolean isCutTime) {
                                                                                        DownloadBookService.startDownload(BookDetailActivity.this, selectedBook, startChapter, chapterCount, false, false);
                                                                                    }
                                                                                });
                                                                                downBookOkDialog.show();
                                                                            }
                                                                        } else {
                                                                            ToastUtils.show(novelDownloadPriceApiResponse.msg);
                                                                        }
                                                                    } else {
                                                                        UserSession.setToken("");
                                                                        UserSession.setOpenId("");
                                                                        ToastUtils.show("你的账号已在别处登录");
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure(String msg) {
                                                                    super.onFailure(msg);
                                                                    Log.e("下载书籍请求失败", "失败了");
                                                                    ToastUtils.show(msg);
                                                                }
                                                            });
                                                    break;
                                                case 3://100章
                                                    // Same flow as flag 2, with 100 as the chapter count
                                                    // in both the request and the dialog.
                                                    subscription = ApiClient.getInstance().getDownloadPrice(selectedBook.getId(), 100, UserSession.getToken(), position).subscribe(new
                                                            ApiSubscriber<ApiResponse<NovelDownloadPrice>>() {
                                                                @Override
                                                                public void onSuccess(ApiResponse<NovelDownloadPrice> novelDownloadPriceApiResponse) {
                                                                    super.onSuccess(novelDownloadPriceApiResponse);
                                                                    if (novelDownloadPriceApiResponse.isLogin) {
                                                                        if (novelDownloadPriceApiResponse.isSuccess()) {
                                                                            if (novelDownloadPriceApiResponse.data != null) {
                                                                                downBookOkDialog = new DownBookOkDialog(BookDetailActivity.this, position, 100, selectedBook, false, novelDownloadPriceApiResponse.data, new ChapterListener() {
                                                                                    @Override
                                                                                    public void onDownload(Integer startChapter, Integer chapterCount, boolean isCutTime) {
                                                                                        DownloadBookService.startDownload(BookDetailActivity.this, selectedBook, startChapter, chapterCount, false, false);
                                                                                    }
                                                                                });
                                                                                downBookOkDialog.show();
                                                                            }
                                                                        } else {
                                                                            ToastUtils.show(novelDownloadPriceApiResponse.msg);
                                                                        }
                                                                    } else {
                                                                        UserSession.setToken("");
                                                                        UserSession.setOpenId("");
                                                                        ToastUtils.show("你的账号已在别处登录");
                                                                    }
                                                                }

                                                                @Override
                                                                public void onFailure(String msg) {
                                                                    super.onFailure(msg);
                                                                    Log.e("下载书籍请求失败", "失败了");
                                                                    ToastUtils.show(msg);
                                                                }
                                                            });

                                                    break;
                                                case 4:
                                                    // Flag 4 passes null for the count in both the price
                                                    // request and the confirm dialog, where flags 2 and
                                                    // 3 pass 50 and 100.
                                                    subscription = ApiClient.getInstance().getDownloadPrice
                                                            (selectedBook.getId(), null, UserSession.getToken(), position).subscribe(new ApiSubscriber<ApiResponse<NovelDownloadPrice>>() {
                                                        @Override
                                                        public void onSuccess(ApiResponse<NovelDownloadPrice> novelDownloadPriceApiResponse) {
                                                            super.onSuccess(novelDownloadPriceApiResponse);
                                                            if (novelDownloadPriceApiResponse.isLogin) {
                                                                if (novelDownloadPriceApiResponse.isSuccess()) {
                                                                    if (novelDownloadPriceApiResponse.data != null) {
                                                                        downBookOkDialog = new DownBookOkDialog(BookDetailActivity.this, position, null, selectedBook, false, novelDownloadPriceApiResponse.data, new ChapterListener() {
                                                                            @Override
                                                                            public void onDownload(Integer startChapter, Integer chapterCount, boolean isCutTime) {
                                                                                DownloadBookService.startDownload(BookDetailActivity.this, selectedBook, startChapter, chapterCount, false, false);
                                                                            }
                                                                        });
                                                                        downBookOkDialog.show();
                                                                    }
                                                                } else {
                                                                    ToastUtils.show(novelDownloadPriceApiResponse.msg);
                                                                }
                                                            } else {
                                                                UserSession.setToken("");
                                                                UserSession.setOpenId("");
                                                                ToastUtils.show("你的账号已在别处登录");
                                                            }
                                                        }

                                                        @Override
                                                        public void onFailure(String msg) {
                                                            super.onFailure(msg);
                                                            Log.e("下载书籍请求失败", "失败了");
                                                            ToastUtils.show(msg);
                                                        }
                                                    });
                                                    break;
                                                case 5:
                                                    BookDownCacheActivity.start(BookDetailActivity.this);
                                                    break;
                                            }
                                        }
                                    });//position从哪一章下载
                                    downBookDialog.show();
                                    break;
                            }
                        } else {
                            ToastUtils.show("书籍信息不存在");
                        }
                    } else {
                        LoginActivity.start(this, "书籍详情");
                    }
                }
                break;
        }
    }

    /**
     * Saves the id and the whole book only after the book has loaded; before that, nothing is
     * added to the bundle.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (selectedBook != null) {
            outState.putInt("bookId", selectedBook.getId());
            outState.putSerializable("bookInfo", selectedBook);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restoration runs after super.onCreate returns, so any work done inside that super call
        // sees chapterIndex and selectedBook before these saved values are applied. A bundle
        // without the keys sets chapterIndex to 0 and selectedBook to null.
        if (savedInstanceState != null) {
            chapterIndex = savedInstanceState.getInt("bookId");
            selectedBook = (BookInfo) savedInstanceState.getSerializable("bookInfo");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to the share SDK with qqShareListener. For request code 10100
        // with one of the three listed result codes, handleResultData is also called with the same
        // listener.
        Tencent.onActivityResultData(requestCode, resultCode, data, qqShareListener);
        if (requestCode == 10100) {
            if (resultCode == 10103 || resultCode == 10104 ||
                    resultCode == 11103) {
                Tencent.handleResultData(data, qqShareListener);
            }
        }
    }
}
