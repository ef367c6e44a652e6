/*
 * Lists per-product view statistics with a plain RecyclerView.Adapter that holds its own list.
 * submitList replaces that list and signals a full data-set change, so every visible row is
 * rebound without diffing or item animations. Each row shows the product name, the view count and
 * the number of unique visitors as text.
 */
package com.cyleza.vendor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.cyleza.vendor.R
import com.cyleza.vendor.models.ProductStat

class ProductsStatsAdapter : RecyclerView.Adapter<ProductsStatsAdapter.ViewHolder>() {
    private var items: List<ProductStat> = emptyList()

    /**
     * An empty list clears all rows, and getItemCount then returns 0.
     */
    fun submitList(list: List<ProductStat>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product_stat, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount(): Int = items.size

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val tvProductName: TextView = itemView.findViewById(R.id.tvProductName)
        private val tvViews: TextView = itemView.findViewById(R.id.tvViews)
        private val tvUnique: TextView = itemView.findViewById(R.id.tvUnique)

        fun bind(product: ProductStat) {
            tvProductName.text = product.name
            // Counts are shown as raw integers through toString, with no digit grouping.
            tvViews.text = product.views.toString()
            tvUnique.text = product.uniqueVisitors.toString()
        }
    }
}
