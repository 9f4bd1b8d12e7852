/*
 * Runs a chat screen where a typed or spoken question is sent and the streamed answer is shown
 * bubble by bubble while its PCM audio plays through the DUIX avatar, drawn on a translucent GL
 * surface. Final results from asrTool and the send action of the text field both go through
 * showAsrResult, which adds the bubbles and then calls answer(). requestManager hands text
 * segments to onAnswer, which stores them in playingDataQueue by customId, and hands audio to
 * onAudioData, which attaches it to the matching entry. pushNextAudioData walks the entries in
 * customId order starting at curPlayCustomId, and each play.end callback moves it on, with all
 * queue state guarded by audioQueueLock.
 */
package com.mellaro.aibot.duix.activity

import ai.guiji.duix.sdk.client.Callback
import ai.guiji.duix.sdk.client.DUIX
import ai.guiji.duix.sdk.client.loader.ModelInfo
import ai.guiji.duix.sdk.client.render.DUIXRenderer
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.PixelFormat
import android.opengl.GLSurfaceView
import android.os.Bundle
import android.util.Log
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.mellaro.aibot.R
import com.mellaro.aibot.databinding.ActivityCallBinding
import com.mellaro.aibot.dialog.PermissionAgreeDialogFragment
import com.mellaro.aibot.duix.adapter.ChatTextAdapter
import com.mellaro.aibot.duix.bean.ChatInfo
import com.mellaro.aibot.duix.control.IChatASR
import com.mellaro.aibot.duix.control.third.HSAsrTool
import com.mellaro.aibot.model.AnswerResponse
import com.mellaro.aibot.model.PlayingInfo
import com.mellaro.aibot.network.flow.StreamRequestManager
import com.mellaro.aibot.util.SharedPreferencesUtil
import com.mellaro.aibot.utils.CommonUtil
import com.mellaro.aibot.utils.ImageLoader
import com.mellaro.aibot.utils.ToastUtils
import com.mellaro.aibot.viewmodel.CallViewModel
import kotlin.math.abs
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class CallActivity : BaseActivity() {

    companion object {
        /**
         * OpenGL ES major version requested for the avatar surface in initDuiX.
         */
        const val GL_CONTEXT_VERSION = 2
    }

    private lateinit var modelPath: String
    private lateinit var digitalManId: String
    private var mChatAdapter: ChatTextAdapter? = null
    private var mDUIXRender: DUIXRenderer? = null
    /**
     * Set when the finger slides far enough up during a voice press. While it is true, ASR results
     * are ignored, and releasing the button stops recognition instead of sending.
     */
    private var isCanceledVoiceSendOp = false

    /**
     * Volatile keeps the flag visible to readers on other threads.
     */
    @Volatile
    private var isPushingAudio = false
    /**
     * Raised by interruptAudioPush. The next pushNextAudioData call consumes it by clearing the
     * queue, or playPCMStream resets it when new audio starts a push.
     */
    private var shouldInterruptPush = false
    /**
     * Y of the last ACTION_DOWN on the voice button, in view pixels. Each ACTION_MOVE is compared
     * against it to detect the cancel gesture.
     */
    private var downY = 0f
    private var mModelInfo: ModelInfo? = null
    private var duix: DUIX? = null
    private lateinit var binding: ActivityCallBinding
    private val mViewModel: CallViewModel by viewModels()
    private  var isVoiceInput =true
    private var asrTool: IChatASR = HSAsrTool()
    private lateinit var shareUrl:String
    private lateinit var bgUrl:String;
    private val requestManager = StreamRequestManager()
    /**
     * Answer segments keyed by customId. Entries are only read by key and are never removed one at
     * a time; only clear() empties the map. So isNotEmpty means something arrived since the last
     * reset, not that unplayed data remains.
     */
    private var playingDataQueue = mutableMapOf<Int, PlayingInfo>()
    private val audioQueueLock = Any()
    /**
     * Key of the next segment to show and play. showAnswer advances it, and answer() resets it.
     */
    private var curPlayCustomId = 1 // 自定义ID从1开始
    /**
     * Follows the code of the latest onAnswer. It is passed as the third refreshBotContent
     * argument when playback finishes.
     */
    private var isAnswerEnd = false
    private var curAnswerMessageId = -1
    /**
     * Counts consecutive 300 ms waits for a missing segment. With maxRetryCount 3, waits start at
     * counts 0, 1 and 2, about 900 ms in all, and then playback goes idle.
     */
    private var curRetryCount = 0
    private var maxRetryCount = 3;
    private lateinit var botName:String
    /**
     * Missing extras become empty strings, and the title falls back to a default name. The extras
     * must be read before the init calls that use them. The answer listener is attached last,
     * after the views and the avatar it updates exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCallBinding.inflate(layoutInflater)
        setContentView(binding.root)
        modelPath = intent.getStringExtra("modelPath") ?: ""
        bgUrl = intent.getStringExtra("bgUrl") ?:""
        digitalManId =  intent.getStringExtra("digitalManId")?:""
        shareUrl = intent.getStringExtra("shareUrl")?:""
        botName = intent.getStringExtra("botName")?:"数字人"
        initData()
        keepScreenOn()
        initView()
        initASR()
        initShare()
        initListener()
        refreshMuteUI()
        initDuiX()
        initAnswerListener()
    }

    /**
     * Asks the view model for a conversation for this avatar and user. answer() refuses to send
     * while conversationId is still null.
     */
    private fun initData(){
        mViewModel.createConversation(digitalManId,SharedPreferencesUtil.getUid(mContext))
    }
    private fun initAnswerListener(){
        requestManager.setAnswerListener(object :StreamRequestManager.AnswerListener{

            override fun onAnswer(answer: AnswerResponse) {
                Log.d(TAG, "onAnswer $answer")
                // Code 1 ends the answer. Code -1 shows the error text and also ends it. Any other
                // code keeps the answer open.
                when {
                    answer.code == 1 -> isAnswerEnd = true
                    answer.code == -1 -> {
                        ToastUtils.showToast("code = ${answer.code} ${answer.text}")
                        isAnswerEnd = true
                    }
                    else -> isAnswerEnd = false
                }
                curAnswerMessageId = answer.id
                synchronized(audioQueueLock) {
                    // The entry must exist before its audio arrives, because playPCMStream can
                    // only attach audio to an entry already in the map.
                    playingDataQueue[answer.customId] = PlayingInfo(answer.text.toString(),null,answer.id,answer.customId,answer.code)
                }

            }

            override fun onAudioData(data: ByteArray?, customId: Int) {

                Log.d(TAG, "onAudioData ${data?.size} customId $customId")
                // playPCMStream takes audioQueueLock itself.
                playPCMStream(data, customId)

            }

            override fun onAnswerError(error: String) {
               Log.e(TAG, "onAnswerError $error")
                runOnUiThread {
                    Toast.makeText(this@CallActivity, error, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }
    /**
     * Shows the segment at curPlayCustomId and advances the pointer, so later lookups in
     * pushNextAudioData see the following key. The entry stays in the map. If the key is missing,
     * the pointer is not advanced, so the same key is tried again.
     */
    private  fun showAnswer(){
        val answerResponse = playingDataQueue[curPlayCustomId]
        if (answerResponse == null) {
            Log.d(TAG, "showAnswer answerResponse null curPlayCustomId $curPlayCustomId ${playingDataQueue[curPlayCustomId]}")
            return
        }
        curPlayCustomId++
        runOnUiThread {
            mChatAdapter?.refreshBotContent(answerResponse.text,answerResponse.audioMsgId)
        }

    }

    private fun initView() {

        binding.tvTitle.text = botName
        val linearLayoutManager = LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        // Anchors the list to the bottom, so new bubbles appear next to the input area.
        linearLayoutManager.stackFromEnd = true
        mChatAdapter = ChatTextAdapter(mContext, linearLayoutManager).apply {
            setOnClickCopyAction { content, id ->
                CommonUtil.copyClipKeyboard(this@CallActivity, content)
                // Copying also sends feedback for that message, with the third argument set to 1.
                mViewModel.messageFeedback(id, null,1, null)
                ToastUtils.showToast("复制成功")
            }

            // Only a positive toggle sends feedback: 1 for agree and -1 for disagree. Un-toggling
            // sends nothing.
            setOnClickAgreeAction{isAgree,messageId->
                if (isAgree){
                    mViewModel.messageFeedback(messageId,1)
                }

            }

            setOnClickDisAgreeAction{isDisagree,messageId->
                if (isDisagree){
                    mViewModel.messageFeedback(messageId,-1)
                }
            }
        }
        binding.rvChat.apply {
            layoutManager = linearLayoutManager
            adapter = mChatAdapter
            // Change animations are off, so the repeated refreshBotContent updates of the same
            // bubble redraw in place instead of cross-fading.
            itemAnimator = object : DefaultItemAnimator() {
                init {
                    this.supportsChangeAnimations = false
                }
            }
        }

        // 返回键
        binding.ibBack.setOnClickListener {

            finish()
        }

        // 文字键盘监听
        binding.etQuestion.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                val question = binding.etQuestion.text.toString().trim()
                if (question.isNotEmpty()) {
                    // Typed text counts as a final result and goes the same way as finished
                    // speech.
                    showAsrResult(question, true,true)
                    binding.etQuestion.setText("")
                }
            }
            // Returning true consumes every editor action, not only send.
            true
        }
        // A background URL from the intent takes priority; otherwise a bundled asset image is
        // shown.
        if(bgUrl.isNotEmpty()){
            ImageLoader.loadImage(mContext,bgUrl,binding.ivBg)
        }else{
            Glide.with(this).load( "file:///android_asset/bg/bg1.png").into(binding.ivBg)

        }
    }


    private fun initDuiX(){
        // GLSurfaceView accepts the EGL version and config only before setRenderer, so these calls
        // must come first.
        binding.glTextureView.setEGLContextClientVersion(GL_CONTEXT_VERSION)
        // 8-bit RGBA with alpha, a 16-bit depth buffer and no stencil. Together with
        // a translucent surface, the background image behind shows through.
        binding.glTextureView.setEGLConfigChooser(8,8,8,8,16,0)
        binding.glTextureView.holder.setFormat(PixelFormat.TRANSLUCENT)
        mDUIXRender = DUIXRenderer(mContext, binding.glTextureView)
        binding.glTextureView.setRenderer(mDUIXRender)
        // Frames are drawn only when requestRender is called, not continuously.
        binding.glTextureView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY)


        //SDK初始化
        val callback = Callback { event, info,  data ->
            when (event) {
                "init.error" -> {
                    // On init.error the log and toast are posted to the UI thread, and the
                    // activity finishes.
                    runOnUiThread {
                        Log.e(TAG, "CALLBACK_EVENT_INIT_ERROR: $info")
                        Toast.makeText(mContext, "Initialization exception: $info", Toast.LENGTH_SHORT).show()
                    }
                    finish()
                }
                "init.ready" -> {
                    // The ready event carries the loaded model description in data.
                    mModelInfo = data as ModelInfo

                    Log.i(TAG, "CALLBACK_EVENT_INIT_READY: $mModelInfo")
                    initOk()
                }
                "motion.start" -> {
                    Log.e(TAG, "CALLBACK_EVENT_MOTION_START")
                }
                "motion.end" ->{
                    Log.e(TAG, "CALLBACK_EVENT_MOTION_END")
                }

                "play.error" -> {
                    Log.e(TAG, "CALLBACK_EVENT_PLAY_ERROR: $info")
                }

                "play.start"->{
                    Log.i(TAG, "CALLBACK_EVENT_AUDIO_PLAY_START")
                }

                "play.end" ->{
                    Log.i(TAG, "CALLBACK_EVENT_AUDIO_PLAY_END")
                    // Each segment is pushed whole, so play.end marks the end of one segment. A
                    // non-empty map means the answer has not been cleared, so the next key is
                    // tried. An empty map means the end marker was already handled, so the
                    // finished state is shown. pushNextAudioData re-enters this lock, which JVM
                    // monitors allow.
                    synchronized(audioQueueLock) {
                        if (playingDataQueue.isNotEmpty()) {
                            Log.i(TAG, "has data ,continue push Next AudioData")
                            // 还有数据，继续播放
                            pushNextAudioData()
                        } else {
                            // 播放结束 判断是否需要评价
                            checkCanShowRatingUI()
                        }
                    }
                }
            }
        }
        // Model loading starts in init(), and its outcome arrives through the callback above.
        duix = DUIX(mContext,modelPath,mDUIXRender,callback)
        duix?.init()
    }


    private fun initOk(){
        Log.i(TAG, "init ok")
        Log.d(TAG, "onInitSuccess modelInfo: " + mModelInfo)
    }


    /**
     * 播放音频流
     */
    private fun playPCMStream(data: ByteArray?, customId: Int) {
        // For a customId with no entry, the assignment below does nothing and the audio is
        // dropped. The first audio that arrives while idle starts a push chain and clears any
        // leftover interrupt. Later audio is only stored until the chain reaches it.
        synchronized(audioQueueLock) {
            // 将新请求的音频数据添加到队列
            playingDataQueue[customId]?.audioData = data

            // 如果当前没有音频在播放，开始播放新的音频数据
            if (!isPushingAudio) {
                isPushingAudio = true
                shouldInterruptPush = false
                Log.i(TAG, "playPCMStream pushNextAudioData")
                // Called while holding the lock. pushNextAudioData takes the same monitor again,
                // which is allowed because it is reentrant.
                pushNextAudioData()
            }
        }
    }

    /**
     * 播放队列中的下一个音频
     */
    private fun pushNextAudioData() {
        // Three outcomes. If the key is missing, the call retries later. If the entry has no
        // audio, its text is shown and the next key follows at once. If the entry has audio, the
        // text is shown and the PCM pushed, and play.end calls back here.
        synchronized(audioQueueLock) {
            // 如果需要中断，清空队列后直接返回
            if (shouldInterruptPush) {
                // An interrupt drops every stored segment and leaves the chain idle, so only new
                // audio restarts playback.
                playingDataQueue.clear()
                isPushingAudio = false
                shouldInterruptPush = false
                Log.d(TAG, "Audio push interrupted and queue cleared")
                return
            }

            if (playingDataQueue.isNotEmpty()) {
                // 取出当前播放ID对应的数据
                val nextAudioData = playingDataQueue.get(curPlayCustomId)
                if (nextAudioData == null) {
                    Log.d(TAG, "play next audio,but this next audio is null,curPlayCustomId = $curPlayCustomId")

                    if (curRetryCount >= maxRetryCount) {
                        // 如果重试次数达到最大值，停止播放
                        // 标记为闲置直到有新的任务立即被调用
                        Log.d(TAG, "retry count already  max")
                        isPushingAudio = false
                        return
                    }
                    // 如果下一个音频数据为空，等待并重试
                    lifecycleScope.launch {
                        // lifecycleScope runs the retry on the main thread once this lock is
                        // released, and cancels it if the activity is destroyed.
                        Log.d(TAG, "retry pushNextAudioData curRetryCount = $curRetryCount")
                        delay(300) // 重试间隔
                        curRetryCount++
                        pushNextAudioData() // 重试播放
                    }
                    return
                }
                curRetryCount = 0 // 重置重试计数

                // Example: key 1 holds text with no audio and code 0, and key 2 holds audio. With
                // curPlayCustomId at 1, showAnswer shows key 1 and moves to 2. Key 2 exists with
                // code 0, so this method runs again and pushes key 2's audio.
                if (nextAudioData.audioData == null || nextAudioData.audioData?.size == 0) {
                    Log.d(TAG, "audioData is null,show answer now curPlayCustomId = $curPlayCustomId playingDataQueue size ${playingDataQueue.size}")
                    showAnswer()
                    //如果下一个数据还未缓存，那等待。
                    if(playingDataQueue.get(curPlayCustomId)!=null){
                        Log.d(TAG, "try play next audio curPlayCustomId = $curPlayCustomId")
                        // 立即播放下一个音频
                        val nextAudioData = playingDataQueue.get(curPlayCustomId)
                        // An entry with code 1 is the end marker, so nothing more will play and
                        // no play.end follows: the answer is finished here.
                        if (nextAudioData?.code == 1) {
                            Log.d(TAG, "clear all data")
                            playingDataQueue.clear()
                            checkCanShowRatingUI()
                            return
                        }
                        if (nextAudioData?.code == 0) {
                            pushNextAudioData()
                        }
                    }else{
                        Log.d(TAG, "next audio is null,resume ready status")
                        // The next segment has not arrived yet. Going idle lets the next
                        // playPCMStream call restart the chain.
                        isPushingAudio = false
                    }

                } else {
                    // 设置队列处于播放状态
                    showAnswer()
                    isPushingAudio = true

                    Log.d(TAG, "start play audio")

                    // The whole segment goes out in one startPush, pushPcm, stopPush round, and
                    // play.end from the SDK callback then continues the chain.
                    duix?.startPush();
                    // 播放音频
                    duix?.pushPcm(nextAudioData.audioData)
                    duix?.stopPush()
                    // If the following entry is the end marker, the map is cleared now. The
                    // play.end for this segment then finds it empty and shows the finished state.
                    if (playingDataQueue.get(curPlayCustomId) != null) {
                        val nextAudioData =playingDataQueue.get(curPlayCustomId)
                        if (nextAudioData?.code == 1) {
                            Log.d(TAG, "clear all data")

                            playingDataQueue.clear()
                        }
                    }
                }
            } else {
                // 如果没有剩余数据，当前队列进入闲置状态
                Log.d(TAG, "audio data is empty")
                isPushingAudio = false
            }
        }
    }

    private var mLastAudioDrawTime = 0L

    /**
     * Refreshes the last reply with curAnswerMessageId and isAnswerEnd, then marks playback idle
     * so the next audio starts a new chain.
     */
    private fun checkCanShowRatingUI() {
        // 按回答是否结束刷新评价状态
        runOnUiThread {
            mChatAdapter?.refreshBotContent("",curAnswerMessageId, isAnswerEnd)
        }
        isPushingAudio = false

    }

    /**
     * 中断当前所有音频播放
     */
    private fun interruptAudioPush() {
        // Only raises the flag, and calls stopPush when a push is active. The queue itself is
        // cleared by the next pushNextAudioData call.
        synchronized(audioQueueLock) {
            // 设置中断标志
            shouldInterruptPush = true

            // 如果当前正在播放，立即停止
            if (isPushingAudio) {
                duix?.stopPush()
            }
        }
    }

    private fun processAudioData(buffer: ByteArray) {
        val currentTime = System.currentTimeMillis()
        // Example: buffers at 0, 40 and 120 ms after the last draw. The first and third are drawn,
        // because 40 is not over 100. The first buffer is always drawn, since the timestamp starts
        // at 0.
        if (currentTime - mLastAudioDrawTime > 100) { // 节流，至少100ms才处理一次
            mLastAudioDrawTime = currentTime
            runOnUiThread {
                val decibelValue = calculateDecibel(buffer)  // 计算分贝值
                binding.lineSoundEffectView.visibility = View.VISIBLE
                binding.lineSoundEffectView.setEffect(decibelValue, 50)
            }
        }
    }
    private fun initASR(){
        // Recognition results and raw microphone buffers both arrive through the listener below.
        asrTool.init(applicationContext, application)
        // 设置返回识别结果的监听
        asrTool.registerASRListener(object : IChatASR.OnAsrResultListener{
            override fun onAsrResult(result: String, isFinal: Boolean) {
                Log.e(TAG, "onAsrResult: $result isFinal $isFinal isCanceledVoiceSendOp ${isCanceledVoiceSendOp}")
                // Results produced while the cancel gesture is active are dropped, final ones
                // included.
                if(!isCanceledVoiceSendOp){
                    showAsrResult(result, isFinal);
                }

            }

            override fun onAudioData(buffer: ByteArray?) {
                buffer?.let {
                    processAudioData(buffer)

                }
            }

        })
    }

    private fun initShare(){
        // The share button appears only when the intent supplied a URL.
        if(shareUrl.isEmpty()){
            binding.ibShare.visibility = View.GONE
        }else{
            binding.ibShare.visibility = View.VISIBLE

        }
        binding.ibShare.setOnClickListener {

            val intent = Intent(Intent.ACTION_SEND)
            intent.type = "text/plain"
            intent.putExtra(Intent.EXTRA_TEXT, "邀请您体验 AI Helper  ："+shareUrl)
            startActivity(Intent.createChooser(intent, "Share"))
        }

    }

    private fun initListener(){

        binding.ivSwitchToText.setOnClickListener {
            isVoiceInput = false
            refreshMuteUI()
        }

        binding.ivSwitchToVoice.setOnClickListener {
            isVoiceInput = true
            refreshMuteUI()
        }

        binding.tvChatVoice.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Without the permission the press is consumed but nothing records. Once
                    // access is granted, the user has to press again.
                    if(checkAndRequestPermissions()){
                        downY = event.y
                        isCanceledVoiceSendOp = false
                        binding.tvContentShow.text = "松手发送，上移取消"
                        startVoice()
                    }else{
                        return@setOnTouchListener true
                    }

                }

                MotionEvent.ACTION_MOVE ->{
                    val y = event.y
                    // Hysteresis in view pixels. Example: down at 500, a move to 390 gives 110 >
                    // 100, which cancels. A move back to 485 gives 15 < 20, which resumes. At 450
                    // the difference is 50, and the state stays as it is.
                    if (downY != 0f && (downY - y) > 100) {//上移
                        if (!isCanceledVoiceSendOp) {//从原先位置滑动到取消处，提示振动
                            binding.tvChatVoice.isHapticFeedbackEnabled = true
                            binding.tvChatVoice.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        }
                        isCanceledVoiceSendOp = true//取消语音输入
                        binding.llChatEffect.setBackgroundResource(R.drawable.shape_12dp_ec4d3d_bg)
                        binding.llChatEffect.visibility = View.VISIBLE
                        binding.tvContentShow.text = "松手取消"
                        binding.tvContentShow.setTextColor(resources.getColor(R.color.color_FE3750))
                    }
                    if (downY - y < 20) {//上移还回去
                        if (isCanceledVoiceSendOp) {//从取消处滑动还原到原先处，提示振动
                            binding.tvChatVoice.isHapticFeedbackEnabled = true
                            binding.tvChatVoice.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        }
                        isCanceledVoiceSendOp = false//继续语音输入
                        binding.tvContentShow.text = "松手发送，上移取消"
                        binding.tvContentShow.setTextColor(resources.getColor(R.color.color_8B8B8B))
                        binding.llChatEffect.setBackgroundResource(R.drawable.shape_12dp_4d6cfe_bg)
                    }

                }

                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    Log.e("asker","initListener: isCanceledVoiceSendOp = "+isCanceledVoiceSendOp)
                    // A canceled press stops recognition here as well as in endVoice.
                    if(isCanceledVoiceSendOp){//取消识别录音的语音
                        asrTool.stopASR()
                    }
                    endVoice()

                }



            }

            true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the avatar SDK, the recognizer and the stream request manager.
        duix?.release()
        asrTool.release()
        requestManager.dispose()
    }

    private fun refreshMuteUI(){
        if (isVoiceInput){
            binding.llChatVoice.visibility = View.VISIBLE
            binding.llChatText.visibility = View.GONE
        }else{
            binding.llChatVoice.visibility = View.GONE
            binding.llChatText.visibility = View.VISIBLE
            // Switching to text stops any running recognition.
            stopRecord()
        }
        binding.tvContentShow.visibility=View.INVISIBLE



    }

    private fun startVoice(){
        binding.tvContentShow.visibility=View.VISIBLE
        binding.lineSoundEffectView.visibility = View.VISIBLE
        binding.llChatEffect.setBackgroundResource(R.drawable.shape_12dp_4d6cfe_bg)
        binding.llChatEffect.visibility = View.VISIBLE

        startRecord()


    }



    private fun startRecord(){
        // Before recognition starts, refreshes the last reply as finished and stops the avatar's
        // audio.
        mChatAdapter?.refreshBotContent("",curAnswerMessageId, true)
        duix?.stopAudio()
        asrTool.startASR()


    }

    private fun stopRecord(){
        asrTool.stopASR()
    }
    private fun endVoice(){
        binding.tvContentShow.visibility=View.INVISIBLE
        binding.lineSoundEffectView.visibility = View.GONE
        binding.llChatEffect.visibility = View.GONE

        stopRecord()


    }

    /**
     * Averages the absolute value of each byte, giving 0 to 128. Example: bytes 10, -20 and 30 sum
     * to 60, and 60 / 3 = 20.
     */
    private fun calculateDecibel(buf: ByteArray): Int {
        var total = 0
        for (b in buf) {
            total += abs(b.toInt())
        }
        return total / buf.size
    }

    private fun showAsrResult(message: String, isFinal: Boolean, isSend: Boolean = false){
        Log.e("showAsrResult","发送的问题: $message")
        // Partial results are ignored; only a final, non-empty text starts a question.
        if(isFinal){
            if(message.isNotEmpty()){
                // Adds the user bubble (type 1) and an empty reply bubble (type 0) 100 ms apart,
                // scrolls, then sends the question 500 ms later. onAnswer text later fills the
                // reply bubble.
                lifecycleScope.launch {
                    mChatAdapter?.refreshBotContent("",curAnswerMessageId, true)
                    delay(100)
                    val questionMessage = ChatInfo(1)
                    questionMessage.content = message

                    mChatAdapter?.addInfo(questionMessage)
                    // itemCount - 1 is the index of the item just added.
                    mChatAdapter?.notifyItemInserted((mChatAdapter?.itemCount ?: 0) - 1)
                    delay(100) // 设置100毫秒的延迟时间
                    val replyMessage = ChatInfo(0)

                    mChatAdapter?.addInfo(replyMessage)
                    mChatAdapter?.notifyItemInserted((mChatAdapter?.itemCount ?: 0) - 1)
                    scrollLast() // 刷新界面数据并滚动到最后
                    delay(500) // 设置500毫秒的延迟时间

                    answer(message)
                }

            }

        }
    }

    private fun scrollLast(){
        // Does nothing when the adapter is missing (-1) or empty.
        val position = mChatAdapter?.itemCount ?:-1;
        if(position>0){
            binding.rvChat.smoothScrollToPosition(position)
        }
    }
    private fun answer(question:String){
        // Silences the avatar first, so an earlier answer stops before the queue is reset.
        duix?.stopAudio()
        // Reset under the lock that play.end, retries and incoming audio take, so they never see
        // a half-reset queue.
        synchronized(audioQueueLock) {
            isPushingAudio = false
            Log.e(TAG,"请求答案 $question")


            playingDataQueue.clear()
            // isPushingAudio is already false here, so this only raises the interrupt flag.
            // playPCMStream clears the flag when the new answer's first audio starts a push.
            interruptAudioPush()
            curPlayCustomId=1
            isAnswerEnd = false
        }

        // Without a conversation id the question is dropped with a toast, after the reset above.
        if(mViewModel.conversationId==null){
            ToastUtils.showToast("无会话ID，请退出重试")
            return
        }
        requestManager.startStreamRequest(question,SharedPreferencesUtil.getUid(this)
            ,digitalManId,mViewModel.conversationId!!)
    }
    /**
     * Returns true only if microphone access is already granted. Otherwise it shows an explanation
     * dialog first, and agreeing there launches the system request.
     */
    private fun checkAndRequestPermissions(): Boolean {
        val needPermissions = listOf(
            Manifest.permission.RECORD_AUDIO,
        ).filter {
            ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED
        }

        return if (needPermissions.isEmpty()) {
            // 权限已全部授予，执行后续操作
            true
        } else {
            // 需要申请权限
            showPermissionApplyInfoIfNeed(needPermissions.toTypedArray())
            false
        }
    }

    private fun showPermissionApplyInfoIfNeed(permission: Array<String>) {
        val dialogFragment = PermissionAgreeDialogFragment.newInstance(
            "为了给您提供语音问答功能，我们需要访问您的麦克风。")
        dialogFragment.setOnClickAgree {
            requestPermissionLauncher.launch(permission)
        }
        dialogFragment.show(supportFragmentManager, "permission_agree_dialog")
    }
    /**
     * Registered as a field initializer, because the Activity Result API requires registration
     * before the activity is started.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            if(result.isEmpty()){
                return@registerForActivityResult;
            }
            var allGranted = true

            result.keys.forEach{
                // Each requested permission is checked again with checkSelfPermission, rather than
                // taking the result map's values.
                if (ContextCompat.checkSelfPermission(this, it) != PackageManager.PERMISSION_GRANTED) {
                    allGranted = false
                }

                if (shouldShowRequestPermissionRationale(it)) {
                    Log.e("zh", "需要解释权限>>$it")
                } else {
                    Log.e("zh", "无需解释权限>>$it")
                }

            }
            if(!allGranted){
                ToastUtils.showToast("请授予录音权限");
                return@registerForActivityResult
            }





        }


}
