/*
 * Holds one row of a booking list as a single flat value. It covers the visit or shift, the
 * booking itself, the customer's name, photo key and address, and the dols, dnr, high-risk,
 * allergy and tag-in-out flags. The type field tells visits, shifts and non-contact bookings
 * apart, and visitId carries the shift id for shifts. Most fields are nullable, but the booking
 * id, source fields, status, start, end, type and the dols, dnr, hasAllergies and tagInOutRequired
 * flags are always present.
 */
package app.data

import com.draremex.passforcare.data.models.DbBookingStatus
import com.draremex.passforcare.data.models.DbBookingType
import com.draremex.passforcare.data.models.DbTaskCompletionStatus
import org.joda.time.DateTime

/**
 * visitName, visitId and json are var, so they can change after construction. As data class
 * properties they feed equals and hashCode, so changing one while the item is in a HashSet or is a
 * HashMap key leaves it unfindable.
 */
data class DbBookingListItem(
    // Visit info
    var visitName: String?,
    val completionStatus: DbTaskCompletionStatus?,
    var visitId: String?,            // or shift id
    val linkedVisitId: String?,

    // Booking info
    val bookingId: Long,
    val customerBid: String?,
    val source: String,
    val sourceId: String,

    val status: DbBookingStatus,

    val start: DateTime,

    val end: DateTime,

    val otherCareworkers: List<DbOtherCareworker>?,

    val title: String?,

    val firstName: String?,

    val surname: String?,

    val nickname: String?,

    val photoKey: String?,
    val flatNumHouseName: String?,
    val address1: String?,
    val address2: String?,
    val city: String?,
    val postcode: String?,
    val accessDetails: String?,
    val dols: Boolean,
    val dolsDetails: String?,
    val dnr: Boolean,
    val dnrDetails: String?,
    val highRisk: Boolean?,
    val highRiskDetails: String?,
    val hasAllergies: Boolean,
    val allergies: String?,
    val tagInOutRequired: Boolean,

    val name: String?,
    val location: String?,
    val notes: String?,

    var json: String?,

    val type: DbBookingType
){
    /**
     * Spells out every constructor property in declaration order, so a new property must be added
     * here too. The text begins with "DBBookingListItem(", so log searches need that spelling.
     */
    override fun toString(): String {
        return "DBBookingListItem(" +
                "visitName=$visitName, " +
                "completionStatus=$completionStatus, " +
                "visitId=$visitId, " +
                "linkedVisitId=$linkedVisitId, " +
                "bookingId=$bookingId, " +
                "customerBid=$customerBid, " +
                "source=$source, " +
                "sourceId=$sourceId, " +
                "status=$status, " +
                "start=$start, " +
                "end=$end, " +
                "otherCareworkers=${otherCareworkers}, " +
                "title=${title}, " +
                "firstName=${firstName}, " +
                "surname=${surname}, " +
                "nickname=${nickname}, " +
                "photoKey=${photoKey}, " +
                "flatNumHouseName=${flatNumHouseName}, " +
                "address1=${address1}, " +
                "address2=${address2}, " +
                "city=${city}, " +
                "postcode=${postcode}, " +
                "accessDetails=${accessDetails}, " +
                "dols=${dols}, " +
                "dolsDetails=${dolsDetails}, " +
                "dnr=${dnr}, " +
                "dnrDetails=${dnrDetails}, " +
                "highRisk=${highRisk}, " +
                "highRiskDetails=${highRiskDetails}, " +
                "hasAllergies=${hasAllergies}, " +
                "allergies=${allergies}, " +
                "tagInOutRequired=${tagInOutRequired}, " +
                "name=$name, " +
                "location=$location, " +
                "notes=$notes, " +
                "json=$json, " +
                "type=$type)"
    }

}
