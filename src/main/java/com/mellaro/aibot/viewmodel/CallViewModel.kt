/*
 * Sends message feedback and creates chat conversations through RetrofitClient's chat service,
 * each as a coroutine in viewModelScope. The results are reported with toasts, and a successful
 * conversation's id is kept for later use. Both requests run asynchronously, so their effects
 * happen after the calling method has returned.
 */
package com.mellaro.aibot.viewmodel

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mellaro.aibot.model.CreateConversationRequest
import com.mellaro.aibot.model.MessageFeedbackRequest
import com.mellaro.aibot.network.RetrofitClient
import com.mellaro.aibot.utils.ToastUtils
import kotlinx.coroutines.launch

class CallViewModel : ViewModel() {
    /**
     * Set only by a successful createConversation. It stays null, or keeps the last id, when a
     * request fails.
     */
    var conversationId: String? = null

    /**
     * A null rating means no result toast is shown. The reason defaults to an empty string.
     */
    fun messageFeedback(
        messageId: Int, rating: Int? = null,
        duplicate: Int? = null, reason: String? = ""
    ) {
        Log.d("CallViewModel", "messageFeedback: messageId = $messageId, rating = $rating," +
                "reason =  $reason")
        // The coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            // There is no onFailure here, so a thrown network or parsing error is dropped with no
            // toast or log.
            runCatching {
                val responseFeedbackBody =
                    RetrofitClient.apiChatService.messageFeedback(
                        MessageFeedbackRequest(
                            messageId, rating, duplicate, reason
                        )
                    )

                // Only feedback with a rating shows a toast. A duplicate-only report, for example,
                // finishes silently.
                if (null != rating) {
                    // A null body makes the safe call yield null, which is not "SUCCESS", so it
                    // counts as failure.
                    if (responseFeedbackBody?.code == "SUCCESS") {
                        ToastUtils.showToast("反馈成功")
                    } else {
                        ToastUtils.showToast("反馈失败，请重试")
                    }
                }

                Log.d("CallViewModel", "messageFeedback response: " + responseFeedbackBody)
            }
        }
    }

    fun createConversation(digitalManId: String, userId: String?) {
        Log.d("CallViewModel", "createConversation: digitalManId = $digitalManId " +
                "userId = $userId")
        // conversationId is filled in later, so reading it right after this call can still give
        // the old value.
        viewModelScope.launch {
            // A failed request gets the same retry message as a refused one.
            runCatching {
                val responseConversationBody =
                    RetrofitClient.apiChatService.createConversation(CreateConversationRequest(digitalManId, userId))
                if (responseConversationBody?.code == "SUCCESS") {
                    // The equality check proves the body is non-null, which lets data be read
                    // without a safe call.
                    conversationId = responseConversationBody.data
                } else {
                    ToastUtils.showToast("创建会话失败，请重试")
                }

                Log.d("CallViewModel", "createConversation response: " + responseConversationBody)
            }.onFailure { ToastUtils.showToast("创建会话失败，请重试") }
        }
    }
}
