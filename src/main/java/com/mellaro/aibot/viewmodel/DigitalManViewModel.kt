/*
 * Runs the app's digital-man and user-validity API calls and hands their results to observers.
 * Each public method starts a coroutine in viewModelScope and builds a request object where the
 * endpoint takes one. It calls RetrofitClient.apiService with the caller's token and stores the
 * response in a LiveData kept for that operation. Any exception from any call writes its message
 * into the single shared error LiveData. The calls share no state and can be made in any order.
 */
package com.mellaro.aibot.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.mellaro.aibot.Constant
import com.mellaro.aibot.model.AddDigitalManRequest
import com.mellaro.aibot.model.BaseResponse
import com.mellaro.aibot.model.BindDigitalManRequest
import com.mellaro.aibot.model.DeleteDigitalManRequest
import com.mellaro.aibot.model.DigitalMan
import com.mellaro.aibot.model.QueryDigitalManRequest
import com.mellaro.aibot.model.UnbindDigitalManRequest
import com.mellaro.aibot.model.UpdateDigitalManRequest
import com.mellaro.aibot.model.UserValidResponse
import com.mellaro.aibot.network.RetrofitClient

import kotlinx.coroutines.launch

class DigitalManViewModel : ViewModel() {
    /**
     * Holds the latest response from bindDigitalMan. Observers read it only through the read-only
     * bindDigitalManResult.
     */
    private val _bindDigitalManResult = MutableLiveData<BaseResponse<Any>>()
    val bindDigitalManResult: LiveData<BaseResponse<Any>> = _bindDigitalManResult

    private val _unbindDigitalManResult = MutableLiveData<BaseResponse<Any>>()
    val unbindDigitalManResult: LiveData<BaseResponse<Any>> = _unbindDigitalManResult

    // 添加用户绑定数字人
    fun addDigitalMan(token: String, userId: String, digitalManId: String, remark: String) {
        // Setting LiveData.value directly needs the main thread, which viewModelScope's default
        // dispatcher provides. The coroutine is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            try {
                val request = AddDigitalManRequest(userId, digitalManId, remark)
                val response = RetrofitClient.apiService.addDigitalMan(token, request)
                // The backing field is declared below this method, but it is set up when the
                // object is built, before any call can happen.
                _addDigitalManResult.value = response
            } catch (e: Exception) {
                // A failure leaves addDigitalManResult unchanged, so its observers get no new
                // value and only error changes.
                _error.value = e.message
            }
        }
    }
    private val _addDigitalManResult = MutableLiveData<BaseResponse<Any>>()
    val addDigitalManResult: LiveData<BaseResponse<Any>> = _addDigitalManResult

    // 更新用户绑定数字人状态
    fun updateDigitalMan(token: String, id: String, digitalManId: String, bindStatus: String) {
        viewModelScope.launch {
            try {
                val request = UpdateDigitalManRequest(id, digitalManId, bindStatus)
                val response = RetrofitClient.apiService.updateDigitalMan(token, request)
                _updateDigitalManResult.value = response
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }
    private val _updateDigitalManResult = MutableLiveData<BaseResponse<Any>>()
    val updateDigitalManResult: LiveData<BaseResponse<Any>> = _updateDigitalManResult

    // 查询已绑定的数字人列表
    fun queryDigitalMan(token: String, userId: String) {
        viewModelScope.launch {
            try {
                // The isBaimGpt flag is read from the channel check on every call, not cached.
                val request = QueryDigitalManRequest(userId, isBaimGpt = Constant.isBaimgptChannel())
                val response = RetrofitClient.apiService.queryDigitalMan(token, request)
                // 测试环境下只保留指定数字人，并替换其展示信息
                if(Constant.isMellaroTest()){
                    // This replaces the list with only the entries whose name contains the fixed
                    // text. For example, three entries with one match become a one-item list. With
                    // no match the list is empty and the rename below does nothing.
                    response.data = response.data.filter { it.digitalManName.contains("王芳主任") }
                    // Only the first remaining entry is changed. Its fields are overwritten in
                    // place on the response object that observers receive.
                    response.data.firstOrNull()?.let {
                        it.digitalManDescription = null
                        it.organization = ""
                        it.digitalManName = "美女助理"
                    }
                }
                // The response is published only after the test-environment rewrite, so observers
                // never see the unfiltered list.
                _queryDigitalManResult.value = response
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }
    private val _queryDigitalManResult = MutableLiveData<BaseResponse<List<DigitalMan>>>()
    val queryDigitalManResult: LiveData<BaseResponse<List<DigitalMan>>> = _queryDigitalManResult

    // 删除用户绑定的数字人
    fun deleteDigitalMan(token: String, id: String, digitalManId: String) {
        viewModelScope.launch {
            try {
                val request = DeleteDigitalManRequest(id, digitalManId)
                val response = RetrofitClient.apiService.deleteDigitalMan(token, request)
                _deleteDigitalManResult.value = response
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }
    private val _deleteDigitalManResult = MutableLiveData<BaseResponse<Any>>()
    val deleteDigitalManResult: LiveData<BaseResponse<Any>> = _deleteDigitalManResult

    // 处理通用错误
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    private val _getUserValidResult = MutableLiveData<BaseResponse<UserValidResponse>>()
    val getUserValidResult: LiveData<BaseResponse<UserValidResponse>> = _getUserValidResult

    fun setUserValid(token: String, userId: String) {
        viewModelScope.launch {
            try {
                // This reuses the query request type, so the payload has the same userId and
                // channel flag as queryDigitalMan.
                val request = QueryDigitalManRequest(userId, isBaimGpt = Constant.isBaimgptChannel())
                // No LiveData is given the response, so observers only hear about this call
                // through error when it fails.
                val response = RetrofitClient.apiService.setUserValid(token, request)
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }

    fun getUserValid(token: String,userId: String) {
        viewModelScope.launch {
            try {
                // The userId goes straight to the service instead of inside a request object.
                val response = RetrofitClient.apiService.getUserValid(token, userId)
                _getUserValidResult.value = response
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }

    /**
     * Unlike addDigitalMan, this sends only userId and digitalManId, with no remark. Its result
     * goes to bindDigitalManResult.
     */
    fun bindDigitalMan(token: String, userId: String, digitalManId: String) {
        viewModelScope.launch {
            try {
                val request = BindDigitalManRequest(userId, digitalManId)
                val response = RetrofitClient.apiService.bindDigitalMan(token, request)
                _bindDigitalManResult.value = response
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }

    /**
     * This mirrors bindDigitalMan with the same two identifiers and writes to
     * unbindDigitalManResult.
     */
    fun unbindDigitalMan(token: String, userId: String, digitalManId: String) {
        viewModelScope.launch {
            try {
                val request = UnbindDigitalManRequest(userId, digitalManId)
                val response = RetrofitClient.apiService.unbindDigitalMan(token, request)
                _unbindDigitalManResult.value = response
            } catch (e: Exception) {
                _error.value = e.message
            }
        }
    }
}
