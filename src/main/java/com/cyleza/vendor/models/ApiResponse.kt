/*
 * Generic result wrapper holding a success flag, an optional message and a typed payload.
 */
package com.cyleza.vendor.models

data class ApiResponse<T>(
    val success: Boolean,
    val message: String? = null,
    val data: T? = null
)
