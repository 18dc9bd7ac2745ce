/*
 * Names the private mfa/review route and derives its value-and-method query template from it.
 */
package app.mfa

object ReviewEndpoint : MfaEndpoint {
    private val path = "mfa/review"
    override val basePath: String
        get() = path
    override val queryPath: String
        get() = MfaEndpoint.MfaEndpointUtils.buildQueryUrl(this)
}
