/*
 * Lists the current user's downloaded books, most recent cutTime first, and lets the user open one
 * or delete a selection. initData reads the BookDownInfo rows for the user's openId into books and
 * hands them to BookDownCacheAdapter, which reports taps and selection changes back through
 * OnItemActionListener. The delete text enters selection mode: setSelectMode slides up a bar
 * inflated from view_select_bookdown and wrapped by SelectBar, which toggles select-all or
 * deletes. After a delete, the page leaves selection mode and reloads. Once the page has been
 * paused, every later resume reloads the list so it matches the database.
 */
package com.weldevia.xs.ui.bookcache;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.weldevia.xs.BaseActivity;
import com.weldevia.xs.CustomItemAnimator;
import com.weldevia.xs.R;
import com.weldevia.xs.XsApp;
import com.weldevia.xs.bean.lty.BookDownInfo;
import com.weldevia.xs.bean.lty.BookInfo;
import com.weldevia.xs.bookread.BookReadActivity;
import com.weldevia.xs.data.user.UserSession;
import com.weldevia.xs.greendao.gen.BookDownInfoDao;
import com.weldevia.xs.greendao.gen.BookInfoDao;
import com.weldevia.xs.utils.ToastUtils;
import com.tendcloud.tenddata.TCAgent;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;

//书籍下载列表
public class BookDownCacheActivity extends BaseActivity implements BookDownCacheAdapter.OnItemActionListener{


    /**
     * Filled in by BookDownCacheActivity_ViewBinding, which throws if any of these ids is missing
     * from the layout or has the wrong view type.
     */
    @BindView(R.id.imgBack)
    ImageView imgBack;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_delect)
    TextView tvDelect;
    @BindView(R.id.bookshelf_banner)
    LinearLayout bookshelfBanner;
    @BindView(R.id.rv_shujia)
    RecyclerView rvShujia;
    @BindView(R.id.imgnodate)
    ImageView imgnodate;
    @BindView(R.id.layoutNodate)
    LinearLayout layoutNodate;
    @BindView(R.id.layout)
    LinearLayout layout;
    @BindView(R.id.fl_pop_sub)
    FrameLayout flPopSub;
    @BindView(R.id.re_top)
    RelativeLayout reTop;
    /**
     * Non-null only while selection mode is showing its popup bar; setSelectMode creates it and
     * clears it.
     */
    private SelectBar selectBar;
    private BookDownCacheAdapter adapter;
    /**
     * Set on the first pause, so onResume reloads only when the user comes back and not when the
     * page first starts.
     */
    private boolean paused;
    /**
     * The same list instance is passed to the adapter each time; initData clears it and refills it
     * in place.
     */
    private ArrayList<BookDownInfo> books=new ArrayList<>();
    public  static void start(Activity mActivity){
        mActivity.startActivity(new Intent(mActivity,BookDownCacheActivity.class));
        mActivity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bookdowncache;
    }

    @Override
    public void initViews() {
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the window to fully opaque before leaving; every exit path and mode
                // change does the same.
                setWindowAlpha(1.0f);
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvShujia.setLayoutManager(linearLayoutManager);
        adapter=new BookDownCacheAdapter(this);
        rvShujia.setAdapter(adapter);
        adapter.setListener(this);
        rvShujia.getItemAnimator().setChangeDuration(0);
        rvShujia.setItemAnimator(new CustomItemAnimator());
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves selection mode and drops any marks in the adapter.
                setSelectMode(false);
                adapter.resetSelection();
            }
        });
        tvDelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Enters selection mode in both the adapter and the page's own controls.
                adapter.setSelectionMode(true);
                setSelectMode(true);
            }
        });
    }

    @Override
    public void initData() {
        if (bookDownInfoDao==null)
            bookDownInfoDao= XsApp.getDaoInstant().getBookDownInfoDao();
        books.clear();
        // Only this user's rows, ordered by cutTime descending so the most recently opened
        // download comes first.
        books.addAll(bookDownInfoDao.queryBuilder().where(BookDownInfoDao.Properties.openId.eq(UserSession.getOpenId())).orderDesc(BookDownInfoDao.Properties.cutTime).list());
        // With no downloads, the empty placeholder is shown and the delete entry is hidden.
        // setData is called in both cases so the adapter always holds the current list.
        adapter.setData(books);
        // With no downloads, the empty placeholder is shown and the delete entry is hidden, so
        // selection mode cannot be entered on an empty list.
        if (books.size()>0){
            layoutNodate.setVisibility(View.GONE);
            tvDelect.setVisibility(View.VISIBLE);
        }else{
            layoutNodate.setVisibility(View.VISIBLE);
            tvDelect.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View showPopView(int resId, final long durationMillis) {
        // The popup container holds one view at a time: old content is removed before the new
        // layout is added.
        View v = LayoutInflater.from(this).inflate(resId, null);
        flPopSub.removeAllViews();
        flPopSub.addView(v);
        flPopSub.setVisibility(View.VISIBLE);
        // Posted so the animation runs after layout, when getHeight() is no longer 0. The
        // container moves from 0 up by its own height, so a 120 px bar ends at translationY -120.
        flPopSub.post(new Runnable() {
            @Override
            public void run() {
                ObjectAnimator.ofFloat(flPopSub, "translationY", 0, -flPopSub.getHeight()).setDuration(durationMillis).start();
            }
        });

        return v;
    }

    public void hidePopView(final long durationMillis) {
        // Reverses showPopView's slide, from minus the height back to 0; the listener callbacks
        // are empty, so the container's visibility is not changed here.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(flPopSub, "translationY", -flPopSub.getHeight(), 0).setDuration(durationMillis);
        objectAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        objectAnimator.start();
    }

    /**
     * true shows the selection layout and the cancel text, hides delete, and builds a fresh
     * SelectBar on the popup. false does the opposite and drops the SelectBar, so
     * onSelectionChanged ignores later updates.
     */
    private void setSelectMode(boolean value) {
        if (value) {
            setWindowAlpha(1.0f);
            layout.setVisibility(View.VISIBLE);
            tvDelect.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            View v = showPopView(R.layout.view_select_bookdown, 300);
            AutoUtils.auto(v);
            selectBar = new SelectBar(v);
        } else {
            setWindowAlpha(1.0f);
            layout.setVisibility(View.GONE);
            tvDelect.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            hidePopView(300);
            selectBar = null;
        }
    }

    @Override
    public void onItemClick(BookDownInfo data) {
        // Before the reader opens, this user's matching BookInfo row gets cutTime set to now. The
        // reader opens with data.getBookInfo() whether or not that row exists.
        if (data != null) {
            if (bookInfoDao==null)
                bookInfoDao=XsApp.getDaoInstant().getBookInfoDao();
            BookInfo bookInfo=bookInfoDao.queryBuilder().where(BookInfoDao.Properties.Id.eq(data.getBookId()),BookInfoDao.Properties.openId.eq(UserSession.getOpenId())).unique();
            if (bookInfo!=null) {
                //更新书籍打开信息
                bookInfo.setCutTime(System.currentTimeMillis());
                bookInfoDao.update(bookInfo);
            }
            BookReadActivity.start(this,data.getBookInfo());
        }
    }

    @Override
    public void onSelectionChanged(boolean isSelect) {
        // Copies the adapter's selection state onto the select-all icon; outside selection mode
        // selectBar is null and the call does nothing.
        if (null != selectBar) {
            selectBar.setSelected(isSelect);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(this, "书本下载页面退出");
        paused=true;
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(this, "书本下载页面进入");
        if (paused)
            initData();
    }



    /**
     * Wraps the controls on the sliding popup, the select-all row and the delete button; selected
     * records whether select-all is currently on.
     */
    class SelectBar implements View.OnClickListener {

        ImageView deleteButton;
        LinearLayout selectLayout;
        ImageView statusImage;
        View view;

        SelectBar(View view) {
            this.view = view;
            selectLayout = view.findViewById(R.id.layoutSelect);
            deleteButton = view.findViewById(R.id.img_delect);
            statusImage = view.findViewById(R.id.img_select_status);
            selectLayout.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
        }

        private boolean selected;

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.layoutSelect:
                    // Both branches keep the adapter in selection mode; only the marks change, all
                    // on or all off.
                    if (!selected) {
                        statusImage.setSelected(true);
                        adapter.setSelectionMode(true);
                        adapter.selectAll(true);
                        selected = true;
                    } else {
                        statusImage.setSelected(false);
                        adapter.setSelectionMode(true);
                        adapter.clearSelected();
                        selected = false;
                    }
                    break;
                case R.id.img_delect:
                    // Deletion runs only when at least one row is marked. Afterwards the page
                    // leaves selection mode, hides the popup container and reloads from the
                    // database, so the list and the empty state match what remains.
                    if (adapter.getSelectedCount() > 0) {
                        setWindowAlpha(1.0f);
                        adapter.deleteSelected();
                        setSelectMode(false);
                        adapter.resetSelection();
                        flPopSub.setVisibility(View.GONE);
                        initData();
                    } else {
                        ToastUtils.show("请选择要删除的书本");
                    }
                    break;
            }
        }

        /**
         * Keeps selected in step with the icon, so the next tap on the select row toggles the
         * right way.
         */
        public void setSelected(boolean isSelect) {
            if (statusImage != null) {
                if (isSelect) {
                    statusImage.setSelected(true);
                    selected = true;
                } else {
                    statusImage.setSelected(false);
                    selected = false;
                }
            }
        }
    }

    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handles only the first back key-up and ignores repeats; it restores opacity, finishes
        // and consumes the event.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            setWindowAlpha(1.0f);
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
