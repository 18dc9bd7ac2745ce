/*
 * Handles a successful stock post. It clears loading and shows the banner for the supply type. It
 * then stamps the posted stock with the current time and records it as the new backing copy. Three
 * seconds later it hides the banner.
 */
package com.draremex.passsystem.ui.screens.ppe

import com.draremex.passforcare.domain.entities.PpeSupplyType
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.updateAndGet
import org.joda.time.DateTime

internal suspend fun PpeViewModel.onPostUpdateSuccess(supplyType: PpeSupplyType) {
    val updateSuccessBannerType = when(supplyType) {
        PpeSupplyType.USER -> UpdateSuccessBannerType.INDIVIDUAL
        PpeSupplyType.OFFICE -> UpdateSuccessBannerType.OFFICE
    }
    mutableState.updateAndGet {
        it.copy(isLoading = false, updateSuccessBannerType = updateSuccessBannerType)
    }
    // The backing stock is taken from state.value as read here, before the timestamp change, so it
    // matches the values just posted.
    if (supplyType == PpeSupplyType.USER) {
        mutableState.updateAndGet {
            it.copy(
                userStock = state.value.userStock?.copy(lastUpdatedAt = DateTime.now()),
                userBackingStock = state.value.userStock
            )
        }
    } else {
        mutableState.updateAndGet {
            it.copy(
                officeStock = state.value.officeStock?.copy(lastUpdatedAt = DateTime.now()),
                officeBackingStock = state.value.officeStock
            )
        }
    }

    // This suspends the calling coroutine, so the banner stays up for 3000 ms.
    delay(3000)

    mutableState.updateAndGet {
        it.copy(updateSuccessBannerType = null)
    }
}
