/*
 * Defines the "protected_and_package" h0 singleton; unlike the package one, a compares itself with
 * ==, returns null for g0.b_2.c, and b renders protected.
 */
package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.g0
import kotlin.reflect.jvm.internal.impl.descriptors.h0

object ProtectedAndPackageVisibility : h0("protected_and_package", true) {
    override fun a(visibility: h0): Int? =
        if (this == visibility)
            0
        else {
            when {
                visibility === g0.b_2.c -> null
                visibility === g0.e.c -> 1
                visibility === g0.f_2.c -> 1
                else -> -1
            }
        }

    override fun b() = "protected/*protected and package*/"

    override fun c(): h0 = g0.g_2.c
}
