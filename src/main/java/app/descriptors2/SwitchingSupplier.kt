/*
 * Defers one of several computations until invoke runs, with kind choosing which one and receiver
 * and argument as its inputs. Kind 0 returns a default type looked up from the receiver's
 * components. Kind 2 builds a new lazy Java descriptor from a copy of the receiver's context.
 * Every other kind transforms a lazily supplied list of types. Nothing is computed at
 * construction, so each call to invoke repeats the work.
 */
package app.descriptors2

import kotlin.reflect.jvm.internal.impl.types.o0

class SwitchingSupplier(
    @JvmField val kind: Int,
    @JvmField val receiver: Any?,
    @JvmField val argument: Any?
) : () -> Any?  {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Any kind other than 0 or 2 falls to the last branch (kind 1, the visit row click, is in SwitchVisitClickSupplier.kt).
        when(kind){
            0 -> {
                // The argument's field a is the lookup key passed to j, and defaultType of the
                // result is returned.
                return ((receiver as a5.i_2).b as a5.d_2).o.X.j((argument as c).a).defaultType
            }

            2 -> {
                // The receiver's context supplies the components and the two other values that the
                // new a5.i_2 needs.
                val context = (receiver as kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.e).z0
                val components = context.b as a5.d_2
                // The components are copied field by field, in the same order, except the seventh,
                // which is replaced by j_2.EMPTY. The result is wrapped with the context's c and
                // a.
                return a5.i_2(
                    a5.d_2(
                        components.a,
                        components.b,
                        components.c_4,
                        components.d,
                        components.e,
                        components.f,
                        j_2.EMPTY,
                        components.h,
                        components.i,
                        components.j,
                        components.k,
                        components.l,
                        components.m,
                        components.n,
                        components.o,
                        components.p,
                        components.q,
                        components.r,
                        components.s,
                        components.t,
                        components.u,
                        components.v,
                        components.w
                    ),
                    context.c as a5.l,
                    context.a as kotlin.i_2
                ).let {
                    // The new descriptor keeps the receiver's containing declaration and x0. The
                    // argument is passed as the last constructor value.
                    kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.e(
                        it,
                        receiver.containingDeclaration,
                        receiver.x0,
                        argument as kotlin.reflect.jvm.internal.impl.descriptors.d_2
                    )
                }
            }

            else -> {
                // A null list is treated as empty, so the result is then an empty list. Otherwise
                // each element is mapped through L0 with the argument, keeping the order.
                return (receiver as kotlin.reflect.jvm.internal.impl.types.checker.i_2).e.getValue()
                    .let { it ?: emptyList<o0>() }
                    .map { i -> i.L0(argument as kotlin.reflect.jvm.internal.impl.types.checker.f_2) }
            }
        }
    }

}
