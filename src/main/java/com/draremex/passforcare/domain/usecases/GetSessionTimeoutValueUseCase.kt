/*
 * Works out the inactivity session timeout, in milliseconds, for the signed-in user's office.
 * get() reads the office id, that office's timeout override settings and whether visits are
 * enabled, then takes the DOM path when visits are enabled and the RESI path otherwise. The RESI
 * path returns an override or a 30-minute default. The DOM path starts from a base timeout and may
 * replace it with a constant or extend it by the time left on the longest visit in progress,
 * logging each decision through logTimeoutDecision. Any failure other than cancellation yields 15
 * minutes.
 */
package com.draremex.passforcare.domain.usecases

import com.draremex.passforcare.domain.entities.EntitySettings
import com.draremex.passforcare.domain.repositories.LoggerRepository
import com.draremex.passforcare.domain.repositories.SyncItemRepository
import com.draremex.passforcare.domain.repositories.VisitRepository
import com.draremex.passsystem.clean.domain.repository.LocalUserRepositoryInterface
import org.joda.time.DateTime
import org.joda.time.Period
import kotlin.coroutines.cancellation.CancellationException
import app.util2.AppHelpers

class GetSessionTimeoutValueUseCase(
    private val settings: SyncItemRepository,
    private val localUserRepositoryInterface: LocalUserRepositoryInterface,
    private val repositoryTagIn: VisitRepository,
    private val logger: LoggerRepository,
) {
    companion object {
        internal const val ZERO = 0
    }

    /**
     * Read afresh on each access, so every get() measures visit time against the current moment.
     */
    private val dateTimeNow: DateTime
        get() = DateTime.now()

    private suspend fun checkForResiOverride(
        officeOverride: EntitySettings.InActivityTimeoutOverride?
    ): Long {

        // The lambda also receives null, so an absent, zero or negative override all become null;
        // for example, an override of 0 falls back to the 1_800_000 default.
        val resiOverride = officeOverride?.getResiOverrideMillis()?.toLong().let {
            if (it != null && it > 0L) it else null
        }

        // default RESI timeout: 30 minutes
        val resiTimeout = resiOverride ?: 1_800_000L
        // This flag is used only in the log message; the returned value does not depend on it.
        val resiOverrideActive = resiOverride != null

        logger.logWarning(
            "GetSessionTimeoutValue",
            "RESI session timeout is ${AppHelpers.formatDuration(resiTimeout)}" +
                    " | Override active: ${resiOverrideActive}"
        )

        return resiTimeout

    }

    /**
     * Every branch returns either the base timeout, a constant from settings, or the base plus the
     * time remaining on the visit in progress.
     */
    private suspend fun checkForDomOverride(
        officeOverride: EntitySettings.InActivityTimeoutOverride?
    ): Long {

        // base timeout (office-level override or default)
        val baseOverride = officeOverride?.getDomOverrideMillis()?.toLong().let {
            if (it != null && it > 0L) it else null
        }

        // default DOM timeout: 15 minutes
        val baseTimeout = baseOverride ?: 900_000L
        var sessionTimeoutMillis = baseTimeout

        // The pair gives the in-progress visit and its planned length, which is used as a number
        // of seconds further down.
        val (inProgressVisit, visitDuration) = repositoryTagIn.getLongestVisitInProgressData()

        // no visit in progress, base timeout
        if (inProgressVisit == null) {
            logTimeoutDecision(
                logOutcome = "using default 'duration rule' value, no visit in progress.",
                timeout = baseTimeout,
                overrideActive = baseOverride != null
            )
            return baseTimeout
        }

        // if visit in progress override
        val override = officeOverride?.getVisitInProgressOverrideState()

        // A Constant with a non-positive value matches no return here and falls through to the
        // final return with the base timeout.
        when (override) {
            is EntitySettings.TimeoutOverrideState.Ignore -> {
                logTimeoutDecision(
                    logOutcome = "'ignore rule' set, using default override.",
                    timeout = sessionTimeoutMillis,
                    overrideActive = baseOverride != null
                )
                return sessionTimeoutMillis
            }

            is EntitySettings.TimeoutOverrideState.Constant -> {
                if (override.value <= ZERO) {
                    logTimeoutDecision(
                        logOutcome = "'constant rule' value set [${override.value}] but ignoring.",
                        timeout = sessionTimeoutMillis,
                        overrideActive = baseOverride != null
                    )
                } else {
                    // The constant is in seconds and replaces the base rather than adding to it;
                    // for example, 600 becomes 600_000 ms.
                    sessionTimeoutMillis = override.value * 1000L
                    logTimeoutDecision(
                        logOutcome = "'constant rule' value set [${override.value}], visit in progress.",
                        timeout = sessionTimeoutMillis,
                        overrideActive = baseOverride != null
                    )
                    return sessionTimeoutMillis
                }
            }

            is EntitySettings.TimeoutOverrideState.Duration, null -> {
                val duration = Period.seconds(visitDuration.toInt())
                val visitEnd = inProgressVisit.tagInTime.plus(duration)
                val now = dateTimeNow
                when {
                    // Once the planned end has been reached, no extra time is added.
                    now.isEqual(visitEnd) || now.isAfter(visitEnd) -> {
                        logTimeoutDecision(
                            logOutcome = "'now' after visit duration.",
                            timeout = sessionTimeoutMillis,
                            overrideActive = baseOverride != null
                        )
                        return sessionTimeoutMillis
                    }

                    else -> {
                        // The remaining milliseconds until the visit ends are added to the base;
                        // for example, a base of 900_000 with 10 minutes left gives 1_500_000.
                        sessionTimeoutMillis += visitEnd.minus(now.millis).millis
                        logTimeoutDecision(
                            logOutcome = "'now' before end of visit duration.",
                            timeout = sessionTimeoutMillis,
                            overrideActive = baseOverride != null
                        )
                    }
                }
            }
        }

        // This is reached by the before-end Duration case and by an ignored non-positive Constant.
        return sessionTimeoutMillis
    }

    suspend fun get(): Long {
        // Any exception other than cancellation, including a missing office id, yields the
        // 15-minute fallback whatever the office type.
        return try {
            // A null office id is thrown here so that the catch below turns it into the fallback.
            val officeId = localUserRepositoryInterface.getOfficeBid()
                ?: throw IllegalStateException("OfficeBid null, can't determine office type for session timeout")

            val officeOverride = settings.getInActivityTimeoutOverride2(officeId)
            val isDomEnabled = settings.areVisitsEnabled(officeId)

            // Offices with visits enabled use the visit-aware DOM rules, and all others use the
            // flat RESI timeout.
            if (isDomEnabled) {
                checkForDomOverride(officeOverride)
            } else {
                checkForResiOverride(officeOverride)
            }


        } catch (e: CancellationException) {
            // Cancellation is rethrown so that the coroutine still stops instead of being turned
            // into the fallback value.
            throw e
        } catch (e: Exception) {
            logger.logWarning("GetSessionTimeoutValue", "Failed to determine session timeout: ${e.message}")
            // fall back to 15 minutes
            900_000L
        }
    }

    // logs the DOM timeout decision
    private suspend fun logTimeoutDecision(
        logOutcome: String,
        timeout: Long,
        overrideActive: Boolean,
    ) {
        // Every DOM outcome produces the same message shape, with the branch-specific reason
        // appended at the end.
        val msg =
            "DOM session timeout is " + "${AppHelpers.formatDuration(timeout)}" + " | Override active: ${overrideActive} | $logOutcome"

        logger.logWarning("GetSessionTimeoutValue", msg)
    }
}
