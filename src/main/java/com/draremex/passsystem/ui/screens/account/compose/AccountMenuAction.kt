/*
 * Runs one of two account menu selections by kind: kind 0 logs "PPE" and starts PpeActivity, and
 * any other kind logs "Office Details" and navigates to the office details route.
 */
package com.draremex.passsystem.ui.screens.account.compose

import android.content.Intent
import com.draremex.passsystem.clean.presentation.ui.ppe.PpeActivity

class AccountMenuAction(
    private val screen: AccountMenuActions,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                screen.logger.logSelection("PPE")
                screen.context.startActivity(Intent(screen.context, PpeActivity::class.java))
            }

            else -> {
                screen.logger.logSelection("Office Details")
                screen.navController.navigate("account/office/details")
            }
        }
    }
}
