/*
 * Queues font downloads started through the companion's invoke and runs them one at a time. Each
 * start intent carries a FontData extra that onStartCommand adds to mQueue unless an equal item is
 * already there; it then calls download, which does nothing while isRunning is set. download
 * passes the queue head to FontDownloadFunc on the IO scheduler. Back on the main thread it
 * removes that item, clears isRunning and calls itself again, so the queue drains in order.
 */
package com.weldevia.xs.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.weldevia.xs.bean.FontData
import com.weldevia.xs.event.RxBus
import com.weldevia.xs.rx.ApiSubscriber
import com.weldevia.xs.utils.ToastUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DownloadFontService : Service() {

    companion object S {
        operator fun invoke(context: Context, data: FontData) {
            val intent = Intent(context, DownloadFontService::class.java)
            intent.putExtra(FONT_DATA, data)
            context.startService(intent)
        }

        private val FONT_DATA = "FONT_DATA"
    }

    private var isRunning = false
    /**
     * Pending fonts in start order; index 0 is the one in flight while isRunning is true, and it
     * leaves the list only when its download finishes.
     */
    private val mQueue: MutableList<FontData> = ArrayList()

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val ex = it.getSerializableExtra(FONT_DATA)
            ex?.let {
                if (it is FontData) {
                    // Duplicates are found with contains, so what counts as the same font is
                    // whatever FontData's equals defines.
                    if(mQueue.contains(it)){
                        ToastUtils.show("已经在下载队列")
                    }else{
                        mQueue.add(it)
                    }
                }
                download()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    // Downloads the queued fonts one at a time; each finished download starts the next one.
    private fun download() {
        if (isRunning || mQueue.size == 0)
            return
        val item = mQueue[0]
        // The flag is set before subscribing, so a start command that arrives mid-download only
        // enqueues its font.
        isRunning = true

        Observable.just<Void>(null)
                .observeOn(Schedulers.io())
                .map(FontDownloadFunc(item))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<String>() {
                    override fun onSuccess(path: String?) {

                    }

                    override fun onFailure(msg: String?) {
                        ToastUtils.show("下载失败")
                    }

                    override fun onFinish(success: Boolean, path: String?, e: Throwable?) {
                        // no font file came of it: progress -1 tells the font list the download failed
                        if (path == null) RxBus.postFontProgress(item.type, -1)
                        mQueue.remove(item)
                        isRunning = false
                        download()
                    }
                })
    }

}
