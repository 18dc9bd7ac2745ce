/*
 * Bundles a dialog's title, message, actions and icon, with the direction of its actions exposed
 * as actionsDirection.
 */
package dialog

import com.draremex.passsystem.ui.dialog.EltDialogActionsDirection

class EltDialogParams(
    val title: String,
    val message: String,
    val actions: List<EltDialogAction>,
    direction: EltDialogActionsDirection,
    val icon: EltDialogIcon
) {
    val actionsDirection: EltDialogActionsDirection = direction
}
