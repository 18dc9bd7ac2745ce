/*
 * Defines the "package" h0 singleton; a returns 0 for itself, 1 for two listed g0 values, and -1
 * otherwise.
 */
package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.g0
import kotlin.reflect.jvm.internal.impl.descriptors.h0

object PackageVisibility : h0("package", false) {
    override fun a(visibility: h0): Int? =
        if (this === visibility)
            0
        else {
            when {
                visibility === g0.e.c -> 1
                visibility === g0.f_2.c -> 1
                else -> -1
            }
        }

    override fun b() = "public/*package*/"

    override fun c(): h0 = g0.g_2.c
}
