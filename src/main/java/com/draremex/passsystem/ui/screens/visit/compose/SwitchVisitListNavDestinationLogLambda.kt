/*
 * Logs an info message saying that navigation from the switch visit list to customerBid could not
 * happen because visitId is null, with the visit details appended.
 */
package com.draremex.passsystem.ui.screens.visit.compose

import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passsystem.ui.screens.mediaplayer.MediaPlayerVisit
import kotlinx.coroutines.CoroutineScope

internal class SwitchVisitListNavDestinationLogLambda(
	private val logger: LoggerRepository,
	private val customerBid: String,
	private val details: MediaPlayerVisit
) {
	operator suspend fun invoke(scope: CoroutineScope) {
		// The tag is the class name of the scope passed in, not of this class.
		logger.logInfo(
			tag = scope.javaClass.getName(),
			message = "Unable to navigate from switch visit list to " + customerBid + " as visitId is null | data: " + details
		)
	}
}
