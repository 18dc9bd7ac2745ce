package app.weltaLia.compose

import com.draremex.passforcare.domain.entities.WeltaLiaInfo
import com.draremex.passforcare.domain.usecases.visit.LeadSupportSelection

/** What the tag screens call back into when the user picks a way to tag, scans, types or goes back. */
data class TagSelectionState(
    val tagSelectionHandler: (WeltaLiaInfo.WeltaLiaMethod, LeadSupportSelection?) -> Unit,
    val onAssignNfcTag: () -> Unit,
    val onScanQr: (String) -> Unit,
    val onManualEntry: (String) -> Unit,
    val onBack: () -> Unit,
)
