/*
 * Wraps a streaming speech recognition engine behind the IChatASR interface. init reads the ASR
 * settings, builds the stream recorder, then creates, configures and initializes the engine, so it
 * must run before startASR or stopASR. startASR posts a delayed start that resets and starts the
 * engine. stopASR either tells the engine that talking is finished and stops the recorder, or
 * cancels a start that has not run yet. Engine callbacks forward audio and pass partial and final
 * text to speechAsrResult, which posts delivery to the main thread; release destroys the engine
 * and clears pending posts.
 */
package com.mellaro.aibot.duix.control.third

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log

import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import com.mellaro.aibot.R
import com.mellaro.aibot.activity.asr.SpeechStreamRecorder
import com.mellaro.aibot.activity.tts.Settings
import com.mellaro.aibot.activity.tts.SettingsActivity
import com.mellaro.aibot.duix.control.IChatASR
import com.mellaro.aibot.util.SharedPreferencesUtil
import com.mellaro.aibot.utils.GsonUtils

import org.json.JSONException

/**
 * 火山大模型Asr
 */
class HSAsrTool : IChatASR {
    /**
     * Receives audio and recognized text; while it is null, both are dropped.
     */
    private var listener: IChatASR.OnAsrResultListener? = null
    private var application: Application? = null
    private var applicationContext: Context? = null
    /**
     * True from the moment the delayed start runnable runs until the next stopASR; it decides
     * whether stopASR finishes talking or cancels a pending start.
     */
    private var recordIsRunning = false
    private var recordHandler: Handler? = null
    private var recordRunnable: Runnable? = null
    /**
     * Holds -1 before any stop, the millisecond time of the last finish-talking stop after one,
     * and 0 once a final result has arrived after that stop.
     */
    private var mFinishTalkingTimestamp: Long = -1
    protected var mSettings: Settings? = null
    private var mStreamRecorder: SpeechStreamRecorder? = null
    private var mSpeechEngine: SpeechEngine? = null
    /**
     * Bound to the main looper, so results posted through runOnUiThread reach the listener on the
     * main thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())
    override fun init(applicationContext: Context, application: Application) {
        this.application = application
        this.applicationContext = applicationContext
        mSettings = SettingsActivity.getSettings("ASR")
        // The recorder is created before initEngine because configInitParams and
        // speechEngineInitSucceeded dereference it with !!.
        mStreamRecorder = SpeechStreamRecorder()
        // Recorded audio chunks go straight to the listener, alongside the engine's own audio
        // callback handled in initEngine.
        mStreamRecorder?.setAudioRecordListener{
            listener?.onAudioData(it)
        }
        initEngine()
    }

    override fun startASR() {
        recordBtnTouchDown()
    }

    override fun stopASR() {
        recordBtnTouchUp()
    }

    override fun release() {
        // After this the engine reference is null, so init has to run again before startASR, whose
        // start path uses mSpeechEngine with !!.
        uninitEngine()
        // Clearing the main handler drops result deliveries still queued; clearing recordHandler
        // drops a start that has not fired yet.
        mHandler.removeCallbacksAndMessages(null)
        recordHandler?.removeCallbacksAndMessages(null)

    }

    override fun registerASRListener(listener: IChatASR.OnAsrResultListener) {
        this.listener = listener
    }

    private fun initEngine() {
        // An existing engine is reused, so a repeated init only reconfigures and reinitializes it.
        if (mSpeechEngine == null) {
            Log.i(TAG, "创建引擎.")
            // 创建语音识别引擎
            mSpeechEngine = SpeechEngineGenerator.getInstance()
            mSpeechEngine?.createEngine()
            mSpeechEngine?.setContext(applicationContext)
        }
        Log.d(TAG, "SDK 版本号: " + mSpeechEngine?.getVersion())
        Log.i(TAG, "配置初始化参数.")

        //指定引擎名称，引擎参数配置
        configInitParams()

        // 引擎初始化
        Log.i(TAG, "引擎初始化.")
        // ret is null when no engine exists; both null and any nonzero code count as failure, and
        // listener setup is then skipped.
        val ret = mSpeechEngine?.initEngine()

        // 检查初始化结果，如失败则记录错误，结束流程
        if (ret == null || ret != 0) {
            val text = "初始化失败，返回值: $ret"
            Log.e(TAG, text)
            speechEngineInitFailed(text)
            return
        }

        // 监听引擎消息
        Log.i(TAG, "设置消息监听")
        mSpeechEngine?.setListener(object : SpeechEngine.SpeechListener {
            // 引擎消息回调函数，在识别或合成过程中，引擎内部相关状态通过此回调返回给调用方
            override fun onSpeechMessage(type: Int, data: ByteArray, len: Int) {
                // The whole buffer is decoded as text with the platform default charset, even for
                // the audio message.
                val stdData = String(data) // JSON格式式字符串
                Log.e(TAG, "onSpeechMessage: $type stdData $stdData" )
                // Only 1201 and 1204 produce text for the listener; volume, start, close, connect
                // and error messages are only logged.
                when (type) {
                    // 音频数据回调，转交给监听者
                    1200 -> {
                        listener?.onAudioData(data)
                    }
                    1600 -> Log.d(TAG, "Callback: 录音音量 $stdData")
                    1001 -> Log.i(TAG, "Callback: 引擎启动成功: data: $stdData")
                    1002 -> Log.i(TAG, "Callback: 引擎关闭: data: $stdData")
                    2301 -> Log.i(TAG, "Callback: 建连成功: data: $stdData")
                    1201 -> {
                        Log.d(TAG, "Callback: ASR 当前请求的部分结果")
                        speechAsrResult(stdData,false)
                    }
                    1204 -> {
                        Log.i(TAG, "Callback: ASR 当前请求最终结果")
                        speechAsrResult(stdData,true)
                    }
                    1003 -> Log.e(TAG, "Callback: 错误信息: $stdData")
                }
            }
        })
        // Reached only when initEngine returned 0, so the recorder is linked only to an engine
        // that initialized.
        speechEngineInitSucceeded()
    }


    private fun recordBtnTouchUp() {
        // A running session is finished; otherwise a start still waiting in recordHandler is
        // cancelled, so a stop within 100 ms of a start means the engine is never started.
        if (recordIsRunning) {
            recordIsRunning = false
            Log.i(TAG, "AsrTouch: Finish")
            mFinishTalkingTimestamp = System.currentTimeMillis()
            Log.i(TAG, "Directive: DIRECTIVE_FINISH_TALKING")
            // 发送FINISH_TALKING，表明音频已发送完毕
            mSpeechEngine!!.sendDirective(1100, "")
            mStreamRecorder!!.Stop()
        } else if (recordRunnable != null) {
            Log.i(TAG, "AsrTouch: Cancel")
            recordHandler!!.removeCallbacks(recordRunnable!!)
            recordRunnable = null
        }
    }

    private fun recordBtnTouchDown() {
        // Reset first, so that a stopASR arriving before the runnable fires takes the cancel
        // branch.
        recordIsRunning = false
        // 延时启动引擎
        recordHandler = Handler()
        recordRunnable = Runnable {
            recordIsRunning = true
            Log.i(TAG, "配置启动参数.")
            configStartAsrParams()
            // Written after configStartAsrParams, so the auto-stop value read from the settings is
            // replaced by false and the session ends only through stopASR.
            mSpeechEngine!!.setOptionBoolean("asr_auto_stop", false) //是否静音判停

            // 关闭引擎，确保前序实例运行的引擎已停止。
            Log.i(TAG, "关闭引擎（同步）")
            Log.i(TAG, "Directive: DIRECTIVE_SYNC_STOP_ENGINE")
            // A synchronous stop first ends any previous session before the new start; on a
            // nonzero code the runnable returns without sending a start, while recordIsRunning is
            // already true.
            val ret = mSpeechEngine!!.sendDirective(2001, "")
            if (ret != 0) {
                Log.e(TAG, "send directive syncstop failed, $ret")
                return@Runnable
            }

            // 启动引擎，开始语音识别
            Log.i(TAG, "启动引擎")
            Log.i(TAG, "Directive: DIRECTIVE_START_ENGINE")
            val ret1 = mSpeechEngine!!.sendDirective(1000, "")
            // -700 表示引擎已启动，不视为失败
            if (ret1 != 0 && ret1 != -700) {
                Log.e(TAG, "send directive start failed, $ret1")
                return@Runnable
            }
        }
        if (recordHandler != null) {
            // The start runs 100 ms later on recordHandler's thread.
            recordHandler!!.postDelayed(recordRunnable!!, 100)
        }
    }


    // 语音识别启动相关的配置项
    private fun configStartAsrParams() {
        // ASR相关的配置项设置
        mSpeechEngine!!.setOptionBoolean(
            "asr_enable_ddc",
            mSettings!!.getBoolean(R.string.config_asr_enable_ddc)
        )
        mSpeechEngine!!.setOptionBoolean(
            "asr_enable_itn",
            mSettings!!.getBoolean(R.string.config_asr_enable_itn)
        )
        mSpeechEngine!!.setOptionBoolean(
            "asr_show_nlu_punctuation",
            mSettings!!.getBoolean(R.string.config_asr_enable_nlu_punctuation)
        )
        mSpeechEngine!!.setOptionString(
            "asr_language",
            mSettings!!.getString(R.string.config_asr_language)
        )
        mSpeechEngine!!.setOptionBoolean(
            "asr_auto_stop",
            mSettings!!.getBoolean(R.string.config_asr_auto_stop)
        )
        mSpeechEngine!!.setOptionBoolean(
            "asr_disable_end_punc",
            mSettings!!.getBoolean(R.string.config_asr_disable_end_punctuation)
        )
        // "full": each result carries the whole text so far, so the final one is the whole question.
        mSpeechEngine!!.setOptionString("asr_result_type", "full")
        mSpeechEngine!!.setOptionInt("asr_vad_start_silence_time", 0)
        mSpeechEngine!!.setOptionInt("asr_vad_end_silence_time", 0)
        mSpeechEngine!!.setOptionString(
            "asr_vad_mode",
            mSettings!!.getString(R.string.config_asr_vad_mode)
        )
        mSpeechEngine!!.setOptionInt("vad_max_speech_duration", -1)
        mSpeechEngine!!.setOptionBoolean("enable_get_volume", false)
        mSpeechEngine!!.setOptionBoolean("enable_rec_audio_callback", true)

        mSpeechEngine!!.setOptionString("asr_correct_words", mSettings!!.getString(R.string.config_asr_correct_words))
        val hotwords = mSettings!!.getString(R.string.config_asr_hotwords)
        // Hotwords are sent as a directive only when the setting is non-empty; an empty string
        // sends nothing.
        if (hotwords.isNotEmpty()) {
            Log.d(TAG, "Set hotwords.")
            setHotWords(mSettings!!.getString(R.string.config_asr_hotwords))
        }
    }

    private fun setHotWords(hotWords: String) {
        // The hotword string is passed through directive 1610 as is, and the return code is
        // ignored.
        mSpeechEngine?.sendDirective(1610, hotWords)
    }
    /**
     * 语音识别结果回调事件
     *
     * @param data   识别结果的JSON字符串
     * @param isFinal 是否是最终结果
     */
    fun speechAsrResult(data: String, isFinal: Boolean) {
        // Example: a stop stores the current millisecond time here, and the first final result
        // after it resets the field to 0; before any stop the field stays -1.
        if (isFinal && mFinishTalkingTimestamp > 0) {
            mFinishTalkingTimestamp = 0
        }
        val resultInfo = GsonUtils.fromJson(data, AsrResultInfo::class.java)
        // Parsing runs on the engine callback thread. Delivery to the listener is posted to the
        // main thread, and the text is empty when the result has no result field.
        runOnUiThread(Runnable {
            try {
                listener?.onAsrResult(
                    resultInfo.result?.text ?: "",
                    isFinal
                )
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        })
    }

    /**
     * 引擎初始化失败回调事件
     *
     * @param tipText 错误信息描述
     */
     fun speechEngineInitFailed(tipText: String) {
        Log.e(TAG, "引擎初始化失败: $tipText")
    }

    /**
     * 引擎初始化成功回调事件
     */
     fun speechEngineInitSucceeded() {
        Log.i(TAG, "引擎初始化成功!")
        // Links the recorder to this engine under the ASR name; this runs after each successful
        // initEngine.
        mStreamRecorder!!.SetSpeechEngine("ASR", mSpeechEngine)
    }

    /**
     * 引擎初始化参数的配置定义
     */
    private fun configInitParams() {
        // 指定引擎名称
        mSpeechEngine?.setOptionString("engine_name", "asr")
        // 设置UID
        val uid: String = SharedPreferencesUtil.getUid(applicationContext!!)
        // The uid comes from shared preferences, so applicationContext must already be set by
        // init.
        mSpeechEngine!!.setOptionString("uid", uid)

        // 设置录音设备类型
        if (mSpeechEngine != null) {
            mSpeechEngine?.setOptionString(
                "recorder_data_source_type",
                mSettings!!.getOptionsValue(
                    R.string.config_recorder_type,
                    applicationContext
                )
            )
        }
        // 设置音频采样率
        if (mSpeechEngine != null) {
            mSpeechEngine?.setOptionInt(
                "sample_rate",
                mSettings!!.getInt(R.string.config_sample_rate)
            )
        }
        // 设置音频采样声道数
        if (mSpeechEngine != null) {
            mSpeechEngine?.setOptionInt(
                "channel",
                mSettings!!.getInt(R.string.config_channel)
            )
        }
        // 设置上传音频声道数
        if (mSpeechEngine != null) {
            mSpeechEngine?.setOptionInt(
                "up_channel",
                mSettings!!.getInt(R.string.config_channel)
            )
        }

        // 当前使用stream，且传入的sample_rate与engine启动的sample_rate不同时，通过以下两个设置开启engine内部的reasmple功能
        if (mSettings!!.getOptionsValue(R.string.config_recorder_type, applicationContext) == "Stream" && (mStreamRecorder!!.GetStreamSampleRate() != 16000 || mStreamRecorder!!.GetStreamChannel() != 1)
        ) {
            if (mSpeechEngine != null) {
                mSpeechEngine?.setOptionBoolean("enable_resampler", true)
            }
            if (mSpeechEngine != null) {
                mSpeechEngine?.setOptionInt(
                    "custom_sample_rate",
                    mStreamRecorder!!.GetStreamSampleRate()
                )
            }
            if (mSpeechEngine != null) {
                mSpeechEngine?.setOptionInt(
                    "custom_channel",
                    mStreamRecorder!!.GetStreamChannel()
                )
            }
        }

        // 配置长连接地址及参数
        //
        // 大模型
        var address = mSettings!!.getString(R.string.config_address)
        // An empty setting falls back to the fixed address, and the uri below works the same way;
        // non-empty values are used as given.
        if (address.isEmpty()) {
            address = "wss://openspeech.bytedance.com"
        }
        Log.i(TAG, "Current address: $address")
        mSpeechEngine?.setOptionString("asr_address", address)
        // 大模型
        var uri = mSettings!!.getString(R.string.config_uri)
        if (uri.isEmpty()) {
            uri = "/api/v3/sauc/bigmodel"
        }
        Log.i(TAG, "Current uri: $uri")
        mSpeechEngine?.setOptionString("asr_uri", uri)

        mSpeechEngine?.setOptionString("resource_id", uri)

        mSpeechEngine?.setOptionInt("protocol_type",1)

        // 获取账号信息
        var appid = mSettings!!.getString(R.string.config_app_id)
        // An empty app id falls back to a fixed string, while the token is sent even when it is
        // empty.
        if (appid.isEmpty()) {
            appid = "YOUR_APP_ID"
        }
        mSpeechEngine?.setOptionString("appid", appid)
        val token = mSettings!!.getString(R.string.config_token)
        mSpeechEngine?.setOptionString("token", token)
        var cluster = mSettings!!.getString(R.string.config_cluster)
        if (cluster.isEmpty()) {
            cluster = "volcengine_streaming_common"
        }
        Log.i(TAG, "Current cluster: $cluster")
        // 大模型
        mSpeechEngine!!.setOptionString("resource_id", "volc.bigasr.sauc.duration")
        mSpeechEngine!!.setOptionInt("protocol_type",1)

        if (mSpeechEngine != null) {
            // Connection and receive timeouts use fixed values rather than values read from the
            // settings.
            mSpeechEngine?.setOptionInt("asr_conn_timeout", 3000)
        }
        if (mSpeechEngine != null) {
            mSpeechEngine?.setOptionInt("asr_recv_timeout", 5000)
        }

        if (mSpeechEngine != null) {
            // The retry count comes from the settings unchanged, with no range check here.
            val retryTime = mSettings!!.getInt(R.string.config_asr_max_retry_times)
            mSpeechEngine?.setOptionInt("asr_max_retry_times", retryTime)
        }

    }

    /**
     * 释放引擎
     */
    private fun uninitEngine() {
        // 释放语音识别引擎
        if (mSpeechEngine != null) {
            Log.i(TAG, "引擎析构.")
            // Destroying the engine and nulling the field means a later initEngine creates a fresh
            // engine.
            mSpeechEngine?.destroyEngine()
            mSpeechEngine = null
            Log.i(TAG, "引擎析构完成!")
        }
    }

    /**
     * 在主线程中运行
     *
     * @param runnable 定义方法
     */
    private fun runOnUiThread(runnable: Runnable) {
        // Posting happens even when the caller is already on the main thread, so delivery always
        // runs after the current message.
        mHandler.post(runnable)
    }

    /**
     * 启动引擎按钮的点击事件处理
     */
    private fun startEngineBtnClicked() {
        // Runs the same stop-then-start sequence as the delayed runnable in recordBtnTouchDown,
        // but immediately and without forcing asr_auto_stop off.
        Log.i(TAG, "配置启动参数.")
        configStartAsrParams()

        Log.i(TAG, "关闭引擎（同步）")
        Log.i(TAG, "Directive: DIRECTIVE_SYNC_STOP_ENGINE")
        val ret = mSpeechEngine!!.sendDirective(2001, "")
        if (ret != 0) {
            Log.e(TAG, "send directive syncstop failed, $ret")
            return
        }

        // 启动引擎，开始语音识别
        Log.i(TAG, "启动引擎")
        Log.i(TAG, "Directive: DIRECTIVE_START_ENGINE")
        val ret1 = mSpeechEngine!!.sendDirective(1000, "")
        if (ret1 != 0 && ret1 != -700) {
            Log.e(TAG, "send directive start failed, $ret1")
        }
    }

    /**
     * 停止引擎按钮的点击事件处理
     */
    private fun stopEngineBtnClicked() {
        // 异步停止引擎
        Log.i(TAG, "关闭引擎（异步）")
        Log.i(TAG, "Directive: DIRECTIVE_STOP_ENGINE")
        // This stop is asynchronous, and its return code is not checked.
        mSpeechEngine!!.sendDirective(1001, "")
    }

    companion object {
        private const val TAG = "SpeechDemo"
    }
}
