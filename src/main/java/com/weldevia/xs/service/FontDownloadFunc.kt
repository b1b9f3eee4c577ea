/*
 * Streams one font from its url into a temporary file on the calling thread and posts percentage
 * progress for the font's type. It then moves the file to the per-type font location and returns
 * that absolute path. DownloadFontService runs it as a map step on the IO scheduler. An exception
 * while streaming deletes the temporary file and yields null instead of being thrown.
 */
package com.weldevia.xs.service

import com.weldevia.xs.api.ApiClient
import com.weldevia.xs.bean.FontData
import com.weldevia.xs.event.RxBus
import com.weldevia.xs.utils.FileUtil
import rx.functions.Func1
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

internal class FontDownloadFunc(private val fontData: FontData) : Func1<Void?, String?> {

    override fun call(aVoid: Void?): String? {
        val file = FileUtil.getFontTempFile()
        val responseBody = ApiClient.getInstance().downloadFile(fontData.url)
        // A length of zero or less counts as unknown, and no per-chunk progress is posted then.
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
                    // Multiplying before dividing keeps whole percents: 50,000 of 200,000 bytes
                    // gives 5,000,000 / 200,000 = 25.
                    val progress = (100 * down / max).toInt()
                    RxBus.postFontProgress(fontData.type, progress)
                }
            }
            fos.flush()
            val rename = FileUtil.getFontFile(fontData.type)
            if (rename != null) {
                // Any older file for this type is deleted first, so renameTo can put the new one
                // in its place.
                rename.delete()
                file.renameTo(rename)
            }
            path = rename?.absolutePath
            // without a length no progress was posted: report the end
            if (max <= 0) RxBus.postFontProgress(fontData.type, 100)
        } catch (e: Exception) {
            e.printStackTrace()
            file.delete()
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
}
