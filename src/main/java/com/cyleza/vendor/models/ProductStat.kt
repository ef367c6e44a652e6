/*
 * View statistics for one product: total views and unique visitors.
 */
package com.cyleza.vendor.models

data class ProductStat(
    val name: String,
    val views: Int,
    val uniqueVisitors: Int
)
