// Stand-in for the avatar SDK's VirtualModelUtil: downloads a model or base-config zip over HTTP,
// unzips it under the app's files dir with progress, and tells whether that folder is there.
package ai.guiji.duix.sdk.client

import android.content.Context
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.zip.ZipFile

/**
 * Each zip becomes filesDir/<its file name without .zip>; DUIX finds a model again from its URL the
 * same way. Callbacks come on the download thread: callers post to the UI themselves.
 */
object VirtualModelUtil {

    /** The base config's URL; the README's start and the tests point it at the backend replacement. */
    private val baseConfigUrl: String
        get() = System.getProperty("duix.baseConfigUrl", "https://duix-res.example/gj_dh_res.zip")

    interface ModelDownloadCallback {
        fun onDownloadProgress(url: String, current: Long, total: Long)
        fun onUnzipProgress(url: String, current: Long, total: Long)
        fun onDownloadComplete(url: String, dir: File)
        fun onDownloadFail(url: String, code: Int, msg: String)
    }

    /** A failed HTTP answer keeps its status code for onDownloadFail; other failures report -1. */
    private class HttpFail(val code: Int) : IOException("HTTP $code")

    internal fun modelDir(context: Context, url: String): File =
        File(context.filesDir, url.substringBefore('?').substringAfterLast('/').removeSuffix(".zip"))

    fun checkModel(context: Context?, url: String): Boolean =
        context != null && modelDir(context, url).isDirectory

    fun checkBaseConfig(context: Context?): Boolean = checkModel(context, baseConfigUrl)

    fun modelDownload(context: Context, url: String, callback: ModelDownloadCallback) {
        val dir = modelDir(context, url)
        Thread({ fetch(url, dir, callback) }, "duix-download").start()
    }

    fun baseConfigDownload(context: Context, callback: ModelDownloadCallback) =
        modelDownload(context, baseConfigUrl, callback)

    /** Unzips into a side folder renamed at the end, so a half-done run never passes checkModel. */
    private fun fetch(url: String, dir: File, callback: ModelDownloadCallback) {
        val zip = File(dir.parentFile, dir.name + ".zip.part")
        val part = File(dir.parentFile, dir.name + ".part")
        try {
            download(url, zip, callback)
            unzip(url, zip, part, callback)
            dir.deleteRecursively()
            if (!part.renameTo(dir)) throw IOException("cannot move to $dir")
        } catch (e: Exception) {
            part.deleteRecursively()
            callback.onDownloadFail(url, (e as? HttpFail)?.code ?: -1, e.message ?: e.toString())
            return
        } finally {
            zip.delete()
        }
        callback.onDownloadComplete(url, dir)
    }

    private fun download(url: String, zip: File, callback: ModelDownloadCallback) {
        val conn = URL(url).openConnection() as HttpURLConnection
        try {
            if (conn.responseCode != HttpURLConnection.HTTP_OK) throw HttpFail(conn.responseCode)
            // Without a length the bytes so far stand for the total, so the caller never divides by 0.
            val length = conn.contentLengthLong
            var current = 0L
            conn.inputStream.use { input ->
                zip.outputStream().use { out ->
                    val buf = ByteArray(64 * 1024)
                    var n = input.read(buf)
                    while (n >= 0) {
                        out.write(buf, 0, n)
                        current += n
                        callback.onDownloadProgress(url, current, if (length > 0) length else current)
                        n = input.read(buf)
                    }
                }
            }
        } finally {
            conn.disconnect()
        }
    }

    private fun unzip(url: String, zip: File, into: File, callback: ModelDownloadCallback) {
        into.deleteRecursively()
        into.mkdirs()
        ZipFile(zip).use { zf ->
            val total = zf.size().toLong()
            var current = 0L
            for (entry in zf.entries()) {
                val out = File(into, entry.name)
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    out.parentFile?.mkdirs()
                    zf.getInputStream(entry).use { input -> out.outputStream().use { input.copyTo(it) } }
                }
                callback.onUnzipProgress(url, ++current, total)
            }
        }
    }
}
