/*
 * Immutable message record with no default values, so every field must be supplied.
 */
package com.cyleza.vendor.models

data class Message(
    val id: Int,
    val subject: String,
    val content: String,
    val type: String,
    val status: String,
    val date: String,
    val isIncoming: Boolean
)
