/*
 * Fetches sales totals from the API and exposes them, a loading flag and an error message as
 * LiveData for observers. loadSales makes the blocking call on the IO dispatcher and switches to
 * Main for every LiveData write. A failed request only sets the error, so the totals keep their
 * last values.
 */
package com.cyleza.vendor.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyleza.vendor.network.RetrofitClient
import com.cyleza.vendor.utils.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SalesViewModel(private val sessionManager: SessionManager) : ViewModel() {
    
    /**
     * Totals start at zero so observers get a value before the first load finishes.
     */
    private val _totalRevenue = MutableLiveData<Double>(0.0)
    val totalRevenue: LiveData<Double> = _totalRevenue
    
    private val _totalOrders = MutableLiveData<Int>(0)
    val totalOrders: LiveData<Int> = _totalOrders
    
    private val _totalProducts = MutableLiveData<Int>(0)
    val totalProducts: LiveData<Int> = _totalProducts
    
    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean> = _isLoading
    
    /**
     * Null means no error; each load clears it first.
     */
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error
    
    fun loadSales() {
        viewModelScope.launch {
            // Set before the background work starts, and reset in finally, so the flag stays true
            // for the whole request on every path.
            _isLoading.value = true
            _error.value = null
            
            withContext(Dispatchers.IO) {
                try {
                    // execute() blocks the thread, which is why this runs inside the IO context.
                    val response = RetrofitClient.apiService.getSales().execute()
                    
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            val data = response.body()
                            // Only a Boolean true counts as success; a missing key or a string
                            // "true" goes to the error branch.
                            if (data?.get("success") == true) {
                                // A missing or non-map "sales" becomes an empty map, so all three
                                // totals are reset to zero.
                                val sales = data["sales"] as? Map<String, Any> ?: emptyMap()
                                _totalRevenue.value = (sales["total_revenue"] as? Number)?.toDouble() ?: 0.0
                                // Accepting any Number turns a value such as 12.0 into 12 through
                                // toInt().
                                _totalOrders.value = (sales["total_orders"] as? Number)?.toInt() ?: 0
                                _totalProducts.value = (sales["total_products"] as? Number)?.toInt() ?: 0
                            } else {
                                _error.value = "加载失败"
                            }
                        } else {
                            // Non-2xx responses put the HTTP status code in the message.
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
}
