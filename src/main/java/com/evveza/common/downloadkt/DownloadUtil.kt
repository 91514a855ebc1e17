/*
 * Downloads a URL into a folder under the app's external files directory and reports progress,
 * success or failure through OnDownloadListener. download enqueues the request on one shared
 * OkHttpClient, so every listener call comes from OkHttp's callback thread. Inside the response
 * callback, prepareSaveDir resolves the folder and getNameFromUrl supplies the file name. The body
 * is then streamed to disk in 2 KB chunks.
 */
package com.evveza.common.downloadkt

import android.content.Context
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

object DownloadUtil {
    private val mOkHttpClient: OkHttpClient = OkHttpClient()

    interface OnDownloadListener {
        /**
         * 下载成功
         */
        fun onDownloadSuccess(saveFile: File)

        /**
         * 下载进度
         */
        fun onDownloading(progress: Int)

        /**
         * 下载失败
         */
        fun onDownloadFailed()
    }

    /**
     * 从url获得文件名
     */
    internal fun getNameFromUrl(url: String): String {
        // Keeps everything after the last slash. For example, "a/b/c.apk" gives "c.apk", a URL
        // ending in "/" gives an empty name, and any query string stays part of the name.
        return url.substring(url.lastIndexOf("/") + 1)
    }

    /**
     * 判断文件夹是否存在，不存在则创建
     */
    internal fun prepareSaveDir(context: Context, saveDir: String): String? {
        var downloadFile: File?
        var savePath: String? = null
        // Returns null when external storage is not mounted.
        val storageState = Environment.getExternalStorageState()
        // 判断SD卡是否挂载
        if (storageState == Environment.MEDIA_MOUNTED) {
            downloadFile = File(context.getExternalFilesDir(null), saveDir)
            // mkdirs returns false both when the folder already exists and when it cannot be
            // created, and createNewFile runs in either case.
            if (!downloadFile.mkdirs()) {
                downloadFile.createNewFile()
            }
            savePath = downloadFile.absolutePath
        }
        return savePath
    }

    /**
     * 下载文件
     */
    fun download(context: Context, downloadUrl: String, destFileDir: String, listener: OnDownloadListener) {
        val request: Request = Request.Builder().url(downloadUrl).build()
        mOkHttpClient.newCall(request).enqueue(object : Callback {
            @Throws(IOException::class)
            override fun onFailure(call: Call, e: IOException) {
                listener.onDownloadFailed()
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // A non-2xx response is closed and reported as a failure before any file is
                // opened.
                if (!response.isSuccessful) {
                    response.close()
                    listener.onDownloadFailed()
                    return
                }
                var inputStream: InputStream? = null
                val buf = ByteArray(2048)
                var len = 0
                var downloadFile: File?
                var fos: FileOutputStream? = null
                //储存下载文件的目录
                val savePath: String? = prepareSaveDir(context, destFileDir)
                try {
                    inputStream = response.body!!.byteStream()
                    val total: Long = response.body!!.contentLength()
                    downloadFile = File(savePath, getNameFromUrl(downloadUrl))
                    fos = FileOutputStream(downloadFile)
                    var sum: Long = 0
                    while (inputStream!!.read(buf).also { len = it } != -1) {
                        fos.write(buf, 0, len)
                        sum += len.toLong()
                        // The percentage is bytes read so far over contentLength; for example,
                        // 1024 of 4096 bytes gives 25. An unknown length of -1 yields negative
                        // values.
                        val progress = (sum * 1.0f / total * 100).toInt()
                        listener.onDownloading(progress)
                    }
                    fos.flush()
                    // Success is reported after the flush but before the finally block closes the
                    // streams.
                    listener.onDownloadSuccess(downloadFile)
                } catch (e: Exception) {
                    // Any exception, such as a missing body or an unwritable path, is reported as
                    // onDownloadFailed.
                    listener.onDownloadFailed()
                } finally {
                    // Close errors are swallowed so that each stream still gets its own close
                    // attempt.
                    try {
                        inputStream?.close()
                    } catch (e: IOException) {
                    }
                    try {
                        fos?.close()
                    } catch (e: IOException) {
                    }
                }
            }
        })
    }
}
