package com.draremex.passforcare.domain.repositories

import com.draremex.passforcare.domain.entities.EntityBooking
import com.draremex.passforcare.domain.entities.UserInfo
import com.draremex.passforcare.domain.entities.VisitCheckMode
import com.draremex.passforcare.domain.usecases.visit.VisitTagIn
import java.io.Serializable
import org.joda.time.DateTime

interface VisitRepository2 {

    suspend fun saveVisitCheck(
        getVisitInfoId: String,
        userInfo: UserInfo,
        visitCheckMode: VisitCheckMode,
        newEntry: DateTime?,
        locationNote: String,
        signatureBase64: String
    )

    /**
     * Returns Serializable, so callers need a cast to reach a more specific type.
     */
    suspend fun createVisit(
        EntityBooking: EntityBooking,
        selectedTime: String,
        userInfoId: String,
        stepType: VisitTagIn?,
        nfcSource: Boolean
    ): Serializable

    suspend fun cancelVisit(taskId: String)

    /**
     * The return type is Any?, so callers must check or cast the result themselves.
     */
    suspend fun sync(block: suspend () -> Unit): Any?
}
