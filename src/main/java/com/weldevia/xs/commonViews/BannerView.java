/*
 * Shows a list of items in a ViewPager that pages in a loop, with a row of dot indicators and an
 * optional autoplay step every 5000 ms. setData sizes the dots and fills the adapter,
 * setItemViewCreator supplies the page views and setItemEventListener supplies the click handler.
 * With more than one item, the adapter reports Integer.MAX_VALUE pages and maps each position to
 * an item by modulo, so swiping seems endless. A page change moves the single selected dot among
 * the normal dots. Touching the banner pauses autoplay until the finger lifts or the gesture is
 * cancelled. setIndicator must be called before the first setData, because each dot takes its
 * drawable when it is created.
 */
package com.weldevia.xs.commonViews;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.weldevia.xs.R;
import com.weldevia.xs.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class BannerView<T> extends RelativeLayout {
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private ImageView selectedDot;
    @DrawableRes
    private int selectedDotRes;
    @DrawableRes
    private int normalDotRes;
    /**
     * isPlaying says whether autoplay is wanted, and loopStopped says whether no delayed step is
     * pending. Keeping both lets startAutoPlay skip posting a second chain of callbacks when a
     * stop and a start happen within one delay.
     */
    private boolean isPlaying = false;//Whether the banner is playing
    private boolean loopStopped = true;//Whether the loop is stopped, used in autoplay

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_banner, this, true);
        viewPager = findView(R.id.view_cb_vp);
        indicatorLayout = findView(R.id.view_cb_indicator);
        // Every setter below casts getAdapter() to BannerPagerAdapter, so the adapter set here
        // must stay in place.
        viewPager.setAdapter(new BannerPagerAdapter<>());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setSelectedDotPos(viewPager.getCurrentItem());
            }
        });
    }

    /**
     * Each run advances one page and, while isPlaying holds, posts itself again. Once isPlaying is
     * false the chain ends and loopStopped is set, so the next start posts a new chain.
     */
    private void scheduleNextPage() {//自动播放
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isPlaying) {
                    if (viewPager.getAdapter().getCount() > 0) {
                        // With one item getCount is 1, so (0 + 1) % 1 keeps page 0. With several
                        // items it is Integer.MAX_VALUE and the page simply advances, for example
                        // from 401 to 402.
                        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
                    }
                    scheduleNextPage();
                } else {
                    loopStopped = true;
                }
            }
        }, 5000);
    }

    public void startAutoPlay() {
        isPlaying = true;
        if (loopStopped) {//if loop is stopped, start it again
            loopStopped = false;
            scheduleNextPage();
        }
    }

    public void stopAutoPlay() {
        isPlaying = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Asked on every event, so the parent cannot take this gesture over from the pager.
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null)
            parent.requestDisallowInterceptTouchEvent(true);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN://停止更新
                stopAutoPlay();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                startAutoPlay();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Rebuilds the indicator: the one reusable selected dot first, then count - 1 normal dots. A
     * count below 1 becomes 1, so an empty list still shows one selected dot; 4 items give 1
     * selected and 3 normal dots.
     */
    private void setDotCount(int count) {//初始化指示器数据
        if (selectedDot == null)
            selectedDot = createDot(true);

        // selectedDot may still be a child from the previous call, and adding a view that already
        // has a parent throws, so every child is removed first.
        indicatorLayout.removeAllViews();//消除所有的子View，防止错乱
        if (count < 1) {
            count = 1;
        }

        indicatorLayout.addView(selectedDot);
        for (int i = 0; i < count - 1; i++) {
            ImageView dot = createDot(false);
            indicatorLayout.addView(dot);
        }
    }

    private ImageView createDot(boolean selected) {//createDot，然后判断它是否被selected，如果selected，这就选择了它，因此就是使用 ImagView 来进行处理
        ImageView imageView = new ImageView(getContext());
        // Each dot is 6 dp square with 5 dp margins on both sides.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ScreenUtils.dpToPx(6.0F),
                ScreenUtils.dpToPx(6.0F));
        params.leftMargin = ScreenUtils.dpToPx(5.0F);
        params.rightMargin = ScreenUtils.dpToPx(5.0F);
        imageView.setLayoutParams(params);
        if (selected) {
            imageView.setImageResource(selectedDotRes);
        } else {
            imageView.setImageResource(normalDotRes);
        }
        return imageView;
    }

    /**
     * The selected dot is removed and reinserted at dotPos, so the normal dots keep their order
     * around it. For example, with 3 dots, page 401 gives 401 % 3 = 2, which is the last slot.
     */
    private void setSelectedDotPos(int pagePosition) {//重新去设置第几张的位置，
        int dotPos = pagePosition % indicatorLayout.getChildCount();
        indicatorLayout.removeView(selectedDot);
        indicatorLayout.addView(selectedDot, dotPos);
    }

    private <T extends View> T findView(@IdRes int viewId) {
        return (T) findViewById(viewId);
    }

    /**
     * Null counts as an empty list. The dots are rebuilt before the adapter because setItems can
     * change the current page, which fires onPageSelected, and that reads the dot count.
     */
    public void setData(List<T> itemResources) {//设置条数
        setDotCount(itemResources == null ? 0 : itemResources.size());
        BannerPagerAdapter pagerAdapter = (BannerPagerAdapter) viewPager.getAdapter();
        pagerAdapter.setItems(itemResources);
    }

    public void setItemViewCreator(ItemViewCreator<T> creator) {
        BannerPagerAdapter pagerAdapter = (BannerPagerAdapter) viewPager.getAdapter();
        pagerAdapter.setViewCreator(creator);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /**
     * Affects only dots created afterwards; the selected dot is created once and keeps its first
     * drawable.
     */
    public void setIndicator(@DrawableRes int selected, @DrawableRes int normal) {//指示器
        this.selectedDotRes = selected;
        this.normalDotRes = normal;
    }

    public void setItemEventListener(ItemEventListener eventListener) {
        BannerPagerAdapter pagerAdapter = (BannerPagerAdapter) viewPager.getAdapter();
        pagerAdapter.setEventListener(eventListener);
    }

    public interface ItemEventListener<T> {
        void onItemClick(T itemInfo);
    }

    public interface ItemViewCreator<T> {//创建itemView的ViewCreator
        View createView(T itemInfo);
    }

    class BannerPagerAdapter<T> extends PagerAdapter {
        private ItemViewCreator viewCreator;
        private ItemEventListener eventListener;
        private final List<T> items = new ArrayList<>();

        /**
         * Copies into the adapter's own list, so later changes to the caller's list do not reach
         * the pager. It then jumps to 401 % getCount(): with several items this is page 401,
         * leaving room to swipe backwards, and with one item it is page 0.
         */
        private void setItems(List<T> items) {
            this.items.clear();
            if (items != null) this.items.addAll(items);
            notifyDataSetChanged();

            if (getCount() > 0) {
                getViewPager().setCurrentItem(401 % getCount());
            }
        }

        void setViewCreator(ItemViewCreator<T> creator) {
            this.viewCreator = creator;
        }

        void setEventListener(ItemEventListener eventListener) {
            this.eventListener = eventListener;
        }

        @Override
        public int getCount() {
            // With more than one item it reports Integer.MAX_VALUE positions for the loop; with
            // zero or one item it reports the true size, so a single item cannot be swiped.
            return items.size() > 1 ? Integer.MAX_VALUE : items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            final T item = getItem(position);
            if (viewCreator != null) {
                // Each page's click listener captures the item it was built for, not the position.
                View view = viewCreator.createView(item);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (eventListener != null) {
                            eventListener.onItemClick(item);
                        }
                    }
                });
                container.addView(view);
                return view;
            }
            return null;
        }

        T getItem(int position) {
            if (items == null || items.size() == 0) {
                return null;
            }
            // For example, with 3 items, position 401 maps to index 401 % 3 = 2.
            return items.get(position % items.size());
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view returned by instantiateItem, which isViewFromObject matches by
            // identity.
            container.removeView((View) object);
        }
    }
}
