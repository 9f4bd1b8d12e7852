/*
 * Shows a two-column grid of digital-person entries loaded through DigitalManViewModel, and lets
 * the user bind another one by ID from a dialog. A tap only stores the position and asks the view
 * model whether the user is valid; the validity observer then calls clickAI, which copies the
 * chosen entry's fields into this fragment's properties. checkModel and checkBaseConfig make sure
 * the model and the base configuration are present locally, downloading either one behind a shared
 * loading dialog. Once both are present, setUserValid is sent and CallActivity is started with
 * those properties as extras. Download callbacks reach the UI through the hosting activity's
 * runOnUiThread, and one progress field is shared by both downloads.
 */
package com.mellaro.aibot.fragment

import ai.guiji.duix.sdk.client.VirtualModelUtil
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.mellaro.aibot.R
import com.mellaro.aibot.adapter.SquareAdapter
import com.mellaro.aibot.duix.activity.CallActivity
import com.mellaro.aibot.duix.dialog.LoadingDialog
import com.mellaro.aibot.model.DigitalMan
import com.mellaro.aibot.util.SharedPreferencesUtil
import com.mellaro.aibot.viewmodel.DigitalManViewModel
import java.io.File

/**
 * Registers itself on the adapter, so onItemClick is where every tap on a grid cell enters this
 * class.
 */
class SquareFragment : Fragment(),SquareAdapter.OnItemClickListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: SquareAdapter
    /**
     * These selection fields start with fixed values and are overwritten by clickAI from the
     * chosen entry before checkModel or startPlay read them; startPlay forwards all of them as
     * Intent extras.
     */
    var mModelPath: String = "https://models.example/download/file/guilv2_20240511.zip"
    var mConversationId: String = "YOUR_CONVERSATION_ID"
    var bgUrl: String = ""
    var shareUrl:String = ""
    var botName:String = ""


    /**
     * Set only in clickAI and passed on as the digitalManId extra.
     */
    private var digitalManId = ""

    /**
     * 点击了某个ai
     */
    var mClickPosition:Int = -1

    /**
     * Assigned in onViewCreated, so getData, onItemClick and the dialog's confirm button must not
     * run before the view exists.
     */
    private lateinit var digitalManViewModel: DigitalManViewModel

    /**
     * Last whole percent written to the dialog, shared by the download and unzip phases of both
     * downloads; text is only posted to the UI thread when this value changes.
     */
    private var mLastProgress = 0
    /**
     * Created on first use and bound to requireActivity(), so it must first be touched while
     * attached; the same dialog instance is reused across model and config downloads.
     */
    private val mLoadingDialog by lazy {
        LoadingDialog(requireActivity())
    }

    /**
     * Same list object the adapter holds, so the query observer edits it in place instead of
     * replacing it.
     */
    private val itemList = mutableListOf<DigitalMan>()

    /**
     * The tap does not start anything directly: clickAI runs later from the getUserValidResult
     * observer, so mClickPosition must still point at the same item when the response arrives.
     */
    override fun onItemClick(position: Int) {
        mClickPosition = position
        // 检验用户是否有效
        digitalManViewModel.getUserValid(
            SharedPreferencesUtil.getToken(requireContext()),
            SharedPreferencesUtil.getUid(requireContext()))
    }

    private fun clickAI(){
        // Guards against a position outside the current list, e.g. position 3 after a refresh left
        // only 2 entries; such a tap is silently ignored.
        if(mClickPosition>=0&&itemList.size>mClickPosition){
            mModelPath = itemList[mClickPosition].downloadUrl
            mConversationId = itemList[mClickPosition].conversationId
            digitalManId = itemList[mClickPosition].digitalManId
            botName = itemList[mClickPosition].digitalManName
            bgUrl = itemList[mClickPosition].backgroundUrl
            shareUrl = itemList[mClickPosition].shareUrl
            // An entry without a download URL stops here, before any model check or download.
            if (mModelPath.isEmpty()) {
                Toast.makeText(requireContext(), "模型地址不存在", Toast.LENGTH_SHORT)
                    .show()
                return
            }
            checkModel()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_square, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 初始化 RecyclerView
        recyclerView = view.findViewById(R.id.recyclerView)

        // 添加数字人按钮点击事件
        val btnAddDigitalMan: TextView = view.findViewById(R.id.tv_title_right)
        btnAddDigitalMan.setOnClickListener {
            showAddDigitalManDialog()
        }

        // 设置 LayoutManager（GridLayoutManager，显示 2 列）
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 2)

        // 添加间距装饰器
        recyclerView.addItemDecoration(SpacesItemDecoration(16)) // 间距 16px

        // 设置适配器
        adapter = SquareAdapter(itemList, requireContext())
        adapter.setOnItemClickListener(this)
        recyclerView.adapter = adapter

        // Scoped to the fragment, while the observers below use viewLifecycleOwner, so they are
        // removed when the view is destroyed and registered again on the next onViewCreated.
        digitalManViewModel = ViewModelProvider(this)[DigitalManViewModel::class.java]

        // 加载数字人列表
        digitalManViewModel.queryDigitalManResult.observe(viewLifecycleOwner, { response ->
            if (response.code == 1010) {
                // Code 1010 only shows the server message; the grid keeps its current entries.
                Toast.makeText(
                    requireContext(),
                    response.message,
                    Toast.LENGTH_SHORT
                ).show()
            } else {
                // 处理成功响应
                if (response.data.isNotEmpty()) {
                    // A non-empty result replaces the whole list; an empty one keeps the previous
                    // entries and just shows the message.
                    itemList.clear()
                    itemList.addAll(response.data)
                    // A full refresh is signalled because the list was cleared and refilled.
                    adapter.notifyDataSetChanged()

                } else {
                    Toast.makeText(
                        requireContext(),
                        response.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        })

        // 监听错误
        digitalManViewModel.error.observe(viewLifecycleOwner, {
            // Null values posted to error are ignored.
            it?.let {
                Toast.makeText(requireContext(), "error:${it}:", Toast.LENGTH_SHORT).show()
            }
        })

        // 监听添加数字人数据
        digitalManViewModel.bindDigitalManResult.observe(viewLifecycleOwner, { response ->
            if (response.code == 200) {
                // 成功
                Toast.makeText(
                    requireContext(),
                    "添加成功",
                    Toast.LENGTH_SHORT
                ).show()

                // 刷新数据
                getData()

            } else {
                // Any code other than 200 counts as failure, and no refresh is made; on 200 the
                // list is queried again so the new entry appears.
                Toast.makeText(
                    requireContext(),
                    "添加失败",
                    Toast.LENGTH_SHORT
                ).show()
            }
        })


        // 监听检验用户是否有效数据
        digitalManViewModel.getUserValidResult.observe(viewLifecycleOwner, { response ->
            if (response.code == 200) {
                // Comparing with true treats a null isValid as not valid.
                if(response.data.isValid==true){
                    // 开始
                    clickAI()
                }else{
                    Toast.makeText(
                        requireContext(),
                        response.message,
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else if (response.code == 5001) {
                // Code 5001 proceeds to the selected entry just like a valid user.
                clickAI()
            }else{
                // Every other code only shows the server message.
                Toast.makeText(
                    requireContext(),
                    response.message,
                    Toast.LENGTH_SHORT
                ).show()
            }
        })


        // Initial load, issued after all observers above are registered.
        getData()
    }

    /**
     * Reads token and uid from SharedPreferencesUtil; the result comes back through
     * queryDigitalManResult, not as a return value.
     */
    private fun getData(){
        digitalManViewModel.queryDigitalMan(
            SharedPreferencesUtil.getToken(requireContext()),
            SharedPreferencesUtil.getUid(requireContext()))
    }

    /**
     * If the model for mModelPath is already present the flow moves on to the base config;
     * otherwise modelDownload runs and its completion callback re-enters checkBaseConfig.
     */
    private fun checkModel(){
        if (VirtualModelUtil.checkModel(context, mModelPath)) {
            checkBaseConfig()
        } else {
            modelDownload()
        }
    }

    private fun checkBaseConfig(){
        if (VirtualModelUtil.checkBaseConfig(context)){
            // The dialog is only showing when this is reached after a model download; on the
            // direct path nothing was shown.
            if (mLoadingDialog.isShowing) {
                mLoadingDialog.dismiss()
            }
            // 设置用户有效期
            setUserValid()
            // setUserValid is sent without waiting for its result, so the call screen opens
            // immediately.
            startPlay()
        }else{
            baseConfigDownload()
        }
    }



    private fun startPlay() {
        // Each selection field is sent under a key named like the field, which is what the
        // receiving screen has to read.
        val intent = Intent(requireContext(), CallActivity::class.java)
        intent.putExtra("modelPath", mModelPath)
        intent.putExtra("conversationId", mConversationId)
        intent.putExtra("digitalManId", digitalManId)
        intent.putExtra("bgUrl", bgUrl)
        intent.putExtra("shareUrl", shareUrl)
        intent.putExtra("botName", botName)
        startActivity(intent)
    }

    /**
     * 设置用户有效期
     */
    private fun setUserValid(){
        // Its response is not observed in this fragment.
        digitalManViewModel.setUserValid(
            SharedPreferencesUtil.getToken(requireContext()),
            SharedPreferencesUtil.getUid(requireContext()))
    }

    /**
     * 模型下载
     */
    private fun modelDownload() {
        // Shown before the download starts; the progress callbacks only rewrite its text while it
        // is still showing.
        mLoadingDialog.show()
        VirtualModelUtil.modelDownload(
            requireContext(),
            mModelPath, object : VirtualModelUtil.ModelDownloadCallback {
                override fun onDownloadProgress(
                    url: String,
                    current: Long,
                    total: Long
                ) {
                    // Multiplying in Long before dividing keeps the percent exact, e.g. current
                    // 512 of total 2048 gives 51200 / 2048 = 25.
                    val progress = (current * 100 / total).toInt()
                    if (progress != mLastProgress) {
                        mLastProgress = progress
                        // Callbacks are posted to the UI thread through the activity; if the
                        // fragment is detached, activity is null and the update is dropped.
                        activity?.runOnUiThread {
                            if (mLoadingDialog.isShowing) {
                                mLoadingDialog.setContent("模型下载中(${progress}%)")
                            }

                        }
                    }
                }

                override fun onUnzipProgress(
                    url: String,
                    current: Long,
                    total: Long
                ) {
                    val progress = (current * 100 / total).toInt()
                    if (progress != mLastProgress) {
                        mLastProgress = progress
                        activity?.runOnUiThread {
                            if (mLoadingDialog.isShowing) {
                                mLoadingDialog.setContent("模型解压中(${progress}%)")
                            }
                        }
                    }
                }

                // Completion goes through checkBaseConfig, which may start the config download
                // while the same dialog stays open.
                override fun onDownloadComplete(
                    url: String,
                    dir: File
                ) {
                    activity?.runOnUiThread {
                        checkBaseConfig()
                    }
                }

                // Failure closes the dialog, logs and toasts; the selection fields stay set, so
                // tapping the entry again restarts the whole check.
                override fun onDownloadFail(
                    url: String, code: Int, msg: String
                ) {
                    activity?.runOnUiThread {
                        if (mLoadingDialog.isShowing) {
                            mLoadingDialog.dismiss()
                        }

                        Log.e("VirtualModelUtil", "onDownloadFail: $msg url $url")
                        Toast.makeText(
                            this@SquareFragment.requireContext(),
                            "模型下载失败: $msg",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    /**
     * 基础配置下载
     */
    private fun baseConfigDownload() {
        // Same callback pattern as modelDownload, with its own progress texts but the same
        // mLastProgress.
        mLoadingDialog.show()
        VirtualModelUtil.baseConfigDownload(
            requireContext(),
            object : VirtualModelUtil.ModelDownloadCallback {
                override fun onDownloadProgress(
                    url: String,
                    current: Long,
                    total: Long
                ) {
                    val progress = (current * 100 / total).toInt()
                    if (progress != mLastProgress) {
                        mLastProgress = progress
                        activity?.runOnUiThread {
                            if (mLoadingDialog.isShowing) {
                                mLoadingDialog.setContent("配置下载中(${progress}%)")
                            }
                        }
                    }
                }

                override fun onUnzipProgress(
                    url: String,
                    current: Long,
                    total: Long
                ) {
                    val progress = (current * 100 / total).toInt()
                    if (progress != mLastProgress) {
                        mLastProgress = progress
                        activity?.runOnUiThread {
                            if (mLoadingDialog.isShowing) {
                                mLoadingDialog.setContent("配置解压中(${progress}%)")
                            }
                        }
                    }
                }

                // Finishes directly with the same final steps as checkBaseConfig instead of
                // checking the config again.
                override fun onDownloadComplete(
                    url: String,
                    dir: File
                ) {
                    activity?.runOnUiThread {
                        if (mLoadingDialog.isShowing) {
                            mLoadingDialog.dismiss()
                        }
                        setUserValid()
                        startPlay()
                    }
                }

                // Failure leaves the dialog closed and the call screen unopened.
                override fun onDownloadFail(
                    url: String,
                    code: Int,
                    msg: String
                ) {
                    activity?.runOnUiThread {
                        if (mLoadingDialog.isShowing) {
                            mLoadingDialog.dismiss()
                        }

                        Toast.makeText(
                            requireContext(),
                            "基础配置下载失败: $msg",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            })
    }

    private fun showAddDigitalManDialog() {
        // Inflated with a null root because the dialog supplies the window that holds it.
        val dialogView = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_add_digital_man, null)
        val etDigitalId = dialogView.findViewById<TextInputEditText>(R.id.et_digital_id)
        val btnCancel = dialogView.findViewById<Button>(R.id.btn_negative)
        val btnConfirm = dialogView.findViewById<Button>(R.id.btn_positive)

        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogView)
            .create()

        // Transparent window background lets the layout's own background show; the full-width
        // layout is set before the dialog is shown.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.window?.setLayout(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        )

        // 设置弹框动画
        dialog.window?.setWindowAnimations(R.style.DialogAnimation)

        dialog.show()

        // 确认按钮点击事件
        btnConfirm.setOnClickListener {
            // Trimming makes whitespace-only input count as empty.
            val digitalId = etDigitalId.text.toString().trim()
            if (digitalId.isNotEmpty()) {
                // 处理确认逻辑
                digitalManViewModel.bindDigitalMan(
                    SharedPreferencesUtil.getToken(requireContext()),
                    SharedPreferencesUtil.getUid(requireContext()),
                    digitalId)
            } else {
                Toast.makeText(requireContext(), "请输入数字人ID", Toast.LENGTH_SHORT).show()
            }
            // Runs in both branches, so the dialog also closes after the empty-ID toast and must
            // be reopened to try again.
            dialog.dismiss()
        }

        // 取消按钮点击事件
        btnCancel.setOnClickListener {
            dialog.dismiss()
        }
    }

    // RecyclerView 的间距装饰器
    private inner class SpacesItemDecoration(private val space: Int) : RecyclerView.ItemDecoration() {
        /**
         * Left and right of space each give a gap of 2 × space between the two columns and space
         * at the screen edges; with 16 that is 32px between columns, 32px between rows from the
         * bottom inset, and 16px above only the first two positions, which form the first row.
         */
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            outRect.left = space
            outRect.right = space
            outRect.bottom = space * 2

            // 第一行添加顶部间距
            if (parent.getChildLayoutPosition(view) < 2) {
                outRect.top = space
            }
        }
    }
}
