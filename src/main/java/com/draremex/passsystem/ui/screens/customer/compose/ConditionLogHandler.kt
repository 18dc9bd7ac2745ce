/*
 * Every condition click sends analytics named by the condition type and screen, then forwards the
 * condition to callback.
 */
package com.draremex.passsystem.ui.screens.customer.compose

import com.draremex.passsystem.ui.screens.UserJourneyLogger
import com.draremex.passsystem.ui.screens.customer.Condition
import com.draremex.passsystem.ui.screens.customer.toLabel

class ConditionLogHandler(
    private val logger: UserJourneyLogger,
    private val screenName: String,
    private val callback: (Condition) -> Unit
): (Condition) -> Unit {

    override fun invoke(condition: Condition) {
        val name = condition.type.toLabel()

        logger.sendAnalytics(name, screenName)
        // Empty-valued conditions are still logged but never reach callback.
        if (condition.value.length > 0) {
            callback(condition)
        }
    }
}
