/*
 * Launches MainActivity under Robolectric against TestServer and checks what the statistics screen
 * shows, once for a served stats answer and once for a server error. launch() waits for the
 * progress bar to hide, which both tests treat as the end of loading. The route must therefore be
 * served before launch() is called.
 */
package com.cyleza.vendor

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun launch(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Setup has already started the load, so this only pumps the main looper until the
        // progress bar is gone.
        awaitMain { activity.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        return activity
    }

    private fun MainActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun launcherShowsTheStatisticsTheServerSends() {
        // These answers must be in place before launch(), because the load that launch() waits for
        // reads them. The daily_stats entry is served, but nothing here checks how it is shown.
        TestServer.serve(
            "GET stats" to """{"success":true,"stats":{"total_views":12,"unique_visitors":5,
                "products_without_views":1,"daily_stats":[{"view_date":"2026-12-01","views":12}],
                "products_stats":[{"product_name":"Tea","views":8,"unique_visitors":3},
                                  {"product_name":"Silk","views":4,"unique_visitors":2}]}}"""
        )
        val activity = launch()

        assertEquals("12", activity.text(R.id.tvTotalViews))
        assertEquals("5", activity.text(R.id.tvUniqueVisitors))
        assertEquals("1", activity.text(R.id.tvProductsWithoutViews))
        val rows = activity.findViewById<RecyclerView>(R.id.rvProductsStats)
        // The totals are set when loading ends, but rows may appear only after a later layout
        // pass, hence this second wait.
        awaitMain { rows.childCount == 2 }
        // Each row is joined as name, views and unique visitors separated by spaces, so the first
        // served product gives "Tea 8 3".
        val shown = (0 until 2).map { i ->
            val row = rows.findViewHolderForAdapterPosition(i)!!.itemView
            listOf(R.id.tvProductName, R.id.tvViews, R.id.tvUnique)
                .joinToString(" ") { row.findViewById<TextView>(it).text }
        }
        assertEquals(listOf("Tea 8 3", "Silk 4 2"), shown)
    }

    @Test
    fun failedLoadShowsTheErrorAndStopsTheSpinner() {
        TestServer.serveError("GET stats", 500)
        val activity = launch()

        // On a 500 the error text, including the status code, lands in the total-views field.
        assertEquals("错误: 服务器错误: 500", activity.text(R.id.tvTotalViews))
        // The swipe-refresh spinner must also be stopped after a failed load, not only the
        // progress bar.
        assertFalse(activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh).isRefreshing)
    }
}
