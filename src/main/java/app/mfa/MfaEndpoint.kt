package app.mfa

import com.draremex.passforcare.domain.mfa.IdentityMethod
import app.mfa.RouteArgumentPlaceholder as b_2

/**
 * buildQueryUrl and buildUrl must use the same b_2.g keys, or the substitution finds nothing to
 * replace.
 */
interface MfaEndpoint {
    val basePath: String
    val queryPath: String
    object MfaEndpointUtils {
        fun buildQueryUrl(endpoint: MfaEndpoint): String =
            "${endpoint.basePath}?value=${b_2.g("value")}&method=${b_2.g("method")}"

        /**
         * The method goes in as method.name in lower case.
         */
        fun buildUrl(endpoint: MfaEndpoint, method: IdentityMethod, value: String): String =
            endpoint.queryPath
                .replace(b_2.g("method"), method.name.lowercase())
                .replace(b_2.g("value"), value)
    }
}
