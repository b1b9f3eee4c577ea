/*
 * Shows the book-store tab. It fetches a list of channels through BookStoreApi and builds one
 * BookStoreChannelFragment per channel into a ViewPager with a MagicIndicator tab strip. The
 * starting page is the requested channel id, or else the channel whose choice is 1. Around the
 * pager it manages a treasure-box countdown badge, a last-read banner that hides itself after
 * seven seconds, a configurable floating icon, and retry views for no content and no network. It
 * is also the BookStoreAdHost for its pages: it owns three feed-ad controllers that the pages ask
 * to load, close, pause and resume. onViewCreated must run first, because it calls initIndicator
 * before loadBookStoreData, and showChannels later relies on the adapters initIndicator creates.
 */
package com.evveza.adreader.ui.main.bookstore;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.NetworkUtils;
import com.google.gson.reflect.TypeToken;
import com.weldevia.xs.R;
import com.evveza.adreader.common.event.NavigateEvent;
import com.evveza.adreader.logic.ad.base.IAdView;
import com.evveza.adreader.logic.ad.feed.BigImageAdController;
import com.evveza.adreader.logic.ad.feed.RightImageAdController;
import com.evveza.adreader.logic.ad.feed.ThreeImageAdController;
import com.evveza.adreader.prefs.AppPrefs;
import com.evveza.adreader.prefs.SourceTracer;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.base.BaseActivity;
import com.evveza.adreader.bean.ad.AdContent;
import com.evveza.adreader.bean.app.AppBasicInfo;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.bookstore.BookStoreInfoDataBean;
import com.evveza.adreader.model.BookReadHistoryItem;
import com.evveza.adreader.service.api.BookStoreApi;
import com.evveza.adreader.service.api.base.ApiListener;
import com.evveza.adreader.service.api.base.ApiResponse;
import com.evveza.adreader.service.readHistory.BookReadHistoryEngine;
import com.evveza.adreader.ui.base.BaseFragment;
import com.evveza.adreader.ui.main.MainActivity;
import com.evveza.adreader.ui.main.bookstore.page.BookStoreChannelFragment;
import com.evveza.adreader.ui.main.bookstore.page.AdLoadCallback;
import com.evveza.adreader.ui.main.bookstore.page.BookStoreAdHost;
import com.evveza.adreader.ui.main.MainDialogHelper;
import com.evveza.adreader.util.PageJumpUtil;
import com.evveza.adreader.util.config.AppConfigHolder;
import com.evveza.adreader.util.DialogUtil;
import com.evveza.adreader.util.UserPrefs;
import com.evveza.adreader.util.image.ImageLoader;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.YYImageView;
import com.evveza.adreader.view.dlg.ProgressDlg;
import com.evveza.adreader.view.ImagePagerTitleView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class BookStoreFragment extends BaseFragment implements BookStoreAdHost {
    final String tag = "BookStoreFragment";
    /**
     * The single running chest timer. startCountDown will not create a second one while this is
     * non-null, and onPause cancels it and sets it back to null so the next onResume can start a
     * fresh one.
     */
    private CountDownTimer countDownTimer;
    /**
     * Set when the chest countdown reaches zero, or when onResume finds it already elapsed.
     * onTreasureBoxClick opens the box only when this is true.
     */
    private boolean countDownFinished = false;
    /**
     * One-shot flags: once the box or the floating icon has been made visible,
     * refreshFloatingViews stops re-evaluating it.
     */
    private boolean treasureBoxShown;
    private boolean floatingIconShown;
    /**
     * Trace prefix passed to event tracking and to each channel page. setReference turns it into
     * reference + "_33", e.g. "home" becomes "home_33".
     */
    private String trace = "33";
    private CommonNavigatorAdapter navigatorAdapter = null;
    private AutoViewPager viewPager;
    private ChannelPagerAdapter pagerAdapter;
    private MagicIndicator magicIndicator;
    /**
     * Parallel to channelList: index i holds the page built for channelList entry i. The pager
     * adapter, the tab strip and the scroll handling all read both lists by the same index.
     */
    private List<BookStoreChannelFragment> channelFragments = new ArrayList<>();
    private final List<BookStoreInfoDataBean> channelList = new ArrayList<>();
    /**
     * Index of the selected page. onPageSelected and showChannels keep it current, and tab clicks
     * and drag handling compare against it.
     */
    private int currentPosition = 0;
    private View noContentView;
    private View noNetView;
    private ProgressDlg progressDlg;
    private RelativeLayout historyReadLayout;
    /**
     * Channel requested through switchChannel, or -1 for none. If channels load later,
     * showChannels opens this channel instead of the one marked as choice.
     */
    private int targetChannelId = -1;
    private MainDialogHelper dialogHelper;
    private YYImageView searchView;
    private TextView treasureBoxNotice;
    private AppBasicInfo.ChestTaskBean chestTaskBean;

    private ViewGroup floatingIconGroup;
    private YYImageView floatingIcon;
    /**
     * Channel id of the page being shown, -1 until the first page is shown. reportChannelShow does
     * nothing while it is -1.
     */
    private int currentChannelId = -1;
    private RelativeLayout treasureBoxLayout;
    private BigImageAdController bigImageAd;
    private ThreeImageAdController threeImageAd;
    private RightImageAdController rightImageAd;

    public static BookStoreFragment newInstance() {
        BookStoreFragment fragment = new BookStoreFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 页面曝光点埋
     */
    private void reportChannelShow() {
        // Nothing is reported before any channel has been shown.
        if (currentChannelId == -1) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("channelId", currentChannelId + "");
        SourceTracer.getInstance().trackEvent("30-2-2", "show", SourceTracer.getInstance().buildParamsWithMap(0, "", map));
    }

    /**
     * Frees whichever controllers exist. It is called before initAds builds new ones and again on
     * detach.
     */
    private void releaseAds() {
        if (bigImageAd != null)
            bigImageAd.release();
        if (threeImageAd != null)
            threeImageAd.release();
        if (rightImageAd != null)
            rightImageAd.release();
    }

    /**
     * API callbacks arrive here. The view work in showChannels is posted to the UI thread, and it
     * is skipped once the fragment has no activity.
     */
    private void postChannels(List<BookStoreInfoDataBean> list) {
        Activity activity = getActivity();
        if (activity == null)
            return;
        activity.runOnUiThread(() -> showChannels(list));
    }

    /**
     * Turns milliseconds into zero-padded mm:ss, or hh:mm:ss once an hour or more remains; integer
     * division drops sub-second remainders. E.g. 3725000 ms is 3725 s, which splits into 62 min 5
     * s and then 1 h 2 min, giving "01:02:05"; 65000 ms gives "01:05".
     */
    private String formatTime(long remainingTime) {
        StringBuilder builder = new StringBuilder();
        int time = (int) (remainingTime / 1000);
        int minute = 0;
        int hour = 0;

        if (time >= 60) {
            minute = time / 60;
            time = time % 60;
        }
        if (minute >= 60) {
            hour = minute / 60;
            minute = minute % 60;
        }
        if (hour > 0) {
            if (hour < 10) {
                builder.append("0");
            }
            builder.append(hour);
            builder.append(":");
        }
        if (minute < 10) {
            builder.append("0");
        }
        builder.append(minute);
        builder.append(":");
        if (time < 10) {
            builder.append("0");
        }
        builder.append(time);
        return builder.toString();
    }

    /**
     * Wires the tab strip and pager to channelList and channelFragments. Both lists start empty
     * and are filled by showChannels, which then notifies the two adapters created here. viewPager
     * must already be looked up before this runs.
     */
    private void initIndicator() {
        Activity activity = getActivity();
        if (activity == null)
            return;

        magicIndicator = (MagicIndicator) rootView
                .findViewById(R.id.magic_indicator);
        CommonNavigator navigator = new CommonNavigator(activity);
        navigator.setAdjustMode(false);
        navigator.setAdapter(navigatorAdapter = new CommonNavigatorAdapter() {
            // Tapping the tab of the page already shown asks that page to refresh. Any tap logs
            // the click with the tapped page's channel id and jumps to it without a swipe
            // animation; onTextTitleClick below behaves the same.
            private void onImageTitleClick(int index, View view) {
                if (index == currentPosition) {
                    refreshCurrentPage();
                }
                BookStoreChannelFragment storeFragment = channelFragments.get(index);
                SourceTracer.getInstance().trackEvent("33-1-1", "click", SourceTracer.getInstance().buildExtras(storeFragment.getChannelId(), trace, ""));
                viewPager.setCurrentItem(index, false);
            }

            private void onTextTitleClick(int index, View view) {
                if (index == currentPosition) {//点击了当前的主页按钮，刷新页面
                    refreshCurrentPage();
                }
                BookStoreChannelFragment storeFragment = channelFragments.get(index);
                SourceTracer.getInstance().trackEvent("33-1-1", "click", SourceTracer.getInstance().buildExtras(storeFragment.getChannelId(), trace, ""));
                viewPager.setCurrentItem(index, false);
            }

            @Override
            public int getCount() {
                return channelList.size();
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator getIndicator(Context context) {
                // Paints the indicator bar with a two-colour gradient across its rectangle. It
                // reads the LinePagerIndicator fields named "l" and "i" by reflection as the RectF
                // and the Paint. If either is null the stock drawing is used, and a failed field
                // lookup is caught and printed.
                LinePagerIndicator indicator = new LinePagerIndicator(context) {
                    @SuppressLint("DrawAllocation")
                    @Override
                    protected void onDraw(Canvas canvas) {
                        try {
                            Field field = LinePagerIndicator.class.getDeclaredField("l");
                            field.setAccessible(true);
                            Field paintField = LinePagerIndicator.class.getDeclaredField("i");
                            paintField.setAccessible(true);
                            RectF rect = (RectF) field.get(this);
                            Paint paint = (Paint) paintField.get(this);
                            if (rect != null && paint != null) {
                                Shader shader = new LinearGradient(rect.left, rect.top, rect.right, rect.bottom,
                                        new int[]{Color.parseColor("#ffff9795"), Color.parseColor("#fff92c2c")},
                                        null, Shader.TileMode.CLAMP);
                                paint.setShader(shader);
                                canvas.drawRoundRect(rect, getRoundRadius(), getRoundRadius(), paint);
                            } else {
                                super.onDraw(canvas);
                            }
                        } catch (NoSuchFieldException | IllegalAccessException e) {
                            e.printStackTrace();
                        }
                        super.onDraw(canvas);
                    }
                };
                // MODE_EXACTLY keeps the bar a fixed 16dp wide instead of following the title
                // width; it is 4dp tall with 2dp corner radius.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(5f);
                indicator.setLineWidth(PageJumpUtil.dp2px(getContext(), 16));
                indicator.setLineHeight(PageJumpUtil.dp2px(getContext(), 4));
                indicator.setRoundRadius(PageJumpUtil.dp2px(getContext(), 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                return indicator;
            }

            @Override
            public net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView getTitleView(Context context, final int index) {
                // An app-wide flag picks image titles, built from each channel's normal and
                // focused image URLs, over bold text titles.
                if (EvveZaApplication.getInstance().showBookStoreStoreNameImg) {
                    BookStoreInfoDataBean dataBean = channelList.get(index);
                    ImagePagerTitleView clipPagerTitleView = new ImagePagerTitleView(context, dataBean.getNameImgUrl(),dataBean.getFocusNameImgUrl());
                    clipPagerTitleView.setOnClickListener(view -> onImageTitleClick(index, view));
                    return clipPagerTitleView;
                }
                ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(
                        context);
                simplePagerTitleView.setNormalColor(getResources()
                        .getColor(R.color.black666));
                simplePagerTitleView
                        .setSelectedColor(getResources().getColor(R.color.black222));
                simplePagerTitleView.setTextSize(20);
                simplePagerTitleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                simplePagerTitleView.setText(channelList.get(index).getName());
                simplePagerTitleView.setGravity(Gravity.TOP);
                simplePagerTitleView.setOnClickListener(view -> onTextTitleClick(index, view));
                return simplePagerTitleView;
            }
        });
        magicIndicator.setNavigator(navigator);
        // The adapter reads the same lists through PagerDataProvider. Its pages are therefore the
        // very fragment instances this class holds, sets the ad host on and calls directly.
        pagerAdapter = new ChannelPagerAdapter(
                getChildFragmentManager(), new PagerDataProvider() {

            @Override
            public int getCount() {
                return channelList.size();
            }

            @Override
            public Fragment getFragment(int position) {
                return channelFragments.get(position);
            }

            @Override
            public String getTitle(int position) {
                return channelList.get(position).getName();
            }
        });
        viewPager.setAdapter(pagerAdapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int lastState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrollStateChanged(int state) {
                lastState = state;
            }

            @Override
            public void onPageScrolled(int position,
                                       float positionOffset,
                                       int positionOffsetPixels) {
                // While the user drags, the page coming into view shows its progress dialog once
                // at least 60% of it is on screen, and closes it otherwise. position is the left
                // page of the pair. When the current page is to its right, the left page is
                // entering and is visible by 1 - positionOffset, so offset 0.3 shows the dialog
                // and 0.5 closes it.
                if (lastState == ViewPager.SCROLL_STATE_DRAGGING) {
                    if (currentPosition > position) {
                        if (positionOffset <= 0.4f) {
                            channelFragments.get(position).showProgressDlg();
                        } else {
                            channelFragments.get(position).closeProgressDlg();// 超过显示程度，关闭弹框
                        }
                        return;
                    }
                    // Otherwise the right page, position + 1, is entering and is visible by
                    // positionOffset. The bound check skips it when position is the last page.
                    position++;
                    if (position < channelFragments.size()) {
                        if (positionOffset >= 0.6f) {
                            channelFragments.get(position).showProgressDlg();
                        } else {
                            channelFragments.get(position).closeProgressDlg();// 超过显示程度，关闭弹框
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
                BookStoreChannelFragment selectedFragment = channelFragments.get(currentPosition);
                selectedFragment.onPageShow(currentPosition);
                // Only the first selection, while currentChannelId is still -1, is reported here.
                // Later switches just update the id; further reports come from onHiddenChanged and
                // onResume.
                if (currentChannelId == -1) {
                    currentChannelId = selectedFragment.getChannelId();
                    reportChannelShow();
                } else {
                    currentChannelId = selectedFragment.getChannelId();
                }
            }
        });
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * Re-checks the floating widgets while the fragment is not hidden. The treasure box is shown
     * only when ads are not closed and the app-level chest task has positive coins, and once shown
     * it is not checked again. The floating icon, if configured, is reported, loaded and made
     * visible at most once per fragment instance.
     */
    private void refreshFloatingViews() {
        if (!treasureBoxShown && !isHidden() && treasureBoxLayout != null) {
            chestTaskBean = EvveZaApplication.getInstance().chestTaskBean;
            if (EvveZaApplication.isAdClosed || chestTaskBean == null || chestTaskBean.coins <= 0) {
                treasureBoxLayout.setVisibility(View.GONE);
            } else {
                treasureBoxLayout.setVisibility(View.VISIBLE);
                treasureBoxShown = true;
            }
        }
        if (!isHidden() && AppConfigHolder.getInstance().config != null && AppConfigHolder.getInstance().config.floatingIcon != null) {
            if (floatingIconGroup.getVisibility() == View.VISIBLE)
                return;
            if (getActivity() != null) {
                if (!floatingIconShown) {
                    floatingIcon.reportShow();
                    ImageLoader.loadImage(getActivity(), AppConfigHolder.getInstance().config.floatingIcon.imageUrl, floatingIcon, 0.1f);
                    floatingIconGroup.setVisibility(View.VISIBLE);
                    floatingIconShown = true;
                }
            }
        }
    }

    private void reportSearchShow() {
        if (searchView != null)
            searchView.traceShow("33-10-1", 0, trace, new HashMap<>());
    }

    /**
     * Fetches channels only while channelList is empty, so a retry after a successful load does
     * nothing. Both placeholders are hidden first. Each callback path moves to the UI thread,
     * checks the fragment is still attached and calls requestFinish to dismiss any retry dialog.
     */
    private void loadBookStoreData() {
        if (channelList.size() > 0)
            return;
        noContentView.setVisibility(View.GONE);
        noNetView.setVisibility(View.GONE);

        Activity activity = getActivity();
        if (activity == null)
            return;
        BookStoreApi.instance().getBookStoreData(activity, new ApiListener() {
            private void showNoNetLayout() {
                if (getActivity() == null || !isAttached)
                    return;
                requestFinish();
                noNetView.setVisibility(View.VISIBLE);
            }

            private void showNoContentLayout() {
                if (getActivity() == null || !isAttached)
                    return;
                requestFinish();
                noContentView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onResponse(ApiResponse response) {
                // Code 0 is success: the data is parsed as a JSON list of channels and handed to
                // showChannels. Any other code shows the no-content view.
                if (response.getCode() == 0) {
                    List<BookStoreInfoDataBean> list = PageJumpUtil.fromJson(response.getData(), new TypeToken<List<BookStoreInfoDataBean>>() {
                    }.getType());
                    postChannels(list);
                } else if (getActivity() != null) {
                    getActivity().runOnUiThread(this::showNoContentLayout);
                }

            }

            // A failed request shows the no-network view instead.
            @Override
            public void onFailure(int code, String msg) {
                Activity activity = getActivity();
                if (activity == null)
                    return;
                getActivity().runOnUiThread(this::showNoNetLayout);
            }

        }, null);
    }

    /**
     * Existing controllers are released before new ones are made, so a re-created view does not
     * keep the old ones alive. Until this runs, the pages' load calls return without doing
     * anything.
     */
    private void initAds(){
        releaseAds();
        bigImageAd = new BigImageAdController(getActivity());
        threeImageAd = new ThreeImageAdController(getActivity());
        rightImageAd = new RightImageAdController(getActivity());
    }

    private void onSearchClick(View view, String click) {
        if (getActivity() == null)
            return;
        PageJumpUtil.openUrl(getActivity(), "evveza://bookStore/search/", "", click);
    }

    /**
     * Retry from the empty view. The progress dialog shown here is dismissed by requestFinish when
     * the new request succeeds or fails.
     */
    private void onNoContentClick(Activity activity, View view) {
        noContentView.setVisibility(View.GONE);
        progressDlg = new ProgressDlg(activity, 0);
        progressDlg.show();
        loadBookStoreData();
    }

    /**
     * Logs one of two click events, depending on whether the countdown has finished. For a
     * logged-in user the box opens through MainActivity only after the countdown; before that a
     * toast asks them to wait. Otherwise a NavigateEvent is posted on the EventBus.
     */
    private void onTreasureBoxClick(Activity activity, View view) {
        if (countDownFinished) {
            SourceTracer.getInstance().trackEvent("33-12-2", "click", new HashMap<>());
        } else {
            SourceTracer.getInstance().trackEvent("33-12-3", "click", new HashMap<>());
        }
        if (AppPrefs.isLogin(getContext())) {//已经开始倒计时
            if (countDownFinished) {
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).onOpenBox();
                }
            } else {
                Toast.makeText(activity, "倒计时结束才能开启宝箱", Toast.LENGTH_SHORT).show();
            }
        } else {
            org.greenrobot.eventbus.EventBus.getDefault().post(new NavigateEvent(10, ""));
        }
    }

    private void onTreasureBoxCloseClick(View view) {
        treasureBoxLayout.setVisibility(View.GONE);
    }

    private void onNoNetClick(Activity activity, View view) {
        noNetView.setVisibility(View.GONE);
        progressDlg = new ProgressDlg(activity, 0);
        progressDlg.show();
        loadBookStoreData();
    }

    /**
     * Run by the 7-second Handler post set up in onViewCreated.
     */
    private void autoHideReadHistory() {
        historyReadLayout.setVisibility(View.GONE);
    }

    /**
     * Opens the last-read book. It adds the book to the shelf with the saved chapter index and
     * display offset, then starts ReadActivity. keyIsTmpBook is true only when the book was not on
     * the shelf before this click, and a trace for this click is passed along.
     */
    private void onHistoryReadClick(BookReadHistoryItem historyItem, Activity activity, View view) {
        hideHistoryRead();
        SourceTracer.getInstance().trackEvent("33-11-1", "click", SourceTracer.getInstance().buildExtras(0, trace, ""));
        // Must be read before addBook below, because the flag describes the shelf as it was before
        // the click.
        boolean inShelf = BookShelfManager.getInstance().containsBook(historyItem.getBookId());
        BookInfo bookInfo = new BookInfo();
        bookInfo.setName(historyItem.getBookName());
        bookInfo.setSiteBookID(historyItem.getBookId());
        bookInfo.setImageUrl(historyItem.getBookCover());
        bookInfo.setCopyrightName(historyItem.getCopyrightName());
        bookInfo.setAuthor(historyItem.getAuthor());
        bookInfo.setSource(historyItem.getSource());
        bookInfo.setTips(historyItem.getTips());
        BookShelfManager.getInstance().addBook(bookInfo,
                historyItem.getChapterIndex(),
                historyItem.getDisplayOffset(), true, true, false);
        Map<String, Object> map = new HashMap<>();
        map.put("keyBookId", historyItem.getBookId());
        map.put("keyIsTmpBook", !inShelf);
        map.put("keyIsTmpBookTrace", SourceTracer.getInstance().buildTrace(trace, "33-11-1", historyItem.getBookId() + ""));
        PageJumpUtil.startActivity(activity, ReadActivity.class, map);
    }

    /**
     * Does nothing when no retry dialog was ever created.
     */
    private void requestFinish() {
        if (progressDlg != null) {
            progressDlg.dismiss();
        }
    }

    private void onHistoryReadCloseClick(View view) {
        historyReadLayout.setVisibility(View.GONE);
    }

    /**
     * The config is read again at click time, so a config that has since gone away makes the tap
     * do nothing.
     */
    private void onFloatingIconClick(View view) {
        if (getActivity() == null)
            return;
        if (AppConfigHolder.getInstance().config != null && AppConfigHolder.getInstance().config.floatingIcon != null) {
            // 点击悬浮入口
            floatingIcon.reportClick();
            PageJumpUtil.openUrl(getActivity(), AppConfigHolder.getInstance().config.floatingIcon.jumpUrl, "", "");
        }
    }

    /**
     * floatingIconShown stays true after closing, so refreshFloatingViews will not show the icon
     * again on this instance.
     */
    private void onFloatingCloseClick(YYImageView closeButton, View view) {
        closeButton.reportClick();
        floatingIconGroup.setVisibility(View.GONE);
    }

    /**
     * Builds the pages for a freshly loaded channel list and selects the starting one. An empty
     * list shows the no-content view and builds nothing.
     */
    private void showChannels(final List<BookStoreInfoDataBean> list) {
        if (getActivity() == null || !isAttached)
            return;
        requestFinish();
        noContentView.setVisibility(View.GONE);
        if (list.isEmpty()) {
            noContentView.setVisibility(View.VISIBLE);
            return;
        }

        channelList.addAll(list);

        // i counts the channels placed before the default one and stops counting once the default
        // is found. With no requested channel, the default is the first entry whose choice is 1;
        // with a requested id, it is the matching entry. E.g. choices [0, 0, 1, 0] give defItem 2.
        // If nothing matches, defData stays null and page 0 is used, even though i counted every
        // channel.
        int defItem = 0;
        int i = 0;
        BookStoreInfoDataBean defData = null;

        for (BookStoreInfoDataBean data : list) {
            BookStoreChannelFragment storeFragment = BookStoreChannelFragment.newInstance(trace, false);
            storeFragment.setChannelId(data.getId());
            storeFragment.setFeedPage(data.getFeedPage());
            storeFragment.setAdHost(this);
            channelFragments.add(storeFragment);
            if (targetChannelId == -1) {
                if (data.getChoice() == 1 && defData == null) {
                    defData = data;
                    continue;
                } else if (defData != null) {
                    continue;
                }
            } else {
                if (data.getId() == targetChannelId) {
                    defData = data;
                    continue;
                } else if (defData != null) {
                    continue;
                }
            }
            i++;
        }
        if (defData != null) {
            defItem = i;
        }
        // The adapters are notified only after channelFragments is fully built, since both read it
        // by index.
        navigatorAdapter.notifyDataSetChanged();

        viewPager.setDefaultItem(defItem);
        pagerAdapter.notifyDataSetChanged();
        // The tab strip, the default page's onPageShow and the pager are each moved to defItem
        // explicitly, and the pager jumps without animation.
        magicIndicator.onPageSelected(defItem);

        BookStoreChannelFragment defFragment = channelFragments.get(defItem);
        defFragment.onPageShow(defItem);

        viewPager.setCurrentItem(defItem, false);
        currentPosition = defItem;
        // Reports the first channel shown, under the same rule as onPageSelected.
        if (currentChannelId == -1) {
            currentChannelId = defFragment.getChannelId();
            reportChannelShow();
        }
    }

    /**
     * Asks the current page to reload; does nothing before any channels are loaded.
     */
    public void refreshCurrentPage() {
        if (channelFragments.size() <= 0)
            return;
        channelFragments.get(currentPosition).refreshPageItemFragment();
    }

    /**
     * The helper is shown from onResume when popups are allowed.
     */
    public void setDialogHelper(MainDialogHelper helper) {
        dialogHelper = helper;
    }


    /**
     * An empty reference is ignored. Pages already built receive the raw reference, while pages
     * built later in showChannels receive the updated trace.
     */
    public void setReference(String reference) {
        if (TextUtils.isEmpty(reference))
            return;
        trace = reference + "_33";
        for (BookStoreChannelFragment fragment : channelFragments) {
            fragment.setReference(reference);
        }
    }

    /**
     * Starts the chest countdown that writes the remaining time into treasureBoxNotice on each
     * tick. Every call resets countDownFinished and the larger text size. If a timer already
     * exists, no new one is made and the running timer keeps its original end time.
     */
    public void startCountDown(long millisInFuture, long countDownInterval) {
        countDownFinished = false;
        treasureBoxNotice.setTextSize(12);
        if (countDownTimer != null) {
            return;
        }
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks that arrive after the fragment has lost its context are ignored.
                if (getContext() == null)
                    return;
                // The remaining time is written only while AppPrefs.isLogin reports the chest
                // countdown as started.
                if (AppPrefs.isLogin(getContext())) {
                    String remainingTime = formatTime(millisUntilFinished);
                    treasureBoxNotice.setText(remainingTime);
                }
            }

            @Override
            public void onFinish() {
                // On finish, the label shows the app-level chest description cut to at most 6
                // characters, e.g. a 9-character desc keeps its first 6. The smaller text size and
                // countDownFinished mark the box as openable.
                String desc = EvveZaApplication.getInstance().chestTaskBean.desc;
                if (!TextUtils.isEmpty(desc)) {
                    if (desc.length() > 6) {
                        treasureBoxNotice.setText(desc.substring(0, 6));
                    } else {
                        treasureBoxNotice.setText(desc);
                    }
                }
                countDownFinished = true;
                treasureBoxNotice.setTextSize(10);
            }
        };
        countDownTimer.start();
    }

    public void hideHistoryRead() {
        // Can be called before the view exists; it then does nothing.
        if (historyReadLayout == null)
            return;
        historyReadLayout.setVisibility(View.GONE);
    }


    @Override
    public void onDetach() {
        // Unbinds the tab strip's navigator and the pager adapter and frees the ad controllers, so
        // they do not outlive the fragment's attachment.
        super.onDetach();

        if (magicIndicator != null) {
            magicIndicator.setNavigator(null);
        }

        if (viewPager != null) {
            viewPager.setAdapter(null);
        }

        releaseAds();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.module_fragment_main_book_store;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Runs on both hiding and showing. The channel-show report is sent only when showing, and
        // refreshFloatingViews skips its own work while hidden.
        super.onHiddenChanged(hidden);
        if (getActivity() == null)
            return;
        reportSearchShow();
        UserPrefs.getInstance().checkDelayed(getActivity(), 50);
        refreshFloatingViews();
        if (!hidden) {
            reportChannelShow();
        }
    }

    @SuppressLint("MissingSuperCall")
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        //不保存
    }

    @Override
    public void onPause() {
        // Cancelling and clearing the timer here lets onResume restart the countdown from the
        // saved end time, since startCountDown skips when a timer exists.
        super.onPause();
        if (this.countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // When visible and popups are allowed, the main dialog is shown if it is not already on
        // screen and DialogUtil allows it.
        if (!isHidden() && AppPrefs.canShowPopup(getContext())) {
            if (dialogHelper != null && !dialogHelper.isShowing()) {
                if (DialogUtil.canShowDialog((BaseActivity) getActivity(), 2)) {
                    dialogHelper.show();
                }
            }
            reportSearchShow();
        }
        // Restores the chest label from the persisted chest task. Without a saved task that has
        // coins, the box counts as ready at once. Otherwise the remaining time is its end time
        // minus now: an end time 90 s ahead starts a 90000 ms countdown shown as "01:30", and an
        // end time already past shows the description and marks the box ready.
        if (!EvveZaApplication.isAdClosed && chestTaskBean != null && chestTaskBean.coins > 0) {
            AppBasicInfo.ChestTaskBean savedChestTaskBean = AppPrefs.getChestTaskBean(getContext());
            if (savedChestTaskBean == null || savedChestTaskBean.coins <= 0) {
                String desc = chestTaskBean.desc;
                if (!TextUtils.isEmpty(desc)) {
                    if (desc.length() > 6) {
                        treasureBoxNotice.setText(desc.substring(0, 6));
                    } else {
                        treasureBoxNotice.setText(desc);
                    }
                }
                treasureBoxNotice.setTextSize(10);
                countDownFinished = true;
            } else {
                long remainingTime = savedChestTaskBean.endTime - System.currentTimeMillis();
                if (remainingTime <= 0) {
                    String desc = savedChestTaskBean.desc;
                    if (!TextUtils.isEmpty(desc)) {
                        if (desc.length() > 6) {
                            treasureBoxNotice.setText(desc.substring(0, 6));
                        } else {
                            treasureBoxNotice.setText(desc);
                        }
                    }
                    treasureBoxNotice.setTextSize(10);
                    countDownFinished = true;
                    return;
                } else {//还在倒计时
                    startCountDown(remainingTime, 1000);
                }
            }

            refreshFloatingViews();
            if (!isHidden()) {
                reportChannelShow();
            }
        }
    }

    @Override
    public boolean isShow() {
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        // Visible only while not hidden and while MainActivity reports itself running.
        if (!isHidden() && ((MainActivity) getActivity()).isRunning) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void closeBigImg() {
        if (bigImageAd == null) {
            return;
        }
        bigImageAd.closeAd();
    }

    @Override
    public void closeRightImg() {
        if (rightImageAd == null) {
            return;
        }
        rightImageAd.closeAd();
    }

    @Override
    public void closeThreeImg() {
        if (threeImageAd == null) {
            return;
        }
        threeImageAd.closeAd();
    }

    @Override
    public boolean needReloadChannelInfo(BookStoreChannelFragment fragment) {
        // This host never tells a page to reload its channel info.
        return false;
    }

    /**
     * 根据频道ID切换到对应的频道
     */
    public void switchChannel(int channelId) {
        // Stored first, so that a switch requested before channels load is applied later by
        // showChannels. The loop finds the channel's index, e.g. ids [3, 5, 9] and id 5 give 1. An
        // unknown id leaves position equal to the list size, and nothing moves.
        targetChannelId = channelId;
        int position = 0;
        for (BookStoreInfoDataBean dataBean : channelList) {
            if (dataBean.getId() == channelId) {
                break;
            }
            position += 1;
        }
        if (viewPager == null || position >= channelList.size())
            return;
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void loadBigImg(ViewGroup adParent, AdLoadCallback callback) {
        // Forwards the load to the big-image controller and relays loaded and closed events to the
        // page's callback. noADConfig is dropped, so the callback hears nothing in that case.
        // Nothing happens before initAds has run.
        if (bigImageAd == null) {
            return;
        }
        bigImageAd.loadAd(adParent, new BigImageAdController.BigImageAdListener() {
            @Override
            public void onAdLoaded(AdContent adContent, ViewGroup bigImgView, View adView, IAdView iAdView) {
                callback.onAdLoaded(adContent, adView);
            }

            @Override
            public void onAdClosed() {
                callback.onAdClosed();
            }

            @Override
            public void noADConfig() {

            }
        });
    }

    @Override
    public void loadRightImg(ViewGroup adParent, AdLoadCallback callback) {
        // Same relay as loadBigImg, for the right-image controller.
        if (rightImageAd == null) {
            return;
        }
        rightImageAd.loadAd(adParent, new RightImageAdController.RightImageAdListener() {
            @Override
            public void onAdLoaded(AdContent adContent, ViewGroup rightImgView, View adView, IAdView iAdView) {
                callback.onAdLoaded(adContent, adView);
            }

            @Override
            public void onAdClosed() {
                callback.onAdClosed();
            }

            @Override
            public void noADConfig() {

            }
        });
    }

    @Override
    public void loadThreeImg(ViewGroup adParent, AdLoadCallback callback) {
        // Same relay as loadBigImg, for the three-image controller.
        if (threeImageAd == null) {
            return;
        }
        threeImageAd.loadAd(adParent, new ThreeImageAdController.ThreeImageAdListener() {
            @Override
            public void onAdLoaded(AdContent adContent, ViewGroup threeImgView, View adView, IAdView iAdView) {
                callback.onAdLoaded(adContent, adView);
            }

            @Override
            public void onAdClosed() {
                callback.onAdClosed();
            }

            @Override
            public void noADConfig() {

            }
        });
    }

    @Override
    protected void onLazyLoad() {
        //不实现懒加载
    }

    @Override
    public void resumeAd() {
        // Forwards the page's resume to every ad controller that exists; pauseAd below does the
        // same for pause.
        if (bigImageAd != null) {
            bigImageAd.resume();
        }
        if (threeImageAd != null) {
            threeImageAd.resume();
        }
        if (rightImageAd != null) {
            rightImageAd.resume();
        }
    }

    @Override
    public void pauseAd() {
        if (bigImageAd != null) {
            bigImageAd.pause();
        }
        if (threeImageAd != null) {
            threeImageAd.pause();
        }
        if (rightImageAd != null) {
            rightImageAd.pause();
        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Binds every view and listener, then starts loading. channelList and channelFragments are
        // cleared first: a re-created view would otherwise keep the old lists, and
        // loadBookStoreData skips fetching whenever channelList is non-empty.
        super.onViewCreated(view, savedInstanceState);
        Activity activity = getActivity();
        if (activity == null)
            return;

        channelList.clear();
        channelFragments.clear();

        viewPager = (AutoViewPager) view.findViewById(R.id.book_store_view_pager);

        searchView = (YYImageView) view.findViewById(R.id.book_store_search);
        searchView.setOnClickListener((v, click) -> onSearchClick(v, click));

        noContentView = view.findViewById(R.id.view_no_content_layout);
        noContentView.setOnClickListener(v -> onNoContentClick(activity, v));

        //宝箱
        treasureBoxLayout = (RelativeLayout) view.findViewById(R.id.rl_treasure_box);
        treasureBoxLayout.setOnClickListener(v -> onTreasureBoxClick(activity, v));
        //left_time
        treasureBoxNotice = view.findViewById(R.id.tv_treasure_box_notice);
        View closeBoxBtn = view.findViewById(R.id.iv_box_close);
        chestTaskBean = EvveZaApplication.getInstance().chestTaskBean;
        // The box stays hidden when ads are closed or the chest task is missing or has no coins.
        // Only otherwise is the close button wired and a show event logged.
        if (EvveZaApplication.isAdClosed || chestTaskBean == null || chestTaskBean.coins <= 0) {
            treasureBoxLayout.setVisibility(View.GONE);
        } else {
            closeBoxBtn.setOnClickListener(v -> onTreasureBoxCloseClick(v));

            SourceTracer.getInstance().trackEvent("33-12-1", "show", new HashMap<>());
            treasureBoxShown = true;
        }
        noNetView = view.findViewById(R.id.view_no_net_layout);
        noNetView.setOnClickListener(v -> onNoNetClick(activity, v));

        initIndicator();

        //历史阅读
        historyReadLayout = (RelativeLayout) view.findViewById(R.id.book_store_history_read);
        ImageView bookIcon = (ImageView) view.findViewById(R.id.book_store_history_read_icon);
        TextView bookName = (TextView) view.findViewById(R.id.book_store_history_read_title);
        TextView bookChapter = (TextView) view.findViewById(R.id.book_store_history_read_progress);

        historyReadLayout.setVisibility(View.GONE);
        BookReadHistoryItem historyItem =
                new BookReadHistoryEngine(activity).getLastReadItem();
        // The last-read banner is shown only when checkTabIndex is 2, a history item exists, and
        // NetworkUtils.isConnected() returns true.
        if (EvveZaApplication.checkTabIndex == 2 && historyItem != null && NetworkUtils.isConnected()) {
            SourceTracer.getInstance().trackEvent("33-11-1", "show", SourceTracer.getInstance().buildExtras(0, trace, ""));
            ImageLoader.loadImage(activity,
                    historyItem.getBookCover(), bookIcon, 0.1f);
            bookName.setText(historyItem.getBookName());
            int chapter = historyItem.getChapterIndex() - historyItem.getBookId();
            bookChapter.setText("上次阅读到" + chapter + "章");
            View closeReadView = view.findViewById(R.id.book_store_history_read_close);
            // Handler() uses the current thread's Looper. After 7000 ms the banner is hidden,
            // whether or not the user already closed it.
            new Handler().postDelayed(() -> autoHideReadHistory(), 7000);
            historyReadLayout.setVisibility(View.VISIBLE);
            historyReadLayout.setOnClickListener(v -> onHistoryReadClick(historyItem, activity, v));
            closeReadView.setOnClickListener(v -> onHistoryReadCloseClick(v));
        }

        // Must follow initIndicator, because a response ends in showChannels, which uses the
        // adapters created there.
        loadBookStoreData();//加载书城首页

        initAds();

        //side_float_icon
        floatingIconGroup = (ViewGroup) view.findViewById(R.id.book_store_floating_icon_group);
        floatingIcon = (YYImageView) view.findViewById(R.id.book_store_floating_icon);
        floatingIcon.setTrace("30-7-1", 1, "", new HashMap<>());
        // The icon image is loaded here, but the group is made visible only by
        // refreshFloatingViews.
        if (AppConfigHolder.getInstance().config != null && AppConfigHolder.getInstance().config.floatingIcon != null) {
            ImageLoader.loadImage(getActivity(), AppConfigHolder.getInstance().config.floatingIcon.imageUrl, floatingIcon, 0.1f);
        }
        floatingIcon.setOnClickListener(v -> onFloatingIconClick(v));
        final YYImageView floatingClose = (YYImageView) view.findViewById(R.id.book_store_floating_close);
        floatingClose.setTrace("30-7-2", 1, "", new HashMap<>());
        floatingClose.setOnClickListener(v -> onFloatingCloseClick(floatingClose, v));
    }

    /**
     * Serves the pre-built channel fragments. destroyItem has an empty body, so
     * FragmentPagerAdapter does not detach off-screen pages and they stay attached while swiped
     * away.
     */
    private static class ChannelPagerAdapter extends FragmentPagerAdapter {

        private final PagerDataProvider provider;

        ChannelPagerAdapter(FragmentManager fm, @NonNull PagerDataProvider provider) {
            super(fm);
            this.provider = provider;
        }

        @Override
        public int getCount() {
            return provider.getCount();
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return provider.getFragment(position);
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return provider.getTitle(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container,
                                int position, @NonNull Object object) {
        }
    }

    /**
     * Lets the static adapter read the fragment's lists without holding the fragment itself.
     */
    private interface PagerDataProvider {
        int getCount();

        Fragment getFragment(int position);

        String getTitle(int position);
    }

    /**
     * Tab title that shrinks to 90% while away and grows back to full size as its page comes in;
     * it is bold only while selected.
     */
    public static class ScaleTransitionPagerTitleView extends
            SimplePagerTitleView {
        private final float minScale = 0.9f;

        public ScaleTransitionPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void onDeselected(int index, int totalCount) {
            super.onDeselected(index, totalCount);
            // This override sets a normal typeface; onSelected sets it back to bold.
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }

        @Override
        public void onEnter(int index, int totalCount,
                      float enterPercent, boolean leftToRight) {
            super.onEnter(index, totalCount, enterPercent, leftToRight);
            // Scale goes linearly from 0.9 at enterPercent 0 to 1.0 at 1, e.g. 0.5 gives 0.95.
            setScaleX(minScale + (1.0f - minScale) * enterPercent);
            setScaleY(minScale + (1.0f - minScale) * enterPercent);
        }

        @Override
        public void onSelected(int index, int totalCount) {
            super.onSelected(index, totalCount);
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }

        @Override
        public void onLeave(int index, int totalCount,
                      float leavePercent, boolean leftToRight) {
            super.onLeave(index, totalCount, leavePercent, leftToRight);
            // Mirror of onEnter: leavePercent 0.5 gives 0.95, and 1 gives 0.9.
            setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
            setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
        }
    }
}
