/*
 * Casts the argument to y_2, looks up a parameter through E4.c.h and returns that parameter's
 * type, or an UNMAPPED_ANNOTATION_TARGET_TYPE error type when the parameter or its type is null.
 */
package app.descriptors2

import R4.q_2

import kotlin.reflect.jvm.internal.impl.descriptors.y_2
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind

object ModuleErrorTypeMapper : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        val module = p1 as y_2
        val parameter = E4.c.h(d_2.c, module.i().j(q_2.a_2.u))
        if (parameter != null) {
            val type = parameter.type
            if (type != null) {
                return type
            }
        }
        return q5.i_2.c(ErrorTypeKind.UNMAPPED_ANNOTATION_TARGET_TYPE)
    }

}
