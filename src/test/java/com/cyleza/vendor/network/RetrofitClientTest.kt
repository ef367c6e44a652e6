/*
 * Checks that RetrofitClient sends the session's token only once initialize has run after the
 * session was saved. It makes one call before any session exists, then two more after saving and
 * re-initializing.
 */
package com.cyleza.vendor.network

import com.cyleza.vendor.TestServer
import com.cyleza.vendor.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RetrofitClientTest {

    @Test
    fun everyRequestCarriesTheSavedTokenAndNoneWithoutOne() {
        val context = RuntimeEnvironment.getApplication()
        TestServer.serve("GET sales" to """{"success":true}""", "GET stats" to """{"success":true}""")
        RetrofitClient.initialize(context)
        // No session is saved yet, so this request is expected to carry no X-Auth-Token header at
        // all.
        RetrofitClient.apiService.getSales().execute()

        SessionManager(context).saveSession("tok-7", 7, "Cyleza Ltd")
        // initialize is called again after saving. The expected headers then show the token on
        // every request, whatever the endpoint.
        RetrofitClient.initialize(context)
        RetrofitClient.apiService.getSales().execute()
        RetrofitClient.apiService.getStats().execute()

        assertEquals(listOf(null, "tok-7", "tok-7"), TestServer.requests.map { it.getHeader("X-Auth-Token") })
    }
}
