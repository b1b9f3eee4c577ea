/*
 * A chapter-end panel for the reader that, for each chapter page, shows recommended-book cards, a
 * chapter-end ad run by ChapterEndAdManager, or nothing, and places a reward-video tip below
 * whatever is showing. updateChapterEndAds is the entry point. It works out how many chapters the
 * page is past the one being read and compares that with the ad config's first chapter and the
 * cache-day values from ExposureManager. From that it either calls loadRecommendBooks or tries the
 * ad. Per-chapter counts from putNeedCounts, the last fetched books and layout result,
 * lastShownChapter and contentHeight are shared across these calls. setConfigListener and
 * setAdRewardVideo must run before updates, touches or ad lifecycle calls, because those read the
 * listener and the ad without a null check.
 */
package com.evveza.adreader.view.ReadPage.paging;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.blankj.utilcode.util.NetworkUtils;
import com.evveza.adreader.R;
import com.evveza.adreader.ad.config.RewardVideoAd;
import com.evveza.adreader.ad.config.RewardVideoListener;
import com.evveza.adreader.ad.config.ChapterEndAdManager;
import com.evveza.adreader.ad.data.RecommendBook;
import com.evveza.adreader.ad.tuishu.cache.ExposureManager;
import com.evveza.adreader.ad.tuishu.cache.RecommendManager;
import com.evveza.adreader.ad.manager.AdManager2;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.ad.AdContentList;
import com.evveza.adreader.bean.read.ChapterAdsCfg;
import com.evveza.adreader.prefs.SourceTracer;
import com.evveza.adreader.service.ad.partner.YYTS.view.TSChapterBook3NView;
import com.evveza.adreader.service.ad.partner.YYTS.view.TSChapterBookView;
import com.evveza.adreader.service.ad.partner.YYTS.view.TSChapterMatterView;
import com.evveza.adreader.util.ThemeUtil;
import com.evveza.adreader.util.DensityUtil;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.view.RewardTipView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Only one of the three recommendation roots is made visible at a time. Each path hides the other
 * two, and hideAllRecommend together with resetRecommendViews clears every root, every card and
 * the ad wrapper.
 */
public class RecomView extends RelativeLayout {

    public interface OnRecomActionListener {
        void onRecomAction();
    }

    /**
     * Page identifier sent with every exposure and click report and into the click trace. It is
     * read when books load and again each time a card is clicked.
     */
    public String pageId;
    /**
     * The chapter numbers already counted by addUnRecommendCount.
     */
    private Set<Integer> countedChapters;
    /**
     * Marks chapters passed to setChapterRecommended. Entries are evicted together with
     * chapterHistory, so the two stay the same size.
     */
    private Map<Integer, Boolean> chapterRecommendedMap;
    Context context;
    /**
     * These are view-local coordinates captured on the down event.
     */
    private float touchDownX, touchDownY;
    /**
     * Supplies the flip mode for touch interception and the ad-config check for the reward tip. It
     * is dereferenced without a null check.
     */
    private ScreenAdView.ScreenFlipListener configListener;

    private ViewGroup adContainer;
    /**
     * Frame of the chapter-end ad. Its visibility is what the reward tip placement checks to know
     * whether an ad occupies the page, and showing recommendations hides it.
     */
    private RelativeLayout adWrapper;
    private ChapterEndAdManager chapterEndAdManager;
    private ImageView tagImage;
    /**
     * Set from curChapterId on each update and used, as a string, for fetchBooks and in exposure
     * params. So fetches are made for the chapter being read, not the chapter this page belongs
     * to.
     */
    private int currentChapter;
    private ConstraintLayout matterRoot;
    // 文字书 正方形
    private TSChapterMatterView[] matterViews;
    // 图书 长方形
    private ConstraintLayout bookRoot;
    /**
     * Three rectangular list cards. Like matterViews, this caps a list layout at three books.
     */
    private TSChapterBookView[] bookViews;
    // 文字书 3n
    private ConstraintLayout book3nRoot;
    /**
     * Six grid cards, which cap a grid layout at six books.
     */
    private TSChapterBook3NView[] book3nViews;
    private RewardVideoAd rewardVideoAd;
    private View endMask;
    private int unRecommendCount;
    /**
     * Keys join a prefix with the chapter id, for example "needGridCount12". putNeedCounts fills
     * them and the readers unbox the values directly, so a chapter must be put before it is
     * updated.
     */
    private Map<String, Integer> needCountMap;
    /**
     * Insertion order of chapterRecommendedMap, used to evict the oldest chapter first.
     */
    private List<Integer> chapterHistory;
    private RewardTipView rewardTipView;


    //    固定荐书的数量
    private int gridCount, listCount;
    /**
     * Books and layout result of the last fetchBooks call. They are reused when the same chapter
     * is shown again after a read-book click.
     */
    private List<RecommendBook> books;
    private int result;
    /**
     * chapterIndex and nightMode are the last values given to applyNightMode. They are reused when
     * cards are themed inside loadRecommendBooks.
     */
    private boolean nightMode;
    private int chapterIndex;
    /**
     * Height of the recommendation root measured in loadRecommendBooks. The posted reward-tip
     * block uses it to sit the tip below the cards.
     */
    private int contentHeight;
    /**
     * Chapter last handled by an ad or recommendation path. Together with
     * ReadActivity.isReadBookClick it tells a revisit of the same chapter apart from a new one.
     */
    private int lastShownChapter = 0;


    public int getUnRecommendCount() {
        return unRecommendCount;
    }

    public void refreshChapterEndAd() {
        chapterEndAdManager.refresh();
    }

    /**
     * rewardVideoAd is only set by setAdRewardVideo, so this and the other lifecycle calls need
     * that call first.
     */
    public void pauseAds() {
        rewardVideoAd.pause();
        chapterEndAdManager.pause();
    }

    /**
     * The chapter-end ad is refreshed here rather than resumed, the same call refreshChapterEndAd
     * makes.
     */
    public void resumeAds() {
        rewardVideoAd.resume();
        chapterEndAdManager.refresh();
    }

    public void destroyAds() {
        rewardVideoAd.destroy();
        chapterEndAdManager.destroy();
    }

    public void setTouchEventListener(ScreenAdView.TouchEventListener listener) {
    }

    /**
     * 本页推荐所在的书
     */
    public void setBookId(int bookId) {
        this.bookId = bookId;
    }

    private int bookId;

    /**
     * Hides each card but leaves the roots as they are. The counts 3, 3 and 6 match the sizes of
     * the three card arrays.
     */
    public void resetRecommendViews() {
        for (int i = 0; i < 3; i++) {
            matterViews[i].hide();
        }
        for (int i = 0; i < 3; i++) {
            bookViews[i].hide();
        }
        for (int i = 0; i < 6; i++) {
            book3nViews[i].hide();
        }

    }

    /**
     * Delegates to the two-argument constructor, which is where the layout is inflated.
     */
    public RecomView(Context context) {
        this(context, null);
    }

    public RecomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // Inflation and all view lookups happen here, after the three-argument constructor
        // returns. Calling the three-argument constructor on its own leaves the roots, card arrays
        // and ad manager null.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.chapter_recom, this);
        this.context = context;
        countedChapters = new HashSet<>();
        chapterRecommendedMap = new HashMap<>();
        needCountMap = new HashMap<>();
        chapterHistory = new ArrayList<>();
        matterRoot = findViewById(R.id.chapter_matter_root);
        bookRoot = findViewById(R.id.chapter_book_root);
        book3nRoot = findViewById(R.id.chapter_book3n_root);
        matterViews = new TSChapterMatterView[]{
                matterRoot.findViewById(R.id.read_chapter_matter_root1),
                matterRoot.findViewById(R.id.read_chapter_matter_root2),
                matterRoot.findViewById(R.id.read_chapter_matter_root3)
        };
        bookViews = new TSChapterBookView[]{
                bookRoot.findViewById(R.id.read_chapter_book_root1),
                bookRoot.findViewById(R.id.read_chapter_book_root2),
                bookRoot.findViewById(R.id.read_chapter_book_root3)
        };
        book3nViews = new TSChapterBook3NView[]{
                book3nRoot.findViewById(R.id.read_chapter_book3n_root1),
                book3nRoot.findViewById(R.id.read_chapter_book3n_root2),
                book3nRoot.findViewById(R.id.read_chapter_book3n_root3),
                book3nRoot.findViewById(R.id.read_chapter_book3n_root4),
                book3nRoot.findViewById(R.id.read_chapter_book3n_root5),
                book3nRoot.findViewById(R.id.read_chapter_book3n_root6),
        };
        adContainer = findViewById(R.id.ad_chapter_end_container);
        adWrapper = findViewById(R.id.ad_chapter_end_wrapper);
        endMask = findViewById(R.id.chapter_end_mask);
        tagImage = findViewById(R.id.iv_tag);
        // The ad manager is created once per view and gets the wrapper, container and mask here,
        // so every later ad call works on these views.
        chapterEndAdManager = new ChapterEndAdManager();

        chapterEndAdManager.bindViews(adWrapper, adContainer, endMask);
    }

    /**
     * Only runs the RelativeLayout super call and stores the context. It creates no child views or
     * collections.
     */
    public RecomView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /**
     * Lets taps reach the cards and the ad, but takes over a drag once it moves more than 30
     * pixels from the down point, so the parent can flip the page. The axis follows the flip mode:
     * x for page flips, y when configListener reports scroll mode. Example: a down at (100, 200)
     * and a move to (135, 205) give 35 on x and are intercepted in page mode, but give only 5 on y
     * in scroll mode and are not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {

        //不可触摸时不拦截
        if(chapterEndAdManager.isTouchEnabled() == false){
            return false;
        }
        //捕获当前用户的点击
        float x = event.getX();
        float y = event.getY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The down point is stored for the move checks and the event is not intercepted,
                // so children still receive the whole gesture unless a move crosses the threshold.
                touchDownX = x;
                touchDownY = y;
                //不捕获
                break;
            // An up is never intercepted, so a tap without a large move completes as a click on
            // the child card or ad.
            case MotionEvent.ACTION_UP:
                return false;

            case MotionEvent.ACTION_MOVE:
                float dif = Math.abs(x - touchDownX);//x的位移
                if (configListener.isScrollFlipMode())   //如果是滑动就需要y的位移
                {
                    dif = Math.abs(y - touchDownY);
                }

                if (dif > 30) {
                    //拦截成功
                    return true;
                }
                break;

        }


        return false;
    }

    @SuppressLint({"SetTextI18n", "CutPasteId"})
    public void updateChapterEndAds(final int curChapterId,
                                    final int chapterId,
                                    final int fixedMarginTop,
                                    int interval,
                                    boolean isFreeBook,
                                    boolean isMonthBook,
                                    ChapterAdsCfg adConfigCacheItem,
                                    int bookId,
                                    boolean hasPackage) {
        // Without a chapter config nothing may show, so every root and card is hidden. The reward
        // tip is not touched on this early return.
        if (adConfigCacheItem == null) {
            resetRecommendViews();
            hideAllRecommend();
            return;
        }
        // How many chapters chapterId is past curChapterId. Example: reading chapter 10 with a
        // page for chapter 13 gives 3, and the current chapter gives 0.
        int chapterDistance = chapterId - curChapterId;
        // The distance from which the chapter-end ad may show. The reward tip condition below uses
        // it as well.
        int firstShowChapter = adConfigCacheItem.getChapterNo();
        // The distance from which recommendations may start. A banner cache day of zero or less is
        // treated as 1, so a page one chapter ahead is the earliest.
        int bannerScreenDistance = ExposureManager.getInstance().getBannerCacheDay() <= 0 ? 1 : ExposureManager.getInstance().getBannerCacheDay();
        // A non-positive value gives an interval of 1, which means every chapter at or past
        // bannerScreenDistance. Otherwise the interval is the value plus 1. Example: banner day 2
        // and screen day 3 give distance 2 and interval 4, so recommendations fall on
        // chapterDistance 2, 6, 10.
        int screenInterval = ExposureManager.getInstance().getScreenCacheDay() <= 0 ? 1 : ExposureManager.getInstance().getScreenCacheDay() + 1;
        // contentHeight is cleared so the tip placement only uses a height measured during this
        // update. The ad path never sets it.
        currentChapter = curChapterId;
        contentHeight = 0;
        // Any exception, such as a missing needCountMap entry, is printed and ends the update.
        // Views are left in whatever state they had reached.
        try {
            // The reward-video tip is considered only when all of these hold at once. It also
            // requires chapterDistance to have reached the chapter-end ad threshold.
            if (!isFreeBook && !isMonthBook && bookId != 4 && NetworkUtils.isConnected() && !configListener.isAdConfigEmpty() && AdManager2.getInstance().canShowFreeAd() && chapterDistance >= firstShowChapter) {
                // The tip is placed inside post(), so it runs after this call returns. By then
                // getHeight() is known, the roots' visibility reflects this update, and
                // loadRecommendBooks further down has already set contentHeight.
                post(() -> {
                    FrameLayout itemView = findViewById(R.id.ll_reward_video);
                    // An unmeasured tip counts as 30dp, and 30dp of spacing is added. Example: at
                    // density 2 an unmeasured tip needs 60 + 60 = 120px. With parentHeight 800 and
                    // fixedMarginTop 700 only 100px remain, so the tip stays hidden.
                    int height = itemView.getHeight() == 0 ? DensityUtil.dpToPx(itemView.getContext(), 30) : itemView.getHeight();
                    height = height + DensityUtil.dpToPx(itemView.getContext(), 30);

                    int parentHeight = getHeight();
                    // Hidden first, so the tip becomes visible only when a fit check passes and
                    // the ad content state allows it.
                    itemView.setVisibility(GONE);
                    if (parentHeight - fixedMarginTop >= height) {
                        if (AdManager2.getInstance().checkActionAdContentState()) {
                            itemView.setVisibility(VISIBLE);
                            RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) itemView.getLayoutParams();
                            // Nothing else is on the page, so the tip goes 30dp below
                            // fixedMarginTop. The fit is checked again from that lower margin.
                            if (bookRoot.getVisibility() == GONE &&
                                    book3nRoot.getVisibility() == GONE &&
                                    matterRoot.getVisibility() == GONE &&
                                    adWrapper.getVisibility() == GONE) {
                                int topMargin = fixedMarginTop + DensityUtil.dpToPx(itemView.getContext(), 30);
                                itemView.setVisibility(GONE);

                                if (parentHeight - topMargin >= height) {
                                    itemView.setVisibility(VISIBLE);
                                    tipParams.topMargin = topMargin;
                                    itemView.setLayoutParams(tipParams);
                                }
                            } else {
                                // Content is on the page. With measured cards the tip sits 40dp
                                // below them. On the ad path contentHeight is still 0, so a fixed
                                // 165dp offset below fixedMarginTop is used instead.
                                int topMargin;
                                if (contentHeight <= 0) {
                                    topMargin = fixedMarginTop + DensityUtil.dpToPx(itemView.getContext(), 165);
                                } else {
                                    topMargin = fixedMarginTop + contentHeight + DensityUtil.dpToPx(itemView.getContext(), 40);
                                }
                                itemView.setVisibility(GONE);
                                if (parentHeight - topMargin >= height) {
                                    itemView.setVisibility(VISIBLE);
                                    tipParams.topMargin = topMargin;
                                    itemView.setLayoutParams(tipParams);
                                }
                            }

                        }
                    }
                });
            } else {
                // When any condition fails, the tip is hidden at once without waiting for layout.
                findViewById(R.id.ll_reward_video).setVisibility(View.GONE);
            }

            // The tip is also hidden synchronously on every update, so only the posted block can
            // show it again. Its text is refreshed whenever free ads are allowed, even while it
            // stays hidden.
            rewardTipView = findViewById(R.id.ll_reward_video);
            rewardTipView.setVisibility(View.GONE);
            if (AdManager2.getInstance().canShowFreeAd()) {
                int remainingFreeTimes = AdManager2.getInstance().getRemainingFreeTimes();
                rewardTipView.setTip(AdManager2.getInstance().getFreeAdIntervalMinutes(), remainingFreeTimes);
            }

            // Too close for both the ad and recommendations, so everything is cleared and the
            // remaining branches are skipped.
            if (chapterDistance < firstShowChapter && chapterDistance < bannerScreenDistance) {
                resetRecommendViews();
                hideAllRecommend();
                return;
            } else if (chapterDistance < firstShowChapter && chapterDistance >= bannerScreenDistance) {
                // Only chapters exactly on the interval grid get recommendations. With distance 2
                // and interval 4, chapterDistance 5 gives (5-2)%4 = 3 and hides everything, while
                // chapterDistance 6 gives 0 and loads books.
                if ((chapterDistance - bannerScreenDistance) % screenInterval != 0) {
                    resetRecommendViews();
                    hideAllRecommend();
                } else {
                    if (loadRecommendBooks(chapterId, fixedMarginTop)) {
                        if (adWrapper.getVisibility() == VISIBLE) {
                            adWrapper.setVisibility(GONE);
                        }
                    }
                }
            } else if (chapterDistance < bannerScreenDistance && chapterDistance >= firstShowChapter) {
                // Ad-only range: the distance has reached the ad threshold but not the
                // recommendation one. isShowAd for chapterId is unboxed here, so putNeedCounts
                // must already hold it. A value of 1 allows the ad, and free books never get it.
                if (!isFreeBook && needCountMap.get("isShowAd" + chapterId) == 1) {
                    // If the same chapter is shown again after a read-book click, the flag is
                    // cleared and the ad manager keeps its state, so the existing ad is not reset.
                    // Any other chapter is recorded and the manager is reset before the attempt.
                    if (lastShownChapter == chapterId && ReadActivity.isReadBookClick) {
                        ReadActivity.isReadBookClick = false;
                    } else {
                        lastShownChapter = chapterId;
                        chapterEndAdManager.resetState();
                    }
                    // tryShowAd decides whether the ad appears. Only when it does are the roots
                    // and cards hidden; otherwise the page keeps what it had.
                    boolean adShowed = chapterEndAdManager.tryShowAd(curChapterId, chapterId, isMonthBook, adConfigCacheItem, fixedMarginTop);
                    if (adShowed) {
                        if (bookRoot.getVisibility() == VISIBLE) {
                            bookRoot.setVisibility(GONE);
                        }
                        if (book3nRoot.getVisibility() == VISIBLE) {
                            book3nRoot.setVisibility(GONE);
                        }
                        if (matterRoot.getVisibility() == VISIBLE) {
                            matterRoot.setVisibility(GONE);
                        }
                        resetRecommendViews();
                    }
                } else {
                    resetRecommendViews();
                    hideAllRecommend();
                }
            } else if (chapterDistance >= firstShowChapter && chapterDistance >= bannerScreenDistance) {
                // Both thresholds are reached. For free books, or when RecommendManager's mode is
                // not 2, the interval grid decides: chapters on the grid get recommendations and
                // the others may get the ad. Example: with distance 2 and interval 4,
                // chapterDistance 7 gives (7-2)%4 = 1, so the ad path is taken. Otherwise the ad
                // is tried first and recommendations fill in.
                if (isFreeBook || RecommendManager.getInstance().mode != 2) {
                    if ((chapterDistance - bannerScreenDistance) % screenInterval != 0) {
                        if (!isFreeBook && needCountMap.get("isShowAd" + chapterId) == 1) {
                            if (lastShownChapter == chapterId && ReadActivity.isReadBookClick) {
                                ReadActivity.isReadBookClick = false;
                            } else {
                                lastShownChapter = chapterId;
                                chapterEndAdManager.resetState();
                            }
                            boolean adShowed = chapterEndAdManager.tryShowAd(curChapterId, chapterId, isMonthBook, adConfigCacheItem, fixedMarginTop);
                            if (adShowed) {
                                if (bookRoot.getVisibility() == VISIBLE) {
                                    bookRoot.setVisibility(GONE);
                                }
                                if (book3nRoot.getVisibility() == VISIBLE) {
                                    book3nRoot.setVisibility(GONE);
                                }
                                if (matterRoot.getVisibility() == VISIBLE) {
                                    matterRoot.setVisibility(GONE);
                                }
                                resetRecommendViews();
                            }
                        } else {
                            resetRecommendViews();
                            hideAllRecommend();
                        }
                    } else {
                        // loadRecommendBooks returns true only for a fresh fetch that found books,
                        // and only then is a visible ad hidden here.
                        if (loadRecommendBooks(chapterId, fixedMarginTop)) {
                            if (adWrapper.getVisibility() == VISIBLE) {
                                adWrapper.setVisibility(GONE);
                            }
                        }
                    }
                } else {
                    // This branch is reached only for paid books in mode 2, and isShowAd must
                    // still equal 1. Otherwise everything is hidden.
                    if (needCountMap.get("isShowAd" + chapterId) == 1) {
                        if (lastShownChapter == chapterId && ReadActivity.isReadBookClick) {
                            ReadActivity.isReadBookClick = false;
                        } else {
                            lastShownChapter = chapterId;
                            chapterEndAdManager.resetState();
                        }
                        boolean adShowed = chapterEndAdManager.tryShowAd(curChapterId, chapterId, isMonthBook, adConfigCacheItem, fixedMarginTop);
                        if (adShowed) {
                            if (bookRoot.getVisibility() == VISIBLE) {
                                bookRoot.setVisibility(GONE);
                            }
                            if (book3nRoot.getVisibility() == VISIBLE) {
                                book3nRoot.setVisibility(GONE);
                            }
                            if (matterRoot.getVisibility() == VISIBLE) {
                                matterRoot.setVisibility(GONE);
                            }
                            resetRecommendViews();
                        } else {
                            // When the ad did not show, recommendations are loaded as the
                            // fallback. Their return value is not used.
                            loadRecommendBooks(chapterId, fixedMarginTop);
                        }
                    } else {
                        resetRecommendViews();
                        hideAllRecommend();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A positive count is added at most once per chapter, and countedChapters records the
     * chapters already counted. Zero or negative counts are always added and do not mark the
     * chapter. Example: calling with (5, 2) twice leaves a total of 2.
     */
    public void addUnRecommendCount(int chapter, int unRecommendCount) {
        if (unRecommendCount > 0) {
            if (countedChapters.contains(chapter)) {
                return;
            } else {
                countedChapters.add(chapter);
            }
        }
        this.unRecommendCount += unRecommendCount;
    }

    public boolean isRecommendVisible() {
        return getVisibility() == VISIBLE;
    }

    /**
     * Starts loading the chapter-end ad before display, except for ordered chapters. In mode 2 it
     * always loads. In other modes it loads only while ExposureManager reports no recommendation
     * cache. Every path returns 0, so the result tells the caller nothing about whether loading
     * began.
     */
    public int tryShowChapterEndAd(int startIndex, int index, boolean startChapter, ChapterAdsCfg positionConf, boolean isOrderChapter) {
        if (!isOrderChapter) {
            if (RecommendManager.getInstance().mode == 2) {
                chapterEndAdManager.loadAd(startIndex, index, startChapter, positionConf);
            } else {
                if (!ExposureManager.getInstance().hasRecomCache()) {
                    chapterEndAdManager.loadAd(startIndex, index, startChapter, positionConf);
                } else {
                    return 0;
                }
            }
        }
        return 0;
    }

    public void setConfigListener(ScreenAdView.ScreenFlipListener configListener) {
        this.configListener = configListener;
    }

    /**
     * Stores the ad for the lifecycle calls, wires the tip click to showAd and hides the tip when
     * a video completes.
     */
    public void setAdRewardVideo(RewardVideoAd ad) {
        this.rewardVideoAd = ad;
        HashMap showParams = new HashMap();
        // The show event is tracked once per call of this method, not each time the tip becomes
        // visible.
        SourceTracer.getInstance().trackEvent("12-17-1", "show", showParams);
        findViewById(R.id.ll_reward_video).setOnClickListener(v -> {
            // Click debounce: each accepted click moves lastRewardClickTime 2 seconds ahead.
            // Example: a click at t=10000ms sets 12000, so clicks up to and including 12000 are
            // ignored.
            if (System.currentTimeMillis() > lastRewardClickTime) {
                HashMap params = new HashMap();
                SourceTracer.getInstance().trackEvent("12-17-1", "click", params);
                ad.showAd();
                lastRewardClickTime = System.currentTimeMillis() + 2 * 1000;
            }
        });
        ad.setListener(new RewardVideoListener() {
            @Override
            public void onVideoCompleted(Context context, AdContent adContent) {
                // Only a completed video hides the tip. Skipping or closing leaves it as it is.
                findViewById(R.id.ll_reward_video).setVisibility(View.GONE);
            }

            @Override
            public void onVideoSkipped(Context context, AdContent adContent) {

            }

            @Override
            public void adClosed(AdContent adContent) {

            }

            @Override
            public void adConfLoaded(AdContentList adContentList) {

            }
        });
    }

    /**
     * Millisecond deadline before which tip clicks are ignored. The starting value of 0 lets the
     * first click through.
     */
    private long lastRewardClickTime = 0;

    public void onChapterPageChanged(int chapterId) {

    }

    /**
     * Hides only the three roots and the ad wrapper. The cards keep their own visibility, which is
     * why callers pair this with resetRecommendViews.
     */
    private void hideAllRecommend() {
        if (bookRoot.getVisibility() == VISIBLE) {
            bookRoot.setVisibility(GONE);
        }
        if (book3nRoot.getVisibility() == VISIBLE) {
            book3nRoot.setVisibility(GONE);
        }
        if (matterRoot.getVisibility() == VISIBLE) {
            matterRoot.setVisibility(GONE);
        }
        if (adWrapper.getVisibility() == VISIBLE) {
            adWrapper.setVisibility(GONE);
        }
    }

    /**
     * Eviction starts only once the history holds more than 200 entries, so it settles at 201.
     * Example: at 201 entries, the oldest chapter is removed from both the list and the map before
     * the new one is appended.
     */
    public void setChapterRecommended(int chapterId) {
        if (chapterHistory.size() > 200) {
            int oldestChapter = chapterHistory.get(0);
            chapterRecommendedMap.remove(oldestChapter);
            chapterHistory.remove(0);
        }
        chapterHistory.add(chapterId);
        chapterRecommendedMap.put(chapterId, true);
    }

    /**
     * Stores three values per chapter under prefixed keys, and a later call for the same chapter
     * overwrites them. isShowAd equal to 1 allows the ad. Two counts of 0 or less make
     * loadRecommendBooks skip fetching.
     */
    public void putNeedCounts(int chapterId, int needGridCount, int needListCount, int isShowAd) {
        needCountMap.put("needGridCount" + chapterId, needGridCount);
        needCountMap.put("needListCount" + chapterId, needListCount);
        needCountMap.put("isShowAd" + chapterId, isShowAd);
    }

    /**
     * Stores chapterId and nightMode so cards themed later in loadRecommendBooks use the same
     * values. It then themes the ad, the masks, the container backgrounds and every card.
     */
    public void applyNightMode(int skinId, int chapterId, int fixedMarginTop, boolean nightMode) {
        chapterIndex = chapterId;
        this.nightMode = nightMode;
        try {
            // fixedMarginTop is passed for both margin arguments.
            chapterEndAdManager.setNightMode(skinId, fixedMarginTop, fixedMarginTop, nightMode);
            View readScreenAdMask = findViewById(R.id.recommend_screen_mask);
            View chapterEndMask = findViewById(R.id.chapter_end_mask);
            RewardTipView rewardTip = findViewById(R.id.ll_reward_video);
            rewardTip.setNightMode(nightMode);//加载奖励提示的黑色模式
            // Night mode shows both masks and switches all four containers to the night
            // background.
            if (nightMode) {
                readScreenAdMask.setVisibility(VISIBLE);
                chapterEndMask.setVisibility(VISIBLE);
                adWrapper.setBackgroundResource(R.drawable.background_chapter_end_night);
                bookRoot.setBackgroundResource(R.drawable.background_chapter_end_night);
                book3nRoot.setBackgroundResource(R.drawable.background_chapter_end_night);
                matterRoot.setBackgroundResource(R.drawable.background_chapter_end_night);
            } else {
                // Day mode hides the masks. The skin background is applied only when
                // ThemeUtil.backgrounds has the skin; otherwise the containers keep their previous
                // background, including a night one.
                endMask.setVisibility(GONE);
                readScreenAdMask.setVisibility(View.GONE);
                chapterEndMask.setVisibility(GONE);
                if (ThemeUtil.backgrounds.containsKey(skinId)) {
                    adWrapper.setBackgroundResource(ThemeUtil.backgrounds.get(skinId));
                    bookRoot.setBackgroundResource(ThemeUtil.backgrounds.get(skinId));
                    book3nRoot.setBackgroundResource(ThemeUtil.backgrounds.get(skinId));
                    matterRoot.setBackgroundResource(ThemeUtil.backgrounds.get(skinId));
                }

            }
            // All cards are themed whether shown or not, so a card made visible later already
            // matches.
            for (int i = 0; i < bookViews.length; i++) {
                bookViews[i].applyTheme(chapterId, nightMode, bookRoot.findViewById(R.id.chapter_book_text_title), bookRoot.findViewById(R.id.chapter_end_book_mask));
            }
            for (int i = 0; i < matterViews.length; i++) {
                matterViews[i].applyTheme(chapterId, nightMode, matterRoot.findViewById(R.id.chapter_end_book_mask));
            }
            for (int i = 0; i < book3nViews.length; i++) {
                book3nViews[i].applyTheme(chapterId, nightMode, book3nRoot.findViewById(R.id.chapter_book3n_text_title), book3nRoot.findViewById(R.id.chapter_end_book_mask));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows one recommendation layout for chapterId and returns whether a fresh fetch produced
     * books. On a revisit (the same chapter after a read-book click) it reuses the previous books
     * without reporting exposure again. Any other call clears the views and fetches with the
     * chapter's counts, then binds data, click handlers and exposure reports, and measures the
     * shown root into contentHeight. The loops index card arrays by book position, so a list needs
     * at most 3 books and a grid at most 6.
     */
    public boolean loadRecommendBooks(int chapterId, int fixedMarginTop) {
        // Revisit path: it consumes the read-book click flag, so a later update of this chapter
        // fetches again.
        if (lastShownChapter == chapterId && ReadActivity.isReadBookClick) {
            ReadActivity.isReadBookClick = false;
            // These values are unboxed outside any try in this method, so a missing key throws to
            // the caller.
            int needGridCount = needCountMap.get("needGridCount" + chapterId);
            int needListCount = needCountMap.get("needListCount" + chapterId);
            if (needGridCount > 0 || needListCount > 0) {
                // books holds the previous fetch and must have been set by one before a revisit.
                if (books.size() > 0) {
                    // A result of 1 selects a list layout, where the first book's type picks
                    // rectangular or square cards. Any other result selects the grid.
                    if (result == 1) {
                        if (book3nRoot.getVisibility() == VISIBLE) {
                            book3nRoot.setVisibility(GONE);
                        }
                        if (books.get(0).type == 1) {
                            if (matterRoot.getVisibility() == VISIBLE) {
                                matterRoot.setVisibility(GONE);
                            }
                            // The root shows only when the requested list count reaches the count
                            // stored at the last fetch. Example: books fetched for needListCount 3
                            // and a revisit asking for 2 gives 2 >= 3, which is false, so the root
                            // stays hidden.
                            if (needListCount >= listCount) {
                                bookRoot.setVisibility(VISIBLE);
                            } else {
                                bookRoot.setVisibility(GONE);
                            }
                            // Only visibility and theme are restored. Data and click handlers
                            // bound at the fetch stay on the cards, and no new exposure is
                            // reported.
                            for (int i = 0; i < books.size(); i++) {
                                bookViews[i].setVisibility(VISIBLE);
                                bookViews[i].applyTheme(chapterIndex, nightMode, bookRoot.findViewById(R.id.chapter_book_text_title), bookRoot.findViewById(R.id.chapter_end_book_mask));
                            }
                            // Places the root 30dp below fixedMarginTop and measures it
                            // unconstrained, so contentHeight can place the reward tip under it.
                            RelativeLayout.LayoutParams bookRootParams = (RelativeLayout.LayoutParams) bookRoot.getLayoutParams();
                            bookRootParams.topMargin = fixedMarginTop + DensityUtil.dpToPx(context, 30);
                            bookRoot.setLayoutParams(bookRootParams);
                            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            bookRoot.measure(widthMeasureSpec, heightMeasureSpec);
                            contentHeight = bookRoot.getMeasuredHeight();
                        } else {
                            if (bookRoot.getVisibility() == VISIBLE) {
                                bookRoot.setVisibility(GONE);
                            }
                            if (needListCount >= listCount) {
                                matterRoot.setVisibility(VISIBLE);
                            } else {
                                matterRoot.setVisibility(GONE);
                            }
                            for (int i = 0; i < books.size(); i++) {
                                matterViews[i].setVisibility(VISIBLE);
                                matterViews[i].applyTheme(chapterIndex, nightMode, matterRoot.findViewById(R.id.chapter_end_book_mask));
                            }
                            RelativeLayout.LayoutParams matterRootParams = (RelativeLayout.LayoutParams) matterRoot.getLayoutParams();
                            matterRootParams.topMargin = fixedMarginTop + DensityUtil.dpToPx(context, 30);
                            matterRoot.setLayoutParams(matterRootParams);
                            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            matterRoot.measure(widthMeasureSpec, heightMeasureSpec);
                            contentHeight = matterRoot.getMeasuredHeight();
                        }
                    } else {
                        if (bookRoot.getVisibility() == VISIBLE) {
                            bookRoot.setVisibility(GONE);
                        }
                        if (matterRoot.getVisibility() == VISIBLE) {
                            matterRoot.setVisibility(GONE);
                        }
                        if (needGridCount >= gridCount) {
                            book3nRoot.setVisibility(VISIBLE);
                        } else {
                            book3nRoot.setVisibility(GONE);
                        }
                        for (int i = 0; i < books.size(); i++) {
                            book3nViews[i].setVisibility(VISIBLE);
                            book3nViews[i].applyTheme(chapterIndex, nightMode, book3nRoot.findViewById(R.id.chapter_book3n_text_title), book3nRoot.findViewById(R.id.chapter_end_book_mask));
                        }
                        RelativeLayout.LayoutParams book3nRootParams = (RelativeLayout.LayoutParams) book3nRoot.getLayoutParams();
                        book3nRootParams.topMargin = fixedMarginTop + DensityUtil.dpToPx(context, 30);
                        book3nRoot.setLayoutParams(book3nRootParams);
                        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                        book3nRoot.measure(widthMeasureSpec, heightMeasureSpec);
                        contentHeight = book3nRoot.getMeasuredHeight();
                    }
                    // Recommendations replace any visible chapter-end ad.
                    if (adWrapper.getVisibility() == VISIBLE) {
                        adWrapper.setVisibility(GONE);
                    }
                } else {

                    // No books are cached, so a fresh fetch runs for this chapter with the current
                    // counts.
                    books = new ArrayList();
                    // fetchBooks fills the new list in place and returns the layout result, which
                    // is kept for later revisits.
                    result = RecommendManager.getInstance().fetchBooks(this.books, needGridCount, needListCount, currentChapter + "", 3);
                    // An empty fetch hides all roots and returns false, and the ad wrapper is left
                    // as it is.
                    if (books.size() <= 0) {
                        if (book3nRoot.getVisibility() == VISIBLE) {
                            book3nRoot.setVisibility(GONE);
                        }
                        if (bookRoot.getVisibility() == VISIBLE) {
                            bookRoot.setVisibility(GONE);
                        }
                        if (matterRoot.getVisibility() == VISIBLE) {
                            matterRoot.setVisibility(GONE);
                        }
                        return false;
                    }
                    if (result == 1) {
                        // Records the list count this fetch was made for, which the revisit
                        // comparison uses.
                        listCount = needListCount;
                        if (book3nRoot.getVisibility() == VISIBLE) {
                            book3nRoot.setVisibility(GONE);

                        }
                        if (books.get(0).type == 1) {
                            if (matterRoot.getVisibility() == VISIBLE) {
                                matterRoot.setVisibility(GONE);

                            }
                            if (bookRoot.getVisibility() == GONE) {
                                bookRoot.setVisibility(VISIBLE);
                            }
                            for (int i = 0; i < books.size(); i++) {
                                RecommendBook book = books.get(i);
                                bookViews[i].setData(book);
                                bookViews[i].applyTheme(chapterIndex, nightMode, bookRoot.findViewById(R.id.chapter_book_text_title), bookRoot.findViewById(R.id.chapter_end_book_mask));
                                // Each card reports exposure with false when bound and reports a
                                // click with true and the same params when tapped. buildParams
                                // gets 2 for list cards and 3 for grid cards.
                                HashMap params = ExposureManager.getInstance().buildParams(2, currentChapter, book);
                                ExposureManager.getInstance().reportEvent(3, book.bookId, false, pageId, params);
                                bookViews[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The click stores a trace in book.reportParams before
                                        // posting the book on EventBus, so subscribers receive it
                                        // with the trace attached.
                                        ExposureManager.getInstance().reportEvent(3, book.bookId, true, pageId, params);
                                        book.reportParams = SourceTracer.getInstance().buildTrace(pageId, "12-28-3", book.bookId + "", params);
                                        EventBus.getDefault().post(book);
                                    }
                                });
                            }
                            RelativeLayout.LayoutParams bookRootParams = (RelativeLayout.LayoutParams) bookRoot.getLayoutParams();
                            bookRootParams.topMargin = fixedMarginTop + DensityUtil.dpToPx(context, 30);
                            bookRoot.setLayoutParams(bookRootParams);
                            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            bookRoot.measure(widthMeasureSpec, heightMeasureSpec);
                            contentHeight = bookRoot.getMeasuredHeight();
                        } else {
                            if (bookRoot.getVisibility() == VISIBLE) {
                                bookRoot.setVisibility(GONE);

                            }
                            if (matterRoot.getVisibility() == GONE) {
                                matterRoot.setVisibility(VISIBLE);
                            }
                            for (int i = 0; i < books.size(); i++) {
                                RecommendBook book = books.get(i);
                                matterViews[i].setData(book);
                                matterViews[i].applyTheme(chapterIndex, nightMode, matterRoot.findViewById(R.id.chapter_end_book_mask));
                                HashMap params = ExposureManager.getInstance().buildParams(2, currentChapter, book);
                                ExposureManager.getInstance().reportEvent(3, book.bookId, false, pageId, params);
                                matterViews[i].setOnClickListener(v -> {
                                    ExposureManager.getInstance().reportEvent(3, book.bookId, true, pageId, params);
                                    book.reportParams = SourceTracer.getInstance().buildTrace(pageId, "12-28-3", book.bookId + "", params);
                                    // Square cards route by link. A link containing the app's
                                    // book-read path is posted on EventBus like the other cards;
                                    // any other link opens through PageJumpUtil, which needs
                                    // adWrapper's context to be an Activity.
                                    if (book.jumpUrl.contains("evveza://bookStore/bookRead")) {
                                        EventBus.getDefault().post(book);
                                    } else {
                                        PageJumpUtil.openUrl((Activity) adWrapper.getContext(), book.jumpUrl, book.bookName, book.reportParams);
                                    }
                                });
                            }
                            RelativeLayout.LayoutParams matterRootParams = (RelativeLayout.LayoutParams) matterRoot.getLayoutParams();
                            matterRootParams.topMargin = fixedMarginTop + DensityUtil.dpToPx(context, 30);
                            matterRoot.setLayoutParams(matterRootParams);
                            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            matterRoot.measure(widthMeasureSpec, heightMeasureSpec);
                            contentHeight = matterRoot.getMeasuredHeight();
                        }
                    } else {
                        // Records the grid count this fetch was made for, which the revisit
                        // comparison uses.
                        gridCount = needGridCount;
                        if (bookRoot.getVisibility() == VISIBLE) {
                            bookRoot.setVisibility(GONE);

                        }
                        if (matterRoot.getVisibility() == VISIBLE) {
                            matterRoot.setVisibility(GONE);

                        }
                        if (book3nRoot.getVisibility() == GONE) {
                            book3nRoot.setVisibility(VISIBLE);
                        }
                        for (int i = 0; i < books.size(); i++) {
                            RecommendBook book = books.get(i);
                            book3nViews[i].setData(books.get(i));
                            book3nViews[i].applyTheme(chapterIndex, nightMode, book3nRoot.findViewById(R.id.chapter_book3n_text_title), book3nRoot.findViewById(R.id.chapter_end_book_mask));
                            HashMap params = ExposureManager.getInstance().buildParams(3, currentChapter, book);
                            ExposureManager.getInstance().reportEvent(3, book.bookId, false, pageId, params);
                            book3nViews[i].setOnClickListener(v -> {
                                ExposureManager.getInstance().reportEvent(3, book.bookId, true, pageId, params);
                                book.reportParams = SourceTracer.getInstance().buildTrace(pageId, "12-28-3", book.bookId + "", params);
                                EventBus.getDefault().post(book);
                            });
                        }
                        RelativeLayout.LayoutParams book3nRootParams = (RelativeLayout.LayoutParams) book3nRoot.getLayoutParams();
                        book3nRootParams.topMargin = fixedMarginTop + DensityUtil.dpToPx(context, 30);
                        book3nRoot.setLayoutParams(book3nRootParams);
                        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                        book3nRoot.measure(widthMeasureSpec, heightMeasureSpec);
                        contentHeight = book3nRoot.getMeasuredHeight();
                    }
                    if (adWrapper.getVisibility() == VISIBLE) {
                        adWrapper.setVisibility(GONE);

                    }
                }
            } else {
                // On a revisit with both counts at 0 or less, the roots are hidden and false is
                // returned.
                if (book3nRoot.getVisibility() == VISIBLE) {
                    book3nRoot.setVisibility(GONE);
                }
                if (bookRoot.getVisibility() == VISIBLE) {
                    bookRoot.setVisibility(GONE);
                }
                if (matterRoot.getVisibility() == VISIBLE) {
                    matterRoot.setVisibility(GONE);
                }
                return false;
            }
        } else {
            // New-chapter path: the chapter is recorded and every card and root is cleared before
            // fetching, so nothing from the previous chapter remains.
            if (lastShownChapter != chapterId) {
                lastShownChapter = chapterId;
            }
            resetRecommendViews();
            hideAllRecommend();
            try {
                // The counts are stored in gridCount and listCount before the fetch, so a later
                // revisit compares against them. A missing key here throws inside the try, is
                // printed, and the method returns false.
                gridCount = needCountMap.get("needGridCount" + chapterId);
                listCount = needCountMap.get("needListCount" + chapterId);
                // Nothing is requested, so fetchBooks is skipped entirely.
                if (gridCount <= 0 && listCount <= 0) {
                    hideAllRecommend();
                    return false;
                }
                books = new ArrayList();
                result = RecommendManager.getInstance().fetchBooks(books, gridCount, listCount, currentChapter + "", 3);
                // An empty result falls through to hide the roots and return false.
                if (books.size() > 0) {
                    if (result == 1) {
                        if (book3nRoot.getVisibility() == VISIBLE) {
                            book3nRoot.setVisibility(GONE);
                        }
                        if (books.get(0).type == 1) {
                            // 书-长方形
                            if (matterRoot.getVisibility() == VISIBLE) {
                                matterRoot.setVisibility(GONE);
                            }
                            if (bookRoot.getVisibility() == GONE) {
                                bookRoot.setVisibility(VISIBLE);
                            }
                            for (int i = 0; i < books.size(); i++) {
                                RecommendBook book = books.get(i);
                                bookViews[i].setData(book);
                                bookViews[i].applyTheme(chapterIndex, nightMode, bookRoot.findViewById(R.id.chapter_book_text_title), bookRoot.findViewById(R.id.chapter_end_book_mask));
                                HashMap params = ExposureManager.getInstance().buildParams(2, currentChapter, book);
                                ExposureManager.getInstance().reportEvent(3, book.bookId, false, pageId, params);
                                bookViews[i].setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        ExposureManager.getInstance().reportEvent(3, book.bookId, true, pageId, params);
                                        book.reportParams = SourceTracer.getInstance().buildTrace(pageId, "12-28-3", book.bookId + "", params);
                                        EventBus.getDefault().post(book);
                                    }
                                });
                            }
                            RelativeLayout.LayoutParams bookRootParams = (RelativeLayout.LayoutParams) bookRoot.getLayoutParams();
                            bookRootParams.topMargin = fixedMarginTop + DensityUtil.dpToPx(context, 30);
                            bookRoot.setLayoutParams(bookRootParams);
                            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            bookRoot.measure(widthMeasureSpec, heightMeasureSpec);
                            contentHeight = bookRoot.getMeasuredHeight();
                        } else {
                            // 书-正方形
                            if (bookRoot.getVisibility() == VISIBLE) {
                                bookRoot.setVisibility(GONE);
                            }
                            if (matterRoot.getVisibility() == GONE) {
                                matterRoot.setVisibility(VISIBLE);
                            }
                            for (int i = 0; i < books.size(); i++) {
                                RecommendBook book = books.get(i);
                                matterViews[i].setData(book);
                                matterViews[i].applyTheme(chapterIndex, nightMode, matterRoot.findViewById(R.id.chapter_end_book_mask));
                                HashMap params = ExposureManager.getInstance().buildParams(2, currentChapter, book);
                                ExposureManager.getInstance().reportEvent(3, book.bookId, false, pageId, params);
                                matterViews[i].setOnClickListener(v -> {
                                    ExposureManager.getInstance().reportEvent(3, book.bookId, true, pageId, params);
                                    book.reportParams = SourceTracer.getInstance().buildTrace(pageId, "12-28-3", book.bookId + "", params);
                                    if (book.jumpUrl.contains("evveza://bookStore/bookRead")) {
                                        EventBus.getDefault().post(book);
                                    } else {
                                        PageJumpUtil.openUrl((Activity) adWrapper.getContext(), book.jumpUrl, book.bookName, book.reportParams);
                                    }
                                });
                            }

                            RelativeLayout.LayoutParams matterRootParams = (RelativeLayout.LayoutParams) matterRoot.getLayoutParams();
                            matterRootParams.topMargin = fixedMarginTop + DensityUtil.dpToPx(context, 30);
                            matterRoot.setLayoutParams(matterRootParams);
                            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                            matterRoot.measure(widthMeasureSpec, heightMeasureSpec);
                            contentHeight = matterRoot.getMeasuredHeight();
                        }
                    } else {
                        // 文字3n
                        if (bookRoot.getVisibility() == VISIBLE) {
                            bookRoot.setVisibility(GONE);
                        }
                        if (matterRoot.getVisibility() == VISIBLE) {
                            matterRoot.setVisibility(GONE);
                        }
                        if (book3nRoot.getVisibility() == GONE) {
                            book3nRoot.setVisibility(VISIBLE);
                        }
                        for (int i = 0; i < books.size(); i++) {
                            RecommendBook book = books.get(i);
                            book3nViews[i].setData(books.get(i));
                            book3nViews[i].applyTheme(chapterIndex, nightMode, book3nRoot.findViewById(R.id.chapter_book3n_text_title), book3nRoot.findViewById(R.id.chapter_end_book_mask));
                            HashMap params = ExposureManager.getInstance().buildParams(3, currentChapter, book);
                            ExposureManager.getInstance().reportEvent(3, book.bookId, false, pageId, params);
                            book3nViews[i].setOnClickListener(v -> {
                                ExposureManager.getInstance().reportEvent(3, book.bookId, true, pageId, params);
                                book.reportParams = SourceTracer.getInstance().buildTrace(pageId, "12-28-3", book.bookId + "", params);
                                EventBus.getDefault().post(book);
                            });
                        }
                        RelativeLayout.LayoutParams book3nRootParams = (RelativeLayout.LayoutParams) book3nRoot.getLayoutParams();
                        book3nRootParams.topMargin = fixedMarginTop + DensityUtil.dpToPx(context, 30);
                        book3nRoot.setLayoutParams(book3nRootParams);
                        int widthMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                        int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                        book3nRoot.measure(widthMeasureSpec, heightMeasureSpec);
                        contentHeight = book3nRoot.getMeasuredHeight();
                    }
                    if (adWrapper.getVisibility() == VISIBLE) {
                        adWrapper.setVisibility(GONE);
                    }
                    // The only true return: a fresh fetch that showed books. Callers then also
                    // hide the ad wrapper.
                    return true;
                } else {
                    if (book3nRoot.getVisibility() == VISIBLE) {
                        book3nRoot.setVisibility(GONE);
                    }
                    if (bookRoot.getVisibility() == VISIBLE) {
                        bookRoot.setVisibility(GONE);
                    }
                    if (matterRoot.getVisibility() == VISIBLE) {
                        matterRoot.setVisibility(GONE);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached by the revisit path even when books are shown, by an empty fetch, and after a
        // caught exception.
        return false;
    }

}
