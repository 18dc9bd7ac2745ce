package com.draremex.passsystem.ui.screens.visit

import com.draremex.passforcare.domain.usecases.visit.StartingVisitDetails

/**
 * Only Start carries data; the other cases are single shared instances.
 */
sealed interface VisitStartAction {
    data class Start(val startingVisitDetails: StartingVisitDetails) : VisitStartAction
    object SimpleStartEventA: VisitStartAction
    object SimpleStartEventB: VisitStartAction
    object SimpleStartEventC: VisitStartAction
    object SimpleStartEventD: VisitStartAction

}
