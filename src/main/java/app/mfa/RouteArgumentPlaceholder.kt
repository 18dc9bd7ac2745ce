package app.mfa

/**
 * Accessor behind the `b_2.g(name)` calls of the MFA endpoints: gives, at run time, the placeholder that a
 * Navigation route template holds for the argument [name].
 */
object RouteArgumentPlaceholder {
    fun g(name: String): String = "{$name}"
}
