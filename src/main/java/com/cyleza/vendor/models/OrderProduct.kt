package com.cyleza.vendor.models

/** Data class para dados producto en pedido */
data class OrderProduct(
    val name: String,
    val quantity: Int,
    val total: Double
)
