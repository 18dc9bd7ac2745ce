/*
 * Stores a device location fix, or its absence, on the visit that belongs to a customer when that
 * visit is tagged in or out, and writes a log line describing the capture. run loads the visit,
 * copies the location fields onto it, logs through logLocation, then saves it. logLocation is a
 * companion function, so it can also be called without an instance. A customer with no visit ends
 * as success, with nothing stored or logged.
 */
package com.draremex.passsystem.clean.domain.usecase.visit

import com.draremex.passsystem.clean.core.Result
import com.draremex.passsystem.clean.core.UseCase
import com.draremex.passsystem.clean.data.entity.visit.VisitEntity
import com.draremex.passsystem.clean.domain.repository.LocalTaskRepositoryInterface
import com.draremex.passsystem.shared.application.Logger
import com.draremex.passsystem.shared.location.LocationModel
import org.joda.time.DateTime

class UpdateVisitLocationUseCase(
    private val localTaskRepository: LocalTaskRepositoryInterface,
    private val logger: Logger,
) : UseCase<Unit, UpdateVisitLocationUseCase.Params>() {

    data class Params(
        val customerBid: String,
        val location: LocationModel?,
        val failureReason: String,
        val isTagIn: Boolean
    )

    override suspend fun run(params: Params): Result<Unit, Exception> {
        return try {
            // The early return sits inside try, so a missing visit is reported as success, not
            // failure.
            val visit = localTaskRepository.getVisitForCustomer(params.customerBid)
                ?: return Result.Success(Unit)
            // A null location clears all four location fields to null. Tagging in also clears any
            // stored tag-out time, while tagging out stamps the current time.
            val updatedVisit = visit.copy(
                geoLat = params.location?.latitude,
                geoLng = params.location?.longitude,
                accuracy = params.location?.accuracy?.toDouble(),
                locationTimestamp = params.location?.timestamp,
                tagOutTime = if (!params.isTagIn) DateTime.now() else null
            )
            // Logging happens before the save, so a failing updateVisit still leaves a capture log
            // line for a location that was not stored.
            logLocation(logger, updatedVisit, params.failureReason, params.isTagIn)
            localTaskRepository.updateVisit(updatedVisit)
            Result.Success(Unit)
        } catch (e: java.lang.Exception) {
            logger.e(
                UpdateVisitLocationUseCase::class.java.name,
                "Customer BID: ${params.customerBid} Exception: $e"
            )
            Result.Failure(e)
        }
    }

    companion object{
        /**
         * The default failure reason only applies to callers that omit it, because run always
         * passes its own.
         */
        fun logLocation(
            logger: Logger,
            visit: VisitEntity?,
            failureReason: String = "Failure reason unknown",
            isTagIn: Boolean
        ) {
            if (visit == null) return
            // A missing coordinate, or both coordinates equal to 0.0, is taken as a failed capture.
            // A single zero coordinate still counts as captured.
            if (visit.geoLng == null || visit.geoLat == null || (visit.geoLng == 0.0 && visit.geoLat == 0.0)) {
                // error capturing location
                val errorAction = if (isTagIn) "into" else "out of"
                val customerBid = visit.customerBid
                val visitId = visit.visitId
                // A missing time prints as the text null here.
                val timestamp = if(isTagIn) visit.tagInTime.toString() else visit.tagOutTime.toString()
                logger.i(
                    "Location",
                    "EVENT: Unable to capture location when tagging $errorAction a visit " +
                            "(Location_capture_unsuccessful) - \n$failureReason for customerBid: $customerBid " +
                            "and visitId: $visitId at $timestamp"
                )
                return
            }
            val latitude = visit.geoLat
            val longitude = visit.geoLng
            val accuracy = visit.accuracy
            // Tag-in reads tagInTime as already stored on the visit, since run sets only
            // tagOutTime.
            val timestamp = if(isTagIn) visit.tagInTime else visit.tagOutTime
            val visitId = visit.visitId
            val customerBid = visit.customerBid
            val event = if (isTagIn) "into" else "out of"
            logger.i(
                "Location",
                """EVENT: Device location is captured successfully when tagging $event a visit (Location_capture_successful) - "
                    Latitude: $latitude
                    Longitude: $longitude
                    Accuracy: $accuracy
                    Timestamp: $timestamp
                    Visit ID: $visitId
                    Customer BID: $customerBid
            """.trimIndent()
            )
        }
    }
}
