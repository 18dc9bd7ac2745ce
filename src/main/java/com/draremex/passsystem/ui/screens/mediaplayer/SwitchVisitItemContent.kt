/*
 * Renders one lazy-list row of the visit switcher by index. The item's showBookingWarning flag
 * picks the warning layout or the plain visit layout.
 */
package com.draremex.passsystem.ui.screens.mediaplayer

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.descriptors2.SwitchVisitClickSupplier
import com.draremex.passforcare.domain.usecases.mediaplayer.SwitchVisitItem

class SwitchVisitItemContent(
    private val items: List<*>,
    private val onItemClick: Function2<*, *, *>,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // An element that is not a SwitchVisitItem throws ClassCastException.
        val item = items[index] as SwitchVisitItem
        val clickAction =
            remember(onItemClick, item) { SwitchVisitClickSupplier(1, onItemClick, item) }
        if (item.showBookingWarning) {
            BookingWarning(item, clickAction)
        } else {
            Visit(item, clickAction)
        }
    }

}
