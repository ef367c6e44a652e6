/*
 * Account record holding identity, company name, status and a token string.
 */
package com.cyleza.vendor.models

data class User(
    val id: Int,
    val email: String,
    val companyName: String,
    val status: String,
    val token: String
)
