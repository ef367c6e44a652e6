/*
 * Holds one product's name, its request count and its last request as text.
 */
package com.cyleza.vendor.models

data class DemandProduct(
    val name: String,
    val requestCount: Int,
    val lastRequest: String
)
