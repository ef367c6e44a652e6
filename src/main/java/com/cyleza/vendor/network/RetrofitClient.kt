/*
 * Builds one process-wide ApiService on an OkHttp client that logs request lines and attaches the
 * session token. initialize must run before the first request that needs a token. The interceptor
 * reads the token again on every call, so a token stored later is picked up without rebuilding the
 * client.
 */
package com.cyleza.vendor.network

import android.content.Context
import com.cyleza.vendor.utils.SessionManager
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitClient {
    /**
     * Used when the vendor.base_url system property is unset; Retrofit needs the trailing slash to
     * resolve relative paths.
     */
    private const val BASE_URL = "https://vendor.example/wp-json/vendor/v1/"

    private var sessionManager: SessionManager? = null

    fun initialize(context: Context) {
        sessionManager = SessionManager(context)
    }

    /**
     * Built on first access to apiService; BASIC logging records request and response lines, not
     * headers or bodies.
     */
    private val client: OkHttpClient by lazy {
        val logging = HttpLoggingInterceptor().apply {
            level = HttpLoggingInterceptor.Level.BASIC
        }

        val tokenInterceptor = Interceptor { chain ->
            var request = chain.request()

            // A missing session manager, a null token or an empty token leaves the request
            // unchanged, so it goes out without the header.
            sessionManager?.getToken()?.let { token ->
                if (token.isNotEmpty()) {
                    request = request.newBuilder()
                        .addHeader("X-Auth-Token", token)
                        .build()
                }
            }
            chain.proceed(request)
        }

        // The logging interceptor is added first, so it sees each request before the token header
        // is attached.
        OkHttpClient.Builder()
            .addInterceptor(logging)
            .addInterceptor(tokenInterceptor)
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    val apiService: ApiService by lazy {
        // The property is read only once, on first access, so changing it afterwards has no
        // effect.
        Retrofit.Builder()
            .baseUrl(System.getProperty("vendor.base_url") ?: BASE_URL)
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApiService::class.java)
    }
}
