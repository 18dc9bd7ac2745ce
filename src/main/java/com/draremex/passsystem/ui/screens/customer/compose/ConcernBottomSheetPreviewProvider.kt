/*
 * Turns each preview index and Condition into a c built from a component key, group and component
 * names, and the deferred concern-sheet content; the singleton is called like a plain function.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import com.airbnb.android.showkase.models.c
import com.draremex.passsystem.ui.screens.customer.Condition

internal object ConcernBottomSheetPreviewProvider :
    ((Int, Condition) -> c) {
    override fun invoke(index: Int, previewParam: Condition): c {
        // Appending the index makes the key differ for each parameter, so index 2 ends the key
        // with "_2".
        val componentKey =
            "com.draremex.passsystem.ui.screens.customer.compose_null_Bottomsheet_Concernbottomsheet_0_null_" + index
        return c(
            componentKey,
            "Bottom sheet",
            "Concern bottom sheet",
            ConcernBottomSheetPreviewContent(previewParam),
            null
        )
    }
}
