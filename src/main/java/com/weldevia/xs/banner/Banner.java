/*
 * Shows a looping image pager that advances on its own, with one dot per image, and turns a tap on
 * an image into a listener call or a book-detail launch. setImages copies the URLs, installs a
 * fresh ImageAdapter and starts a self-rescheduling task on a main-thread Handler. Attaching the
 * view restarts that task and detaching it stops it. With more than one image the adapter holds
 * n+2 pages, and pages 0 and n+1 are copies. realIndex maps any pager position back to the image
 * index that the adapter, the dots and the click path all share.
 */
package com.weldevia.xs.banner;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.tendcloud.tenddata.TCAgent;
import com.weldevia.xs.bean.lty.BannerInfo;
import com.weldevia.xs.ui.detail.BookDetailActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 自动轮播的图片横幅，底部圆点指示器。首尾各多放一页实现循环，点击回调的 position 从 1 开始。
 * setBannerlist 之后，没有设置监听器时点图片打开对应书籍详情并记一次统计（来源 source）。
 * 样式沿用常见的轮播约定：setBannerStyle(0) 不显示指示器；setIndicatorGravity 5 左 / 6 中 / 7 右。
 */
public class Banner extends FrameLayout {
    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * The image list that every other part reads. Having more than one entry is what turns on the
     * copy pages, the dots and auto play.
     */
    private final List<String> urls = new ArrayList<>();
    /**
     * Bound to the main looper, so the task always moves the pager on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int delayTime = 3000;
    private int imageWidth, imageHeight;
    private boolean autoPlay = true;
    /**
     * Read only by onImageClick, using the same 0-based image index as urls.
     */
    private List<BannerInfo> bannerList;
    private String source;
    private OnBannerClickListener onBannerClickListener;

    public interface OnBannerClickListener {
        void onBannerClick(View view, int position);
    }

    /**
     * Moves forward one page and then posts itself again, so a single post keeps it running until
     * removeCallbacks. It stops without reposting once autoPlay is false or there is only one
     * image.
     */
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (urls.size() > 1 && autoPlay) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        int pad = dp(8);
        indicator.setPadding(pad, pad, pad, pad);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // The dots refresh on every selection, including the silent jumps from a copy page to its
        // real page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // the first and last pages are copies: jump to the real page they show
                if (state == ViewPager.SCROLL_STATE_IDLE && urls.size() > 1) {
                    int current = viewPager.getCurrentItem();
                    if (current == 0) {
                        viewPager.setCurrentItem(urls.size(), false);
                    } else if (current == urls.size() + 1) {
                        viewPager.setCurrentItem(1, false);
                    }
                }
            }
        });
    }

    /**
     * Converts dp to pixels and truncates: 6dp at density 2.75 gives 16.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setImages(List<String> imageUrls) {
        setImages(imageUrls, 0, 0);
    }

    /**
     * width / height 大于 0 时按这个尺寸加载图片。
     */
    public void setImages(List<String> imageUrls, int width, int height) {
        // Clearing first makes a repeat call replace the images rather than append to them. A null
        // list leaves the banner empty, with no dots and no auto play.
        urls.clear();
        if (imageUrls != null) {
            urls.addAll(imageUrls);
        }
        imageWidth = width;
        imageHeight = height;
        // A new adapter is needed because getCount and realIndex depend on the new size.
        viewPager.setAdapter(new ImageAdapter());
        // Position 1 is the first real image when copy pages exist. With 0 or 1 image there are no
        // copies, so the pager starts at 0.
        viewPager.setCurrentItem(urls.size() > 1 ? 1 : 0, false);
        buildIndicator();
        startAutoPlay();
    }

    public void setBannerlist(List<BannerInfo> bannerList, String source) {
        this.bannerList = bannerList;
        this.source = source;
    }

    public void setBannerStyle(int style) {
        // Any value other than 0 shows the indicator.
        indicator.setVisibility(style == 0 ? GONE : VISIBLE);
    }

    public void setIndicatorGravity(int gravity) {
        // Values other than 5 and 7 fall back to centered. The bottom edge is always kept.
        int g = gravity == 5 ? Gravity.START : gravity == 7 ? Gravity.END : Gravity.CENTER_HORIZONTAL;
        LayoutParams lp = (LayoutParams) indicator.getLayoutParams();
        lp.gravity = Gravity.BOTTOM | g;
        indicator.setLayoutParams(lp);
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        if (autoPlay) {
            startAutoPlay();
        } else {
            handler.removeCallbacks(task);
        }
    }

    public void setOnBannerClickListener(OnBannerClickListener onBannerClickListener) {
        this.onBannerClickListener = onBannerClickListener;
    }

    private void startAutoPlay() {
        // Removing first guarantees at most one pending task, so repeated calls do not speed up
        // the rotation.
        handler.removeCallbacks(task);
        if (autoPlay && urls.size() > 1) {
            handler.postDelayed(task, delayTime);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending post so the pager does not turn while detached. Reattaching posts it
        // again.
        handler.removeCallbacks(task);
    }

    /** 当前页对应的真实下标（从 0 开始） */
    private int realIndex(int pagerPosition) {
        if (urls.size() <= 1) return 0;
        int n = urls.size();
        // With n = 3, positions 1 to 3 give 0 to 2. Copy page 0 gives ((-1 % 3) + 3) % 3 = 2, the
        // last image, and copy page 4 gives 0. Adding n keeps Java's negative remainder in range.
        return ((pagerPosition - 1) % n + n) % n;
    }

    private void buildIndicator() {
        indicator.removeAllViews();
        // A single image gets no dots, which matches the pager having no copies to loop through.
        if (urls.size() <= 1) return;
        for (int i = 0; i < urls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            indicator.addView(dot, lp);
        }
        updateIndicator();
    }

    private void updateIndicator() {
        int selected = realIndex(viewPager.getCurrentItem());
        for (int i = 0; i < indicator.getChildCount(); i++) {
            GradientDrawable d = new GradientDrawable();
            d.setShape(GradientDrawable.OVAL);
            // The selected dot is opaque white and the others are half-transparent white.
            d.setColor(i == selected ? Color.WHITE : 0x80FFFFFF);
            indicator.getChildAt(i).setBackground(d);
        }
    }

    private void onImageClick(View view, int index) {
        // A listener, when set, takes precedence and receives index + 1. The default book-detail
        // path runs only when no listener is set, and only if bannerList has an entry at that
        // index.
        if (onBannerClickListener != null) {
            onBannerClickListener.onBannerClick(view, index + 1);
        } else if (bannerList != null && index < bannerList.size()) {
            Activity activity = findActivity(getContext());
            // With no Activity up the wrapper chain there is nothing to start the detail screen
            // from, so the tap is ignored.
            if (activity == null) return;
            BannerInfo info = bannerList.get(index);
            Map<String, String> map = new HashMap<>();
            map.put("书本的ID", String.valueOf(info.bookId));
            map.put("点击banner的位置", String.valueOf(index));
            TCAgent.onEvent(activity, source + "banner图片点击统计", source + "banner图片点击统计", map);
            BookDetailActivity.start(activity, info.bookId);
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until it reaches an Activity. A Context that is not a
        // wrapper ends the loop and returns null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class ImageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // With n > 1 images there are n + 2 pages, counting the two copies. One image gives a
            // single page and none gives zero.
            return urls.size() > 1 ? urls.size() + 2 : urls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The index is captured per page, so a copy page and its real page report the same
            // index when tapped.
            final int index = realIndex(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            DrawableRequestBuilder<String> request = Glide.with(getContext()).load(urls.get(index)).centerCrop();
            // Both dimensions must be positive for override to apply. Otherwise Glide sizes the
            // image to the view.
            if (imageWidth > 0 && imageHeight > 0) {
                request = request.override(imageWidth, imageHeight);
            }
            request.into(imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageClick(v, index);
                }
            });
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
