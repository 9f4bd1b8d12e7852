/*
 * Runs account operations (password login, registration, account cancellation, logout, SMS
 * sending, code login and password reset) against RetrofitClient.apiService for the UI. Each
 * public method launches a coroutine in viewModelScope, builds its request object, awaits the API
 * call and stores the response in that operation's own LiveData. Any exception goes instead to the
 * single shared error LiveData, so observers cannot tell from it which operation failed. The calls
 * share no state besides that error stream and need no set order, but overlapping calls may finish
 * in any order, and their coroutines are cancelled when the ViewModel is cleared.
 */
package com.mellaro.aibot.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.mellaro.aibot.model.BaseResponse
import com.mellaro.aibot.model.LoginResponse
import com.mellaro.aibot.model.CancelAccountRequest
import com.mellaro.aibot.model.LoginByPasswordRequest
import com.mellaro.aibot.model.LoginByCodeRequest
import com.mellaro.aibot.model.RegisterRequest
import com.mellaro.aibot.model.ResetPasswordRequest
import com.mellaro.aibot.model.SendSmsRequest
import com.mellaro.aibot.network.RetrofitClient
import kotlinx.coroutines.launch

class LoginViewModel : ViewModel() {

    /**
     * Each operation keeps a private mutable holder and a read-only public view, so only this
     * class can publish results.
     */
    private val _loginResult = MutableLiveData<BaseResponse<LoginResponse>>()
    val loginResult: LiveData<BaseResponse<LoginResponse>> = _loginResult

    private val _registerResult = MutableLiveData<BaseResponse<Any>>()
    val registerResult: LiveData<BaseResponse<Any>> = _registerResult

    private val _cancelAccountResult = MutableLiveData<BaseResponse<Any>>()
    val cancelAccountResult: LiveData<BaseResponse<Any>> = _cancelAccountResult

    private val _logoutResult = MutableLiveData<BaseResponse<Any>>()
    val logoutResult: LiveData<BaseResponse<Any>> = _logoutResult

    private val _sendSmsResult = MutableLiveData<BaseResponse<Any>>()
    val sendSmsResult: LiveData<BaseResponse<Any>> = _sendSmsResult

    /**
     * Code login reports on its own stream, separate from loginResult, even though both carry a
     * LoginResponse.
     */
    private val _loginByCodeResult = MutableLiveData<BaseResponse<LoginResponse>>()
    val loginByCodeResult: LiveData<BaseResponse<LoginResponse>> = _loginByCodeResult

    private val _resetPasswordResult = MutableLiveData<BaseResponse<Any>>()
    val resetPasswordResult: LiveData<BaseResponse<Any>> = _resetPasswordResult

    /**
     * Shared by every method; the posted value can be null when the caught exception carries no
     * message.
     */
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    fun login(username: String, password: String) {
        viewModelScope.launch {
            try {
                val request = LoginByPasswordRequest(username, password)
                val response = RetrofitClient.apiService.login(request)
                // The response is published as returned; nothing here inspects it, so a reply the
                // server marks as failed still arrives on loginResult, not error.
                _loginResult.value = response
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }

    fun register(userName: String, password: String, phoneNumber: String, verificationCode: String) {
        viewModelScope.launch {
            try {
                val request = RegisterRequest(userName, password, phoneNumber, verificationCode)
                val response = RetrofitClient.apiService.register(request)
                _registerResult.value = response
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }

    /**
     * The token goes to the API as a separate argument rather than inside the request body.
     */
    fun cancelAccount(token: String, phoneNumber: String, verificationCode: String, password: String) {
        viewModelScope.launch {
            try {
                // The request takes password first, then phone number and code, which differs from
                // this method's parameter order.
                val request = CancelAccountRequest(password, phoneNumber, verificationCode)
                val response = RetrofitClient.apiService.cancelAccount(token, request)
                _cancelAccountResult.value = response
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }

    /**
     * Only the token is sent; no request body is built.
     */
    fun logout(token: String) {
        viewModelScope.launch {
            try {
                val response = RetrofitClient.apiService.logout(token)
                _logoutResult.value = response
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }

    /**
     * The verificationType value is passed through unchanged; this class gives it no meaning.
     */
    fun sendSms(phoneNumber: String, verificationType: Int) {
        viewModelScope.launch {
            try {
                val request = SendSmsRequest(phoneNumber, verificationType)
                val response = RetrofitClient.apiService.sendSms(request)
                _sendSmsResult.value = response
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }

    fun loginByCode(verificationCode: String, phoneNumber: String) {
        viewModelScope.launch {
            try {
                // The code comes before the phone number, matching this method's parameter order.
                val request = LoginByCodeRequest(verificationCode, phoneNumber)
                val response = RetrofitClient.apiService.loginByCode(request)
                _loginByCodeResult.value = response
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }

    /**
     * Sends phone number, new password and verification code in the same order as the parameters.
     */
    fun resetPassword(phoneNumber: String, password: String, verificationCode: String) {
        viewModelScope.launch {
            try {
                val request = ResetPasswordRequest(phoneNumber, password, verificationCode)
                val response = RetrofitClient.apiService.resetPassword(request)
                _resetPasswordResult.value = response
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }
}
