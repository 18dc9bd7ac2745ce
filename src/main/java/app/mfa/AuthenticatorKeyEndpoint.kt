/*
 * Names the mfa/authenticator/key route and derives its value-and-method query template from it.
 */
package app.mfa

object AuthenticatorKeyEndpoint : MfaEndpoint {
    val path = "mfa/authenticator/key"
    override val basePath: String get() = path
    override val queryPath: String
        get() = MfaEndpoint.MfaEndpointUtils.buildQueryUrl(this)
}
