/*
 * Drives the launcher activity under Robolectric against whatever server vendor.base_url names,
 * then prints the loaded statistics as text so a person can read the screen's content. Its only
 * checks are the two waits, which fail the run if loading never finishes.
 */
package com.cyleza.vendor

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The host's part of starting the app here: launches the launcher activity under Robolectric and
 * prints what the statistics screen shows once loaded. Not in the default test run (see README):
 * mvn -q test -Dtest=AppRun -Dvendor.base_url=http://127.0.0.1:8080/wp-json/vendor/v1/
 */
@RunWith(RobolectricTestRunner::class)
class AppRun {

    @Test
    fun showStatisticsScreen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Reads the text of a TextView found by id under any view. It serves both the whole screen
        // and each product row.
        fun text(view: View, id: Int) = view.findViewById<TextView>(id).text
        val screen = activity.window.decorView
        // The progress bar turning GONE is taken as the end of loading.
        awaitMain { screen.findViewById<View>(R.id.progressBar).visibility == View.GONE }
        val rows = activity.findViewById<RecyclerView>(R.id.rvProductsStats)
        // Rows can be laid out after loading ends, so this waits until every adapter item has a
        // child view before the loop below prints them.
        awaitMain { rows.childCount == rows.adapter!!.itemCount }

        println("Total views: ${text(screen, R.id.tvTotalViews)}")
        println("Unique visitors: ${text(screen, R.id.tvUniqueVisitors)}")
        println("Products without views: ${text(screen, R.id.tvProductsWithoutViews)}")
        for (i in 0 until rows.childCount) {
            val row = rows.getChildAt(i)
            println("${text(row, R.id.tvProductName)}: ${text(row, R.id.tvViews)} views, ${text(row, R.id.tvUnique)} unique")
        }
    }
}
