/*
 * Translates communications between network and local forms: responses become stored rows tagged
 * with the owning bid, and create requests are flattened into the network request shape.
 */
package app.mapping

import app.data.DbCommunication
import com.draremex.passforcare.data.models.NetCommunicationResponse
import com.draremex.passforcare.data.models.NetPostCreateCommunicationRequest
import com.draremex.passforcare.data.models.Visibility
import com.draremex.passforcare.domain.entities.CreateCommunicationRequest

fun toCommunication(
    response: NetCommunicationResponse, ownerBid: String
): DbCommunication {
    // Both timestamps use a pattern with no zone or fraction part, through the nullable parser.
    val created =
        DateTimeUtils.parseNullableDateTime(response.created, "yyyy-MM-dd'T'HH:mm:ss")
    val modified =
        DateTimeUtils.parseNullableDateTime(response.modified, "yyyy-MM-dd'T'HH:mm:ss")
    // Visibility is matched by exact enum name; any unmatched or absent value becomes UNKNOWN.
    val visibility =
        Visibility.values().find { it.name == response.visibility } ?: Visibility.UNKNOWN

    return DbCommunication(
        response.messageId,
        response.messageBid,
        response.authorDisplayName,
        created,
        modified,
        response.content,
        visibility,
        ownerBid,
        response.authorUsername
    )
}

/**
 * The target is sent as its enum constant name.
 */
fun toNetRequest(request: CreateCommunicationRequest): NetPostCreateCommunicationRequest {
    return NetPostCreateCommunicationRequest(
        request.username,
        request.userUuid,
        request.officeBid,
        request.customerBid,
        request.messageId,
        NetPostCreateCommunicationRequest.RequestData(
            request.requestData.target.name,
            request.requestData.content,
            request.requestData.created
        )
    )
}
