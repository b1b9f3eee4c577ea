/*
 * Shows the home bookstore tab: a list of banner, recommendation sections and a paged book list
 * under a title bar whose visibility follows the scroll position. When shown, it registers for
 * EventBus events and shows the activity's loading dialog. It then fills the adapter from the
 * locally stored recommendations and book list, and, if the network is up, requests fresh
 * recommendations and page 1 of books, saving both back to the store. The avatar is loaded into
 * the title bar at setup and again on a "loginsuccess" event. onShown and onHidden must come in
 * pairs, since they register and unregister this view with EventBus.
 */
package com.weldevia.xs.ui.main.shucheng;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.api.ApiClient;
import com.weldevia.xs.bean.Books;
import com.weldevia.xs.bean.Recommends;
import com.weldevia.xs.manager.BookSourceStore;
import com.weldevia.xs.commonViews.TitleView;
import com.weldevia.xs.data.user.UserManager;
import com.weldevia.xs.event.AppEvent;
import com.weldevia.xs.event.ConfigSaver;
import com.weldevia.xs.rx.ApiObserver;
import com.weldevia.xs.ui.main.view.ContentView;
import com.weldevia.xs.ui.read.image.transform.ImageTransformation;
import com.weldevia.xs.ui.search.SearchActivity;
import com.weldevia.xs.utils.NetworkUtils;
import com.weldevia.xs.utils.StringUtils;
import com.weldevia.xs.utils.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 首页中的书城
 */

public class ShuchengView extends ContentView {
    /**
     * Resets ImmersionBar so the status bar view, the color transform onto the title and
     * full-screen mode are applied for this tab whenever it is shown.
     */
    @Override
    public void onPostShow() {
        ImmersionBar.with((Activity) getContext())
                .reset()
                .statusBarView(R.id.top_view)
                .statusBarColorTransform(R.color.colorPrimary)
                .addViewSupportTransformColor(titleView, R.color.colorPrimary)
                .fullScreen(true)
                .init();


        // onPostShow can run after the list has scrolled, so the title state is re-applied
        // from atTop rather than assumed to be at the top.
        if (atTop) {
            setBarAlpha(0);
        } else {
            setBarAlpha(1);
        }
    }

    private TitleView titleView;
    private RecyclerView recyclerView;
    private ShuchengAdapter adapter;
    /**
     * Page of the book list last loaded with rows; loadBooks sets it only when a page returns at
     * least one book.
     */
    private int currentPage = 1;
    /**
     * Starts true because a new list is at the top. The scroll listener keeps it current, and
     * onPostShow reads it.
     */
    private boolean atTop = true;//是否在顶部

    public ShuchengView(@NonNull Context context) {
        // Each constructor ends in the three-argument one, so initViews runs exactly once per
        // instance.
        this(context, null);
    }

    public ShuchengView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }


    public ShuchengView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Field initializers such as avatarTarget and atTop run before initViews, because they run
     * right after super returns, so the Glide target is non-null here.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_shucheng, this, true);
        recyclerView = findViewById(R.id.rv_sc);
        // The adapter takes the RecyclerView and owns the banner view, which later calls reach
        // through adapter.getBannerView().
        adapter = new ShuchengAdapter(getContext(), recyclerView);
        recyclerView.setAdapter(adapter);
        titleView = findViewById(R.id.view_title);


        // With no stored avatar URL, no Glide request is made and the title keeps its default left
        // icon.
        if (StringUtils.isNotEmpty(UserManager.getAvatarUrl(getContext()))) {
            Glide.with(getContext()).load(UserManager.getAvatarUrl(getContext())).asBitmap()
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new ImageTransformation(getContext())})
                    .into(avatarTarget);
        }

        titleView.setOnClickRightListener(new TitleView.RightClickListener() {
            @Override
            public void onRightClick() {
                SearchActivity.start((Activity) getContext());
            }
        });

        titleView.setOnClickLeftListener(new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick() {
                ConfigSaver.openUserMenu();
            }
        });

        // canScrollVertically(-1) is false when nothing is left above, so any scroll that ends at
        // the top hides the title content again.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                //判断是否滑动到顶部
                if (!recyclerView.canScrollVertically(-1)) {
                    //顶部
                    atTop = true;
                    // Runs on every scroll event while at the top, so each one re-initialises
                    // ImmersionBar with alpha 0.
                    setBarAlpha(0);

                } else {
                    //不是顶部才需要显示
                    if (atTop) {
                        atTop = false;

                        setBarAlpha(1);
                    }
                }


            }


        });


    }


    @Override
    public void onShown() {//当view显示时需要做什么，如加载数据
        // Registers for AppEvent. It must be paired with the unregister in onHidden, or
        // events would reach a hidden view.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        ((BaseActivity) getContext()).showLoading();
        // Local data is loaded first, so cached content appears at once and offline; when online,
        // the remote calls then overwrite it.
        loadRecommendations();//读取本地缓存的推荐数据并加载BannerView
        loadCachedBooks();
        if (NetworkUtils.isNetworkAvailable(XsApp.getInstance())) {
            loadRecommendationsRemote();//获取服务器的推荐数据并加载BannerView
            loadBooks(currentPage);//加载书城
        }


    }

    /**
     * Starts the banner's automatic cycling; onViewPaused stops it.
     */
    public void onViewResumed() {
        adapter.getBannerView().startAutoPlay();
    }

    public void onViewPaused() {
        adapter.getBannerView().stopAutoPlay();
    }

    @Override
    public void onHidden() {
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    /**
     * Alpha 0 makes the title content INVISIBLE, which keeps its layout space; any other value
     * shows it. The same alpha is also applied to the status bar through ImmersionBar.
     */
    private void setBarAlpha(float alpha) {
        if (titleView != null) {
            if (alpha == 0) {
                titleView.getContentView().setVisibility(INVISIBLE);
            } else {
                titleView.getContentView().setVisibility(VISIBLE);
            }
        }

        ImmersionBar.with((Activity) getContext())
                .barAlpha(alpha)
                .init();
    }

    /**
     * Glide target for the avatar: a loaded bitmap goes to the title's left icon, and a failed
     * load falls back to the ic_person drawable.
     */
    private SimpleTarget avatarTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation transition) {
            if (resource != null) {
                titleView.setmLeftIv(resource);
            }
        }

        @Override
        public void onLoadFailed(Exception e, Drawable errorDrawable) {
            super.onLoadFailed(e, errorDrawable);
            titleView.setmLeftIv(R.drawable.ic_person);
        }
    };


    /**
     * Observable.just(null) only starts the chain: the store is read on the io scheduler, then the
     * result is handed to the adapter on the main thread.
     */
    private void loadRecommendations() {
        Observable.just(null)
                .observeOn(Schedulers.io())
                .map(new Func1<Object, Recommends.Recommend>() {

                    @Override
                    public Recommends.Recommend call(Object o) {

                        return BookSourceStore.getRecommend();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<Recommends.Recommend>() {
                    @Override
                    public void onSuccess(Recommends.Recommend recommend) {
                        // A null stored recommendation leaves the adapter unchanged, but the
                        // loading dialog is still hidden below.
                        if (recommend != null) {
                            adapter.getBannerView().setData(recommend.slide);
                            adapter.setHotBooks(recommend.hot);
                            adapter.setFinishedBooks(recommend.over);
                            adapter.setBoyBooks(recommend.boy);
                            adapter.setGirlBooks(recommend.girl);
                            // The hot list feeds both the hot section and the recommend section.
                            adapter.setRecommendBooks(recommend.hot);
                        }

                        ((BaseActivity) getContext()).hideLoading();
                    }
                });
    }

    /**
     * 加载本地缓存的书城列表
     */
    private void loadCachedBooks() {
        // A null result means no list has been stored, and the adapter keeps what it has.
        String booksJson = BookSourceStore.getBooksJson();
        if (booksJson != null) {
            // The TypeToken keeps the generic List<Books.Book> type, so Gson builds Books.Book
            // objects instead of generic maps.
            adapter.setBookList(new Gson().fromJson(booksJson,
                    new TypeToken<List<Books.Book>>() {
                    }.getType()));
        }
    }

    /**
     * 向服务器请求加载推荐书籍
     */
    private void loadRecommendationsRemote() {
        ApiClient.getInstance().getRecommends()
                .subscribe(new ApiObserver<Recommends>() {
                    @Override
                    public void onSuccess(Recommends recommends) {
                        // Only code 200 updates the adapter and the store; any other code leaves
                        // the cached data on screen.
                        if (recommends.code == 200) {
                            adapter.getBannerView().setData(recommends.rows.slide);
                            adapter.setHotBooks(recommends.rows.hot);
                            adapter.setFinishedBooks(recommends.rows.over);
                            adapter.setBoyBooks(recommends.rows.boy);
                            adapter.setGirlBooks(recommends.rows.girl);
                            adapter.setRecommendBooks(recommends.rows.hot);

                            // Saved after the adapter update, so the next loadRecommendations
                            // shows this response.
                            BookSourceStore.saveRecommend(recommends.rows);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        super.onFailure(msg);
                        ToastUtils.show("网络异常");
                    }

                    @Override
                    public void onFinish(boolean isSuccess, Recommends recommends, Throwable error) {
                        // Dismissed in onFinish so the loading dialog closes on both success and
                        // error.
                        super.onFinish(isSuccess, recommends, error);
                        ((BaseActivity) getContext()).hideLoading();
                    }
                });
    }

    /**
     * 加载书城内容
     *
     * @param page 页码
     */
    private void loadBooks(final int page) {
        // Requests 10 books for the given page.
        ApiClient.getInstance().getBookList(page, 10)
                .subscribe(new ApiObserver<Books>() {
                    @Override
                    public void onSuccess(Books books) {
                        if (books.code == 200) {
                            if (books.rows != null && books.rows.size() > 0) {
                                // Page 1 replaces the list and becomes the new local copy; for
                                // example, 10 rows on page 1 are saved as JSON and shown in place
                                // of the cached list.
                                if (page == 1) {
                                    currentPage = 1;
                                    BookSourceStore.saveBooksJson(new Gson().toJson(books.rows));
                                    adapter.setBookList(books.rows);
                                } else {
                                    // Later pages are appended rather than saved, so the stored
                                    // list only ever holds page 1.
                                    adapter.addBookList(books.rows);

                                    if (books.rows != null && books.rows.size() > 0) {
                                        currentPage = page;
                                    }
                                }
                            } else {

                                // An empty or null page with code 200 only shows this toast;
                                // currentPage and the list stay as they were.
                                ToastUtils.show("已经到底啦!");
                            }
                        }
                    }
                });
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, where Glide requests and title
     * updates can run.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(AppEvent event) {

        // Only the "loginsuccess" message is handled; other messages are ignored.
        if (event.getMessage().equals("loginsuccess")) {
            Glide.with(getContext()).load(UserManager.getAvatarUrl(getContext())).asBitmap()
                    .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new ImageTransformation(getContext())})
                    .into(avatarTarget);
        }

    }
}
