/*
 * Shows a screen for sending a gift reward to a book. start passes the book and a detail-mode flag
 * in the intent; initViews reads them, wires the buttons, requests the gift list and fills a
 * ViewPager with one page per gift. Selecting a page resets the quantity to 1 and loads that
 * gift's name, unit price and id into count, unitReward and giftId, which the plus, minus and send
 * buttons then read. A successful send posts DashangSuccessEvent and closes; a session rejected by
 * the server clears the stored token and open id and opens login.
 */
package com.weldevia.xs.ui.dashang;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.DashangGiftList;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.event.DashangSuccessEvent;
import com.weldevia.xs.event.PageSelectedEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.ClickUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 打赏礼物的Viewpager
 */

public class ViewPagerActivity extends BaseActivity {
    private ViewPager pager;

    private BookInfo bookInfo;
    private GiftPagerAdapter pagerAdapter;

    private TextView nameView;
    private TextView totalView;
    private TextView numberView;
    private TextView dashangDetailView;
    private TextView minusView;
    private TextView plusView;
    private TextView dashangView;
    private List<DashangGiftList> gifts = new ArrayList<>();
    /**
     * Quantity to send; the minus button keeps it at 1 or more.
     */
    private int count = 1;
    /**
     * Price of one selected gift, taken from the selected page's reward.
     */
    private int unitReward = 1;
    private long giftId;
    /**
     * 1 shows the link to the reward detail screen; any other value hides it.
     */
    private int detailMode = 0;


    public static void start(Activity activity, BookInfo bookInfo, int detailMode) {
        Intent intent = new Intent(activity, ViewPagerActivity.class);
        intent.putExtra("BOOKINFO", bookInfo);
        intent.putExtra("DASHASNGINFO", detailMode);
        activity.startActivity(intent);
        // Called right after startActivity so the opening uses the slide-from-bottom animation;
        // finish uses the same pair on close.
        activity.overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bottom);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.viewpager_transform_layout;
    }

    @Override
    public void initViews() {
        // Stretches the window to the full screen in both directions.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        bookInfo = (BookInfo) getIntent().getSerializableExtra("BOOKINFO");
        detailMode = getIntent().getIntExtra("DASHASNGINFO", 0);
        RelativeLayout reLt = (RelativeLayout) findViewById(R.id.layout1);
        // Taps on this layout close the screen.
        reLt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        RelativeLayout layout2 = (RelativeLayout) findViewById(R.id.layout2);
        pager = (ViewPager) findViewById(R.id.my_viewpager);
        nameView = (TextView) findViewById(R.id.name);
        totalView = (TextView) findViewById(R.id.tangdou);
        numberView = (TextView) findViewById(R.id.number);
        dashangDetailView = (TextView) findViewById(R.id.dashangDetail);
        minusView = (TextView) findViewById(R.id.jian);
        plusView = (TextView) findViewById(R.id.jia);
        dashangView = (TextView) findViewById(R.id.dashang);
        // Shows the starting quantity before any gift is selected.
        numberView.setText("" + count);
        if (detailMode == 1) {
            dashangDetailView.setVisibility(View.VISIBLE);
        } else {
            dashangDetailView.setVisibility(View.GONE);
        }


        dashangView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ClickUtils.canClick()) {
                    // Sends the book, the stored session values, the selected giftId and count;
                    // giftId stays 0 until a page has been selected.
                    subscription = ApiClient.getInstance().reward(bookInfo.id, UserSession.getOpenId(), UserSession.getAccount(), UserSession.getToken(), giftId, count, bookInfo.title)
                             .subscribe(new ApiSubscriber<ApiResponse<Integer>>() {
                                @Override
                                public void onSuccess(ApiResponse<Integer> response) {
                                    super.onSuccess(response);
                                    // isLogin false means the server rejected the session: token
                                    // and open id are emptied, login opens with this screen's
                                    // label, and this screen closes.
                                    if (response.isLogin) {
                                        // Counts as success only when the server reports success
                                        // and returns data; otherwise its message is shown.
                                        if (response.isSuccess() && response.data != null) {
                                            ToastUtils.show("打赏成功");
                                            org.greenrobot.eventbus.EventBus.getDefault().post(new DashangSuccessEvent());
                                            finish();
                                        } else {
                                            ToastUtils.show(response.msg);
                                        }
                                    } else {
                                        UserSession.setToken("");
                                        UserSession.setOpenId("");
                                        ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                                        LoginActivity.start(ViewPagerActivity.this, "打赏页面");
                                        finish();
                                    }

                                }

                                @Override
                                public void onFailure(String e) {
                                    super.onFailure(e);
                                    ToastUtils.show("打赏失败");
                                }
                            });

                        } else {
                    // Shown when ClickUtils.canClick returns false; no request is sent then.
                    ToastUtils.show("你点击的速度太快了");
                }


            }
        });
        plusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper limit; the total is count times unitReward, e.g. 3 of a 10-price gift
                // shows 30.
                count = count + 1;
                numberView.setText("" + count);
                totalView.setText("" + count * unitReward);
            }
        });
        minusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // At 1 the count stays and a toast explains why.
                if (count == 1) {
                    ToastUtils.show("数量不能小于1");
                } else {
                    count = count - 1;
                    numberView.setText("" + count);
                    totalView.setText("" + (count * unitReward));
                }

            }
        });
        dashangDetailView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /**去打赏明细界面**/
                RewardDetailActivity.start(ViewPagerActivity.this, bookInfo);
                // This screen closes after opening the detail list for the same book.
                ViewPagerActivity.this.finish();
            }
        });

         // The gift request is made before the page listener is added below; the setCurrentItem
         // call in its callback reaches onPageSelected only once that listener is in place.
         subscription = ApiClient.getInstance().getGiftList()

                 .subscribe(new ApiSubscriber<ApiResponse<List<DashangGiftList>>>() {
                    @Override
                    public void onSuccess(ApiResponse<List<DashangGiftList>> response) {
                        super.onSuccess(response);
                        if (response.isSuccess()) {
                            // An empty gift list leaves the pager without an adapter and the
                            // selection fields at their defaults.
                            if (response.data.size() > 0) {
                                gifts.addAll(response.data);
                                // The adapter gets the same gifts list that onPageSelected indexes
                                // by position, so page numbers and list indexes match.
                                pagerAdapter = new GiftPagerAdapter(getSupportFragmentManager(), gifts);
                                pager.setAdapter(pagerAdapter);
                                // Up to 5 pages on each side stay alive. Opening on index 2 fires
                                // onPageSelected, which fills in the name, price and giftId.
                                // ViewPager clamps the index to the last page when there are fewer
                                // gifts. With a single gift page 0 stays current, so the listener
                                // is called directly.
                                pager.setOffscreenPageLimit(5);
                                pager.setCurrentItem(2);
                                if (pager.getCurrentItem() == 0) {
                                    pageChangeListener.onPageSelected(0);
                                }
                            }

                        }
                    }
                });
        //设置翻页动画效果
        pager.setPageTransformer(false, new PagerTransformer(this));
        //添加翻页监听器
        pager.addOnPageChangeListener(pageChangeListener);

    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity are passed to the pager, and its result is returned.
        return pager.onTouchEvent(event);
    }

    //设置监听器
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        // Example: selecting a gift priced 10 sets count to 1, unitReward to 10 and the total to
        // 10; the first total write uses the old price and is replaced two lines later.
        @Override
        public void onPageSelected(int position) {
            // Posted with the position before the gifts check, so it goes out even when no gifts
            // are loaded.
            org.greenrobot.eventbus.EventBus.getDefault().post(new PageSelectedEvent(position));
            if (gifts.size() > 0) {
                count = 1;
                numberView.setText("" + count);
                totalView.setText("" + count * unitReward);
                nameView.setText(gifts.get(position).name);
                unitReward = gifts.get(position).reward;
                totalView.setText("" + gifts.get(position).reward);
                giftId = gifts.get(position).id;
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
    @Override
    public void finish() {
        super.finish();
        // Applies the slide animation on every close, including those from the reward callbacks
        // and the detail link.
        overridePendingTransition(R.anim.in_from_bottom, R.anim.out_to_bottom);
    }
}
