/*
 * Gson exclusion strategy that skips fields annotated with Exclude and never skips whole classes.
 */
package com.draremex.passsystem.clean.data.component.network

import com.google.gson.ExclusionStrategy
import com.google.gson.FieldAttributes

class GsonExclusionStrategy : ExclusionStrategy {
    override fun shouldSkipField(f: FieldAttributes?): Boolean {
        // A null field attribute is kept, not skipped.
        return f?.getAnnotation(Exclude::class.java) != null
    }

    override fun shouldSkipClass(clazz: Class<*>?): Boolean {
        return false
    }
}
