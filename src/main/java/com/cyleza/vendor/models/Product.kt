/*
 * Product record; only price and minQuantity can change after construction.
 */
package com.cyleza.vendor.models

data class Product(
    val id: Int,
    val name: String,
    var price: Double,
    var minQuantity: Int,
    val sku: String,
    val stock: Int,
    val status: String
)
