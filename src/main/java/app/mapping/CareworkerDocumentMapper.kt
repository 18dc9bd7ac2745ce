/*
 * Maps network careworker and document models into domain types. Careworkers are copied field by
 * field, while documents get their colour status, review date and permission letter translated.
 */
package app.mapping

import com.draremex.passforcare.data.models.NetCareworker
import com.draremex.passforcare.data.models.NetDocument
import com.draremex.passforcare.domain.entities.CareworkersResponse
import com.draremex.passforcare.domain.entities.Document
import com.draremex.passforcare.domain.entities.DocumentPermission

/**
 * Fields are passed by position, so this order must track the Careworker constructor.
 */
fun toCareworker(careworker: NetCareworker): CareworkersResponse.Careworker {
    return CareworkersResponse.Careworker(
        careworker.bid,
        careworker.title,
        careworker.firstName,
        careworker.surname,
        careworker.status,
        careworker.tel,
        careworker.email,
        careworker.mobile,
        careworker.role,
        careworker.access,
        careworker.photoKey,
        careworker.modified
    )
}

/**
 * Convert to a document from what we receive via the network to what is more useful to us.
 * Convert from strings to dates and enums.
 */
fun toDocument(document: NetDocument): Document {
    // Colour codes become completion states: RED is incomplete, AMBER partially complete, GREEN
    // complete.
    val status = when (document.status) {
        NetDocument.NetStatus.RED -> Document.Status.INCOMPLETE
        NetDocument.NetStatus.AMBER -> Document.Status.PARTIALLY_COMPLETE
        NetDocument.NetStatus.GREEN -> Document.Status.COMPLETE
    }
    // The review value is parsed as a date only, through the nullable parser.
    val time = DateTimeUtils.parseNullableDateTime(document.review, "yyyy-MM-dd")
    // Only the exact lowercase letters grant access; any other value gives NONE.
    val permission = when (document.permission) {
        "r" -> DocumentPermission.READ
        "w" -> DocumentPermission.WRITE
        else -> DocumentPermission.NONE
    }
    // The JSON payload is kept as its string form, and a missing payload stays null.
    return Document(
        document.uuid,
        document.name,
        status,
        document.displayName,
        document.json?.toString(),
        time,
        document.version,
        document.templateVersionUuid,
        document.prefetch,
        permission
    )
}
