/*
 * Checks that SalesViewModel and DemandViewModel publish the totals and product list they load. It
 * also checks that a later failed load sets the error text but leaves the earlier values in place.
 * No session is saved here, and these loads are still expected to succeed.
 */
package com.cyleza.vendor.viewmodels

import com.cyleza.vendor.TestServer
import com.cyleza.vendor.awaitMain
import com.cyleza.vendor.models.DemandProduct
import com.cyleza.vendor.utils.SessionManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SalesAndDemandViewModelTest {
    private val session = SessionManager(RuntimeEnvironment.getApplication())

    @Test
    fun salesPublishesTheServedTotalsAndKeepsThemWhenALoadFails() {
        val viewModel = SalesViewModel(session)
        TestServer.serve(
            "GET sales" to """{"success":true,"sales":{"total_revenue":1234.5,"total_orders":3,"total_products":7}}"""
        )
        viewModel.loadSales()
        awaitMain { viewModel.isLoading.value == false }
        assertNull(viewModel.error.value)
        // The delta is 0.0 because 1234.5 is exactly representable and must arrive unchanged.
        assertEquals(1234.5, viewModel.totalRevenue.value!!, 0.0)
        assertEquals(3, viewModel.totalOrders.value)
        assertEquals(7, viewModel.totalProducts.value)

        // success set to false with no sales object counts as a failure, yet totalOrders still
        // reads the earlier 3.
        TestServer.serve("GET sales" to """{"success":false}""")
        viewModel.loadSales()
        awaitMain { viewModel.isLoading.value == false }
        assertEquals("加载失败", viewModel.error.value)
        assertEquals(3, viewModel.totalOrders.value)
    }

    @Test
    fun demandPublishesTheServedProductsAndKeepsThemWhenALoadFails() {
        val viewModel = DemandViewModel(session)
        TestServer.serve(
            "GET demand" to """{"success":true,"total_requests":5,"total_missing":1,"products":[
                {"name":"Tea","request_count":4,"last_request":"2026-12-02"},
                {"name":"Jade","request_count":1,"last_request":"2026-11-30"}]}"""
        )
        viewModel.loadDemand()
        awaitMain { viewModel.isLoading.value == false }
        // Products are compared in served order: Tea with 4 requests, then Jade with 1.
        val served = listOf(DemandProduct("Tea", 4, "2026-12-02"), DemandProduct("Jade", 1, "2026-11-30"))
        assertNull(viewModel.error.value)
        assertEquals(5, viewModel.totalRequests.value)
        assertEquals(1, viewModel.totalMissing.value)
        assertEquals(served, viewModel.products.value)

        // success given as the string "true" rather than a Boolean is still expected to count as a
        // failure.
        TestServer.serve("GET demand" to """{"success":"true"}""")
        viewModel.loadDemand()
        awaitMain { viewModel.isLoading.value == false }
        assertEquals("加载失败", viewModel.error.value)
        assertEquals(served, viewModel.products.value)
    }
}
