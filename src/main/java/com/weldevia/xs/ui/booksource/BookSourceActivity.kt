/*
 * Lets the user pick which source a book is read from, then closes and tells the caller whether
 * the choice changed. A caller opens it through startForResult with the book id and the current
 * source. The extras are read when the layout is requested, initViews builds the list, and
 * initData fills it from the network. The closing paths call the overridden finish, so they share
 * one slide-out animation.
 */
package com.weldevia.xs.ui.booksource

import android.app.Activity
import android.content.Intent
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import com.weldevia.xs.BaseActivity
import com.weldevia.xs.R
import com.weldevia.xs.api.ApiClient
import com.weldevia.xs.bean.BookSources
import com.weldevia.xs.commonViews.TitleView
import com.weldevia.xs.manager.BookSourceStore
import com.weldevia.xs.rx.ApiObserver
import java.io.Serializable

class BookSourceActivity : BaseActivity() {

    var titleView: TitleView? = null
    var recyclerView: RecyclerView? = null
    var adapter: BookSourceAdapter? = null
    var bookId: Int? = null
    var bookSource: String? = null

    companion object {
        private val bookIdKey = "BOOK_ID"
        private val bookSourceKey = "BOOK_SOURCE"
        /**
         * These are the result codes handed back to the caller. resultChanged is returned only
         * when a different source was stored. resultUnchanged is returned for the back key, the
         * title's left button, or picking the source that is already stored.
         */
        val resultChanged = 100
        val resultUnchanged = -100

        fun startForResult(activity: Activity,
                           requestCode: Int,
                           bookId: Int?, bookSource: String?) {
            val intent = Intent(activity, BookSourceActivity::class.java)
            // The nullable Int is passed as a Serializable so that a null id can still be put into
            // the intent.
            intent.putExtra(bookIdKey, bookId as Serializable?)
            intent.putExtra(bookSourceKey, bookSource)
            activity.startActivityForResult(intent, requestCode)
            activity.overridePendingTransition(R.anim.in_from_right, R.anim.stay_300)
        }
    }

    override fun getLayoutId(): Int {
        // The launch extras are read here, before the views are configured
        bookId = intent.getIntExtra(bookIdKey, 1)
        bookSource = intent.getStringExtra(bookSourceKey)
        return R.layout.dialog_book_source
    }

    override fun initViews() {
        recyclerView = findViewById(R.id.rv_book_source)
        titleView = findViewById(R.id.view_title)
        adapter = BookSourceAdapter(this, bookId!!, bookSource)
        recyclerView?.adapter = adapter
        recyclerView?.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter?.setOnSourceSelectedListener(object : BookSourceAdapter.OnSourceSelectedListener {
            override fun onSourceSelected(bookId: Int, rootUrl: String?) {
                // A null rootUrl does nothing: no result is set and the screen stays open.
                rootUrl?.let {
                    // Reselecting the source already stored reports resultUnchanged and leaves the
                    // store untouched.
                    if (it == BookSourceStore.getBookSource(bookId)) {
                        finishWithResult(resultUnchanged)
                    } else {
                        BookSourceStore.setBookSource(bookId, it)
                        finishWithResult(resultChanged)
                    }
                }
            }
        })
        titleView?.setOnClickLeftListener(object : TitleView.LeftClickListener {
            override fun onLeftClick() {
                finishWithResult(resultUnchanged)
            }
        })
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        when (keyCode) {
            // The back key reports resultUnchanged before the default key handling runs.
            KeyEvent.KEYCODE_BACK -> finishWithResult(resultUnchanged)
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun initData() {
        showLoading()
        // Requests the sources for this book, and the rows of the response become the adapter's
        // list. A null response or null rows reach setData as null.
        ApiClient.getInstance().getBookSources(bookId)
                .subscribe(object : ApiObserver<BookSources>() {
                    override fun onSuccess(bookSources: BookSources?) {
                        super.onSuccess(bookSources)
                        adapter?.setData(bookSources?.rows)
                    }

                    // The loading indicator is hidden here because onFinish takes both outcomes,
                    // so a failed request does not leave it showing.
                    override fun onFinish(success: Boolean, data: BookSources?, throwable: Throwable?) {
                        super.onFinish(success, data, throwable)
                        hideLoading()
                    }
                })
    }

    fun finishWithResult(resultCode: Int) {
        // The result is set before finish so that the caller receives it.
        setResult(resultCode)
        finish()
    }

    override fun finish() {
        super.finish()
        // This is called after super.finish so the exit animation replaces the default transition.
        // It mirrors the enter animation used in startForResult.
        overridePendingTransition(R.anim.stay_300, R.anim.out_to_right)
    }

}
