package com.cyleza.vendor.models

// ═══════════════════════════════════════════════════════════════════
// DATA MODELS
// ═══════════════════════════════════════════════════════════════════

/** Data class en order */
data class Order(
    val id: Int,
    val date: String,
    val customer: String,
    val vendorTotal: Double,
    val status: String,
    val products: List<OrderProduct>
)
