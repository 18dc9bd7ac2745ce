/*
 * Builds verify URLs for the mfa/verify route. Its query template carries value, method and expiry
 * placeholders, and buildExpiryUrl fills the first two through buildUrl and then the expiry.
 */
package app.mfa

import app.mapping.DateTimeUtils
import com.draremex.passforcare.domain.mfa.IdentityMethod
import org.joda.time.DateTime

object VerifyEndpoint : MfaEndpoint {
    private val path = "mfa/verify"
    override val basePath: String
        get() = path
    /**
     * buildUrl reads endpoint.queryPath, so it sees this override, and the expiry placeholder
     * survives its two replacements for buildExpiryUrl to fill.
     */
    override val queryPath: String get() =
        MfaEndpoint.MfaEndpointUtils.buildQueryUrl(this) +
                "&expiry=" + RouteArgumentPlaceholder.placeholder("expiry")

    /**
     * With a null time the expiry parameter stays in the URL but carries no value.
     */
    fun buildExpiryUrl(method: IdentityMethod, value: String, time: DateTime?) =
        MfaEndpoint.MfaEndpointUtils.buildUrl(this, method, value)
            .replace(RouteArgumentPlaceholder.placeholder("expiry"), time?.let { DateTimeUtils.formatLocalDateTime(it) }.orEmpty())

}
