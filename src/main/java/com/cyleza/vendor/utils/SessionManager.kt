/*
 * Stores the signed-in vendor's token, user id and company name in private shared preferences, and
 * reads them back with defaults when absent.
 */
package com.cyleza.vendor.utils

import android.content.Context
import android.content.SharedPreferences

class SessionManager(context: Context) {
    private val prefs: SharedPreferences =
        context.getSharedPreferences("TFSR_Vendor", Context.MODE_PRIVATE)

    fun saveSession(token: String, userId: Int, companyName: String) {
        prefs.edit().apply {
            putString("token", token)
            putInt("user_id", userId)
            putString("company_name", companyName)
            // apply updates the in-memory values at once and writes them to disk asynchronously.
            apply()
        }
    }

    fun getToken(): String? = prefs.getString("token", null)
    fun getUserId(): Int = prefs.getInt("user_id", -1)
    fun getCompanyName(): String = prefs.getString("company_name", "") ?: ""
    /**
     * Login state depends only on a stored token, not on the user id or company name.
     */
    fun isLoggedIn(): Boolean = getToken() != null
    fun clearSession() = prefs.edit().clear().apply()
}
