/*
 * Updates one row in one of four tables, with the table fixed by the constructor's entityType.
 * When Room prepares the statement it calls createQuery, which returns that table's UPDATE text.
 * Room then calls bind once per entity, filling the placeholders in the order of the SET list,
 * with the key column once more at the end for the WHERE clause. Each bind branch casts the entity
 * and, except for the task branch, also casts inst, and it must use the same entityType mapping as
 * createQuery. Task dates use the adapter's own converter instead of inst.
 */
package com.draremex.passforcare.data.datasources.db

import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.sqlite.db.SupportSQLiteStatement
import app.data.DbBooking
import app.data.DbAdhocTask
import app.data.DbCustomer as CustomerRecord
import app.data.DbTask

/**
 * Update adapter shared by several tables; [entityType] picks the table and [inst] is the
 * DAO whose converters are used (0 = AdhocTask, 1 = booking, 2 = customer, otherwise task).
 */
class MultiEntityUpdateAdapter(val inst: Any?, __db: PassforcareDatabase_Impl, val entityType: Int) : EntityDeletionOrUpdateAdapter<Any>(__db) {
    /** Task dates are written with the same converter TaskDao_Impl uses. */
    private val taskConverters = DbTypeConverters()

    /**
     * entityType is a val, so a given adapter instance always returns the same query. Any value
     * other than 0, 1 or 2 selects the task statement; for example, 5 or -1 both give the task
     * UPDATE.
     */
    protected override fun createQuery(): String {
        // The branch order here differs from the order in bind, but the value-to-table mapping
        // must stay the same in both methods, or bind will cast the entity to the wrong type.
        when (entityType) {
            // There are 63 SET placeholders plus 1 in WHERE, so bind fills 64 indexes. The key bid
            // is written back to itself, so a row is matched and kept under the same key. With OR
            // ABORT, a constraint violation ends this statement and undoes its changes.
            2 -> return "UPDATE OR ABORT `customer` SET `bid` = ?,`uuid` = ?,`nfcId` = ?,`nfcAssignedTimestamp` = ?,`title` = ?,`firstName` = ?,`surname` = ?,`nickname` = ?,`integrations` = ?,`location` = ?,`flatNumHouseName` = ?,`address1` = ?,`address2` = ?,`city` = ?,`county` = ?,`country` = ?,`postcode` = ?,`latitude` = ?,`longitude` = ?,`room` = ?,`floor` = ?,`building` = ?,`internalTel` = ?,`tel` = ?,`email` = ?,`mobile` = ?,`sex` = ?,`dob` = ?,`doctor` = ?,`surgery` = ?,`surgeryTel` = ?,`practiceAddress` = ?,`photoKey` = ?,`status` = ?,`officeType` = ?,`office` = ?,`admissionHeightInMeters` = ?,`admissionWeightInKilograms` = ?,`nhsNumber` = ?,`modified` = ?,`detailsModified` = ?,`customerWithDocsEtag` = ?,`customerDetailsEtag` = ?,`dnr` = ?,`dnrDetails` = ?,`dols` = ?,`dolsDetails` = ?,`cpVersion` = ?,`commsLastModified` = ?,`medHistory` = ?,`startDate` = ?,`accessDetails` = ?,`allergies` = ?,`hasAllergies` = ?,`nextOfKin` = ?,`nextOfKinTel` = ?,`otherRelevantPeople` = ?,`careplanReviewDate` = ?,`tmpPhoto` = ?,`aboutMe` = ?,`highRisk` = ?,`highRiskDetails` = ?,`hasSyncedCareplan` = ? WHERE `bid` = ?"
            // There are 23 SET columns, so primaryKey takes index 1 and index 24. Adding or
            // reordering a column here means renumbering every bindX index in branch 0 to match.
            0 -> return "UPDATE OR ABORT `AdhocTask` SET `primaryKey` = ?,`bid` = ?,`customerBid` = ?,`docTypeBid` = ?,`adhocTaskType` = ?,`displayName` = ?,`start` = ?,`stop` = ?,`carePlanVersion` = ?,`notes` = ?,`requireWitness` = ?,`form` = ?,`route` = ?,`snomedCode` = ?,`dosage` = ?,`location` = ?,`prn` = ?,`supportRequired` = ?,`controlCategory` = ?,`outcomes` = ?,`bodyMaps` = ?,`administrationTaskId` = ?,`twoStepMedication` = ? WHERE `primaryKey` = ?"
            // Booking rows are matched on id: 15 SET placeholders plus the WHERE id at 16. If no
            // row has that id, nothing changes and Room reports zero updated rows.
            1 -> return "UPDATE OR ABORT `booking` SET `id` = ?,`customerBid` = ?,`source` = ?,`sourceId` = ?,`status` = ?,`nfcTag` = ?,`otherCareworkers` = ?,`start` = ?,`end` = ?,`locallyModified` = ?,`tagInOutRequired` = ?,`name` = ?,`location` = ?,`notes` = ?,`type` = ? WHERE `id` = ?"
            else -> return "UPDATE OR ABORT `task` SET `id` = ?,`bid` = ?,`taskType` = ?,`status` = ?,`taskDisplay` = ?,`start` = ?,`end` = ?,`completionStatus` = ?,`customerId` = ?,`customerBid` = ?,`customerDisplay` = ?,`customerBuilding` = ?,`customerFloor` = ?,`customerRoom` = ?,`visitTaskId` = ?,`json` = ?,`bookingId` = ?,`bookingSource` = ?,`bookingSourceId` = ?,`linkedBookingSource` = ?,`linkedBookingSourceId` = ?,`locallyModified` = ?,`duplicatedBy` = ? WHERE `id` = ?"
        }
    }

    /**
     * Placeholder indexes start at 1 and follow the column order of the matching createQuery
     * string. Every index is bound in every call, with NULL for missing values. This means no
     * value left over from a previous entity is reused when Room binds the same statement again.
     */
    protected override fun bind(statement: SupportSQLiteStatement, entity: Any) {
        // Each branch must bind exactly as many indexes as its query has placeholders. For
        // example, the customer branch binds 1..64, which ends with the WHERE key.
        when (entityType) {
            2 -> {
                // CustomerRecord is DbCustomer under an import alias. Any other entity type, or an
                // inst that is not a CustomerDaoImpl, throws at the cast before anything is bound.
                val tmp: CustomerRecord = entity as CustomerRecord
                statement.bindString(1, tmp.bid)
                statement.bindString(2, tmp.uuid)
                // Nullable fields follow the same pattern throughout: null becomes SQL NULL, and
                // otherwise the typed bind is used. Here nfcId is bound as a 64-bit integer.
                if (tmp.nfcId == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindLong(3, tmp.nfcId)
                }
                // Date-times are stored as text built by the DAO's converters. Whatever the cause
                // of a null result, the column gets NULL and not an empty string.
                val timestamp: String? = (inst as CustomerDaoImpl).converters.dateTimeToString(tmp.nfcAssignedTimestamp)
                if (timestamp == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, timestamp)
                }
                if (tmp.title == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, tmp.title)
                }
                if (tmp.firstName == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, tmp.firstName)
                }
                if (tmp.surname == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, tmp.surname)
                }
                if (tmp.nickname == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, tmp.nickname)
                }
                // integrations is turned into JSON text with the DAO's Gson instance. It is bound
                // with bindString and no null branch, so the column always gets text.
                val _tmp: String = (inst as CustomerDaoImpl).converters.gson.toJson(tmp.integrations)
                statement.bindString(9, _tmp)
                if (tmp.location == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, tmp.location)
                }
                if (tmp.flatNumHouseName == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, tmp.flatNumHouseName)
                }
                if (tmp.address1 == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, tmp.address1)
                }
                if (tmp.address2 == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, tmp.address2)
                }
                if (tmp.city == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, tmp.city)
                }
                if (tmp.county == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, tmp.county)
                }
                if (tmp.country == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, tmp.country)
                }
                if (tmp.postcode == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, tmp.postcode)
                }
                // Coordinates are bound as REAL, not text, so they keep their numeric form in the
                // column.
                if (tmp.latitude == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindDouble(18, tmp.latitude)
                }
                if (tmp.longitude == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindDouble(19, tmp.longitude)
                }
                if (tmp.room == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindString(20, tmp.room)
                }
                if (tmp.floor == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindString(21, tmp.floor)
                }
                if (tmp.building == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindString(22, tmp.building)
                }
                if (tmp.internalTel == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindString(23, tmp.internalTel)
                }
                if (tmp.tel == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindString(24, tmp.tel)
                }
                if (tmp.email == null) {
                    statement.bindNull(25)
                } else {
                    statement.bindString(25, tmp.email)
                }
                if (tmp.mobile == null) {
                    statement.bindNull(26)
                } else {
                    statement.bindString(26, tmp.mobile)
                }
                // uuid, sex and the WHERE bid are bound with no null check, unlike the nullable
                // fields around them.
                statement.bindString(27, tmp.sex)
                val timestamp_1: String? = (inst as CustomerDaoImpl).converters.dateTimeToString(tmp.dob)
                if (timestamp_1 == null) {
                    statement.bindNull(28)
                } else {
                    statement.bindString(28, timestamp_1)
                }
                if (tmp.doctor == null) {
                    statement.bindNull(29)
                } else {
                    statement.bindString(29, tmp.doctor)
                }
                if (tmp.surgery == null) {
                    statement.bindNull(30)
                } else {
                    statement.bindString(30, tmp.surgery)
                }
                if (tmp.surgeryTel == null) {
                    statement.bindNull(31)
                } else {
                    statement.bindString(31, tmp.surgeryTel)
                }
                if (tmp.practiceAddress == null) {
                    statement.bindNull(32)
                } else {
                    statement.bindString(32, tmp.practiceAddress)
                }
                if (tmp.photoKey == null) {
                    statement.bindNull(33)
                } else {
                    statement.bindString(33, tmp.photoKey)
                }
                // status goes through the DAO's statusToString, so the stored text depends on that
                // mapping. Reading rows back must use the matching inverse.
                val _tmp_1: String = (inst as CustomerDaoImpl).statusToString(tmp.status)
                statement.bindString(34, _tmp_1)
                if (tmp.officeType == null) {
                    statement.bindNull(35)
                } else {
                    statement.bindString(35, tmp.officeType)
                }
                if (tmp.office == null) {
                    statement.bindNull(36)
                } else {
                    statement.bindString(36, tmp.office)
                }
                // Height and weight are bound as doubles every time, with no null branch, so these
                // columns always receive a number.
                statement.bindDouble(37, tmp.admissionHeightInMeters)
                statement.bindDouble(38, tmp.admissionWeightInKilograms)
                if (tmp.nhsNumber == null) {
                    statement.bindNull(39)
                } else {
                    statement.bindString(39, tmp.nhsNumber)
                }
                if (tmp.modified == null) {
                    statement.bindNull(40)
                } else {
                    statement.bindString(40, tmp.modified)
                }
                if (tmp.detailsModified == null) {
                    statement.bindNull(41)
                } else {
                    statement.bindString(41, tmp.detailsModified)
                }
                if (tmp.customerWithDocsEtag == null) {
                    statement.bindNull(42)
                } else {
                    statement.bindString(42, tmp.customerWithDocsEtag)
                }
                if (tmp.customerDetailsEtag == null) {
                    statement.bindNull(43)
                } else {
                    statement.bindString(43, tmp.customerDetailsEtag)
                }
                // Booleans are stored as integers: true becomes 1 and false becomes 0. For
                // example, dnr = true binds 1 at index 44.
                val _tmp_2: Int = if (tmp.dnr) 1 else 0
                statement.bindLong(44, _tmp_2.toLong())
                if (tmp.dnrDetails == null) {
                    statement.bindNull(45)
                } else {
                    statement.bindString(45, tmp.dnrDetails)
                }
                val _tmp_3: Int = if (tmp.dols) 1 else 0
                statement.bindLong(46, _tmp_3.toLong())
                if (tmp.dolsDetails == null) {
                    statement.bindNull(47)
                } else {
                    statement.bindString(47, tmp.dolsDetails)
                }
                // The card-plan version is widened to Long because bindLong is the only integer
                // bind. A null version is written as NULL, not 0.
                if (tmp.cpVersion == null) {
                    statement.bindNull(48)
                } else {
                    statement.bindLong(48, tmp.cpVersion.toLong())
                }
                if (tmp.commsLastModified == null) {
                    statement.bindNull(49)
                } else {
                    statement.bindString(49, tmp.commsLastModified)
                }
                // medHistory is serialised the same way as integrations, and it too always gets
                // JSON text at index 50.
                val _tmp_4: String = (inst as CustomerDaoImpl).converters.gson.toJson(tmp.medHistory)
                statement.bindString(50, _tmp_4)
                val timestamp_2: String? = (inst as CustomerDaoImpl).converters.dateTimeToString(tmp.startDate)
                if (timestamp_2 == null) {
                    statement.bindNull(51)
                } else {
                    statement.bindString(51, timestamp_2)
                }
                if (tmp.accessDetails == null) {
                    statement.bindNull(52)
                } else {
                    statement.bindString(52, tmp.accessDetails)
                }
                if (tmp.allergies == null) {
                    statement.bindNull(53)
                } else {
                    statement.bindString(53, tmp.allergies)
                }
                val _tmp_5: Int = if (tmp.hasAllergies) 1 else 0
                statement.bindLong(54, _tmp_5.toLong())
                if (tmp.nextOfKin == null) {
                    statement.bindNull(55)
                } else {
                    statement.bindString(55, tmp.nextOfKin)
                }
                if (tmp.nextOfKinTel == null) {
                    statement.bindNull(56)
                } else {
                    statement.bindString(56, tmp.nextOfKinTel)
                }
                if (tmp.otherRelevantPeople == null) {
                    statement.bindNull(57)
                } else {
                    statement.bindString(57, tmp.otherRelevantPeople)
                }
                if (tmp.careplanReviewDate == null) {
                    statement.bindNull(58)
                } else {
                    statement.bindString(58, tmp.careplanReviewDate)
                }
                if (tmp.tmpPhoto == null) {
                    statement.bindNull(59)
                } else {
                    statement.bindString(59, tmp.tmpPhoto)
                }
                if (tmp.aboutMe == null) {
                    statement.bindNull(60)
                } else {
                    statement.bindString(60, tmp.aboutMe)
                }
                // highRisk is a nullable Boolean, so it has three states: null becomes NULL, true
                // becomes 1 and false becomes 0. A missing value stays distinct from false.
                val _tmp_6: Int? = if (tmp.highRisk == null) null else (if (tmp.highRisk) 1 else 0)
                if (_tmp_6 == null) {
                    statement.bindNull(61)
                } else {
                    statement.bindLong(61, _tmp_6.toLong())
                }
                if (tmp.highRiskDetails == null) {
                    statement.bindNull(62)
                } else {
                    statement.bindString(62, tmp.highRiskDetails)
                }
                val _tmp_7: Int = if (tmp.hasSyncedCareplan) 1 else 0
                statement.bindLong(63, _tmp_7.toLong())
                // Index 64 is the WHERE bid. It repeats index 1, so changing bid in the entity
                // would match a row with the new bid, not the old one.
                statement.bindString(64, tmp.bid)
            }
            // Type 0 writes AdhocTask columns from a DbAdhocTask and takes its converters from
            // an AdhocTaskDaoImpl. Any other object in either place throws at the cast.
            0 -> {
                val tmp_1: DbAdhocTask = entity as DbAdhocTask
                // primaryKey is an integer key, widened to Long. It is bound both at 1 and at 24
                // for the WHERE clause.
                statement.bindLong(1, tmp_1.primaryKey.toLong())
                if (tmp_1.bid == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, tmp_1.bid)
                }
                if (tmp_1.customerBid == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, tmp_1.customerBid)
                }
                if (tmp_1.docTypeBid == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, tmp_1.docTypeBid)
                }
                // adhocTaskType is always written as text from the DAO's taskTypeToString, with no
                // null branch.
                val _tmp_8: String = (inst as AdhocTaskDaoImpl).taskTypeToString(tmp_1.adhocTaskType)
                statement.bindString(5, _tmp_8)
                if (tmp_1.displayName == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, tmp_1.displayName)
                }
                // start and stop use the DAO's dateTimeConverter field, not a converters object as
                // in the customer and booking branches.
                val timestamp_3: String? = (inst as AdhocTaskDaoImpl).dateTimeConverter.dateTimeToString(tmp_1.start)
                if (timestamp_3 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, timestamp_3)
                }
                val timestamp_4: String? = (inst as AdhocTaskDaoImpl).dateTimeConverter.dateTimeToString(tmp_1.stop)
                if (timestamp_4 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, timestamp_4)
                }
                if (tmp_1.carePlanVersion == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindLong(9, tmp_1.carePlanVersion.toLong())
                }
                if (tmp_1.notes == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, tmp_1.notes)
                }
                // requireWitness, prn and twoStepMedication are nullable Booleans. Each one maps
                // null/true/false to NULL/1/0.
                val _tmp_9: Int? = if (tmp_1.requireWitness == null) null else (if (tmp_1.requireWitness) 1 else 0)
                if (_tmp_9 == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindLong(11, _tmp_9.toLong())
                }
                if (tmp_1.form == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, tmp_1.form)
                }
                if (tmp_1.route == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, tmp_1.route)
                }
                if (tmp_1.snomedCode == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, tmp_1.snomedCode)
                }
                if (tmp_1.dosage == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, tmp_1.dosage)
                }
                if (tmp_1.location == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, tmp_1.location)
                }
                val _tmp_10: Int? = if (tmp_1.prn == null) null else (if (tmp_1.prn) 1 else 0)
                if (_tmp_10 == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindLong(17, _tmp_10.toLong())
                }
                if (tmp_1.supportRequired == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindString(18, tmp_1.supportRequired)
                }
                if (tmp_1.controlCategory == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindString(19, tmp_1.controlCategory)
                }
                if (tmp_1.outcomes == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindString(20, tmp_1.outcomes)
                }
                if (tmp_1.bodyMaps == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindString(21, tmp_1.bodyMaps)
                }
                if (tmp_1.administrationTaskId == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindString(22, tmp_1.administrationTaskId)
                }
                val _tmp_11: Int? = if (tmp_1.twoStepMedication == null) null else (if (tmp_1.twoStepMedication) 1 else 0)
                if (_tmp_11 == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindLong(23, _tmp_11.toLong())
                }
                // This is the last placeholder of the AdhocTask query, the WHERE key. It repeats
                // the value bound at index 1.
                statement.bindLong(24, tmp_1.primaryKey.toLong())
            }
            1 -> {
                // A non-DbBooking entity, or an inst that is not a BookingDaoImpl, throws at these
                // casts.
                val tmp_2: DbBooking = entity as DbBooking
                // id is bound with bindLong directly, so it is already a Long and needs no
                // widening.
                statement.bindLong(1, tmp_2.id)
                if (tmp_2.customerBid == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, tmp_2.customerBid)
                }
                // source and sourceId are bound with no null branch, so both are always written as
                // text.
                statement.bindString(3, tmp_2.source)
                statement.bindString(4, tmp_2.sourceId)
                // status and type, bound at 15, go through the DAO's string mappers. Reading them
                // back depends on the inverse mappings matching.
                val _tmp_12: String = (inst as BookingDaoImpl).bookingStatusToString(tmp_2.status)
                statement.bindString(5, _tmp_12)
                if (tmp_2.nfcTag == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindLong(6, tmp_2.nfcTag.toLong())
                }
                // Unlike the customer JSON fields, otherCareworkers is checked for null first. An
                // absent list becomes SQL NULL, not JSON text.
                val _tmp_13: String? = if (tmp_2.otherCareworkers != null) (inst as BookingDaoImpl).converters.gson.toJson(tmp_2.otherCareworkers) else null
                if (_tmp_13 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, _tmp_13)
                }
                // end at index 9 uses the same converter, and a null result also becomes NULL.
                val timestamp_5: String? = (inst as BookingDaoImpl).converters.dateTimeToString(tmp_2.start)
                if (timestamp_5 == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, timestamp_5)
                }
                val timestamp_6: String? = (inst as BookingDaoImpl).converters.dateTimeToString(tmp_2.end)
                if (timestamp_6 == null) {
                    statement.bindNull(9)
                } else {
                    statement.bindString(9, timestamp_6)
                }
                // locallyModified and tagInOutRequired are non-null Booleans, always stored as 1
                // or 0.
                val _tmp_14: Int = if (tmp_2.locallyModified) 1 else 0
                statement.bindLong(10, _tmp_14.toLong())
                val _tmp_15: Int = if (tmp_2.tagInOutRequired) 1 else 0
                statement.bindLong(11, _tmp_15.toLong())
                if (tmp_2.name == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, tmp_2.name)
                }
                if (tmp_2.location == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, tmp_2.location)
                }
                if (tmp_2.notes == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, tmp_2.notes)
                }
                val _tmp_16: String = (inst as BookingDaoImpl).bookingTypeToString(tmp_2.type)
                statement.bindString(15, _tmp_16)
                // This is the WHERE id. It repeats index 1, so the row whose id equals the
                // entity's id is the one updated.
                statement.bindLong(16, tmp_2.id)
            }
            else -> {
                // Every entityType other than 0, 1 and 2 lands here, so entity must be a
                // DbTask and inst a TaskDao_Impl. The id column takes the String taskId at
                // both 1 and 24.
                val tmp_3: DbTask = entity as DbTask
                // The task id is text here, unlike the integer keys in the AdhocTask and booking
                // branches.
                statement.bindString(1, tmp_3.id)
                if (tmp_3.bid == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, tmp_3.bid)
                }
                // Enums are stored by constant name. For example, a constant named DONE is written
                // as the text DONE. Renaming a constant changes the text written from then on.
                val _tmp_17: String = tmp_3.taskType.name
                statement.bindString(3, _tmp_17)
                val _tmp_18: String = tmp_3.status.name
                statement.bindString(4, _tmp_18)
                statement.bindString(5, tmp_3.taskDisplay)
                // These dates use the adapter's own taskConverters, created with the adapter, so
                // this branch never reads inst.
                val timestamp_7: String? = taskConverters.dateTimeToString(tmp_3.start)
                if (timestamp_7 == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, timestamp_7)
                }
                val timestamp_8: String? = taskConverters.dateTimeToString(tmp_3.end)
                if (timestamp_8 == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, timestamp_8)
                }
                // completionStatus is also stored by enum name, at index 8.
                val _tmp_19: String = tmp_3.completionStatus.name
                statement.bindString(8, _tmp_19)
                // The customer fields at indexes 9 to 14 are bound with no null branch, so each
                // must hold a String when bind runs.
                statement.bindString(9, tmp_3.customerId)
                statement.bindString(10, tmp_3.customerBid)
                statement.bindString(11, tmp_3.customerDisplay)
                statement.bindString(12, tmp_3.customerBuilding)
                statement.bindString(13, tmp_3.customerFloor)
                statement.bindString(14, tmp_3.customerRoom)
                if (tmp_3.visitTaskId == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, tmp_3.visitTaskId)
                }
                if (tmp_3.json == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, tmp_3.json)
                }
                // The booking link fields at indexes 17 to 21 are all nullable text, each written
                // as NULL when absent.
                if (tmp_3.bookingId == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, tmp_3.bookingId)
                }
                if (tmp_3.bookingSource == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindString(18, tmp_3.bookingSource)
                }
                if (tmp_3.bookingSourceId == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindString(19, tmp_3.bookingSourceId)
                }
                if (tmp_3.linkedBookingSource == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindString(20, tmp_3.linkedBookingSource)
                }
                if (tmp_3.linkedBookingSourceId == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindString(21, tmp_3.linkedBookingSourceId)
                }
                // A non-null Boolean, stored as 1 or 0 at index 22.
                val _tmp_20: Int = if (tmp_3.locallyModified) 1 else 0
                statement.bindLong(22, _tmp_20.toLong())
                if (tmp_3.duplicatedBy == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindString(23, tmp_3.duplicatedBy)
                }
                // This is the WHERE id, matching index 1. With 23 SET columns, the task statement
                // ends at placeholder 24.
                statement.bindString(24, tmp_3.id)
            }
        }
    }
}
