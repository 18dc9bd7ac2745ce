/*
 * A content-type function that returns null for any input. X is one shared instance, so callers
 * need not allocate.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import kotlin.jvm.internal.Lambda

class SwitchVisitNullContentType : Lambda<Any?>(1), (Any?) -> Any? {

    override fun invoke(item: Any?): Any? = null

    companion object {
        // Create a convenient singleton instance
        val X: SwitchVisitNullContentType = SwitchVisitNullContentType()
    }

}
