/*
 * Process-wide holder for three optional reflective Method handles: EMPTY has all three null, and
 * cachedMethods stays null until assigned.
 */
package app.stacktrace

import java.lang.reflect.Method

object ReflectionCache {
    class MethodSet(
        @JvmField val callerMethod: Method?,
        @JvmField val stackTraceMethod: Method?,
        @JvmField val callerFrameMethod: Method?
    )

    @JvmField
    val EMPTY = MethodSet(null, null, null)

    @JvmField
    var cachedMethods: MethodSet? = null
}
