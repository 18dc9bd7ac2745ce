/*
 * Turns a Retrofit response whose body is a JSON string into a BookingListResult. map takes one of
 * three paths. A successful response with a body is parsed into bookings plus start and end times.
 * A successful response without a body gives a default ErrorResponse. A failed response is passed
 * to ErrorResponseDataToDomainMapper. optBookingList walks the bookings array and calls
 * getOtherCareWorkers for each booking's nested care-worker array.
 */
package com.draremex.passsystem.clean.data.mapper.syncv2

import androidx.annotation.VisibleForTesting
import com.draremex.passsystem.clean.data.utils.nullableString
import com.draremex.passsystem.clean.domain.model.booking.BookingEntity
import com.draremex.passsystem.clean.domain.model.booking.BookingEntityType
import com.draremex.passsystem.clean.domain.model.booking.BookingStatus
import com.draremex.passsystem.clean.domain.model.booking.OtherCareWorker
import com.draremex.passsystem.clean.domain.model.syncv2.BookingListResult
import com.draremex.passsystem.shared.ErrorResponse
import com.draremex.passsystem.shared.application.Logger
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject
import retrofit2.Response

class BookingListResultDataToDomainMapper(
    private val errorResponseDataToDomainMapper: ErrorResponseDataToDomainMapper,
    private val logger: Logger
)
{

    @VisibleForTesting
    fun optBookingList(jsonArray: JSONArray?) : List<BookingEntity>?
    {
        // Builds one BookingEntity per element, in array order. A null array gives null, while a
        // zero-length array gives an empty list. Required fields are read with get*, so a missing
        // id, customerBid, status, nfcTag, start or end throws JSONException and fails the whole
        // list.
        return jsonArray?.let {
            (0 ..< it.length()).map { index ->

                val jsonObject = jsonArray.optJSONObject(index)
                val id = jsonObject.getLong("id")
                val customerBid = jsonObject.getString("customerBid")
                val status = BookingStatus.fromJson(jsonObject.getString("status"))
                val nfcTag = jsonObject.getInt("nfcTag")
                val sourceId = jsonObject.optString("sourceId")
                val otherCareWorkers = getOtherCareWorkers(jsonObject.optJSONArray("otherCareworkers"))
                // DateTime.parse expects ISO-8601 text; unparseable start or end text throws
                // IllegalArgumentException.
                val startTime = DateTime.parse(jsonObject.getString("start"))
                val endTime = DateTime.parse(jsonObject.getString("end"))
                val source = jsonObject.optString("source") ?: ""

                // The type is matched by name, ignoring case, so "visit" and "VISIT" both select
                // Visit; a missing or unmatched type also falls back to Visit.
                BookingEntity(id, customerBid,source,sourceId, status, nfcTag, otherCareWorkers,startTime,endTime,
                    name = jsonObject.nullableString("name"),
                    location = jsonObject.nullableString("location"),
                    notes = jsonObject.nullableString("notes"),
                    type = BookingEntityType.entries.firstOrNull { it.name.equals(jsonObject.optString("type"), true) } ?: BookingEntityType.Visit)

            }
        }
    }


    @VisibleForTesting
    fun getOtherCareWorkers(jsonArray: JSONArray?): List<OtherCareWorker>? {
        // Follows the same null-versus-empty rule as optBookingList. Only bid is required, and a
        // missing bid throws JSONException; the other four fields go through nullableString.
        return jsonArray?.let { array ->
            (0 ..< array.length()).map { index ->
                val jsonObject = array.optJSONObject(index)
                val bid = jsonObject.getString("bid")
                val name = jsonObject.nullableString("name")
                val phone = jsonObject.nullableString("phone")
                val source = jsonObject.nullableString("bookingSource")
                val sourceId = jsonObject.nullableString("bookingSourceId")

                OtherCareWorker(
                    bid = bid,
                    name = name,
                    phone = phone,
                    bookingSource = source,
                    bookingSourceId = sourceId
                )
            }
        }
    }

    fun map(response: Response<String>): BookingListResult {

        // isSuccessful covers HTTP 2xx codes; any other status goes to the error mapper.
        return if(response.isSuccessful){
            val responseBody = response.body()
            if(responseBody != null)
            {
                // map does not catch errors here, so malformed JSON or a missing start or end
                // throws to the caller.
                val jsonObject = JSONObject(responseBody)
                with(jsonObject)
                {
                    BookingListResult(
                        bookings = optBookingList(jsonObject.optJSONArray("bookings")),
                        start = DateTime.parse(jsonObject.getString("start")),
                        end = DateTime.parse(jsonObject.getString("end"))
                    )
                }
            }
            else
            {
                logger.e("BookingListResultDataToDomainMapper", "No response body")
                // With no body, start and end take the current time, and a default ErrorResponse
                // carries the failure.
                BookingListResult(
                    errorResponse = ErrorResponse(),
                    start = DateTime.now(),
                    end = DateTime.now()
                )
            }
        }
        else
            BookingListResult(
                errorResponse = errorResponseDataToDomainMapper.map(response),
                start = DateTime.now(),
                end = DateTime.now()
            )

    }


}
