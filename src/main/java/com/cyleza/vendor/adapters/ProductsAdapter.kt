/*
 * Shows a vendor's products as cards in a RecyclerView list, on top of ListAdapter so that new
 * lists are diffed through ProductDiffCallback instead of being redrawn whole. The adapter passes
 * its two callbacks into every ProductViewHolder it creates. bind fills in the name, SKU, price,
 * minimum quantity and a status label, then shows at most one of the publish or draft buttons,
 * depending on status. Clicks leave through the callbacks: edit passes the product, and the status
 * buttons pass the product with the target status string "publish" or "draft".
 */
package com.cyleza.vendor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.cyleza.vendor.R
import com.cyleza.vendor.models.Product

class ProductsAdapter(
    private val onEditClick: (Product) -> Unit,
    private val onStatusChangeClick: (Product, String) -> Unit
) : ListAdapter<Product, ProductsAdapter.ProductViewHolder>(ProductDiffCallback()) {

    /**
     * attachToRoot is false because RecyclerView attaches the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_product, parent, false)
        return ProductViewHolder(view, onEditClick, onStatusChangeClick)
    }

    override fun onBindViewHolder(holder: ProductViewHolder, position: Int) {
        // getItem reads from the list most recently handed to ListAdapter.submitList.
        holder.bind(getItem(position))
    }

    /**
     * Views are looked up once per holder, so rebinding a recycled row only rewrites text, colors,
     * visibility and listeners.
     */
    class ProductViewHolder(
        itemView: View,
        private val onEditClick: (Product) -> Unit,
        private val onStatusChangeClick: (Product, String) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        private val tvProductName: TextView = itemView.findViewById(R.id.tvProductName)
        private val tvSku: TextView = itemView.findViewById(R.id.tvSku)
        private val tvPrice: TextView = itemView.findViewById(R.id.tvPrice)
        private val tvMinQuantity: TextView = itemView.findViewById(R.id.tvMinQuantity)
        private val tvStatus: TextView = itemView.findViewById(R.id.tvStatus)
        private val btnEdit: Button = itemView.findViewById(R.id.btnEdit)
        private val btnPublish: Button = itemView.findViewById(R.id.btnPublish)
        private val btnDraft: Button = itemView.findViewById(R.id.btnDraft)
        private val cardView: CardView = itemView.findViewById(R.id.cardView)

        /**
         * Every field, visibility and listener is set on each call because a recycled holder still
         * shows the previous product; the listeners capture this call's product.
         */
        fun bind(product: Product) {
            val context = itemView.context

            // Name
            tvProductName.text = product.name
            tvProductName.setTextColor(ContextCompat.getColor(context, R.color.gold))

            // SKU
            tvSku.text = "SKU: ${product.sku}"
            tvSku.setTextColor(ContextCompat.getColor(context, R.color.text_muted))

            // Price – yuan symbol
            tvPrice.text = "¥${"%.2f".format(product.price)}"
            // The price above is formatted with two decimals in the default locale, so 12.5 shows
            // as ¥12.50 and 3.456 as ¥3.46.
            tvPrice.setTextColor(ContextCompat.getColor(context, R.color.success))

            // Min quantity
            tvMinQuantity.text = "最小 ${product.minQuantity} шт"
            tvMinQuantity.setTextColor(ContextCompat.getColor(context, R.color.text_muted))

            // Status + buttons
            when (product.status) {
                "publish" -> {
                    // A published product offers only the button that moves it back to draft.
                    tvStatus.text = "✅ 已发布 / Опубликован"
                    tvStatus.setTextColor(ContextCompat.getColor(context, R.color.success))
                    btnPublish.visibility = View.GONE
                    btnDraft.visibility = View.VISIBLE
                    btnDraft.text = "📝 草稿"
                }
                "pending" -> {
                    // A pending product gets neither status button, so its status cannot be
                    // changed from this list.
                    tvStatus.text = "⏳ 待审核 / На модерации"
                    tvStatus.setTextColor(ContextCompat.getColor(context, R.color.info))
                    btnPublish.visibility = View.GONE
                    btnDraft.visibility = View.GONE
                }
                else -> {
                    // Any status other than "publish" or "pending", including an unexpected value,
                    // is shown as draft and offers publishing.
                    tvStatus.text = "📝 草稿 / Черновик"
                    tvStatus.setTextColor(ContextCompat.getColor(context, R.color.warning))
                    btnPublish.visibility = View.VISIBLE
                    btnDraft.visibility = View.GONE
                    btnPublish.text = "🚀 发布"
                }
            }

            // Edit button – only Chinese
            btnEdit.text = "✏️ 编辑"
            // Clearing the tint shows the button's background without the theme's tint color.
            btnEdit.backgroundTintList = null
            btnEdit.setOnClickListener { onEditClick(product) }

            // Listeners are attached even to hidden buttons; a GONE button receives no clicks, so
            // only the visible one can fire.
            btnPublish.setOnClickListener { onStatusChangeClick(product, "publish") }
            btnDraft.setOnClickListener { onStatusChangeClick(product, "draft") }

            // Touch feedback: dim the card while pressed
            cardView.setOnTouchListener { _, event ->
                when (event.action) {
                    // The card is dimmed slightly while pressed and restored on release or cancel.
                    android.view.MotionEvent.ACTION_DOWN -> cardView.alpha = 0.95f
                    android.view.MotionEvent.ACTION_UP,
                    android.view.MotionEvent.ACTION_CANCEL -> cardView.alpha = 1f
                }
                // Returning false leaves the touch unconsumed, so the card's normal click and
                // press handling still runs.
                false
            }
        }
    }

    /**
     * Rows are matched by id. A matched row is rebound only when == reports a change, which
     * depends on how Product defines equals.
     */
    class ProductDiffCallback : DiffUtil.ItemCallback<Product>() {
        override fun areItemsTheSame(oldItem: Product, newItem: Product): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Product, newItem: Product): Boolean =
            oldItem == newItem
    }
}
