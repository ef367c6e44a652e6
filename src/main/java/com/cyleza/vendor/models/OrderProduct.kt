package com.cyleza.vendor.models

/** A product line in an order. */
data class OrderProduct(
    val name: String,
    val quantity: Int,
    val total: Double
)
