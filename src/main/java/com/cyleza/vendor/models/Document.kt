/*
 * Immutable document record; description and sender type default to empty text, and isIncoming
 * defaults to false.
 */
package com.cyleza.vendor.models

data class Document(
    val id: Int,
    val title: String,
    val type: String,
    val typeName: String,
    val fileUrl: String,
    val status: String,
    val date: String,
    val description: String = "",
    val senderType: String = "",
    val isIncoming: Boolean = false
)
