/*
 * Writes tagged UI-journey messages (shown, selected, dialog shown or dismissed) to a
 * LoggerRepository, each under the instance's logTag with a fixed suffix. Every method hands its
 * work to a new coroutine on a Main-dispatcher scope owned by the instance, so calls return
 * without waiting for the write. Each message goes through logger.logError. sendAnalytics also
 * forwards the selection to an analytics repository that is resolved lazily from Koin.
 */
package com.draremex.passsystem.ui.screens

import com.draremex.passforcare.data.repositories.RepositoryAnalytics
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.ProcessRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.java.KoinJavaComponent

class UserJourneyLogger(private val logTag: String, val logger: LoggerRepository) {

    private val scope = CoroutineScope(Dispatchers.Main)

    /**
     * Koin resolves this only when sendAnalytics first reads value, so creating the logger does
     * not need the analytics binding.
     */
    private val analytics: Lazy<ProcessRepository> = KoinJavaComponent.inject(RepositoryAnalytics::class.java)

    fun logShown(logMessage: String) {
        scope.launch {
            logger.logError(
                logTag,
                "$logMessage, shown"
            )
        }
    }

    fun logDialogDismissed(dialogName: String) {
        scope.launch {
            logger.logError(
                logTag,
                "${dialogName}, dialog dismissed"
            )
        }
    }

    // Logs the selection, then reports it to analytics
    fun sendAnalytics(what: String, where: String) {
        scope.launch {
            logger.logError(
                logTag,
                "$what | $where, selected"
            )
            // The logTag doubles as the event name, and the selection and origin go in as named
            // parameters.
            analytics.value.logEvent(logTag, listOf(Pair("selection", what), Pair("origin", where)))
        }
    }

    fun logDialogShown(dialogName: String) {
        scope.launch {
            logger.logError(
                logTag,
                "${dialogName}, dialog shown"
            )
        }
    }

    fun logSelection(logMessage: String) {
        scope.launch {
            logger.logError(
                logTag,
                "$logMessage, selected"
            )
        }
    }

    /**
     * Each call launches its own coroutine, so the selection and the dismissal are written by two
     * separate launches.
     */
    fun logSelectionAndDismiss(dialogName: String, logMessage: String) {
        logSelection(logMessage)
        logDialogDismissed(dialogName)
    }

    companion object
}
