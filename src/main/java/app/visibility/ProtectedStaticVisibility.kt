/*
 * Defines the "protected_static" h0 singleton, overriding only b and c.
 */
package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.g0
import kotlin.reflect.jvm.internal.impl.descriptors.h0

object ProtectedStaticVisibility : h0("protected_static", true) {
    override fun b() = "protected/*protected static*/"

    override fun c(): h0 = g0.g_2.c
}
