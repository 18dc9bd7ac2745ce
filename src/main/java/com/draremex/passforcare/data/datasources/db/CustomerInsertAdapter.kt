/*
 * Writes one customer record into the customer table as a single INSERT OR REPLACE row. Room's
 * EntityInsertionAdapter prepares the SQL from createQuery and calls bind to fill it from the
 * record before running it. Both methods depend on one fixed order of 63 columns: the n-th name in
 * the column list is filled by the bind call with index n, so adding, removing or moving a column
 * means editing both in step. Dates go through the DAO's converters as text, lists as Gson JSON,
 * and Kotlin booleans as 1 or 0.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.EntityInsertionAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.DbCustomer as CustomerRecord

/**
 * database is the customer DAO, which supplies the converters and statusToString used while
 * binding; impl is the Room database handed to the base adapter, which prepares and runs the
 * statement against it.
 */
class CustomerInsertAdapter(private val database: CustomerDaoImpl, impl: PassforcareDatabase_Impl) : EntityInsertionAdapter<CustomerRecord>(impl) {

    /**
     * Indices are 1-based SQLite parameter positions. Nullable fields all follow one pattern: null
     * binds SQL NULL, otherwise the value binds with its matching type, so an absent value is
     * stored as NULL rather than as empty text or zero.
     */
    override fun bind(statement: SupportSQLiteStatement, entity: CustomerRecord) {
        // bid and uuid have no null branch and are always bound as text.
        statement.bindString(1, entity.bid)

        statement.bindString(2, entity.uuid)

        // nfcId is converted to a long because SQLite integer parameters are bound as longs.
        if(entity.nfcId == null) statement.bindNull(3) else statement.bindLong(3, entity.nfcId!!.toLong())

        // dateTimeToString gives null for a null timestamp, which binds NULL below, and the
        // DateTime's text form otherwise.
        val _tmp = database.converters.dateTimeToString(entity.nfcAssignedTimestamp)

        if (_tmp == null) {
            statement.bindNull(4)
        } else {
            statement.bindString(4, _tmp)
        }

        if (entity.title == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, entity.title!!)
        }

        if (entity.firstName == null) {
            statement.bindNull(6)
        } else {
            statement.bindString(6, entity.firstName!!)
        }

        if (entity.surname == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, entity.surname!!)
        }

        if (entity.nickname == null) {
            statement.bindNull(8)
        } else {
            statement.bindString(8, entity.nickname!!)
        }

        // The integrations list is stored as JSON
        val json = database.converters.gson.toJson(entity.integrations)
        // Gson turns a null list into the text "null" and an empty one into "[]", so this column
        // always receives a string, never SQL NULL.
        statement.bindString(9, json)

        if (entity.location == null) {
            statement.bindNull(10)
        } else {
            statement.bindString(10, entity.location!!)
        }

        if (entity.flatNumHouseName == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, entity.flatNumHouseName!!)
        }

        if (entity.address1 == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, entity.address1!!)
        }

        if (entity.address2 == null) {
            statement.bindNull(13)
        } else {
            statement.bindString(13, entity.address2!!)
        }

        if (entity.city == null) {
            statement.bindNull(14)
        } else {
            statement.bindString(14, entity.city!!)
        }

        if (entity.county == null) {
            statement.bindNull(15)
        } else {
            statement.bindString(15, entity.county!!)
        }

        if (entity.country == null) {
            statement.bindNull(16)
        } else {
            statement.bindString(16, entity.country!!)
        }

        if (entity.postcode == null) {
            statement.bindNull(17)
        } else {
            statement.bindString(17, entity.postcode!!)
        }

        // Latitude and longitude bind as REAL values and are checked for null separately, so a row
        // can hold one without the other.
        if (entity.latitude == null) {
            statement.bindNull(18)
        } else {
            statement.bindDouble(18, entity.latitude!!)
        }

        if (entity.longitude == null) {
            statement.bindNull(19)
        } else {
            statement.bindDouble(19, entity.longitude!!)
        }

        if (entity.room == null) {
            statement.bindNull(20)
        } else {
            statement.bindString(20, entity.room!!)
        }

        if (entity.floor == null) {
            statement.bindNull(21)
        } else {
            statement.bindString(21, entity.floor!!)
        }

        if (entity.building == null) {
            statement.bindNull(22)
        } else {
            statement.bindString(22, entity.building!!)
        }

        if (entity.internalTel == null) {
            statement.bindNull(23)
        } else {
            statement.bindString(23, entity.internalTel!!)
        }

        if (entity.tel == null) {
            statement.bindNull(24)
        } else {
            statement.bindString(24, entity.tel!!)
        }

        if (entity.email == null) {
            statement.bindNull(25)
        } else {
            statement.bindString(25, entity.email!!)
        }

        if (entity.mobile == null) {
            statement.bindNull(26)
        } else {
            statement.bindString(26, entity.mobile!!)
        }

        // sex is bound as text with no null branch, unlike the text fields around it.
        statement.bindString(27, entity.sex)
        val _tmp_1 = database.converters.dateTimeToString(entity.dob)
        if (_tmp_1 == null) {
            statement.bindNull(28)
        } else {
            statement.bindString(28, _tmp_1)
        }

        if (entity.doctor == null) {
            statement.bindNull(29)
        } else {
            statement.bindString(29, entity.doctor!!)
        }

        if (entity.surgery == null) {
            statement.bindNull(30)
        } else {
            statement.bindString(30, entity.surgery!!)
        }

        if (entity.surgeryTel == null) {
            statement.bindNull(31)
        } else {
            statement.bindString(31, entity.surgeryTel!!)
        }

        if (entity.practiceAddress == null) {
            statement.bindNull(32)
        } else {
            statement.bindString(32, entity.practiceAddress!!)
        }

        if (entity.photoKey == null) {
            statement.bindNull(33)
        } else {
            statement.bindString(33, entity.photoKey!!)
        }

        // statusToString turns the status into its stored text; the !! makes a null result throw
        // NullPointerException, so the row is not written.
        val _tmp_2 = database.statusToString(entity.status)
        statement.bindString(34, _tmp_2!!)

        if (entity.officeType == null) {
            statement.bindNull(35)
        } else {
            statement.bindString(35, entity.officeType!!)
        }

        if (entity.office == null) {
            statement.bindNull(36)
        } else {
            statement.bindString(36, entity.office!!)
        }

        // Height and weight have no null branch and are always stored as REAL numbers.
        statement.bindDouble(37, entity.admissionHeightInMeters)

        statement.bindDouble(38, entity.admissionWeightInKilograms)

        if (entity.nhsNumber == null) {
            statement.bindNull(39)
        } else {
            statement.bindString(39, entity.nhsNumber!!)
        }

        if (entity.modified == null) {
            statement.bindNull(40)
        } else {
            statement.bindString(40, entity.modified!!)
        }

        if (entity.detailsModified == null) {
            statement.bindNull(41)
        } else {
            statement.bindString(41, entity.detailsModified!!)
        }

        if (entity.customerWithDocsEtag == null) {
            statement.bindNull(42)
        } else {
            statement.bindString(42, entity.customerWithDocsEtag!!)
        }

        if (entity.customerDetailsEtag == null) {
            statement.bindNull(43)
        } else {
            statement.bindString(43, entity.customerDetailsEtag!!)
        }

        // SQLite has no boolean type, so dnr, dols, hasAllergies and hasSyncedCareplan are stored
        // as integers: true binds 1, false binds 0.
        val _tmp_3 = if (entity.dnr) 1L else 0L
        statement.bindLong(44, _tmp_3)

        if (entity.dnrDetails == null) {
            statement.bindNull(45)
        } else {
            statement.bindString(45, entity.dnrDetails!!)
        }

        val _tmp_4 = if (entity.dols) 1L else 0L
        statement.bindLong(46, _tmp_4)

        if (entity.dolsDetails == null) {
            statement.bindNull(47)
        } else {
            statement.bindString(47, entity.dolsDetails!!)
        }

        // cpVersion is converted to a long like nfcId, with null stored as NULL.
        if(entity.cpVersion == null) statement.bindNull(48) else {
            statement.bindLong(48, entity.cpVersion!!.toLong())
        }

        // The one-line if/else forms from here on follow the same null-to-NULL rule as the blocks
        // above.
        if(entity.commsLastModified == null) statement.bindNull(49) else statement.bindString(49, entity.commsLastModified!!)

        // The medical history list is stored as JSON
        statement.bindString(50, database.converters.gson.toJson(entity.medHistory))

        // startDate uses the same DateTime-to-text conversion as nfcAssignedTimestamp and dob.
        val _tmp_5 = database.converters.dateTimeToString(entity.startDate)
        if (_tmp_5 == null) statement.bindNull(51) else statement.bindString(51, _tmp_5)

        if(entity.accessDetails == null) statement.bindNull(52) else statement.bindString(52, entity.accessDetails!!)

        if(entity.allergies == null) statement.bindNull(53) else statement.bindString(53, entity.allergies!!)

        val _tmp_6 = if (entity.hasAllergies) 1L else 0L
        statement.bindLong(54, _tmp_6)

        if(entity.nextOfKin == null) statement.bindNull(55) else statement.bindString(55, entity.nextOfKin!!)

        if(entity.nextOfKinTel == null) statement.bindNull(56) else statement.bindString(56, entity.nextOfKinTel!!)

        if(entity.otherRelevantPeople == null) statement.bindNull(57) else statement.bindString(57, entity.otherRelevantPeople!!)

        if(entity.careplanReviewDate == null) statement.bindNull(58) else statement.bindString(58, entity.careplanReviewDate!!)

        if(entity.tmpPhoto == null) statement.bindNull(59) else statement.bindString(59, entity.tmpPhoto!!)

        if(entity.aboutMe == null) statement.bindNull(60) else statement.bindString(60, entity.aboutMe!!)

        // highRisk is a nullable flag with three stored states: null binds NULL, true binds 1 and
        // false binds 0, whereas dnr and dols are never NULL.
        if(entity.highRisk == null) statement.bindNull(61) else statement.bindLong(61, (if(entity.highRisk!!) 1L else 0L))

        if(entity.highRiskDetails == null) statement.bindNull(62) else statement.bindString(62, entity.highRiskDetails!!)

        // hasSyncedCareplan fills placeholder 63, matching the last column named in createQuery.
        val _tmp_7 = if (entity.hasSyncedCareplan) 1L else 0L
        statement.bindLong(63, _tmp_7)
    }

    /**
     * INSERT OR REPLACE makes a row that clashes with an existing one on a primary key or unique
     * constraint delete the old row and take its place, so inserting the same customer again
     * overwrites it instead of failing.
     */
    override fun createQuery(): String {
        return "INSERT OR REPLACE INTO `customer` (`bid`,`uuid`,`nfcId`,`nfcAssignedTimestamp`,`title`,`firstName`,`surname`,`nickname`,`integrations`,`location`,`flatNumHouseName`,`address1`,`address2`,`city`,`county`,`country`,`postcode`,`latitude`,`longitude`,`room`,`floor`,`building`,`internalTel`,`tel`,`email`,`mobile`,`sex`,`dob`,`doctor`,`surgery`,`surgeryTel`,`practiceAddress`,`photoKey`,`status`,`officeType`,`office`,`admissionHeightInMeters`,`admissionWeightInKilograms`,`nhsNumber`,`modified`,`detailsModified`,`customerWithDocsEtag`,`customerDetailsEtag`,`dnr`,`dnrDetails`,`dols`,`dolsDetails`,`cpVersion`,`commsLastModified`,`medHistory`,`startDate`,`accessDetails`,`allergies`,`hasAllergies`,`nextOfKin`,`nextOfKinTel`,`otherRelevantPeople`,`careplanReviewDate`,`tmpPhoto`,`aboutMe`,`highRisk`,`highRiskDetails`,`hasSyncedCareplan`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
    }
}
