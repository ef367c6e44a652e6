/*
 * Loads, sends and deletes the vendor's messages through the shared Retrofit API client and
 * publishes each outcome as LiveData for the UI to observe. Each public call launches in
 * viewModelScope and runs its blocking Retrofit execute() on the IO dispatcher. It then switches
 * back to Main to write LiveData, because setting value off the main thread is not allowed. All
 * three read the token from SessionManager first and skip the network call when it is null. The
 * isLoading flag is shared by the three calls: each sets it true on start and false in its finally
 * block.
 */
package com.cyleza.vendor.viewmodels

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyleza.vendor.models.Message
import com.cyleza.vendor.network.RetrofitClient
import com.cyleza.vendor.utils.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import retrofit2.Response

class MessagesViewModel(private val sessionManager: SessionManager) : ViewModel() {

    /**
     * Holds the last list that parsed successfully. A failed load leaves the previous list in
     * place and reports through _error instead.
     */
    private val _messages = MutableLiveData<List<Message>>()
    val messages: LiveData<List<Message>> = _messages

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    /**
     * Becomes true only when the HTTP call succeeds and the body's success field is the Boolean
     * true. Any other outcome, including a missing token or an exception, sets false.
     */
    private val _sendResult = MutableLiveData<Boolean>()
    val sendResult: LiveData<Boolean> = _sendResult

    private val _deleteResult = MutableLiveData<Boolean>()
    val deleteResult: LiveData<Boolean> = _deleteResult

    fun loadMessages() {
        viewModelScope.launch {
            _isLoading.value = true
            // Clears any earlier error before a new attempt, so observers don't keep showing a
            // stale message.
            _error.value = null

            withContext(Dispatchers.IO) {
                try {
                    val token = sessionManager.getToken()
                    val userId = sessionManager.getUserId()

                    if (token == null) {
                        withContext(Dispatchers.Main) {
                            _error.value = "Токен не найден"
                        }
                        // This return only leaves the withContext block, so the finally below
                        // still runs and isLoading is reset on this path too.
                        return@withContext
                    }

                    val response: Response<Map<String, Any>> = RetrofitClient.apiService
                        .getMessages(token, userId)
                        .execute()

                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            val data = response.body()
                            // Only the Boolean true passes this check, so a string "true" or the
                            // number 1 counts as failure.
                            if (data != null && data["success"] == true) {
                                // Because of type erasure, the as? check only tests for List and
                                // does not filter out non-map elements. Such elements would throw
                                // inside map below and reach the catch, which reports them as a
                                // network error. A missing or non-list messages field yields an
                                // empty list.
                                val messagesData = data["messages"] as? List<Map<String, Any>> ?: emptyList()
                                // Each field falls back to 0, an empty string or false when it is
                                // absent or of the wrong type. The id is read through Number, so a
                                // parsed 7.0 becomes 7.
                                val messagesList = messagesData.map { msgMap ->
                                    Message(
                                        (msgMap["id"] as? Number)?.toInt() ?: 0,
                                        msgMap["subject"] as? String ?: "",
                                        msgMap["content"] as? String ?: "",
                                        msgMap["type"] as? String ?: "",
                                        msgMap["status"] as? String ?: "",
                                        msgMap["date"] as? String ?: "",
                                        msgMap["is_incoming"] as? Boolean ?: false
                                    )
                                }
                                _messages.value = messagesList
                            } else {
                                _error.value = "加载失败"
                            }
                        } else {
                            _error.value = "服务器错误: ${response.code()}"
                        }
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) {
                        _error.value = "网络错误: ${e.message}"
                    }
                } finally {
                    withContext(Dispatchers.Main) {
                        _isLoading.value = false
                    }
                }
            }
        }
    }

    fun sendMessage(subject: String, message: String) {
        viewModelScope.launch {
            _isLoading.value = true
            withContext(Dispatchers.IO) {
                try {
                    val token = sessionManager.getToken()
                    val userId = sessionManager.getUserId()
                    // 👇 关键调试日志
                    Log.d("TFSR_USER_ID", "userId = $userId")

                    if (token == null) {
                        withContext(Dispatchers.Main) { _sendResult.value = false }
                        return@withContext
                    }

                    // The body is sent as a plain map with the keys subject and message.
                    val data = mapOf("subject" to subject, "message" to message)
                    val response = RetrofitClient.apiService.sendMessage(token, userId, data).execute()
                    withContext(Dispatchers.Main) {
                        _sendResult.value = response.isSuccessful && response.body()?.get("success") == true
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) { _sendResult.value = false }
                } finally {
                    withContext(Dispatchers.Main) { _isLoading.value = false }
                }
            }
        }
    }

    fun deleteMessage(messageId: Int) {
        viewModelScope.launch {
            _isLoading.value = true
            withContext(Dispatchers.IO) {
                try {
                    val token = sessionManager.getToken()
                    if (token == null) {
                        withContext(Dispatchers.Main) { _deleteResult.value = false }
                        return@withContext
                    }

                    // Unlike the other two calls, delete sends only the token and the message id,
                    // without a user id.
                    val response = RetrofitClient.apiService.deleteMessage(token, messageId).execute()
                    withContext(Dispatchers.Main) {
                        _deleteResult.value = response.isSuccessful && response.body()?.get("success") == true
                    }
                } catch (e: Exception) {
                    withContext(Dispatchers.Main) { _deleteResult.value = false }
                } finally {
                    withContext(Dispatchers.Main) { _isLoading.value = false }
                }
            }
        }
    }
}
