package com.draremex.passsystem.ui

import com.draremex.passforcare.domain.entities.EntityProfileImage
import kotlinx.coroutines.flow.FlowCollector

/**
 * The collector parameter is never used; collecting returns at once.
 */
internal class CtaTestDebugActivityGetStateModel1 {
    suspend fun collect(collector: FlowCollector<*>) {
        // Only touches the loading state; nothing is emitted.
        val loading = EntityProfileImage.Loading
    }
}
