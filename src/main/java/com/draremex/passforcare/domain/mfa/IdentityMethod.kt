/*
 * Lists three identity methods: Email, Mobile and Authenticator.
 */
package com.draremex.passforcare.domain.mfa

enum class IdentityMethod {
    Email,
    Mobile,
    Authenticator,
}
