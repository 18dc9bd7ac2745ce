/*
 * Packs an untyped callback and payload behind a no-argument function and chooses how to combine
 * them at call time by an integer tag. The tag must match the real types of both values, because
 * every branch casts them unchecked and a mismatch throws ClassCastException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.draremex.passsystem.ui.screens.customer.compose

import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import kotlin.reflect.jvm.internal.KDeclarationContainerImpl
import kotlin.reflect.jvm.internal.KPackageImpl

class CustomerMenuAction(
    private val tag: Int,
    private val callback: Any,
    private val payload: Any,
) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        return when (tag) {
            // With tag 0 the callback receives the payload as a menu item, and the result is Unit.
            0 -> (callback as (CustomerDetailsMenuItem) -> Unit).invoke(
                payload as CustomerDetailsMenuItem
            )

            // With tag 1 the payload is read first and its result is handed to the callback
            // together with DECLARED.
            1 -> {
                val receiver = payload as KPackageImpl.a_2
                val javaClass = receiver.d.invoke() as n5.j_2
                (callback as KPackageImpl).u(javaClass, KDeclarationContainerImpl.MemberBelonginess.DECLARED)
            }

            else -> {
                // Every tag other than 0 and 1, negatives included, ends up in this branch.
                val containerHelper = callback as a5.i_2
                val lazyJavaResolverContext = containerHelper.b as a5.d_2
                val javaClass: kotlin.reflect.jvm.internal.impl.descriptors.d_2 =
                    (payload as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.h).n_3
                kotlin.collections.F_2.A0(lazyJavaResolverContext.x.h(javaClass, containerHelper))
            }
        }
    }
}
