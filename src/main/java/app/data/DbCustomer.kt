/*
 * Maps one customer record to a row of the Room "customer" table, with identity, an NFC tag,
 * contact and address details, medical and care-plan notes, and sync markers such as the etag and
 * modified strings. All columns except bid have Kotlin defaults, so callers can build partial
 * records with named arguments. Room can persist the DateTime, list and CustomerStatus fields only
 * if the database registers type converters for those types.
 */
package app.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import com.draremex.passforcare.data.models.CustomerStatus
import org.joda.time.DateTime

/**
 * The uuid index speeds lookups by uuid but is not unique, so two rows may share a uuid. bid is
 * the primary key and is not generated, so the caller must supply a distinct value for each row.
 * The SQL default of 0 on hasSyncedCareplan stores false for rows written without that column.
 */
@Entity(tableName = "customer", indices = [Index(value = ["uuid"])])
data class DbCustomer(
    @PrimaryKey(autoGenerate = false)
    val bid: String = "",
    val uuid: String = "",
    val nfcId: Long? = null,
    val nfcAssignedTimestamp: DateTime? = null,
    val title: String? = null,
    val firstName: String? = null,
    val surname: String? = null,
    val nickname: String? = null,
    val integrations: List<DbIntegration>? = null,
    val location: String? = null,
    val flatNumHouseName: String? = null,
    val address1: String? = null,
    val address2: String? = null,
    val city: String? = null,
    val county: String? = null,
    val country: String? = null,
    val postcode: String? = null,
    val latitude: Double? = null,
    val longitude: Double? = null,
    val room: String? = null,
    val floor: String? = null,
    val building: String? = null,
    val internalTel: String? = null,
    val tel: String? = null,
    val email: String? = null,
    val mobile: String? = null,
    val sex: String = "",
    val dob: DateTime? = null,
    val doctor: String? = null,
    val surgery: String? = null,
    val surgeryTel: String? = null,
    val practiceAddress: String? = null,
    val photoKey: String? = null,
    val status: CustomerStatus = CustomerStatus.ACTIVE,
    val officeType: String? = null,
    val office: String? = null,
    val admissionHeightInMeters: Double = 0.0,
    val admissionWeightInKilograms: Double = 0.0,
    val nhsNumber: String? = null,
    val modified: String? = null,
    val detailsModified: String? = null,
    val customerWithDocsEtag: String? = null,
    val customerDetailsEtag: String? = null,
    val dnr: Boolean = false,
    val dnrDetails: String? = null,
    val dols: Boolean = false,
    val dolsDetails: String? = null,
    val cpVersion: Int? = null,
    val commsLastModified: String? = null,
    val medHistory: List<DbMedHistory>? = null,
    val startDate: DateTime? = null,
    val accessDetails: String? = null,
    val allergies: String? = null,
    val hasAllergies: Boolean = false,
    val nextOfKin: String? = null,
    val nextOfKinTel: String? = null,
    val otherRelevantPeople: String? = null,
    val careplanReviewDate: String? = null,
    val tmpPhoto: String? = null,
    val aboutMe: String? = null,
    val highRisk: Boolean? = false,
    val highRiskDetails: String? = null,
    @ColumnInfo(defaultValue = "0")
    val hasSyncedCareplan: Boolean = false
)
