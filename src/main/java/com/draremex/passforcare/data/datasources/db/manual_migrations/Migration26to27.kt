/*
 * Room migration 26 to 27 that adds a NOT NULL type column to booking by rebuilding the table.
 * Each existing row is read through a cursor, given a type derived from its customerBid and
 * location, and inserted into booking_with_type. The old table is then dropped, the new one is
 * renamed to booking, and its three indexes are recreated. The create, copy, drop, rename and
 * index steps must stay in this order, since dropping before the copy would lose the rows.
 */
package com.draremex.passforcare.data.datasources.db.manual_migrations

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.draremex.passforcare.domain.repositories.LoggerRepository
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class Migration26to27(dispatcher: CoroutineDispatcher = Dispatchers.Default) : Migration(startVersion = 26, endVersion = 27), KoinComponent {

    val logger: LoggerRepository by inject()
    private val scope = CoroutineScope(dispatcher)

    override fun migrate(db: SupportSQLiteDatabase) {

        // Create booking table version with type column
        db.execSQL(
            """
            CREATE TABLE IF NOT EXISTS `booking_with_type` (
                `id` INTEGER NOT NULL,
                `customerBid` TEXT,
                `source` TEXT NOT NULL,
                `sourceId` TEXT NOT NULL,
                `status` TEXT NOT NULL,
                `nfcTag` INTEGER,
                `otherCareworkers` TEXT,
                `start` TEXT NOT NULL,
                `end` TEXT NOT NULL,
                `locallyModified` INTEGER NOT NULL DEFAULT 0,
                `tagInOutRequired` INTEGER NOT NULL DEFAULT 1,
                `name` TEXT,
                `location` TEXT,
                `notes` TEXT,
                `type` TEXT NOT NULL,
                PRIMARY KEY(`id`)
            )
            """.trimIndent()
        )

        // Column positions are looked up by name, so the old table's column order does not matter
        // here.
        db.query("SELECT * FROM booking").use { cursor ->
            val idIndex = cursor.getColumnIndex("id")
            val customerBidIndex = cursor.getColumnIndex("customerBid")
            val sourceIndex = cursor.getColumnIndex("source")
            val sourceIdIndex = cursor.getColumnIndex("sourceId")
            val statusIndex = cursor.getColumnIndex("status")
            val nfcTagIndex = cursor.getColumnIndex("nfcTag")
            val otherCareworkersIndex = cursor.getColumnIndex("otherCareworkers")
            val startIndex = cursor.getColumnIndex("start")
            val endIndex = cursor.getColumnIndex("end")
            val locallyModifiedIndex = cursor.getColumnIndex("locallyModified")
            val tagInOutRequiredIndex = cursor.getColumnIndex("tagInOutRequired")
            val nameIndex = cursor.getColumnIndex("name")
            val locationIndex = cursor.getColumnIndex("location")
            val notesIndex = cursor.getColumnIndex("notes")

            while (cursor.moveToNext()) {
                // id is read as text; the INTEGER column's type affinity stores well-formed
                // numeric text back as an integer.
                val id = cursor.getString(idIndex)
                val customerBid = cursor.getString(customerBidIndex)
                val source = cursor.getString(sourceIndex)
                val sourceId = cursor.getString(sourceIdIndex)
                val status = cursor.getString(statusIndex)
                // Checked with isNull first because getInt on a NULL cell returns 0, which would
                // turn a missing tag into tag 0.
                val nfcTag = if (cursor.isNull(nfcTagIndex)) null else cursor.getInt(nfcTagIndex)
                val otherCareworkers = cursor.getString(otherCareworkersIndex)
                val start = cursor.getString(startIndex)
                val end = cursor.getString(endIndex)
                // locallyModified and tagInOutRequired are NOT NULL in the new table, so they are
                // copied as plain ints.
                val locallyModified = cursor.getInt(locallyModifiedIndex)
                val tagInOutRequired = cursor.getInt(tagInOutRequiredIndex)
                val name = cursor.getString(nameIndex)
                val location = cursor.getString(locationIndex)
                val notes = cursor.getString(notesIndex)

                // The first match wins: customerBid "C1" gives Visit even when there is a
                // location, a null customerBid with location "Office" gives NonContact, and both
                // null gives Shift.
                val type = if (customerBid != null)
                    "Visit"
                else if (location != null)
                    "NonContact"
                else
                    "Shift"

                // The insert names no columns, so the fifteen values must follow the CREATE TABLE
                // column order exactly, with type last.
                db.execSQL(
                    """
                    INSERT INTO booking_with_type
                    VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)
                    """.trimIndent(),
                    arrayOf(
                        id,
                        customerBid,
                        source,
                        sourceId,
                        status,
                        nfcTag,
                        otherCareworkers,
                        start,
                        end,
                        locallyModified,
                        tagInOutRequired,
                        name,
                        location,
                        notes,
                        type
                    )
                )
            }
        }

        // Dropping only after the loop ends keeps the source rows until every copy has been
        // inserted.
        db.execSQL("DROP TABLE booking")
        db.execSQL("ALTER TABLE booking_with_type RENAME TO booking")

        // Indexes are created here because booking_with_type was built without any, and the
        // dropped table's indexes went with it.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_start` ON `booking` (`start`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_locallyModified` ON `booking` (`locallyModified`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_booking_status` ON `booking` (`status`)")
    }

    companion object
}
