package com.mellaro.aibot.square

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mellaro.aibot.App
import com.mellaro.aibot.R
import com.mellaro.aibot.activity.FeedbackActivity
import com.mellaro.aibot.adapter.FeedbackPhotoAdapter
import com.mellaro.aibot.dialog.PermissionAgreeDialogFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** J17: feedback needs text, takes up to 5 gallery photos (explanation first), and thanks on send. */
@RunWith(RobolectricTestRunner::class)
class FeedbackActivityTest {

    /**
     * Shadow of the main looper, used to run posted work and to move its clock.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    @Test
    fun feedbackWithPhotosIsSentAndThanked() {
        // Registers MediaStoreProvider under the authority "media" so the picked uris resolve to
        // files in the cache dir.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        val photos = activity.findViewById<RecyclerView>(R.id.rvPhoto)
        val send = activity.findViewById<View>(R.id.btn_send)
        send.performClick()
        assertEquals("请填写反馈", toast())
        // Empty feedback must keep the screen open.
        assertFalse(activity.isFinishing)

        // Without the gallery permission the explanation comes first; agreeing opens the gallery.
        tapCamera(photos)
        val explain = activity.supportFragmentManager.findFragmentByTag("permission_agree_dialog") as PermissionAgreeDialogFragment
        assertEquals("为了帮助您通过图片进行问题反馈，我们需要访问您的相册。",
            explain.requireView().findViewById<TextView>(R.id.tv_content).text)
        // Nothing is started before the user agrees.
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        shadowOf(App.instance).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        explain.requireView().findViewById<View>(R.id.btn_agree).performClick()
        pick(activity, 1)
        // Item 0 is the camera cell, so one photo makes a count of 2.
        assertEquals(2, photos.adapter!!.itemCount)
        val adapter = photos.adapter as FeedbackPhotoAdapter
        assertEquals(File(activity.cacheDir, "photo1.png").path, adapter.itemList[1].path)

        (2..5).forEach { tapCamera(photos); pick(activity, it) }
        assertEquals(6, photos.adapter!!.itemCount)
        tapCamera(photos)
        assertEquals("最多选择5张图片", toast())
        // At the limit the tap only toasts and starts no picker.
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        // Deleting one makes room for another.
        photos.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.ivDelete).performClick()
        looper.idle()
        assertEquals(5, photos.adapter!!.itemCount)
        // With photo1 deleted, photo2 moves up to position 1.
        assertEquals(File(activity.cacheDir, "photo2.png").path, adapter.itemList[1].path)
        tapCamera(photos)
        // Number 6 gives the replacement a file and uri of its own.
        pick(activity, 6)
        assertEquals(6, photos.adapter!!.itemCount)

        activity.findViewById<TextView>(R.id.et_feedback).text = "图片无法加载"
        send.performClick()
        assertEquals("感谢您的反馈", toast())
        assertTrue(activity.isFinishing)
    }

    /** ToastUtils shows its text in its own toast layout, on the main looper. */
    private fun toast(): String? {
        // Idling first runs the posted toast, so the latest one is the one this action caused.
        looper.idle()
        return ShadowToast.getLatestToast()?.view?.findViewById<TextView>(R.id.tv_toast_text)?.text?.toString()
    }

    /** The picker ignores taps closer than 600 ms apart, so each tap comes a second after the last. */
    private fun tapCamera(photos: RecyclerView) {
        // One second of looper time puts this tap well past the 600 ms gap.
        looper.idleFor(Duration.ofSeconds(1))
        photos.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        looper.idle()
    }

    /** Answers the system gallery the picker opened with one picture file, as the gallery would. */
    private fun pick(activity: Activity, n: Int) {
        looper.idle()
        // Takes the picker's start request; the result must go back against that same intent.
        val request = shadowOf(activity).nextStartedActivityForResult
        File(activity.cacheDir, "photo$n.png").outputStream().use {
            // An 8x8 PNG gives the uri a real image file to read.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        val uri = Uri.parse("content://media/external/images/media/$n")
        // Answers with RESULT_OK and the picture's uri as data, the way a gallery returns a pick.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(uri))
        looper.idle()
    }

    /** Stands for the system media store: picture n is cache/photo<n>.png; other columns read 1. */
    class MediaStoreProvider : ContentProvider() {
        /**
         * The uri's last segment is the picture number, so .../media/3 maps to cache/photo3.png.
         */
        private fun file(uri: Uri) = File(context!!.cacheDir, "photo${uri.lastPathSegment}.png")
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor {
            // With no projection asked for, the cursor offers _id, _data and bucket_id.
            val columns = p ?: arrayOf("_id", "_data", "bucket_id")
            // One row: _data gets the file path and every other column the long 1.
            return MatrixCursor(columns).apply { addRow(columns.map { if (it == "_data") file(uri).path else 1L }) }
        }
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY)
        override fun getType(uri: Uri) = "image/png"
        /**
         * Writes are not supported: insert returns null, and delete and update report no rows.
         */
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }
}
