package com.cyleza.vendor.models

/** An order, with its products. */
data class Order(
    val id: Int,
    val date: String,
    val customer: String,
    val vendorTotal: Double,
    val status: String,
    val products: List<OrderProduct>
)
