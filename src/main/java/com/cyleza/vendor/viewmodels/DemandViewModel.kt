/*
 * Fetches product demand figures from the server and publishes them to the UI through LiveData.
 * loadDemand raises the loading flag and clears the error on the main thread, then makes a
 * blocking call on the IO dispatcher. It switches back to the main thread to publish the totals
 * and product list, or an error message. The finally block then lowers the loading flag.
 */
package com.cyleza.vendor.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyleza.vendor.models.DemandProduct
import com.cyleza.vendor.network.RetrofitClient
import com.cyleza.vendor.utils.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DemandViewModel(private val sessionManager: SessionManager) : ViewModel() {
    private val _products = MutableLiveData<List<DemandProduct>>()
    val products: LiveData<List<DemandProduct>> = _products
    private val _totalRequests = MutableLiveData<Int>(0)
    val totalRequests: LiveData<Int> = _totalRequests
    private val _totalMissing = MutableLiveData<Int>(0)
    val totalMissing: LiveData<Int> = _totalMissing
    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean> = _isLoading
    private val _error = MutableLiveData<String>()
    val error: LiveData<String> = _error

    fun loadDemand() {
        viewModelScope.launch {
            _isLoading.value = true
            // Clears any earlier message so observers see no error while the new request runs.
            _error.value = null
            withContext(Dispatchers.IO) {
                try {
                    // execute() blocks the calling thread, which is why it runs inside the IO
                    // dispatcher.
                    val response = RetrofitClient.apiService.getDemand().execute()
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            val data = response.body()
                            // Comparing with true means a missing, null or non-boolean success
                            // field counts as a failure.
                            if (data?.get("success") == true) {
                                // Casting to Number accepts integer or floating values, so 12.0
                                // becomes 12, and a missing or non-numeric field gives 0.
                                _totalRequests.value = (data["total_requests"] as? Number)?.toInt() ?: 0
                                _totalMissing.value  = (data["total_missing"]  as? Number)?.toInt() ?: 0
                                val rawList = data["products"] as? List<Map<String, Any>> ?: emptyList()
                                // Each entry becomes a DemandProduct, with an empty string or 0
                                // for fields that are absent or have the wrong type.
                                val list = rawList.map { item ->
                                    DemandProduct(
                                        name = item["name"] as? String ?: "",
                                        requestCount = (item["request_count"] as? Number)?.toInt() ?: 0,
                                        lastRequest = item["last_request"] as? String ?: ""
                                    )
                                }
                                _products.value = list
                            } else _error.value = "加载失败"
                        } else _error.value = "服务器错误: ${response.code()}"
                    }
                } catch (e: Exception) {
                    // Any exception raised while fetching or parsing ends up here and is reported
                    // with its message.
                    withContext(Dispatchers.Main) { _error.value = "网络错误: ${e.message}" }
                } finally {
                    withContext(Dispatchers.Main) { _isLoading.value = false }
                }
            }
        }
    }
}
