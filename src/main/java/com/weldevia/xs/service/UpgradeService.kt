/*
 * Downloads an update package from a URL passed in the start intent, reports progress over RxBus
 * as UpgradeDownloadEvent, and opens the package installer once the file is complete. The
 * companion invoke starts the service with the URL extra. onStartCommand stores it in url and
 * calls download, unless isRunning shows a download is already under way. download sets isRunning
 * and streams the response into the apk file on the IO scheduler. On the main thread it then
 * launches the install view with the file's path and ends the process. onFinish clears isRunning,
 * so a later start command can try again.
 */
package com.weldevia.xs.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import android.text.TextUtils
import com.weldevia.xs.api.ApiClient
import com.weldevia.xs.bean.support.UpgradeDownloadEvent
import com.weldevia.xs.event.RxBus
import com.weldevia.xs.rx.ApiSubscriber
import com.weldevia.xs.utils.FileUtil
import com.weldevia.xs.utils.ToastUtils
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

class UpgradeService : Service() {

    companion object Factory {

        operator fun invoke(context: Context, url: String?) {
            val intent = Intent(context, UpgradeService::class.java)
            intent.putExtra(URL, url)
            context.startService(intent)
        }

        private val URL = "URL"
    }

    /**
     * Set from the start of download until onFinish; while it is set, further start commands only
     * show a toast.
     */
    private var isRunning = false

    private var url: String? = null

    override fun onBind(intent: Intent?): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // The default start mode is computed first and returned unchanged at the end.
        val onStartCommand = super.onStartCommand(intent, flags, startId)
        url = intent?.getStringExtra(URL)

        // A missing or empty URL extra is ignored, so a start command without one does nothing.
        if (!TextUtils.isEmpty(url)) {
            if (isRunning) {
                ToastUtils.show("正在升级中...")
            } else {
                download()
            }
        }
        return onStartCommand
    }

    /**
     * The map step reads the url field when it runs on the IO thread, not a value captured at this
     * point.
     */
    private fun download() {
        isRunning = true
        Observable.just<Void>(null)
                .observeOn(Schedulers.io())
                .map(object : Func1<Void, String> {
                    override fun call(aVoid: Void?): String? {

                        val file = FileUtil.getApkFile()
                        val responseBody = ApiClient.getInstance().downloadFile(url)
                        // Progress is posted only when the length is positive; for 3,000,000
                        // bytes, progress after 1,500,000 bytes is 100 * 1,500,000 / 3,000,000 =
                        // 50.
                        val max = responseBody.contentLength()
                        var down = 0L
                        val buffer = ByteArray(4096)
                        var len: Int
                        var fos: OutputStream? = null
                        var inputStream: InputStream? = null
                        var path: String? = null
                        try {
                            inputStream = responseBody.byteStream()
                            fos = FileOutputStream(file)

                            while (true) {
                                len = inputStream!!.read(buffer)
                                if (len == -1) break
                                fos.write(buffer, 0, len)
                                down += len.toLong()
                                if (max > 0) {
                                    val progress = (100 * down / max).toInt()
                                    RxBus.post(UpgradeDownloadEvent(progress))
                                }
                            }
                            fos.flush()
                            path = file.absolutePath
                        } catch (e: Exception) {
                            // Rethrowing sends the error down the stream to the subscriber instead
                            // of yielding a path; the finally block still closes both streams.
                            throw e
                        } finally {
                            // a stream that fails to close discards the result
                            try {
                                inputStream?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                                return null
                            }

                            try {
                                fos?.close()
                            } catch (e: IOException) {
                                e.printStackTrace()
                                return null
                            }

                        }
                        return path
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ApiSubscriber<String>() {
                    // A null path, from a stream that failed to close, skips the install.
                    override fun onSuccess(path: String?) {
                        if (path != null) {
                            // hand the downloaded apk to the package installer and quit
                            val intent = Intent(Intent.ACTION_VIEW)
                            intent.setDataAndType(Uri.fromFile(File(path)), "application/vnd.android.package-archive")
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            startActivity(intent)
                            System.exit(0)
                        }
                    }

                    override fun onFailure(msg: String?) {
                        ToastUtils.show("升级失败")
                    }

                    // Clearing the flag here lets a later start command begin a new download.
                    override fun onFinish(success: Boolean, path: String?, e: Throwable?) {
                        isRunning = false
                    }

                })
    }

}
