/*
 * Checks ProductsAdapter on a real RecyclerView. Three products in different statuses are
 * submitted, and the view is measured and laid out by hand so that all rows exist. Each row's
 * text, button visibility and click callbacks are then compared with what it should show.
 */
package com.cyleza.vendor.adapters

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyleza.vendor.R
import com.cyleza.vendor.models.Product
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProductsAdapterTest {

    @Test
    fun rowsShowTheProductAndHandItToTheCallbacks() {
        // The assertions show how the arguments reach the row: 12.5 is the price, 10 the minimum
        // quantity, T-1 the SKU and publish the status.
        val published = Product(1, "Tea", 12.5, 10, "T-1", 5, "publish")
        val pending = Product(2, "Rice", 3.0, 1, "R-2", 0, "pending")
        // A price of 99.999 checks rounding: prices show with two decimals, so it appears as
        // ¥100.00.
        val draft = Product(3, "Silk", 99.999, 2, "S-3", 7, "draft")
        val edited = mutableListOf<Product>()
        val changed = mutableListOf<Pair<Product, String>>()
        // The first callback receives the product whose edit button was clicked. The second
        // receives a product and the status it should move to.
        val adapter = ProductsAdapter({ edited += it }, { p, s -> changed += p to s })

        val recycler = RecyclerView(RuntimeEnvironment.getApplication())
        recycler.layoutManager = LinearLayoutManager(recycler.context)
        recycler.adapter = adapter
        adapter.submitList(listOf(published, pending, draft))
        // Without this manual measure and layout the RecyclerView creates no rows. The 6000 px
        // height leaves room for all three, so findViewHolderForAdapterPosition finds each one.
        recycler.measure(
            View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY)
        )
        recycler.layout(0, 0, 1080, 6000)
        val rows = (0..2).map { recycler.findViewHolderForAdapterPosition(it)!!.itemView }
        fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
        fun View.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

        assertEquals("Tea", rows[0].text(R.id.tvProductName))
        assertEquals("SKU: T-1", rows[0].text(R.id.tvSku))
        assertEquals("¥12.50", rows[0].text(R.id.tvPrice))
        assertEquals("最小 10 шт", rows[0].text(R.id.tvMinQuantity))
        assertEquals("✅ 已发布 / Опубликован", rows[0].text(R.id.tvStatus))
        assertEquals("⏳ 待审核 / На модерации", rows[1].text(R.id.tvStatus))
        assertEquals("¥100.00", rows[2].text(R.id.tvPrice))
        assertEquals("📝 草稿 / Черновик", rows[2].text(R.id.tvStatus))
        // Each pair is publish then draft visibility. A published row offers only draft, a draft
        // offers only publish, and a pending row offers neither.
        assertEquals(listOf(false, true), listOf(rows[0].shown(R.id.btnPublish), rows[0].shown(R.id.btnDraft)))
        assertEquals(listOf(false, false), listOf(rows[1].shown(R.id.btnPublish), rows[1].shown(R.id.btnDraft)))
        assertEquals(listOf(true, false), listOf(rows[2].shown(R.id.btnPublish), rows[2].shown(R.id.btnDraft)))

        // The clicks are made out of list order, so the recorded lists prove each button is bound
        // to its own row's product and target status.
        rows[0].findViewById<Button>(R.id.btnDraft).performClick()
        rows[2].findViewById<Button>(R.id.btnPublish).performClick()
        rows[1].findViewById<Button>(R.id.btnEdit).performClick()
        assertEquals(listOf(published to "draft", draft to "publish"), changed)
        assertEquals(listOf(pending), edited)
    }
}
