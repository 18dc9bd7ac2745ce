/*
 * Converts visit records between the domain EntityVisit and the stored DbTagIn. Check modes go to
 * the database through an exhaustive when and come back by matching enum names, falling back to
 * UNKNOWN when no domain constant shares the name. Completion status is also read back by name, so
 * both directions rely on the paired enums keeping matching constant names.
 */
package app.mapping

import app.data.DbTagIn
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import com.draremex.passforcare.data.models.DbVisitCheckMode
import com.draremex.passforcare.domain.entities.EntityVisit
import com.draremex.passforcare.domain.entities.TaskCompletionStatus
import com.draremex.passforcare.domain.entities.VisitCheckMode

fun VisitCheckMode.toDbCheckMode(): DbVisitCheckMode {
  return when (this) {
    VisitCheckMode.MANUAL -> DbVisitCheckMode.MANUAL
    VisitCheckMode.NFC -> DbVisitCheckMode.NFC
    VisitCheckMode.ROSTER -> DbVisitCheckMode.ROSTER
    VisitCheckMode.QR_VALID -> DbVisitCheckMode.QR_VALID
    VisitCheckMode.UNKNOWN -> DbVisitCheckMode.UNKNOWN
  }
}

/**
 * A null tag-out mode is stored as UNKNOWN, so after a round trip through toEntityVisit it comes
 * back as UNKNOWN rather than null.
 */
fun EntityVisit.toDbVisit(): DbTagIn {
  return DbTagIn(
    id = this.id,
    tagInTime = this.tagInTime,
    customerBid = this.customerBid,
    bookingSource = this.bookingSource,
    bookingSourceId = this.bookingSourceId,
    notes = this.notes,
    tagInMode = this.tagInMode.toDbCheckMode(),
    tagOutMode = this.tagOutMode?.toDbCheckMode() ?: DbVisitCheckMode.UNKNOWN,
    status = domainToDbCompletionStatus(this.status),
    tagOutTime = this.tagOutTime,
    visitId = this.visitId,
    isLead = this.isLead,
    geoLat = this.geoLat,
    geoLng = this.geoLng,
    accuracy = this.accuracy,
    locationTimestamp = this.locationTimestamp,
    nonNfcTagOutReason = this.nonNfcTagOutReason,
    nonNfcTagInReason = this.nonNfcTagInReason)
}

fun DbTagIn.toEntityVisit(): EntityVisit {
  return EntityVisit(
    id = this.id,
    customerBid = this.customerBid,
    bookingSource = this.bookingSource,
    bookingSourceId = this.bookingSourceId,
    tagInMode = tagInMode.toVisitCheckMode(),
    tagInTime = tagInTime,
    nonNfcTagInReason = nonNfcTagInReason,
    status = status?.let { status: DbTaskCompletionStatus ->
      DbTaskCompletionStatus.values().find {
        // Looking up a DB constant by its own name always finds that same constant. The real
        // lookup is valueOf on TaskCompletionStatus, which throws if that enum has no constant of
        // the same name; only a null stored status becomes UNKNOWN.
        status.name == it.name
      }.let { valueStatus ->
        valueStatus?.name?.let { value: String ->
          TaskCompletionStatus.valueOf(value)
        } ?: TaskCompletionStatus.UNKNOWN
      }
    } ?: TaskCompletionStatus.UNKNOWN,
    tagOutMode = tagOutMode?.toVisitCheckMode(),
    tagOutTime = tagOutTime,
    nonNfcTagOutReason = nonNfcTagOutReason,
    notes = notes,
    locationTimestamp = locationTimestamp,
    geoLat = geoLat,
    geoLng = geoLng,
    visitId = visitId,
    isLead = isLead,
    accuracy = accuracy,
    visitTaskId = visitTaskId,
  )
}

fun DbVisitCheckMode.toVisitCheckMode(): VisitCheckMode {
  val name = this.name
  return VisitCheckMode.values().find {
    it.name == name
  } ?: VisitCheckMode.UNKNOWN
}
