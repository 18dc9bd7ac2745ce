/*
 * Adapts a target object into a two-argument function. Kind 0 passes two nullable strings with the
 * target list to collectDetail and returns its result; any other kind turns the Uri into a string,
 * calls the target function, and returns Unit.
 */
package com.draremex.passsystem.clean.domain.usecase.tasks

import android.net.Uri
import java.util.ArrayList

// Two-argument callback; kind selects which call the arguments are forwarded to.
class FunctionAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val s1 = p1 as String?
                val s2 = p2 as String?
                return GetCompletedTaskDetailUseCase.collectDetail(target as ArrayList<*>, s1, s2)
            }
            else -> {
                // These casts are non-null, so a null argument throws here, unlike the nullable
                // casts in kind 0.
                val id = p1 as String
                val uri = p2 as Uri
                val s2 = uri.toString()
                (target as Function2<String, String, Any?>).invoke(id, s2)
                return Unit
            }
        }
    }
}
