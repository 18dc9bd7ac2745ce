package app.mfa

/**
 * Gives, at run time, the placeholder that a Navigation route template holds for the argument [name],
 * as used by the MFA endpoints.
 */
object RouteArgumentPlaceholder {
    fun placeholder(name: String): String = "{$name}"
}
