/*
 * Shows the signed-in user's book coupons in four tabs under a collapsing header, and opens a
 * dialog listing the books a coupon covers. initViews builds the list and its header, and initData
 * loads every coupon group in one request. The groups are kept in ticketInfo, and selectTab feeds
 * one group to the adapter. The chosen tab is stored in UserSession, so a reload after pause and
 * resume reopens the same tab. Tapping a coupon stores its record id in the session; a type 1
 * coupon opens ShuquanDalog, which loads its books, fills a two-slot or three-slot row, and can
 * add them to the local shelf and the server shelf. Each request handles an expired login by
 * clearing the session credentials and opening the login screen.
 */
package com.weldevia.xs.ui.main.sign;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.bean.lty.ApiResponse;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bean.lty.BookcouponsInfo;
import com.weldevia.xs.bean.lty.TicketAllInfo;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.event.BookShelfEvent;
import com.weldevia.xs.rx.ApiSubscriber;
import com.weldevia.xs.greendao.gen.BookInfoDao;
import com.weldevia.xs.image.ImageLoader;
import com.weldevia.xs.ui.TypeDetailsActivity;
import com.weldevia.xs.ui.detail.BookDetailActivity;
import com.weldevia.xs.ui.login.LoginActivity;
import com.weldevia.xs.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 *  书券列表
 */
public class BookcouponsActivity extends BaseActivity implements BookcouPonsAdapter.OnItemClickListener {
    /**
     * These views are found by id in initViews and initHeader; all but the list and the title live
     * inside the list's header view, not in the activity layout.
     */
    RecyclerView recyclerView;
    TitleView titleView;
    LinearLayout guizeLayout;
    TextView shuquanText;
    RelativeLayout shuquanLayout;
    LinearLayout photoLayout;
    TextView selectOneText;
    TextView selectTwoText;
    TextView selectThreeText;
    TextView selectFourText;
    RelativeLayout oneLayout;
    RelativeLayout twoLayout;
    RelativeLayout threeLayout;
    RelativeLayout fourLayout;
    LinearLayout emptyLayout;


    /**
     * Created before initHeader runs, because initHeader hands it the header view.
     */
    private BookcouPonsAdapter adapter;


    private View headView;

    /**
     * Starts as an empty object, not null, so a tab tap before the request returns finds null
     * lists and shows the empty state instead of failing.
     */
    private TicketAllInfo ticketInfo =new TicketAllInfo();

    private int scrollThreshold;    //滑动距离临界值
    private int scrollY = 0;    //记录滑动列表的滑动距离
    private boolean needReload;//暂停后返回时重新加载



    /**
     * Opens the screen with a slide-in from the right while the calling screen stays in place.
     */
    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, BookcouponsActivity.class));
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_bookcoupons;
    }

    @Override
    public void initViews() {
        bookInfoDao = XsApp.getDaoInstant().getBookInfoDao();
        // Resets the stored tab to the first tab on each creation; selectTab later overwrites it,
        // so only reloads in the same session keep another tab.
        UserSession.setTabPosition(1);
        recyclerView = (RecyclerView) findViewById(R.id.rv_nouser);
        titleView = (TitleView) findViewById(R.id.view_title);
        // The title starts hidden and transparent over the header image; the scroll listener shows
        // it once the header has scrolled past the threshold.
        titleView.setGoneContext();
        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }
        });
        adapter = new BookcouPonsAdapter(this);
        adapter.setOnItemClickListener(this);
        //设置列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        // initHeader must run before setAdapter, because it gives the adapter its header view and
        // reads the title's layout height.
        initHeader();
        recyclerView.setAdapter(adapter);

    }

    private void initHeader() {
        // Inflating against the list's parent with attach set to false gives the header proper
        // layout params without adding it to that parent.
        headView = LayoutInflater.from(this).inflate(R.layout.item_shuquan_head, (ViewGroup) recyclerView.getParent(), false);
        guizeLayout = (LinearLayout) headView.findViewById(R.id.ll_guize);
        // The top padding uses the same ImmersionBar.getStatusBarHeight(this) offset that is subtracted in scrollThreshold
        // below.
        guizeLayout.setPadding(0, ImmersionBar.getStatusBarHeight(this), 0, 0);
        // The rules row opens the coupon rules screen.
        guizeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TicketGuizeActivity.start(BookcouponsActivity.this);
            }
        });
        shuquanText = (TextView) headView.findViewById(R.id.tv_shuquan);
        shuquanLayout = (RelativeLayout) headView.findViewById(R.id.ll_shuquan);
        photoLayout = (LinearLayout) headView.findViewById(R.id.ll_photo);
        selectOneText = (TextView) headView.findViewById(R.id.tv_selecy_one);
        selectTwoText = (TextView) headView.findViewById(R.id.tv_selecy_two);
        selectThreeText = (TextView) headView.findViewById(R.id.tv_selecy_three);
        selectFourText = (TextView) headView.findViewById(R.id.tv_selecy_four);
        oneLayout = (RelativeLayout) headView.findViewById(R.id.ll_one);
        twoLayout = (RelativeLayout) headView.findViewById(R.id.ll_two);
        threeLayout = (RelativeLayout) headView.findViewById(R.id.ll_three);
        fourLayout = (RelativeLayout) headView.findViewById(R.id.ll_four);

        // The four tab rows each call selectTab with a fixed number from 1 to 4, which matches the
        // switch cases there.
        oneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(1);
            }
        });
        twoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                selectTab(2);
            }
        });
        threeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(3);
            }
        });
        fourLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(4);
            }
        });

        // The empty-state view sits in the header, so it stays in place above the list when the
        // adapter holds no coupons.
        emptyLayout = (LinearLayout) headView.findViewById(R.id.ll_no);

        adapter.setHeaderView(headView);

        //设置滑动距离临界值
        ViewGroup.LayoutParams photoParams = photoLayout.getLayoutParams();
        // The title's layout height is read here, so the title must already be found and laid out
        // with a fixed height in the activity layout.
        ViewGroup.LayoutParams titleParams = titleView.getLayoutParams();
        // Worked example: a 600 px photo area, a 150 px title and a 60 px status bar give a
        // threshold of 390 px, so the title is fully coloured after 390 px of scroll.
        scrollThreshold = photoParams.height - titleParams.height - ImmersionBar.getStatusBarHeight(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // scrollY adds up every dy because the list does not report an absolute offset;
                // selectTab resets it when the content changes.
                scrollY = scrollY + dy;
                if (scrollY <= scrollThreshold) {
                    // The numerator is cast to float so the ratio is not cut to 0 by integer
                    // division; at scrollY 195 of 390 the scale is 0.5 and the title colour is
                    // blended halfway from transparent.
                    float scale = (float) scrollY / scrollThreshold;
                    titleView.setmBottomTvStatus(false);
                    titleView.setmLeftIv(R.drawable.ic_back_white);
                    titleView.setGoneContext();

                    titleView.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT
                            , ContextCompat.getColor(BookcouponsActivity.this, R.color.commen_title_bg)
                            , scale));
                } else {
                    // Past the threshold the title shows its text, the grey back icon and the
                    // fully opaque background colour, which is a blend ratio of 1.
                    titleView.setmBottomTvStatus(true);
                    titleView.setTitle("书券");
                    titleView.setVisibilityContext();
                    titleView.setmLeftIv(R.drawable.ic_back_hui);
                    titleView.setBackgroundColor(ColorUtils.blendARGB(Color.TRANSPARENT
                            , ContextCompat.getColor(BookcouponsActivity.this, R.color.commen_title_bg)
                            , 1f));
                }
            }
        });
    }

    @Override
    public void initData() {
        //获取书券
        showLoading();
        // The returned subscription is stored in a field; the dialog stores its own requests in
        // the same field, so the newest request replaces the older reference.
        subscription = ApiClient.getInstance().getTickets(UserSession.getOpenId(), UserSession.getToken())
                .subscribe(new ApiSubscriber<ApiResponse<TicketAllInfo>>() {
                    @Override
                    public void onSuccess(ApiResponse<TicketAllInfo> data) {
                        super.onSuccess(data);
                        // isLogin false means the session is no longer valid; that branch clears
                        // the stored credentials, opens login tagged with this screen's name, and
                        // closes this screen.
                        if (data.isLogin) {
                            // A failed call, or a success with no data, shows the empty state and
                            // leaves the earlier ticketInfo in place.
                            if (data.isSuccess()&&data.data!=null) {
                                ticketInfo = data.data;
                                // The total is cast to int before string concatenation so it is
                                // shown as a whole number.
                                shuquanText.setText((int) ticketInfo.total + "");
                                // Reopens the stored tab, which is the first tab on first load and
                                // the last tab the user chose when reloading after a pause.
                                selectTab(UserSession.getTabPosition());
                            } else {
                                emptyLayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            UserSession.setOpenId("");
                            UserSession.setToken("");
                            ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                            LoginActivity.start(BookcouponsActivity.this, "BookcouponsActivity");
                            finish();
                        }
                    }

                    @Override
                    public void onFinish(boolean success, ApiResponse<TicketAllInfo> data, Throwable e) {
                        super.onFinish(success, data, e);
                        // Hides the loading view opened by showLoading at the start of initData.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(String message) {
                        super.onFailure(message);
                        // A request failure shows only the empty state; the coupon count and the
                        // tab contents stay as they were.
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                });//end subscription.
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Shows one coupon group: 1 not used, 2 in use, 3 used up, 4 expired, judged by the field each
     * case reads.
     */
    private void selectTab(int position) {
        scrollY = 0;
        // Clears the list first, so a position outside 1 to 4 leaves the list empty, hides every
        // tab marker and leaves the empty-state view as it was.
        adapter.setCoupons(null, position);
        selectOneText.setVisibility(View.GONE);
        selectTwoText.setVisibility(View.GONE);
        selectThreeText.setVisibility(View.GONE);
        selectFourText.setVisibility(View.GONE);
        // Saving the position here is what lets initData reopen this tab after a reload.
        UserSession.setTabPosition(position);
        switch (position) {
            case 1:
                selectOneText.setVisibility(View.VISIBLE);
                // A null list and an empty list are treated alike; both show the empty-state view.
                if (ticketInfo.notUse != null && ticketInfo.notUse.size() > 0) {
                    adapter.setCoupons(ticketInfo.notUse, position);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    adapter.setCoupons(null, position);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                selectTwoText.setVisibility(View.VISIBLE);
                if (ticketInfo.useIng != null && ticketInfo.useIng.size() > 0) {
                    adapter.setCoupons(ticketInfo.useIng, position);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    adapter.setCoupons(null, position);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                selectThreeText.setVisibility(View.VISIBLE);
                if (ticketInfo.useAll != null && ticketInfo.useAll.size() > 0) {
                    adapter.setCoupons(ticketInfo.useAll, position);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    adapter.setCoupons(null, position);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                selectFourText.setVisibility(View.VISIBLE);
                if (ticketInfo.expired != null && ticketInfo.expired.size() > 0) {
                    adapter.setCoupons(ticketInfo.expired, position);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    adapter.setCoupons(null, position);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    @Override
    public void onItemClick(BookcouponsInfo couponsInfo) {
        // The record id stays in the session while this screen is alive and is reset to 0 in
        // onDestroy.
        UserSession.setRecordId(couponsInfo.recordId);
        // Type 1 opens the book-list dialog; any other type opens the type details screen with 0
        // and the coupon's object value.
        if (couponsInfo.type == 1) {//书券包
            new ShuquanDalog(BookcouponsActivity.this, couponsInfo).show();
        }else{//类型包
            TypeDetailsActivity.start(this,0,couponsInfo.object);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // needReload is false until the first pause, so only a return to the screen after a pause
        // fetches the coupons again.
        if (needReload) {
            initData();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Set on every pause and never cleared, so each later resume reloads the coupon list.
        needReload = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserSession.setRecordId(0);
    }

    /**
     * Bound by the binding class, which sets these package-visible fields directly when
     * ButterKnife.bind runs in onCreate.
     */
    public class ShuquanDalog extends Dialog {
        @BindView(R.id.img_back)
        ImageView imgBack;
        @BindView(R.id.img1)
        RoundedImageView img1;
        @BindView(R.id.book_title1)
        TextView bookTitle1;
        @BindView(R.id.layout1)
        LinearLayout layout1;
        @BindView(R.id.img2)
        RoundedImageView img2;
        @BindView(R.id.book_title2)
        TextView bookTitle2;
        @BindView(R.id.layout2)
        LinearLayout layout2;
        @BindView(R.id.ll_two)
        LinearLayout llTwo;
        @BindView(R.id.img3)
        RoundedImageView img3;
        @BindView(R.id.book_title3)
        TextView bookTitle3;
        @BindView(R.id.layout3)
        LinearLayout layout3;
        @BindView(R.id.img4)
        RoundedImageView img4;
        @BindView(R.id.book_title4)
        TextView bookTitle4;
        @BindView(R.id.layout4)
        LinearLayout layout4;
        @BindView(R.id.img5)
        RoundedImageView img5;
        @BindView(R.id.book_title5)
        TextView bookTitle5;
        @BindView(R.id.layout5)
        LinearLayout layout5;
        @BindView(R.id.ll_three)
        LinearLayout llThree;
        @BindView(R.id.add_book)
        ImageView addBook;
        private    BookcouponsInfo couponInfo;
        /**
         * Starts empty, so the click handler can test its size before the book request has
         * returned.
         */
        private List<BookInfo> bookList = new ArrayList<>();
        /**
         * True only when the last loop over the books found none of them on the local shelf; it
         * decides whether the add button is shown.
         */
        private boolean noneOnShelf;

        public ShuquanDalog(@NonNull Context context, BookcouponsInfo couponInfo) {
            // The dialog style is passed to the superclass here, before onCreate builds the
            // content.
            super(context, R.style.BookMarkDialog);
            this.couponInfo=couponInfo;
        }

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Inflated with no parent, so the window layout call below sets the dialog's width
            // instead.
            View view = LayoutInflater.from(BookcouponsActivity.this).inflate(R.layout.dialog_shuquan, null, false);
            // AutoUtils scales the inflated view's sizes to the screen before it is shown.
            com.zhy.autolayout.utils.AutoUtils.auto(view);
            setContentView(view);
            // Binding must follow setContentView and come before the request, since the response
            // handler writes to the bound views.
            ButterKnife.bind(this, view);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Asks the server for the books covered by this coupon's id, using the same session
            // credentials as the coupon list.
            subscription = ApiClient.getInstance().getCouponBooks(UserSession.getOpenId(), UserSession.getToken(),couponInfo.id)
                    .subscribe(new ApiSubscriber<ApiResponse<List<BookInfo>>>() {
                        @Override
                        public void onSuccess(ApiResponse<List<BookInfo>> data) {
                            super.onSuccess(data);
                            if (data.isLogin) {
                                // A failed response or an empty book list leaves the rows as the
                                // layout defines them and does not change the add button.
                                if (data.isSuccess() && data.data!=null&&data.data.size()>0) {
                                    bookList = data.data;

                                    // The loop stops at the first book found on the shelf for this
                                    // user. Example: with three books where the second is on the
                                    // shelf, the flag is true after the first book and then false,
                                    // and the loop stops.
                                    for (int i=0; i < bookList.size(); i++) {
                                        BookInfo info = bookInfoDao.queryBuilder()
                                                .where(BookInfoDao.Properties.openId.eq(UserSession.getOpenId()),
                                                        BookInfoDao.Properties.Id.eq(bookList.get(i).id))
                                                .unique();
                                        if (info != null) {
                                            noneOnShelf=false;
                                            break;
                                        }else{
                                            noneOnShelf=true;
                                        }
                                    }

                                    // The add button is shown only when no returned book is on the
                                    // local shelf yet.
                                    if(noneOnShelf==false){
                                        addBook.setVisibility(View.GONE);
                                    }else{
                                        addBook.setVisibility(View.VISIBLE);
                                    }

                                    // Exactly two books use the two-slot row. Any other count uses
                                    // the three-slot row filled from the first three entries; a
                                    // single book hides the two empty slots.
                                    if (bookList.size() == 2) {
                                        llTwo.setVisibility(View.VISIBLE);
                                        llThree.setVisibility(View.GONE);
                                        ImageLoader.getInstance().loadImage(BookcouponsActivity.this, bookList.get(0).coverImage, img1);
                                        ImageLoader.getInstance().loadImage(BookcouponsActivity.this, bookList.get(1).coverImage, img2);
                                        bookTitle1.setText(bookList.get(0).title);
                                        bookTitle2.setText(bookList.get(1).title);
                                    } else {
                                        llTwo.setVisibility(View.GONE);
                                        llThree.setVisibility(View.VISIBLE);
                                        ImageLoader.getInstance().loadImage(BookcouponsActivity.this, bookList.get(0).coverImage, img3);
                                        bookTitle3.setText(bookList.get(0).title);
                                        // With three or more books the first three fill the row
                                        // and the rest are not shown.
                                        if (bookList.size() > 2) {
                                            ImageLoader.getInstance().loadImage(BookcouponsActivity.this, bookList.get(1).coverImage, img4);
                                            ImageLoader.getInstance().loadImage(BookcouponsActivity.this, bookList.get(2).coverImage, img5);
                                            bookTitle4.setText(bookList.get(1).title);
                                            bookTitle5.setText(bookList.get(2).title);
                                        } else {
                                            // With one book only the first slot of the three-slot
                                            // row stays visible.
                                            layout4.setVisibility(View.GONE);
                                            layout5.setVisibility(View.GONE);
                                        }
                                    }
                                }
                            } else {
                                // Unlike the screen's own handler, this login-expiry branch does
                                // not close the dialog or the screen.
                                UserSession.setOpenId("");
                                UserSession.setToken("");
                                ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                                LoginActivity.start(BookcouponsActivity.this, "BookcouponsActivity");
                            }

                        }

                        @Override
                        public void onFailure(String message) {
                            super.onFailure(message);
                        }
                    });
        }

        /**
         * Every id here is routed through the binding class, so an id added here also needs a view
         * of that id in the dialog layout.
         */
        @OnClick({R.id.img_back, R.id.layout1, R.id.layout2, R.id.layout3, R.id.layout4, R.id.layout5,R.id.add_book})
        public void onViewClicked(View view) {
            switch (view.getId()) {
                case R.id.img_back:
                    dismiss();
                    break;
                // Slots map to list positions: layout1 and layout3 to index 0, layout2 and layout4
                // to index 1, layout5 to index 2.
                case R.id.layout1:
                    if(bookList.size()>0){
                        BookDetailActivity.start(BookcouponsActivity.this, bookList.get(0).id);
                    }
                    dismiss();
                    break;
                case R.id.layout2:
                    if(bookList.size()>0) {
                        BookDetailActivity.start(BookcouponsActivity.this, bookList.get(1).id);
                    }
                    dismiss();
                    break;
                case R.id.layout3:
                    if(bookList.size()>0) {
                        BookDetailActivity.start(BookcouponsActivity.this, bookList.get(0).id);
                    }
                    dismiss();
                    break;
                case R.id.layout4:
                    if(bookList.size()>0) {
                        BookDetailActivity.start(BookcouponsActivity.this, bookList.get(1).id);
                    }
                    dismiss();
                    break;
                case R.id.layout5:
                    if(bookList.size()>0) {
                        BookDetailActivity.start(BookcouponsActivity.this, bookList.get(2).id);
                    }
                    dismiss();
                    break;
                // Adds the coupon's books to the shelf when the list is loaded; with an empty list
                // the tap only closes the dialog.
                case R.id.add_book:
                    if(bookList.size()>0) {
                        // Collects only the ids of books that were not yet in the local database,
                        // and those are the ids sent to the server.
                        List<Integer> addList = new ArrayList<Integer>();
                        for (int i = 0; i < bookList.size(); i++) {
                            // A book counts as on the shelf when a stored row has the current
                            // openId and the same book id.
                            BookInfo info = bookInfoDao.queryBuilder()
                                    .where(BookInfoDao.Properties.openId.eq(UserSession.getOpenId()),
                                            BookInfoDao.Properties.Id.eq(bookList.get(i).id))
                                    .unique();
                            if (info == null) {
                                addList.add(bookList.get(i).id);
                                BookInfo bookInfo = bookList.get(i);
                                bookInfo.setOpenId(UserSession.getOpenId());
                                // The book is stamped with the current user and the current time
                                // before it is inserted into the local database.
                                bookInfo.setCutTime(System.currentTimeMillis());
                                bookInfoDao.insert(bookInfo);
                            }
                        }

                        if (bookList.size() > 0) {
                            // The list is converted with toArray, so the server call receives an
                            // Object array of the new ids together with the value 1.
                            subscription = ApiClient.getInstance().addBookShelf(UserSession.getOpenId(), 1, addList.toArray(), UserSession.getToken())
                                    .subscribe(new ApiSubscriber<ApiResponse>() {
                                        @Override
                                        public void onSuccess(ApiResponse data) {
                                            super.onSuccess(data);
                                            // A valid login needs no further work here, because
                                            // the local shelf, the event and the toast below were
                                            // done before the reply came.
                                            if (data.isLogin) {

                                            } else {
                                                UserSession.setOpenId("");
                                                UserSession.setToken("");
                                                ToastUtils.show("你的账号已在别的手机登录，请重新登录");
                                                LoginActivity.start(BookcouponsActivity.this, "BookcouponsActivity");
                                            }
                                        }

                                        @Override
                                        public void onFailure(String message) {
                                            super.onFailure(message);
                                            Log.e("添加书架", message);
                                        }
                                    });
                        }
                        // The shelf event is posted and the success toast shown right after the
                        // local inserts, without waiting for the server reply.
                        EventBus.getDefault().post(new BookShelfEvent("addbookshelf"));
                        // Hiding the button stops a second add; the dialog stays open so the user
                        // can still open a book.
                        addBook.setVisibility(View.GONE);
                        ToastUtils.show("加入书架成功");
                    }else{
                        dismiss();
                    }
                    break;
            }
        }
    }


}
