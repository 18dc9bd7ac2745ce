/*
 * Names the mfa/authenticator route; queryPath is rebuilt on each read by appending value and
 * method placeholders through buildQueryUrl.
 */
package app.mfa

object AuthenticatorEndpoint : MfaEndpoint {
    val path = "mfa/authenticator"
    override val basePath: String
        get() = path
    override val queryPath: String
        get() = MfaEndpoint.MfaEndpointUtils.buildQueryUrl(this)
}
