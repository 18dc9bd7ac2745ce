/*
 * Turns a Retrofit string response for a communications list into a CommunicationsListResult. A
 * 2xx response yields the etag header, the "lastModified" time and the parsed messages. A 304
 * yields a default result, and any other status is handed to the error mapper. The response body
 * is parsed twice: once in map for "lastModified" and once in toCommunicationList for "messages".
 * Every message built from one response gets the caller's ownerBid, not a value read from the
 * message itself.
 */
package com.draremex.passsystem.clean.domain.mapper

import com.draremex.passsystem.clean.data.entity.communication.CommunicationEntity
import com.draremex.passsystem.clean.data.entity.communication.Visibility
import com.draremex.passsystem.clean.data.mapper.syncv2.ErrorResponseDataToDomainMapper
import com.draremex.passsystem.clean.data.utils.nullableDateTime
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.syncv2.CommunicationsListResult
import java.net.HttpURLConnection.HTTP_NOT_MODIFIED
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONObject
import retrofit2.Response

class CommunicationResultDataToDomainMapper(private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper) {

    /**
     * Returns null when the body is null or "messages" is absent or not an array. getString throws
     * for any missing required key, and that exception is not caught here.
     */
    private fun toCommunicationList(
            response: Response<String>,
            ownerBid: String
    ): List<CommunicationEntity>? {
        response.body()?.let {
            val jsonObj = JSONObject(it)
            jsonObj.optJSONArray("messages")?.let { messagesArray ->
                val communicationList = mutableListOf<CommunicationEntity>()
                for (i in 0 until messagesArray.length()) {
                    val messageObj = messagesArray.optJSONObject(i)
                    val messageId = messageObj.getString("messageId")
                    val messageBid = messageObj.getString("messageBid")
                    // DateTime.parse expects ISO-8601 text, so a timestamp in another format
                    // throws out of the whole mapping.
                    val createdDateTime = DateTime.parse(messageObj.getString("created"))
                    val modifiedDateTime = DateTime.parse(messageObj.getString("modified"))
                    val authorDisplayName = messageObj.nullableString("authorDisplayName")
                    val content = messageObj.nullableString("content")
                    val visibility = optVisibility(messageObj)
                    val authorUserName = messageObj.getString("authorUsername")
                    communicationList.add(
                            CommunicationEntity(
                                    id = messageId,
                                    bid = messageBid,
                                    ownerDisplayName = authorDisplayName,
                                    created = createdDateTime,
                                    modified = modifiedDateTime,
                                    content = content,
                                    visibility = visibility,
                                    ownerBid = ownerBid,
                                    authorUsername = authorUserName
                            )
                    )
                }
                return communicationList
            }
        }
        return null
    }

    fun map(
            response: Response<String>,
            ownerBid: String
    ): CommunicationsListResult {
        // The order of the branches matters. isSuccessful covers only codes 200 to 299, so a 304
        // falls past the first branch to the explicit check.
        return when {
            response.raw().isSuccessful -> {
                // A missing etag header becomes an empty string rather than null.
                val etag = response.raw().header("etag") ?: ""
                val communicationListDateTime = response.body()?.let { bodyResponse ->
                    JSONObject(bodyResponse).nullableDateTime(
                            key = "lastModified",
                            formatter = ISODateTimeFormat.localDateOptionalTimeParser()
                    )
                }
                CommunicationsListResult(
                        etag = etag,
                        shouldSkip = false,
                        lastModified = communicationListDateTime,
                        communications = toCommunicationList(
                                response = response,
                                ownerBid = ownerBid
                        )
                )
            }
            // A 304 means nothing changed, so no body is read and the default result is returned.
            response.raw().code == HTTP_NOT_MODIFIED -> {
                CommunicationsListResult()
            }
            else -> {
                // Any non-2xx status other than 304, for example 500, is handed to the error
                // mapper.
                CommunicationsListResult(errorResponse = errorResponseDataToDomainMapper.map(response))
            }
        }
    }

    /**
     * A missing visibility value and one that matches no serializedName both map to UNKNOWN, so
     * the result is never null. The lookup is a linear scan of Visibility.values().
     */
    fun optVisibility(obj: JSONObject): Visibility {
        return obj.nullableString("visibility")?.let { visibilityString ->
            Visibility.values().find { it.serializedName == visibilityString } ?: Visibility.UNKNOWN
        } ?: Visibility.UNKNOWN
    }
}
