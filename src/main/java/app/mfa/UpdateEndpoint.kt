/*
 * Names the private mfa/update/ route and derives its value-and-method query template from it.
 */
package app.mfa

object UpdateEndpoint : MfaEndpoint {
    private val path = "mfa/update/"
    override val basePath: String
        get() = path
    override val queryPath: String
        get() = MfaEndpoint.MfaEndpointUtils.buildQueryUrl(this)
}
