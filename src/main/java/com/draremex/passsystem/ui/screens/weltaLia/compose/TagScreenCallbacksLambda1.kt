/*
 * Singleton two-argument callback that takes a WeltaLiaMethod and a nullable LeadSupportSelection;
 * calling it has no effect, including when the selection is null.
 */
package com.draremex.passsystem.ui.screens.weltaLia.compose

import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection

internal object TagScreenCallbacksLambda1 : Function2<WeltaLiaInfo.WeltaLiaMethod, LeadSupportSelection?, Unit> {
    override fun invoke(method: WeltaLiaInfo.WeltaLiaMethod, selection: LeadSupportSelection?) {}
}
