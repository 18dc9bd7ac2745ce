/*
 * Holds one function object whose behaviour depends on kind, which is fixed by the constructor
 * that built it. Kind 0 treats its argument as a VisitInformationModel and runs onSelectVisit with
 * it through the EventThrottler's processEvent, then returns Unit. Any other kind passes handler,
 * the argument and the stored list to G_2.c and returns null.
 */
package com.draremex.passsystem.ui.screens.visit.list.compose

import com.draremex.passsystem.ui.screens.visit.VisitInformationModel
import com.draremex.passsystem.ui.utils.EventThrottler
import kotlin.reflect.jvm.internal.impl.types.G_2
import kotlin.reflect.jvm.internal.impl.types.Z_2
import kotlin.reflect.jvm.internal.impl.types.b0
import kotlin.reflect.jvm.internal.impl.types.checker.f_2

internal class VisitInfoHandler : (Any?) -> Any? {
    val kind: Int
    val handler: Any
    val onSelectVisit: Any

    constructor(handler: EventThrottler, onSelectVisit: (VisitInformationModel) -> Unit) {
        kind = 0
        this.handler = handler
        this.onSelectVisit = onSelectVisit
    }

    /**
     * The z and flag arguments are not stored, and the list is kept in the onSelectVisit field.
     */
    constructor(handler: b0, arguments: List<*>, z: Z_2, flag: Boolean) {
        kind = 1
        this.handler = handler
        this.onSelectVisit = arguments
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? = when (kind) {
        // Forwards the selected visit through the throttler
        0 -> {
            // The casts are unchecked against kind, so an argument of another type throws
            // ClassCastException here.
            val visitInfo = p1 as VisitInformationModel
            (handler as EventThrottler).processEvent { (onSelectVisit as (VisitInformationModel) -> Unit)(visitInfo) }
            Unit
        }
        else -> {
            G_2.c(handler as b0, p1 as f_2, onSelectVisit as List<*>)
            null
        }
    }
}
