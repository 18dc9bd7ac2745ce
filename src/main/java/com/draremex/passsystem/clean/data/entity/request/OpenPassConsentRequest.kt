/*
 * Carries one customer's pass consent, including the question, answer and signature, as a post
 * request built on BasePostRequest's user fields.
 */
package com.draremex.passsystem.clean.data.entity.request

/**
 * mobile and relationship have defaults, so callers may omit them, and officeId is the only
 * mutable field.
 */
data class OpenPassConsentRequest(
    override val userUuid: String,
    override val authentication: String,
    override val username: String,
    var officeId: String,
    val customerId: String,
    val firstname: String,
    val surname: String,
    val email: String,
    val question: String,
    val answer: String,
    val signature: String,
    val created: String,
    val mobile: String = "",
    val relationship: String = ""
) : BasePostRequest()
