package app.weltaLia.compose

import androidx.compose.runtime.MutableState
import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection
import com.draremex.passsystem.ui.widgets.DropdownModel

/** What the tag screens call back into when the user picks a way to tag, scans, types or goes back. */
data class TagSelectionState(
    val tagSelectionHandler: (WeltaLiaInfo.WeltaLiaMethod, LeadSupportSelection?) -> Unit,
    val onAssignNfcTag: () -> Unit,
    val onScanQr: (String) -> Unit,
    val onManualEntry: (String) -> Unit,
    val onBack: () -> Unit,
) {
    /** The reason screen's first button: goes on with the QR code, passing the chosen non-NFC reason. */
    val registerNonNfcTag: (MutableState<DropdownModel>) -> Unit
        get() = { reasons -> onScanQr(reasons.value.selected.orEmpty()) }

    /** The reason screen's second button: goes on with manual entry, passing the chosen non-NFC reason. */
    val onReasonSelected: (MutableState<DropdownModel>) -> Unit
        get() = { reasons -> onManualEntry(reasons.value.selected.orEmpty()) }
}
