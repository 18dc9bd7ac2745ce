/*
 * Acts as a semantics block that registers the given Measurer as the design-info provider on any
 * SemanticsPropertyReceiver it is applied to.
 */
package com.draremex.passsystem.ui.screens.communication.compose

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.constraintlayout.compose.Measurer
import androidx.constraintlayout.compose.setDesignInfoProvider

internal class CommunicationItemDesignInfo(
    private val measurer: Measurer
) : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(designInfo: SemanticsPropertyReceiver) {
        designInfo.setDesignInfoProvider(measurer)
    }
}
