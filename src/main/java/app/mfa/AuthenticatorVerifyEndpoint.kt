/*
 * Names the mfa/authenticator/verify route; queryPath appends value and method placeholders that
 * buildUrl later fills.
 */
package app.mfa

object AuthenticatorVerifyEndpoint : MfaEndpoint {
    val path = "mfa/authenticator/verify"
    override val basePath: String get() = path
    override val queryPath: String
        get() = MfaEndpoint.MfaEndpointUtils.buildQueryUrl(this)
}
