/*
 * What a visit start can resolve to: StartVisit carries the details needed to begin the visit,
 * while the four status objects carry no data.
 */
package com.draremex.passsystem.ui.screens.visit

import com.draremex.passforcare.domain.usecases.visit.StartingVisitDetails

sealed interface VisitStartAction {
    data class StartVisit(val startingVisitDetails: StartingVisitDetails) : VisitStartAction
    object NoAction: VisitStartAction
    object NotStarted: VisitStartAction
    object Completed: VisitStartAction
    object InProgress: VisitStartAction

}
