/*
 * Declares the vendor REST endpoints for Retrofit, each path relative to the base URL chosen in
 * RetrofitClient. Every response body is decoded by Gson into an untyped Map<String, Any>, so
 * callers read fields by key and cast them. Most methods return a Call that the caller must
 * execute or enqueue. The two document write methods are suspend functions returning Response, so
 * they must run inside a coroutine and expose the HTTP status directly.
 */
package com.cyleza.vendor.network

import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * Gson serializes the map as a flat JSON object of string fields.
     */
    @POST("login")
    fun login(@Body request: Map<String, String>): Call<Map<String, Any>>

    @GET("orders")
    fun getOrders(): Call<Map<String, Any>>

    @GET("demand")
    fun getDemand(): Call<Map<String, Any>>

    @GET("products")
    fun getProducts(): Call<Map<String, Any>>

    /**
     * The new status travels as a query parameter, e.g. a productId of 7 gives PUT
     * product/7/status?status=...
     */
    @PUT("product/{id}/status")
    fun changeProductStatus(
        @Header("X-Auth-Token") token: String,
        @Path("id") productId: Int,
        @Query("status") status: String
    ): Call<Map<String, Any>>

    /**
     * Price and minimum quantity go in the URL query, not a body; a price of 12.5 is sent as
     * price=12.5.
     */
    @PUT("product/{id}")
    fun updateProduct(
        @Header("X-Auth-Token") token: String,
        @Path("id") productId: Int,
        @Query("price") price: Double,
        @Query("min_quantity") minQuantity: Int
    ): Call<Map<String, Any>>

    @GET("messages")
    fun getMessages(
        @Header("X-Auth-Token") token: String,
        @Query("user_id") userId: Int
    ): Call<Map<String, Any>>

    /**
     * user_id goes in the query while the message map is sent as the JSON body.
     */
    @POST("messages")
    fun sendMessage(
        @Header("X-Auth-Token") token: String,
        @Query("user_id") userId: Int,
        @Body message: Map<String, String>
    ): Call<Map<String, Any>>

    @DELETE("messages/{id}")
    fun deleteMessage(
        @Header("X-Auth-Token") token: String,
        @Path("id") messageId: Int
    ): Call<Map<String, Any>>

    @GET("sales")
    fun getSales(): Call<Map<String, Any>>

    @GET("stats")
    fun getStats(): Call<Map<String, Any>>

    // Методы для работы с документами
    @GET("documents")
    fun getDocuments(): Call<Map<String, Any>>

    /**
     * The file part carries its own form name and content headers; title and description are named
     * text parts the caller builds as RequestBody.
     */
    @Multipart
    @POST("documents/upload")
    suspend fun uploadDocument(
        @Header("X-Auth-Token") token: String,
        @Part file: MultipartBody.Part,
        @Part("title") title: RequestBody,
        @Part("description") description: RequestBody
    ): Response<Map<String, Any>>

    /**
     * Because this returns Response rather than Call, check the status on the result once the
     * suspend call completes.
     */
    @DELETE("documents/{id}")
    suspend fun deleteDocument(
        @Header("X-Auth-Token") token: String,
        @Path("id") documentId: Int
    ): Response<Map<String, Any>>
}
