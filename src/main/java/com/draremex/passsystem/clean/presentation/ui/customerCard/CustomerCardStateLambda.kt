/*
 * Runs one of three small callbacks against a shared MutableState: storing a selected menu item
 * through setSelectedMenuItem, storing an image attachment, or configuring a navigation argument
 * from the state's current visit details.
 */
package com.draremex.passsystem.clean.presentation.ui.customerCard

import androidx.compose.runtime.MutableState
import androidx.navigation.NavArgumentBuilder
import androidx.navigation.NavType

import app.information.ImageAttachment

import com.draremex.passsystem.ui.screens.customer.CustomerDetailsMenuItem
import com.draremex.passsystem.ui.screens.task.compose.VisitDetails

/**
 * Single-argument callback bound to one [MutableState]; [caseIndex] selects which callback body runs.
 */
class CustomerCardStateLambda(
    private val state: MutableState<Any?>,
    private val caseIndex: Int
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {
                return setSelectedMenuItem(state, p1 as CustomerDetailsMenuItem)
            }
            1 -> {
                state.value = p1 as ImageAttachment
                return Unit
            }
            else -> {
                // Any index other than 0 or 1 lands here. It declares a nullable string argument
                // whose default is the visit id held in the state when invoked, and a null state
                // value gives a null default.
                val builder = p1 as NavArgumentBuilder
                builder.type = NavType.StringType
                builder.nullable = true
                val visitDetails = state.value as VisitDetails?
                builder.defaultValue = visitDetails?.visitId
                return Unit
            }
        }
    }
}
