/*
 * Shows a ranking screen with a gender toggle, a list of ranking boards and the books of the
 * selected board for the selected gender. The constructor inflates the layout, wires both
 * adapters, marks the male tab without loading, starts the avatar load and calls loadBangdan.
 * loadBangdan delivers the cached boards and then the server boards, and each delivery goes
 * through initBangdan, which refills the board list and calls loadBook. Board changes and tab
 * clicks also end in loadBook, which reads the selected board id from mBangdanAdapter and the
 * gender from mCurrentGender. Avatar updates after login arrive through EventBus, and the view is
 * registered only between onShown and onHidden.
 */
package com.weldevia.xs.ui.main.paihang

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import com.bumptech.glide.request.animation.GlideAnimation
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.Glide
import com.weldevia.xs.BaseActivity
import com.weldevia.xs.R
import com.weldevia.xs.api.ApiClient
import com.weldevia.xs.data.user.UserManager
import com.weldevia.xs.bean.BangdanBooks
import com.weldevia.xs.bean.Bangdans
import com.weldevia.xs.commonViews.TitleView
import com.weldevia.xs.event.ConfigSaver
import com.weldevia.xs.event.RefrashPersonEvent
import com.weldevia.xs.manager.BookSourceStore
import com.weldevia.xs.rx.ApiObserver
import com.weldevia.xs.ui.main.view.ContentView
import com.weldevia.xs.ui.read.image.transform.ImageTransformation
import com.weldevia.xs.utils.StringUtils
import com.weldevia.xs.utils.ToastUtils

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PaihangView : ContentView {

    private val mNanTv: TextView
    private val mNanLeader: View
    private val mNvTv: TextView
    private val mNvLeader: View
    private val mBangdanRv: RecyclerView
    private val mBookRv: RecyclerView
    private var mViewTitle: TitleView
    private val mBangdanAdapter: BangdanAdapter
    private val mBangdanBookAdapter: BangdanBookAdapter

    /**
     * Sent as the gender argument of every book request. It starts at 1, which equals CATE_NAN, so
     * it matches the tab selected in the constructor.
     */
    private var mCurrentGender = 1
    /**
     * Holds the last page that returned books. A page-1 load resets it to 1, and a later page
     * moves it only when that page has rows.
     */
    private var mCurrentPage = 1

    /**
     * Kept as a field so that each login event loads the avatar into the same target.
     */
    private val target: SimpleTarget<Bitmap>

    companion object {
        private val CATE_NAN = 1
        private val CATE_NV = 2
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs, defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.view_paihang, this, true)
        mNanTv = findViewById<TextView>(R.id.tv_nansheng)!!
        mNanLeader = findViewById<View>(R.id.view_leader_nan)!!
        mNvTv = findViewById<TextView>(R.id.tv_nvsheng)!!
        mNvLeader = findViewById<View>(R.id.view_leader_nv)!!
        mBangdanRv = findViewById<RecyclerView>(R.id.rv_bangdan)!!
        mBookRv = findViewById<RecyclerView>(R.id.rv_book)!!
        mViewTitle = findViewById<TitleView>(R.id.view_title)!!

        mBangdanAdapter = BangdanAdapter(context)
        mBangdanRv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mBangdanRv.adapter = mBangdanAdapter
        // Any change of board reloads the books from page 1 with the loading indicator shown.
        mBangdanAdapter.setOnBangdanChangeListener {
            loadBook()
        }

        mBangdanBookAdapter = BangdanBookAdapter(context)
        mBookRv.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        mBookRv.adapter = mBangdanBookAdapter

        // Passing false only updates the tab visuals. The first book request comes from
        // initBangdan once boards exist, so no request goes out before a board can be selected.
        changeCate(CATE_NAN, false)

        mNanTv.setOnClickListener {
            changeCate(CATE_NAN)
        }
        mNvTv.setOnClickListener {
            changeCate(CATE_NV)
        }

        mViewTitle.setOnClickLeftListener {
            ConfigSaver.openUserMenu()
        }

        target = object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resoBitmap: Bitmap?, ani: GlideAnimation<in Bitmap>?) {
                resoBitmap?.let { bitmap ->
                    mViewTitle.setmLeftIv(bitmap)
                }
            }

            override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                super.onLoadFailed(e, errorDrawable)
                mViewTitle.setmLeftIv(R.drawable.ic_person)
            }
        }
        // Used only for the avatar load at construction, which is skipped when no avatar URL is
        // stored. Without a load the title keeps its layout image.
        var firstAvatarTarget = object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resoBitmap: Bitmap?, ani: GlideAnimation<in Bitmap>?) {
                resoBitmap?.let { bitmap ->
                    mViewTitle.setmLeftIv(bitmap)
                }
            }

            override fun onLoadFailed(e: Exception?, errorDrawable: Drawable?) {
                super.onLoadFailed(e, errorDrawable)
                mViewTitle.setmLeftIv(R.drawable.ic_person)
            }
        }
        if (StringUtils.isNotEmpty(UserManager.getAvatarUrl(context))) {
            Glide.with(context).load(UserManager.getAvatarUrl(context))
                .asBitmap()
                .transform(ImageTransformation(context))
                .into(firstAvatarTarget)
        }
        loadBangdan()
    }

    override fun onPostShow() {
        // Assumes the hosting context is an Activity. The cast throws if the view is inflated with
        // any other context.
        com.gyf.immersionbar.ImmersionBar.with(context as Activity)
            .reset().statusBarColor(R.color.colorPrimary).navigationBarDarkIcon(true).init()
    }

    /**
     * A value other than CATE_NAN or CATE_NV leaves both tabs unchanged, but it is still stored
     * and sent as the gender.
     */
    fun changeCate(cate: Int, loadData: Boolean = true) {
        if (cate == CATE_NAN) {
            mNanTv.isSelected = true
            mNvTv.isSelected = false
            mNanLeader.setBackgroundResource(R.color.text_color_red)
            mNvLeader.setBackgroundResource(android.R.color.transparent)
        } else if (cate == CATE_NV) {
            mNanTv.isSelected = false
            mNvTv.isSelected = true
            mNanLeader.setBackgroundResource(android.R.color.transparent)
            mNvLeader.setBackgroundResource(R.color.text_color_red)
        }
        mCurrentGender = cate
        if (loadData) {
            loadBook()
        }
    }

    fun loadBangdan() {
        // Show the cached rankings first, then refresh them from the server
        var cachedBangdans: Observable<Bangdans?> = Observable.just(null).observeOn(Schedulers.io())
            .map {
                // Runs on the io scheduler because it reads from the local store, and the result
                // is delivered on the main thread. Null cached data is ignored by onSuccess.
                BookSourceStore.getBangdans()
            }
        cachedBangdans.observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ApiObserver<Bangdans?>() {
                override fun onSuccess(t: Bangdans?) {
                    t?.let { t ->
                        initBangdan(t.rows)
                    }
                }
            })
        // This network result is written back to the store before it is shown, so the next
        // loadBangdan shows it from the cache first.
        var observable = ApiClient.getInstance().getBangdans()
        observable.subscribe(object : ApiObserver<Bangdans?>() {
            override fun onSuccess(t: Bangdans?) {
                t?.let { t ->
                    BookSourceStore.saveBangdans(t)
                    initBangdan(t.rows)
                }
            }
        })
    }

    /**
     * Every call replaces the board data and requests page 1 again, so it runs once for the cache
     * and once for the server.
     */
    fun initBangdan(list: List<Bangdans.Bangdan>?) {
        this.mBangdanAdapter.setData(list)
        loadBook()
    }

    /**
     * A spinner shown here is hidden in onFinish under the same condition, so both checks must
     * stay the same.
     */
    fun loadBook(page: Int = 1, showLoadding:Boolean = true) {
        if (this.context is BaseActivity && showLoadding) {
            (this.context as BaseActivity).showLoading()
        }
        ApiClient.getInstance().getBangdanBooks(
            mBangdanAdapter.selectedBangdanId(),
            mCurrentGender, page
        ).subscribe(object : ApiObserver<BangdanBooks?>() {
            override fun onSuccess(t: BangdanBooks?) {
                t?.let { t ->
                    t.rows?.let { rows ->
                        if (page == 1) {
                            mCurrentPage = 1
                            mBangdanBookAdapter.setData(rows)
                        } else {
                            if (rows.size > 0) {
                                mCurrentPage = page
                            }
                            mBangdanBookAdapter.addData(rows)
                        }
                        // An empty first page gets a no-data toast, and an empty later page gets
                        // an end-of-list toast. A null rows field shows neither.
                        if (rows.size == 0) {
                            if (page == 1) {
                                ToastUtils.show("暂无数据")
                            } else {
                                ToastUtils.show("已经到底啦!")
                            }
                        }
                    }
                }
            }

            override fun onFailure(m: String?) {
                // The adapter is cleared only when it is already empty, so a failed next-page
                // request keeps the books already shown.
                if (mBangdanBookAdapter.itemCount == 0) {
                    mBangdanBookAdapter.setData(null)
                }
            }

            // Hides the loading indicator whether the request succeeded or failed.
            override fun onFinish(success: Boolean, t: BangdanBooks?, e: Throwable?) {
                if (this@PaihangView.context is BaseActivity && showLoadding) {
                    (this@PaihangView.context as BaseActivity).hideLoading()
                }
            }
        })
    }

    override fun onShown() {
        // EventBus throws if the same object registers twice, so onShown must not be called again
        // before onHidden.
        EventBus.getDefault().register(this)
    }

    override fun onHidden() {
        EventBus.getDefault().unregister(this)
    }

    fun onCreate() {
    }

    fun onDestory() {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventMainThread(event: RefrashPersonEvent) {
        // Reacts only to the login message. It shows the default person icon while loading and
        // falls back to it if the load fails.
        if (event.message == "loginsuccess") {
            Glide.with(context).load(UserManager.getAvatarUrl(context))
                .asBitmap()
                .placeholder(R.drawable.ic_person)
                .transform(ImageTransformation(context))
                .into(target)
        }
    }
}
