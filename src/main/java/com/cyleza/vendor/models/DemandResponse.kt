/*
 * Groups overall request and missing totals with a list of per-product demand entries.
 */
package com.cyleza.vendor.models

data class DemandResponse(
    val totalRequests: Int,
    val totalMissing: Int,
    val products: List<DemandProduct>
)
