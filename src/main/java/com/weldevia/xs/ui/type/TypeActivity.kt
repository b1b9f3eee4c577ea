/*
 * Shows one category's books as a paged, scrolling list. Factory.start packs the category id and
 * name into the Intent. getLayoutId unpacks them before the layout is inflated. initViews then
 * wires the list and the title-bar buttons, and initData sets the title and requests page 1.
 * loadData asks ApiClient for 20 books per page: page 1 replaces the adapter's rows, later pages
 * append to them, and the loading indicator is hidden whichever way the call ends.
 */
package com.weldevia.xs.ui.type

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import com.weldevia.xs.BaseActivity
import com.weldevia.xs.R
import com.weldevia.xs.api.ApiClient
import com.weldevia.xs.bean.Books
import com.weldevia.xs.bean.support.ChangeTabEvent
import com.weldevia.xs.commonViews.TitleView
import com.weldevia.xs.rx.ApiSubscriber
import com.weldevia.xs.utils.ToastUtils
import java.io.Serializable
import org.greenrobot.eventbus.EventBus

class TypeActivity : BaseActivity() {
    private var typeId = 0
    private var typeName: String? = null
    private var titleView: TitleView? = null
    private var bookRecyclerView: RecyclerView? = null
    /**
     * Only moves forward when a later page actually returns rows.
     */
    private var currentPage = 1

    private var booksAdapter: BooksAdapter? = null

    override fun getLayoutId(): Int {
        try {
            // Falls back to 3 when no id extra can be read.
            typeId = intent.getIntExtra(typeIdKey, 3)
            typeName = intent.getStringExtra(typeNameKey)
        } catch (e: Exception) {
        }
        return R.layout.activity_type
    }

    override fun initViews() {
        titleView = findViewById(R.id.view_title)
        bookRecyclerView = findViewById(R.id.rv_book)
        bookRecyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        booksAdapter = BooksAdapter(this)
        bookRecyclerView?.adapter = booksAdapter
        titleView?.setOnClickRightListener(object : TitleView.RightClickListener {
            override fun onRightClick() {
                this@TypeActivity.finish()
                // Closes this screen, then posts ChangeTabEvent(1) so a subscriber elsewhere can
                // switch tabs.
                EventBus.getDefault().post(ChangeTabEvent(1))
            }
        })
        titleView?.setOnClickLeftListener(object : TitleView.LeftClickListener {
            override fun onLeftClick() {
                this@TypeActivity.finish()
            }
        })
    }

    override fun initData() {
        titleView?.setTitle(typeName)
        showLoading()
        loadData(1)
    }

    private fun loadData(page: Int) {
        ApiClient.getInstance().getTypeBooks(typeId, page, 20).subscribe(object : ApiSubscriber<Books>() {
            override fun onSuccess(result: Books?) {
                val booksResult = result?.rows
                if (booksResult != null) {
                    // Page 1 replaces everything, so a reload never keeps stale rows.
                    if (page == 1) {
                        currentPage = 1
                        booksAdapter?.setData(booksResult)
                    } else {
                        // 加载更多，判断是否还有更多的数据
                        if (booksResult.isNotEmpty()) {
                            currentPage = page
                        }
                        booksAdapter?.addData(booksResult)
                    }
                    // An empty page, first or later, tells the user there is nothing more to load.
                    if (booksResult.isEmpty()) {
                        // 已经到底啦~~~~~
                        ToastUtils.show("已经到底啦!")
                    }
                }
            }

            override fun onFailure(msg: String?) {
                /**
                 * 这个页面，如果为空，那么就需要加载空布局
                 */
                if (booksAdapter!!.itemCount == 0) {
                    booksAdapter?.setData(null)
                }
            }

            // Runs for success and failure alike, so showLoading from initData is always matched.
            override fun onFinish(success: Boolean, result: Books?, e: Throwable?) {
                this@TypeActivity.hideLoading()
            }
        })

    }

    override fun finish() {
        super.finish()
        // Reverses the in_from_right/stay_300 pair used by start, so the screen slides out to the
        // right.
        overridePendingTransition(R.anim.stay_300, R.anim.out_to_right)
    }

    companion object Factory {
        private val typeIdKey = "TYPE_ID"
        private val typeNameKey = "TYPE_NAME"

        fun start(activity: Activity, cateId: Int?, cateName: String?) {
            val intent = Intent(activity, TypeActivity::class.java)
            // The cast picks the Serializable overload, because a nullable Int has no primitive
            // putExtra.
            intent.putExtra(typeIdKey, cateId as Serializable?)
            intent.putExtra(typeNameKey, cateName)
            activity.startActivity(intent)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
        }
    }
}
