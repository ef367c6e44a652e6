/*
 * Calls every ApiService method once against TestServer and checks what the server received:
 * method, path, query, auth header and bodies. Most methods return a Call and are run with
 * execute(); the upload and delete methods are suspend functions run under runBlocking.
 */
package com.cyleza.vendor.network

import com.cyleza.vendor.TestServer
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ApiServiceTest {

    @Test
    fun callsSendWhatTheirDeclarationsSay() {
        // The client must be initialized before apiService is read.
        RetrofitClient.initialize(RuntimeEnvironment.getApplication())
        val ok = """{"success":true}"""
        // Routes match on method and path only, so queries such as status=publish don't affect
        // which answer is given.
        TestServer.serve(
            "POST login" to ok, "GET orders" to ok, "GET products" to ok, "PUT product/3/status" to ok,
            "PUT product/3" to ok, "GET documents" to ok, "POST documents/upload" to ok, "DELETE documents/5" to ok
        )
        val api = RetrofitClient.apiService
        api.login(mapOf("email" to "v@cyleza.test", "password" to "pw")).execute()
        api.getOrders().execute()
        api.getProducts().execute()
        // The token is expected in a header and the status in the query, as the recorded path
        // below shows.
        api.changeProductStatus("tok", 3, "publish").execute()
        // Price 9.5 and minimum quantity 12 are expected as price and min_quantity query
        // parameters, not in a body.
        api.updateProduct("tok", 3, 9.5, 12).execute()
        api.getDocuments().execute()
        val text = "text/plain".toMediaType()
        val file = MultipartBody.Part.createFormData("file", "price.pdf", "%PDF".toRequestBody(text))
        // Upload sends three multipart parts: the file with its name, then the title and
        // description as plain text.
        val uploaded = runBlocking {
            api.uploadDocument("tok", file, "Prices".toRequestBody(text), "For 2027".toRequestBody(text))
        }
        val deleted = runBlocking { api.deleteDocument("tok", 5) }

        // The delete body is read as a map, so success comes back as the Boolean true from the
        // served JSON.
        assertTrue(uploaded.isSuccessful && deleted.body()?.get("success") == true)
        val sent = TestServer.requests
        assertEquals(
            listOf(
                "POST /wp-json/vendor/v1/login", "GET /wp-json/vendor/v1/orders",
                "GET /wp-json/vendor/v1/products", "PUT /wp-json/vendor/v1/product/3/status?status=publish",
                "PUT /wp-json/vendor/v1/product/3?price=9.5&min_quantity=12", "GET /wp-json/vendor/v1/documents",
                "POST /wp-json/vendor/v1/documents/upload", "DELETE /wp-json/vendor/v1/documents/5"
            ),
            sent.map { "${it.method} ${it.path}" }
        )
        assertEquals("""{"email":"v@cyleza.test","password":"pw"}""", sent[0].body.readUtf8())
        // These indices follow the call order: 3 and 4 are the product calls, 6 is the upload and
        // 7 is the delete.
        assertEquals(listOf("tok", "tok", "tok", "tok"), listOf(3, 4, 6, 7).map { sent[it].getHeader("X-Auth-Token") })
        // The multipart body must contain each part's header, with the file name for the file
        // part, and each part's content.
        val parts = sent[6].body.readUtf8()
        for (part in listOf("name=\"file\"; filename=\"price.pdf\"", "%PDF", "name=\"title\"", "Prices", "name=\"description\"", "For 2027")) {
            assertTrue(part, parts.contains(part))
        }
    }
}
