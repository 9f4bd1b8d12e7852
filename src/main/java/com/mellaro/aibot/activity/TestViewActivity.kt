/*
 * Drives a press-and-hold voice button: a press starts speech recognition after a RECORD_AUDIO
 * check, dragging up past a threshold switches to a cancel state, dragging back restores the send
 * state, and releasing either cancels or stops listening. The touch listener set in initViews
 * holds this logic. It shares downY and isCanceledVoiceSendOp across one gesture, and the tip
 * text, its colour and the effect background follow that flag. The recognizer is created on the
 * first press that has permission, reused afterwards and destroyed in onDestroy.
 */
package com.mellaro.aibot.activity

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.speech.RecognizerIntent
import android.speech.SpeechRecognizer
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import com.mellaro.aibot.R
import com.mellaro.aibot.view.LineSoundEffectView

class TestViewActivity : AppCompatActivity() {
    private lateinit var tvChatVoice: TextView
    private lateinit var llChatEffect: ConstraintLayout
    private lateinit var tvChatVoiceEffectTips: TextView
    private lateinit var lineSoundEffectView: LineSoundEffectView

    /**
     * Y of the last ACTION_DOWN inside tvChatVoice, in pixels; drag offsets are measured from it.
     */
    private var downY = 0f
    /**
     * True while the finger is far enough up that releasing should cancel rather than send.
     */
    private var isCanceledVoiceSendOp = false

    private val mVoiceTextBuffer = StringBuffer()
    private var mSpeechRecognizer: SpeechRecognizer? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)

        initViews()
    }

    private fun initViews() {
        lineSoundEffectView = findViewById(R.id.lineSoundEffectView)
        tvChatVoiceEffectTips = findViewById(R.id.tv_chat_voice_effect_tips)
        llChatEffect = findViewById(R.id.ll_chat_effect)
        tvChatVoice = findViewById(R.id.tv_chat_voice)
        // The listener returns true for every event, so the view keeps receiving the MOVE and UP
        // events of the gesture it started.
        tvChatVoice.setOnTouchListener { _, event ->
            when (event.action) {

                MotionEvent.ACTION_DOWN -> {
                    downY = event.y
                    // Each press starts in the send state, whatever the last one ended in.
                    isCanceledVoiceSendOp = false
                    tvChatVoiceEffectTips.setText("松手发送，上移取消")
                    tvChatVoiceEffectTips.setTextColor(getResources().getColor(R.color.color_8B8B8B))
                    llChatEffect.setBackgroundResource(R.drawable.shape_chat_voice_effect_bg)
                    startVoice()
                }

                MotionEvent.ACTION_MOVE -> {
                    val y = event.y
                    // Swiping up far enough switches to the cancel state
                    if (downY != 0f && downY - y > 100) {
                        // Haptic feedback fires only on the send-to-cancel transition, not on
                        // every MOVE while already cancelled.
                        if (!isCanceledVoiceSendOp) {
                            tvChatVoice.setHapticFeedbackEnabled(true)
                            tvChatVoice.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        }
                        isCanceledVoiceSendOp = true
                        llChatEffect.setBackgroundResource(R.drawable.shape_2dp_e0f0ff_bg)
                        tvChatVoiceEffectTips.setText("松手取消")
                        tvChatVoiceEffectTips.setTextColor(getResources().getColor(R.color.color_FE3750))
                    }
                    // Offsets under 20, including moves below the press point (negative), return
                    // to send. Between 20 and 100 the current state is kept: from 300, y=250 gives
                    // 50 and nothing changes.
                    if (downY - y < 20) {
                        if (isCanceledVoiceSendOp) {
                            tvChatVoice.setHapticFeedbackEnabled(true)
                            tvChatVoice.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        }
                        isCanceledVoiceSendOp = false
                        tvChatVoiceEffectTips.setText("松手发送，上移取消")
                        tvChatVoiceEffectTips.setTextColor(getResources().getColor(R.color.color_8B8B8B))
                        llChatEffect.setBackgroundResource(R.drawable.shape_chat_voice_effect_bg)
                    }
                }

                MotionEvent.ACTION_UP,
                MotionEvent.ACTION_CANCEL -> {
                    // mSpeechRecognizer stays null until startVoice passes the permission check,
                    // so releasing without permission does nothing.
                    if (mSpeechRecognizer != null) {
                        // Cancel discards the session, and endVoice then hides the effect views.
                        // The send branch calls stopListening, which lets the recognizer finish
                        // with the audio captured so far.
                        if (isCanceledVoiceSendOp) {
                            mSpeechRecognizer!!.cancel()
                            endVoice()
                        } else {
                            mSpeechRecognizer!!.stopListening()
                        }
                    }
                }
            }
            true
        }
    }


    /**
     * Builds the same press, drag and release flow from the helpers below, with the same 100 and
     * 20 thresholds. Here a release always goes through endVoice, whatever the cancel state.
     */
    private fun handleVoiceTouch(v: View, event: MotionEvent): Boolean {
        return when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downY = event.y
                startVoice()
                true
            }

            MotionEvent.ACTION_MOVE -> {
                handleMove(event)
                true
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                endVoice()
                true
            }

            else -> true
        }
    }

    private fun handleMove(event: MotionEvent) {
        val y = event.y
        // A positive offset means the finger has moved up from the press point.
        val offset = downY - y
        if (offset > 100) {
            enterCancelState()
        } else if (offset < 20) {
            exitCancelState()
        }
    }

    private fun enterCancelState() {
        // The guard makes the feedback and view updates run once per transition instead of on each
        // MOVE.
        if (!isCanceledVoiceSendOp) {
            vibrate()
            llChatEffect.setBackground(resources.getDrawable(R.drawable.shape_chat_voice_effect_bg))
            tvChatVoiceEffectTips.text = "松手取消"
            tvChatVoiceEffectTips.setTextColor(resources.getColor(R.color.color_FE3750))
            isCanceledVoiceSendOp = true
        }
    }

    private fun exitCancelState() {
        // Acts only while cancelled, so returning to send vibrates once.
        if (isCanceledVoiceSendOp) {
            vibrate()
            llChatEffect.setBackground(resources.getDrawable(R.drawable.shape_chat_voice_effect_bg))
            tvChatVoiceEffectTips.text = "松手发送，上移取消"
            tvChatVoiceEffectTips.setTextColor(resources.getColor(R.color.color_8B8B8B))
            isCanceledVoiceSendOp = false
        }
    }

    private fun vibrate() {
        tvChatVoice.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }


    private fun startVoice() {
        // Without permission nothing is shown or started. The request goes out, and
        // onRequestPermissionsResult calls this method again.
        if (!checkPermission()) return

        showVoiceUI()
        initRecognizer()
        mSpeechRecognizer?.startListening(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH))
    }

    private fun checkPermission(): Boolean {
        return if (checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 must match the one checked in onRequestPermissionsResult.
            requestPermissions(arrayOf(Manifest.permission.RECORD_AUDIO), 100)
            false
        } else true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<out String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // On a grant, startVoice runs right away, so listening begins without a new press. A
        // denial or an empty result leaves it off.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startVoice()
        }
    }

    private fun showVoiceUI() {
        tvChatVoiceEffectTips.setVisibility(View.VISIBLE)
        llChatEffect.setVisibility(View.VISIBLE)
    }

    private fun initRecognizer() {
        // One recognizer serves every press; onDestroy releases it.
        mSpeechRecognizer = mSpeechRecognizer ?: SpeechRecognizer.createSpeechRecognizer(this)
    }

    private fun endVoice() {
        mSpeechRecognizer?.stopListening()
        hideVoiceUI()
    }

    private fun hideVoiceUI() {
        tvChatVoiceEffectTips.setVisibility(View.GONE)
        llChatEffect.setVisibility(View.GONE)
    }

    override fun onDestroy() {
        // Releases the recognizer created in initRecognizer; it is still null if no press ever had
        // permission.
        mSpeechRecognizer?.destroy()
        super.onDestroy()
    }
}
