/*
 * Fetches vendor statistics from the API and publishes them as LiveData for the UI. loadStats
 * starts in viewModelScope, sets the loading flag and clears the error, runs the blocking Retrofit
 * call on the IO dispatcher, then switches back to Main to write results, because LiveData.value
 * may only be set on the main thread. Missing or mistyped fields fall back to zero or empty, and
 * the loading flag is cleared however the call ends.
 */
package com.cyleza.vendor.viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyleza.vendor.models.ProductStat
import com.cyleza.vendor.network.RetrofitClient
import com.cyleza.vendor.utils.SessionManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StatsViewModel(private val sessionManager: SessionManager) : ViewModel() {
    
    private val _totalViews = MutableLiveData<Int>(0)
    val totalViews: LiveData<Int> = _totalViews
    
    private val _uniqueVisitors = MutableLiveData<Int>(0)
    val uniqueVisitors: LiveData<Int> = _uniqueVisitors
    
    private val _productsWithoutViews = MutableLiveData<Int>(0)
    val productsWithoutViews: LiveData<Int> = _productsWithoutViews
    
    private val _dailyStats = MutableLiveData<Map<String, Int>>(emptyMap())
    val dailyStats: LiveData<Map<String, Int>> = _dailyStats
    
    private val _productsStats = MutableLiveData<List<ProductStat>>(emptyList())
    val productsStats: LiveData<List<ProductStat>> = _productsStats
    
    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean> = _isLoading
    
    /**
     * Starts with no value; null means no error, and each loadStats call resets it to null before
     * requesting.
     */
    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error
    
    fun loadStats() {
        viewModelScope.launch {
            _isLoading.value = true
            _error.value = null
            
            withContext(Dispatchers.IO) {
                try {
                    // execute() blocks the calling thread, which is why this call sits inside the
                    // IO context.
                    val response = RetrofitClient.apiService.getStats().execute()
                    
                    withContext(Dispatchers.Main) {
                        if (response.isSuccessful) {
                            val data = response.body()
                            // Only a Boolean true passes; a string "true" or the number 1 goes to
                            // the failure branch.
                            if (data != null && data["success"] == true) {
                                val stats = data["stats"] as? Map<*, *> ?: emptyMap<String, Any>()
                                
                                // Reading through Number lets a value decoded as 12.0 become 12; a
                                // missing key or non-numeric value gives 0.
                                _totalViews.value = (stats["total_views"] as? Number)?.toInt() ?: 0
                                _uniqueVisitors.value = (stats["unique_visitors"] as? Number)?.toInt() ?: 0
                                _productsWithoutViews.value = (stats["products_without_views"] as? Number)?.toInt() ?: 0
                                
                                // 每日统计
                                @Suppress("UNCHECKED_CAST")
                                val dailyStatsRaw = stats["daily_stats"] as? List<Map<*, *>> ?: emptyList()
                                // mutableMapOf keeps insertion order, so days stay in server
                                // order; a repeated view_date overwrites the earlier count.
                                val dailyStatsFormatted = mutableMapOf<String, Int>()
                                for (item in dailyStatsRaw) {
                                    val date = item["view_date"] as? String ?: ""
                                    val views = (item["views"] as? Number)?.toInt() ?: 0
                                    // Entries without a usable date are dropped rather than stored
                                    // under an empty key.
                                    if (date.isNotEmpty()) {
                                        dailyStatsFormatted[date] = views
                                    }
                                }
                                _dailyStats.value = dailyStatsFormatted
                                
                                // 产品统计
                                @Suppress("UNCHECKED_CAST")
                                val productsRaw = stats["products_stats"] as? List<Map<*, *>> ?: emptyList()
                                // Unlike daily entries, products are never skipped: a missing name
                                // becomes "" and missing counts become 0.
                                val products = productsRaw.map { item ->
                                    ProductStat(
                                        item["product_name"] as? String ?: "",
                                        (item["views"] as? Number)?.toInt() ?: 0,
                                        (item["unique_visitors"] as? Number)?.toInt() ?: 0
                                    )
                                }
                                _productsStats.value = products
                            } else {
                                _error.value = "加载失败"
                            }
                        } else {
                            // Non-2xx replies report their HTTP status, e.g. a 500 becomes "服务器错误:
                            // 500".
                            _error.value = "服务器错误: ${response.code()}"
                        }
                    }
                } catch (e: Exception) {
                    // Catches request failures and cast errors alike; a null exception message
                    // appears as the text "null".
                    withContext(Dispatchers.Main) {
                        _error.value = "网络错误: ${e.message}"
                    }
                } finally {
                    // Runs after both success and failure, so the loading indicator always stops.
                    withContext(Dispatchers.Main) {
                        _isLoading.value = false
                    }
                }
            }
        }
    }
}
