package app.mfa

import com.draremex.passforcare.domain.mfa.IdentityMethod

/**
 * buildQueryUrl and buildUrl must use the same RouteArgumentPlaceholder keys, or the substitution finds nothing to
 * replace.
 */
interface MfaEndpoint {
    val basePath: String
    val queryPath: String
    object MfaEndpointUtils {
        fun buildQueryUrl(endpoint: MfaEndpoint): String =
            "${endpoint.basePath}?value=${RouteArgumentPlaceholder.placeholder("value")}&method=${RouteArgumentPlaceholder.placeholder("method")}"

        /**
         * The method goes in as method.name in lower case.
         */
        fun buildUrl(endpoint: MfaEndpoint, method: IdentityMethod, value: String): String =
            endpoint.queryPath
                .replace(RouteArgumentPlaceholder.placeholder("method"), method.name.lowercase())
                .replace(RouteArgumentPlaceholder.placeholder("value"), value)
    }
}
