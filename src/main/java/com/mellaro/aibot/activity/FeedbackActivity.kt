/*
 * Collects written feedback and up to five images picked one at a time from the system gallery,
 * shown in a horizontal list. The adapter starts with a single entry flagged true, and tapping any
 * item starts the pick flow while selectedCount is below max_select_count. The flow runs through a
 * permission check, a consent dialog if needed, and the gallery. Each pick replaces the adapter's
 * itemList with a copy plus the new photo and increments selectedCount, and each delete removes by
 * position and decrements it, so the counter and list must change together. Sending only checks
 * that the text is non-empty, then closes the screen with a thank-you toast.
 */
package com.mellaro.aibot.activity

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.config.SelectModeConfig
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.mellaro.aibot.R
import com.mellaro.aibot.adapter.FeedbackPhotoAdapter
import com.mellaro.aibot.databinding.ActivityFeedbackBinding
import com.mellaro.aibot.dialog.PermissionAgreeDialogFragment
import com.mellaro.aibot.model.PhotoInfo
import com.mellaro.aibot.utils.ToastUtils

class FeedbackActivity : AppCompatActivity() {

    private val TAG = this::class.java.simpleName
    private lateinit var binding: ActivityFeedbackBinding

    /**
     * Built in initView; every later access goes through ?. so a call before initView changes
     * nothing.
     */
    private var adapter : FeedbackPhotoAdapter? = null
    private val max_select_count = 5
    /**
     * Counts picked photos, not list items: after three picks the list holds four entries (the
     * seed entry plus three) and selectedCount is 3.
     */
    private var selectedCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFeedbackBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initView()
    }

    fun initView() {
        binding.rvPhoto.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // The seed PhotoInfo(true, "") sits at position 0 and each picked photo is appended after
        // it with the flag false.
        adapter = FeedbackPhotoAdapter(listOf(PhotoInfo(true,""))).apply {
            setOnItemClickListener(object : FeedbackPhotoAdapter.OnItemClickListener {
                override fun onItemClick(position: Int) {
                    // The limit is checked here before opening the picker and again in onResult
                    // when the picked image arrives.
                    if (selectedCount < max_select_count) {
                        openPhoto()
                    } else {
                        ToastUtils.showToast("最多选择${max_select_count}张图片")
                    }
                }

                override fun onItemDeleteClick(position: Int) {
                    // Any failure here, such as an out-of-range position or a missing list, is
                    // swallowed. It also skips the decrement, so selectedCount only drops when an
                    // item was really removed.
                    kotlin.runCatching {
                        Log.d(TAG, "onItemDeleteClick pos $position")
                        // The list is copied, edited and assigned back, so the adapter receives a
                        // new list object rather than having its current one mutated.
                        val tempList = adapter?.itemList?.toMutableList()
                        tempList?.removeAt(position)
                        // Throwing on a null list jumps out of runCatching before selectedCount
                        // is decremented.
                        adapter?.itemList = tempList?.toList() ?: throw IllegalArgumentException()
                        adapter?.notifyDataSetChanged()
                        selectedCount--
                    }
                }
            })
        }
        binding.rvPhoto.adapter = adapter

        binding.btnSend.setOnClickListener {
            // Only emptiness is tested, so text made of spaces is accepted.
            if (binding.etFeedback.text.toString().isEmpty()) {
                ToastUtils.showToast("请填写反馈")
            } else {
                // finish() only schedules the close, so the toast call after it still runs.
                finish()
                ToastUtils.showToast(R.string.vmt_thank_feedback)
            }
        }
        binding.ibBack.setOnClickListener {
            finish()
        }
    }

    fun openPhoto() {
        // READ_MEDIA_IMAGES applies from Android 13 (TIRAMISU); older versions use
        // READ_EXTERNAL_STORAGE.
        val permissions = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            listOf(Manifest.permission.READ_MEDIA_IMAGES)
        } else {
            listOf(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        // Holds every listed permission not yet granted; a single missing one routes to the
        // consent dialog instead of the gallery.
        var need = mutableListOf<String>()
        permissions.forEach {
            if (ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
                need.add(it)
            }
        }

        if (need.isEmpty()) {
            showGallery()
        }
        else {
            showPermissionApplyInfoIfNeed()
        }
    }

    private fun showPermissionApplyInfoIfNeed() {
        val permissionAgreeDialogFragment =
            PermissionAgreeDialogFragment.newInstance(
                "为了帮助您通过图片进行问题反馈，我们需要访问您的相册。"
            )
        // Agreeing calls showGallery directly; this class makes no runtime permission request of
        // its own.
        permissionAgreeDialogFragment.setOnClickAgree { showGallery() }
        permissionAgreeDialogFragment.show(
            supportFragmentManager,
            "permission_agree_dialog"
        )
    }

    private fun showGallery() {
        // Opens the system picker for images in single-select mode and delivers the choice to the
        // callback below.
        PictureSelector.create(this@FeedbackActivity)
            .openSystemGallery(SelectMimeType.ofImage())
            .setSelectionMode(SelectModeConfig.SINGLE)
            .forSystemResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: java.util.ArrayList<LocalMedia>?) {
                    if (selectedCount >= max_select_count) {
                        ToastUtils.showToast("最多选择${max_select_count}张图片")
                        return
                    }
                    Log.d(TAG, "onResult: result ${result?.get(0)?.path}")
                    Log.d(TAG, "onResult: result ${result?.get(0)?.realPath}")
                    Log.d(TAG, "onResult: result ${result?.get(0)?.originalPath}")
                    // The new entry uses the first result's realPath, or an empty string when the
                    // result or its first item is null.
                    val tempList = adapter?.itemList?.toMutableList()
                    tempList?.add(PhotoInfo(
                                false,
                                result?.getOrNull(0)?.realPath ?: ""
                            )
                    )
                    if (tempList != null) {
                        adapter?.itemList = tempList
                    }
                    adapter?.notifyDataSetChanged()
                    // Counts this pick toward max_select_count.
                    selectedCount++
                }

                // Cancelling leaves both the list and selectedCount unchanged.
                override fun onCancel() {
                    Log.d(TAG, "onResult: onCancel")
                }
            })
    }

}
