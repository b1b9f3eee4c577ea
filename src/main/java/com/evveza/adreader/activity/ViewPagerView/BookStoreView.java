/*
 * Builds the bookstore tab, made of a tab strip and a pager of channel fragments filled from the
 * bookstore API, a retry panel shown when loading fails, and a last-read banner that opens the
 * reader. The shared state is three parallel lists: titles, channelFragments and channelData. Both
 * tab adapters read these lists directly, and populateChannels appends to them on the UI thread
 * and then notifies the adapters. Loading starts from enter() through getBookStoreData(), which
 * uses a result cached by preGetBookStoreData() if there is one and otherwise makes a request.
 * initTabs() runs in the constructor before any data arrives, because populateChannels() notifies
 * the adapters it creates.
 */
package com.evveza.adreader.activity.ViewPagerView;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evveza.adreader.service.api.BookStoreApi;
import com.evveza.adreader.common.shelf.BookShelfManager;
import com.evveza.adreader.prefs.SourceTracer;
import com.evveza.adreader.ui.main.bookstore.page.BookStoreChannelFragment;
import app.lib.core.util.HttpUtil;
import com.evveza.adreader.util.LogUtil;
import com.evveza.adreader.util.PageJumpUtil;

import com.blankj.utilcode.util.NetworkUtils;
import com.bumptech.glide.Glide;
import com.weldevia.xs.R;
import com.evveza.adreader.activity.EvveZaApplication;
import com.evveza.adreader.activity.ReadActivity;
import com.evveza.adreader.activity.SearchActivity;
import com.evveza.adreader.bean.book.BookInfo;
import com.evveza.adreader.bean.bookstore.BookStoreInfo;
import com.evveza.adreader.bean.bookstore.BookStoreInfoDataBean;
import com.evveza.adreader.model.BookReadHistoryItem;
import com.evveza.adreader.service.readHistory.BookReadHistoryEngine;
import com.evveza.adreader.view.AutoViewPager;
import com.evveza.adreader.view.dlg.ProgressDlg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.jetbrains.annotations.NotNull;

public class BookStoreView extends ViewPagerBase {
    public AutoViewPager viewPager;

    public final String tag = "BookStoreView";
    /**
     * Sent as the "tr" value in the last-read banner's show and click events, and passed to every
     * channel fragment created in populateChannels.
     */
    public final String channelCode = "8";
    public MagicIndicator magicIndicator;
    public CommonNavigatorAdapter navigatorAdapter = null;
    public TabPageAdapter tabPageAdapter;
    /**
     * channelFragments, titles and channelData are filled together in populateChannels, so index i
     * of each refers to the same channel, and both adapters use titles.size() as the tab count.
     */
    public List<BookStoreChannelFragment> channelFragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public List<BookStoreInfoDataBean> channelData = new ArrayList<>();
    /**
     * Index of the selected channel. It is written by onPageSelected and populateChannels, and
     * read by refreshBookStorePageItem and onPageScrolled.
     */
    public int currentPage = 0;
    public Context context;
    public ProgressDlg progressDlg;
    public View noContentLayout;
    public RelativeLayout historyReadLayout;
    /**
     * Response cached by preGetBookStoreData when its code is 0. While it is set, getBookStoreData
     * uses it instead of making a request.
     */
    public BookStoreInfo storeInfo = null;
    public TextView errorText;

    @SuppressLint("SetTextI18n")
    public BookStoreView(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) Objects.requireNonNull(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
        inflater.inflate(R.layout.bookstore_fragment, this);

        channelData.clear();
        titles.clear();
        channelFragments.clear();
        viewPager = findViewById(R.id.book_store_view_pager);

        findViewById(R.id.book_store_search).setOnClickListener(v -> openSearch());

        noContentLayout = findViewById(R.id.view_no_content_layout);
        errorText = findViewById(R.id.view_no_content_error);
        // Retry: hides the panel and shows a progress dialog, which updateErrorState dismisses
        // once the next load fills the channels or fails again.
        noContentLayout.setOnClickListener(v -> {
            noContentLayout.setVisibility(View.GONE);
            progressDlg = new ProgressDlg(context, 0);
            progressDlg.show();
            getBookStoreData();
        });
        // Must run here, before any load, because populateChannels notifies navigatorAdapter and
        // tabPageAdapter, and both are created in initTabs.
        initTabs();

        String tr = channelCode;

        historyReadLayout = findViewById(R.id.book_store_history_read);
        ImageView historyRead = findViewById(R.id.book_store_history_read_icon);
        TextView historyReadTitle = findViewById(R.id.book_store_history_read_title);
        TextView historyReadProgress = findViewById(R.id.book_store_history_read_progress);
        historyReadLayout.setVisibility(GONE);

        // The banner is set up only when checkTabIndex is 2, getLastReadItem() returns an item
        // and NetworkUtils.isConnected() is true.
        BookReadHistoryItem bookReadHistoryItem = new BookReadHistoryEngine(context).getLastReadItem();
        if (EvveZaApplication.checkTabIndex == 2 && bookReadHistoryItem != null && NetworkUtils.isConnected()) {
            Map<String, Object> showParams = new HashMap<>();
            showParams.put("s", "0");
            showParams.put("tr", tr);
            SourceTracer.getInstance().trackEvent("8-7-1", "show", showParams);

            Glide.with(context)
                    .load(bookReadHistoryItem.getBookCover())
                    .placeholder(R.drawable.default_cover)
                    .thumbnail(0.1f)
                    .into(historyRead);
            historyReadTitle.setText(bookReadHistoryItem.getBookName());
            // 章节序号 = 章节ID - 书籍ID
            int chapterIndex = bookReadHistoryItem.getChapterIndex() - bookReadHistoryItem.getBookId();
            historyReadProgress.setText("上次阅读到" + chapterIndex + "章");
            // The banner hides itself 7000 ms after it is shown. Handler() binds to the Looper of
            // the thread running this constructor.
            new Handler().postDelayed(() -> historyReadLayout.setVisibility(GONE), 7000);
            historyReadLayout.setVisibility(VISIBLE);
            historyReadLayout.setOnClickListener(v -> {
                hideHistoryRead();

                Map<String, Object> clickParams = new HashMap<>();
                clickParams.put("s", "0");
                clickParams.put("tr", tr);
                SourceTracer.getInstance().trackEvent("8-7-1", "click", clickParams);

                // Checked before addBook, so keyIsTmpBook records whether the book was already on
                // the shelf before this click added it.
                boolean inShelf = BookShelfManager.getInstance().containsBook(bookReadHistoryItem.getBookId());

                BookInfo bookInfo = new BookInfo();
                bookInfo.setName(bookReadHistoryItem.getBookName());
                bookInfo.setSiteBookID(bookReadHistoryItem.getBookId());
                bookInfo.setImageUrl(bookReadHistoryItem.getBookCover());
                bookInfo.setCopyrightName(bookReadHistoryItem.getCopyrightName());
                bookInfo.setAuthor(bookReadHistoryItem.getAuthor());
                bookInfo.setSource(bookReadHistoryItem.getSource());
                bookInfo.setTips(bookReadHistoryItem.getTips());
                // Stores the book with its saved chapter and display offset, and only then opens
                // ReadActivity with the book id.
                BookShelfManager.getInstance().addBook(bookInfo, bookReadHistoryItem.getChapterIndex(), bookReadHistoryItem.getDisplayOffset(), true, true, false);
                Map<String, Object> traceParams = new HashMap<>();
                traceParams.put("keyBookId", bookReadHistoryItem.getBookId());
                traceParams.put("keyIsTmpBook", !inShelf);
                traceParams.put("keyIsTmpBookTrace", SourceTracer.getInstance().buildTrace(tr, "8-7-1", bookReadHistoryItem.getBookId() + ""));
                PageJumpUtil.startActivity((Activity) context, ReadActivity.class, traceParams);
            });
            findViewById(R.id.book_store_history_read_close).setOnClickListener(v -> hideHistoryRead());
        }
    }


    @Override
    public boolean enter() {
        // Loads only on the first enter after construction or after leave(). A repeated enter
        // returns false and does not reload.
        if (!super.enter()) {
            return false;
        }
        getBookStoreData();
        return true;
    }

    private void getBookStoreData() {
        // populateChannels appends rather than replaces, so once titles is filled this guard is
        // what keeps a second call from duplicating every tab.
        if (titles.size() > 0) {
            return;
        }
        // Uses the prefetched response and makes no network request.
        if (storeInfo != null) {
            populateChannels(storeInfo);
            return;
        }
        noContentLayout.setVisibility(View.GONE);
        // Resets the text to the default message. If the request fails while offline,
        // updateErrorState replaces it with the no-network text.
        errorText.setText(R.string.error_no_content);
        BookStoreApi.instance().getBookStoreInfo(context, new HttpUtil.ResponseListener() {
            @Override
            public void onFailure(String message) {
                ((Activity) context).runOnUiThread(() -> {
                    updateErrorState();
                    noContentLayout.setVisibility(View.VISIBLE);
                });
                LogUtil.log(tag, "responseFail: " + message);
            }

            @Override
            public void onResponse(int state, String content) {
                BookStoreInfo info = PageJumpUtil.fromJson(content, BookStoreInfo.class);
                // Only code 0 counts as success. Any other code shows the same retry panel as a
                // transport failure.
                if (info.getCode() == 0) {
                    populateChannels(info);
                } else {
                    ((Activity) context).runOnUiThread(() -> {
                        updateErrorState();
                        noContentLayout.setVisibility(View.VISIBLE);
                    });
                    LogUtil.log(tag, "responseFail code: " + info.getCode());
                }
            }
        }, null);
    }

    public void hideHistoryRead() {
        historyReadLayout.setVisibility(GONE);
    }

    public void jumpBookStoreChannel(int channelId) {
        // i ends at the position of the first channel whose id matches. With ids [3, 5, 9] and
        // channelId 9 it is 2, and with no match it equals channelData.size().
        int i = 0;
        for (BookStoreInfoDataBean item : channelData) {
            if (item.getId() == channelId) {
                break;
            }
            i++;
        }
        viewPager.setCurrentItem(i, false);
    }

    public final void openSearch() {
        SourceTracer.getInstance().trackEvent("8-6-1", "click", new HashMap<>());
        PageJumpUtil.startActivity((Activity) context, SearchActivity.class, new HashMap<>());
    }

    /**
     * Prefetches store data without touching any views, so a later getBookStoreData can skip its
     * request. A failure or a non-zero code clears any earlier cached value.
     */
    public void preGetBookStoreData() {
        BookStoreApi.instance().getBookStoreInfo(context, new HttpUtil.ResponseListener() {
            @Override
            public void onFailure(String message) {
                storeInfo = null;
            }

            @Override
            public void onResponse(int state, String content) {
                BookStoreInfo info = PageJumpUtil.fromJson(content, BookStoreInfo.class);
                storeInfo = null;
                if (info.getCode() == 0) {
                    storeInfo = info;
                }
            }
        }, null);
    }

    /**
     * All work is posted to the UI thread because it changes views and adapter data. Because it
     * appends to the lists, it depends on getBookStoreData's empty-titles check.
     */
    public final void populateChannels(BookStoreInfo info) {
        ((Activity) context).runOnUiThread(() -> {
            updateErrorState();
            noContentLayout.setVisibility(View.GONE);

            channelData.addAll(info.getData());
            int index = 0;
            BookStoreInfoDataBean choiceChannel = null;
            // index ends as the position of the first channel with choice 1: it counts channels
            // until one is found, then stops counting. For choices [0, 0, 1, 0, 1] it is 2.
            for (BookStoreInfoDataBean item : info.getData()) {
                titles.add(item.getName());
                BookStoreChannelFragment fragment = BookStoreChannelFragment.newInstance(channelCode);
                fragment.setChannelId(item.getId());
                channelFragments.add(fragment);
                if (item.getChoice() == 1) {
                    if (choiceChannel == null)
                        choiceChannel = item;
                } else {
                    if (choiceChannel == null)
                        index++;
                }
            }
            // When no channel is marked, index has counted every channel, one past the end, so it
            // falls back to the first tab.
            if (choiceChannel == null)
                index = 0;
            // The adapters are notified first, so the indicator and pager know the new tab count
            // before being moved to index.
            navigatorAdapter.notifyDataSetChanged();
            viewPager.setDefaultItem(index);
            tabPageAdapter.notifyDataSetChanged();
            magicIndicator.onPageSelected(index);
            viewPager.setCurrentItem(index, false);
            // Set directly so currentPage is right even when the pager reports no page change, as
            // when index is already its current item.
            currentPage = index;
        });
    }

    public void refreshBookStorePageItem() {
        // Skipped before channels load. Afterwards currentPage indexes into channelFragments.
        if (channelFragments.size() > 0) {
            channelFragments.get(currentPage).refreshPageItemFragment();
        }
    }

    /**
     * Called on every load outcome, success included. It dismisses any retry progress dialog and
     * picks the error text shown if the panel becomes visible.
     */
    public final void updateErrorState() {
        if (progressDlg != null) {
            progressDlg.dismiss();
        }
        // The no-network text replaces the default only when NetworkUtils.isConnected() is false and no
        // channel has loaded yet.
        if (!NetworkUtils.isConnected() && channelData.size() == 0) {
            errorText.setText(R.string.error_no_network);
        }
    }

    public final void initTabs() {
        magicIndicator = findViewById(R.id.magic_indicator);
        CommonNavigator commonNavigator = new CommonNavigator(context);
        commonNavigator.setAdjustMode(false); // 左对齐

        // Count and titles come straight from titles, so notifyDataSetChanged after
        // populateChannels is enough to rebuild the tab strip.
        commonNavigator.setAdapter(navigatorAdapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 15 dp width set below rather than
                // at the title's width, with 2 dp rounded corners.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setYOffset(10f);
                indicator.setLineWidth(PageJumpUtil.dp2px(context, 15));
                indicator.setRoundRadius(PageJumpUtil.dp2px(context, 2));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(1.6f));
                indicator.setColors(Color.parseColor("#FD454A"));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setNormalColor(getResources().getColor(R.color.black333));
                titleView.setSelectedColor(getResources().getColor(R.color.topTextColor));
                titleView.setTextSize(20);
                titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                titleView.setText(titles.get(i));
                titleView.setGravity(Gravity.TOP);
                // Tapping a title jumps the pager without animation. The indicator follows through
                // ViewPagerHelper.bind below.
                titleView.setOnClickListener(v -> viewPager.setCurrentItem(i, false));
                return titleView;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // context must be an AppCompatActivity, both for this cast and for the Activity casts
        // elsewhere in this class. The listener reads the same lists as the navigator, so both
        // adapters report the same count.
        tabPageAdapter = new TabPageAdapter(((AppCompatActivity) context).getSupportFragmentManager(), new TabPageListener() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public Fragment getFragment(int position) {
                return channelFragments.get(position);
            }

            @Override
            public String getTitle(int position) {
                return titles.get(position);
            }
        });
        viewPager.setAdapter(tabPageAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Last state from onPageScrollStateChanged.
            int scrolledState = ViewPager.SCROLL_STATE_IDLE;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // 仅在用户拖动时处理
                if (scrolledState == ViewPager.SCROLL_STATE_DRAGGING) {
                    // While dragging, position is the left page of the pair on screen and
                    // positionOffset is how far the right page has come in. If currentPage is
                    // right of position, the left page is being pulled in and shows its dialog at
                    // offset ≤ 0.4; otherwise the next page shows it at offset ≥ 0.6. For example,
                    // currentPage 2, position 1 and offset 0.3 show fragment 1's dialog.
                    if (currentPage > position) {
                        if (positionOffset <= 0.4f) {
                            channelFragments.get(position).showProgressDlg();
                        } else {
                            channelFragments.get(position).closeProgressDlg();
                        }
                    } else {
                        // The last page has no page to its right, so nothing is shown for it.
                        if (position + 1 < channelFragments.size()) {
                            if (positionOffset >= 0.6f) {
                                channelFragments.get(position + 1).showProgressDlg();
                            } else {
                                channelFragments.get(position + 1).closeProgressDlg();
                            }
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currentPage in step with the selected page and passes that index to the
                // newly selected fragment.
                currentPage = position;
                channelFragments.get(currentPage).onPageShow(currentPage);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrolledState = state;
            }
        });
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    /**
     * @function: 自定义pagertitleview，实现title 放大缩小效果
     */
    public static class ScaleTransitionPagerTitleView extends SimplePagerTitleView {
        /**
         * Scale of a fully unselected title; the selected title grows to 1.0.
         */
        public float minScale = 0.8f;

        public ScaleTransitionPagerTitleView(Context context) {
            super(context);
        }

        @Override
        public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
            super.onEnter(index, totalCount, enterPercent, leftToRight);
            // Scale grows linearly from minScale to 1 as the title enters. For example,
            // enterPercent 0.5 gives 0.8 + 0.2 × 0.5 = 0.9.
            setScaleX(minScale + (1.0f - minScale) * enterPercent);
            setScaleY(minScale + (1.0f - minScale) * enterPercent);
        }

        @Override
        public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
            super.onLeave(index, totalCount, leavePercent, leftToRight);
            // Mirrors onEnter: leavePercent 0 keeps the scale at 1.0, and leavePercent 1 shrinks
            // it to minScale.
            setScaleX(1.0f + (minScale - 1.0f) * leavePercent);
            setScaleY(1.0f + (minScale - 1.0f) * leavePercent);
        }
    }

    /**
     * Lets TabPageAdapter read pages from the outer view's lists without holding any copy of them
     * itself.
     */
    public interface TabPageListener {
        int getCount();

        Fragment getFragment(int position);

        String getTitle(int position);
    }

    public static class TabPageAdapter extends FragmentPagerAdapter {

        public TabPageListener listener;

        public TabPageAdapter(@NonNull FragmentManager fm, @NotNull TabPageListener listener) {
            super(fm);
            this.listener = listener;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            return listener.getFragment(position);
        }

        @Override
        public int getCount() {
            return listener.getCount();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return listener.getTitle(position);
        }

        /**
         * Overrides the base method with an empty body, so a page's fragment is left in place when
         * the pager releases that page.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        }
    }
}
