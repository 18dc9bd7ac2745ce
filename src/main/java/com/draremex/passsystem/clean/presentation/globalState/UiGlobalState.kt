/*
 * Holds UI-wide state about the care worker and the visit in progress, and tells registered
 * listeners whenever inProgressVisitId is assigned.
 */
package com.draremex.passsystem.clean.presentation.globalState

import android.util.Log

class UiGlobalState {
    private val listeners = mutableListOf<Listener>()

    var careworkerBid: String = ""

    var inProgressCustomerBid: String? = null

    var inProgressVisitId: String? = null
        set(value) {
            field = value
            listeners.forEach {
                try {
                    it.onInProgressVisitIdChanged(value)
                }catch (e: Exception) {
                    Log.e("UiGlobalState", e.message ?: "")
                }
            }
        }


    fun registerInProgressVisitIdListener(listener: Listener) {
        listeners.add(listener)
    }

    fun unregisterInProgressVisitIdListener(listener: Listener) {
        listeners.remove(listener)
    }
    interface Listener {
        fun onInProgressVisitIdChanged(visitId: String?)
    }
}
