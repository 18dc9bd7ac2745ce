/*
 * Reads and writes the customer table, with every call running through Room's coroutine executor.
 * Writes go through executeUpdate, which compiles a new statement on each call, or through
 * executeShared, which reuses one of the two shared UPDATE statements. Either way the write runs
 * in its own transaction and returns the changed row count. Reads build a pooled query with
 * statement(), and read() maps the cursor with a block before closing the cursor and releasing the
 * query. observe() wraps the same mapping in a Flow that runs again whenever Room reports a change
 * to customer. readCustomer turns one row into a record by column name, and converters handles the
 * DateTime and JSON columns.
 */
package com.draremex.passforcare.data.datasources.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.sqlite.db.SupportSQLiteStatement
import com.draremex.passforcare.data.models.CustomerStatus
import app.data.DbCustomer as CustomerRecord
import java.util.concurrent.Callable
import kotlinx.coroutines.flow.Flow
import org.joda.time.DateTime

/**
 * Room-style DAO for the customer table. Writes run in their own transaction; reads close their
 * cursor and release their query in finally.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class CustomerDaoImpl(
  @JvmField val database: PassforcareDatabase_Impl,
) : CustomerDao {
  /**
   * Points to the same instance as database. The helper methods below all use this name.
   */
  @JvmField val __db: PassforcareDatabase_Impl = database

  /**
   * Turns DateTime and JSON columns to and from text, and supplies the Gson instance used for
   * medHistory.
   */
  @JvmField val converters: DbTypeConverters = DbTypeConverters()

  /**
   * insertCustomer calls this adapter inside its own transaction.
   */
  val __insertionAdapterOfCustomerRecord: CustomerInsertAdapter = CustomerInsertAdapter(this, database)

  /**
   * Has six placeholders: modified through detailsModified are 1 to 5, and bid is 6.
   * updateCustomerSyncState binds them through bindSyncState.
   */
  val customerUpdateStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(database) {
    public override fun createQuery(): String =
        "UPDATE customer SET modified=?, cpVersion=?, hasSyncedCareplan=?, commsLastModified=?, detailsModified=? WHERE bid = ?"
  }

  /**
   * Uses the same first five placeholders as customerUpdateStatement, then status as 6 and bid as
   * 7, so bid shifts one position to the right.
   */
  val customerStatusUpdateStatement: SharedSQLiteStatement = object : SharedSQLiteStatement(database) {
    public override fun createQuery(): String =
        "UPDATE customer SET modified=?, cpVersion=?, hasSyncedCareplan=?, commsLastModified=?, detailsModified=?, status=? WHERE bid = ?"
  }

  /**
   * The enum is stored under its name; statusFromString reads it back.
   */
  fun statusToString(status: CustomerStatus): String = status.name

  /**
   * bindString takes a non-null String, so a null value has to go through bindNull to store SQL
   * NULL.
   */
  private fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: String?) {
    if (value == null) {
      statement.bindNull(index)
    } else {
      statement.bindString(index, value)
    }
  }

  /**
   * Compiles sql, lets bind fill its arguments and runs it in its own transaction; returns the
   * changed row count.
   */
  private suspend fun executeUpdate(sql: String, bind: (SupportSQLiteStatement) -> Unit): Int =
      CoroutinesRoom.execute(__db, true, Callable<Int> {
    // A new statement is compiled on every call and closed in finally. Nothing is cached, unlike
    // executeShared.
    val _stmt: SupportSQLiteStatement = __db.compileStatement(sql)
    bind(_stmt)
    // If executeUpdateDelete throws, setTransactionSuccessful is skipped and endTransaction rolls
    // the write back.
    __db.beginTransaction()
    try {
      // This is the number of rows changed, for example 0 when no row matches the bid.
      val _result: Int = _stmt.executeUpdateDelete()
      __db.setTransactionSuccessful()
      _result
    } finally {
      __db.endTransaction()
      _stmt.close()
    }
  })

  private suspend fun executeShared(statement: SharedSQLiteStatement,
      bind: (SupportSQLiteStatement) -> Unit): Int = CoroutinesRoom.execute(__db, true,
      Callable<Int> {
    // The shared statement is taken here and handed back by release in the outer finally. Because
    // of the nesting, release still runs if beginTransaction or the update throws.
    val _stmt: SupportSQLiteStatement = statement.acquire()
    bind(_stmt)
    try {
      __db.beginTransaction()
      try {
        val _result: Int = _stmt.executeUpdateDelete()
        __db.setTransactionSuccessful()
        _result
      } finally {
        __db.endTransaction()
      }
    } finally {
      statement.release(_stmt)
    }
  })

  private suspend fun <T> read(_statement: RoomSQLiteQuery, block: (Cursor) -> T): T =
      CoroutinesRoom.execute(__db, false, createCancellationSignal(), Callable<T> {
    val _cursor: Cursor = query(__db, _statement, false, null)
    try {
      block(_cursor)
    } finally {
      _cursor.close()
      // The query goes back to Room's pool here, so it cannot be run a second time. Each read call
      // must get a fresh query from statement().
      _statement.release()
    }
  })

  /**
   * The Flow runs call() again on every change Room reports for the customer table. Each run
   * closes its cursor but keeps the query, because a later run binds it again.
   */
  private fun <T> observe(_statement: RoomSQLiteQuery, block: (Cursor) -> T): Flow<T> =
      CoroutinesRoom.createFlow(__db, false, arrayOf("customer"), object : Callable<T> {
    override fun call(): T {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        return block(_cursor)
      } finally {
        _cursor.close()
      }
    }

    // The pooled query is released only when this callable is finalized, since the Flow can rerun
    // it for as long as it lives.
    protected fun finalize() {
      _statement.release()
    }
  })

  /**
   * The argument count sizes the query, and each argument is bound as a string from position 1
   * onward. For example, statement("... bid =?", "B1") binds "B1" at 1. Boolean filters are
   * therefore passed as the text "1" or "0".
   */
  private fun statement(sql: String, vararg args: String): RoomSQLiteQuery {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, args.size)
    args.forEachIndexed { index, arg -> _statement.bindString(index + 1, arg) }
    return _statement
  }

  /**
   * The list is pre-sized from the row count. moveToNext starts from before the first row, so
   * every row is read, and an empty cursor gives an empty list.
   */
  private fun readList(_cursor: Cursor): List<CustomerRecord> {
    val _result: MutableList<CustomerRecord> = ArrayList(_cursor.count)
    while (_cursor.moveToNext()) {
      _result.add(readCustomer(_cursor))
    }
    return _result
  }

  /**
   * Returns column 0 of the first row. It gives null when there is no row or when the value is
   * NULL.
   */
  private fun readFirstString(_cursor: Cursor): String? =
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getString(0) else null

  override suspend fun insertCustomer(customer: CustomerRecord): Unit =
      CoroutinesRoom.execute(__db, true, Callable<Unit> {
    __db.beginTransaction()
    try {
      __insertionAdapterOfCustomerRecord.insert(customer)
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  override suspend fun getAllCustomers(): List<CustomerRecord> =
      read(statement("SELECT * FROM customer"), ::readList)

  /**
   * Each dob goes through the converter, and only non-null results are kept, so the list can be
   * shorter than the row count.
   */
  override suspend fun getAllDobs(): List<DateTime> =
      read(statement("SELECT dob FROM customer")) { _cursor ->
    val _result: MutableList<DateTime> = ArrayList(_cursor.count)
    while (_cursor.moveToNext()) {
      // Rows without a date of birth are skipped; the list type has no room for null.
      converters.stringToDateTime(if (_cursor.isNull(0)) null else _cursor.getString(0))
          ?.let { _result.add(it) }
    }
    _result
  }

  override suspend fun getCustomerByUuid(uuid: String): CustomerRecord? =
      read(statement("SELECT * FROM customer WHERE uuid =?", uuid)) { _cursor ->
    if (_cursor.moveToFirst()) readCustomer(_cursor) else null
  }

  /**
   * The inner query sorts the bids, and GROUP_CONCAT joins them with commas, for example "A1,B2".
   * An empty table yields NULL, which readFirstString returns as null.
   */
  override suspend fun getConcatenatedBids(): String? =
      read(statement("SELECT GROUP_CONCAT(bid, \",\") FROM (SELECT bid FROM customer ORDER BY bid ASC)"),
          ::readFirstString)

  /**
   * COUNT(*) always returns one row. The 0 is only a fallback for a cursor with no rows.
   */
  override suspend fun getCustomerCount(): Int =
      read(statement("SELECT COUNT(*) FROM customer")) { _cursor ->
    if (_cursor.moveToFirst()) _cursor.getInt(0) else 0
  }

  override suspend fun getCustomerByBid(bid: String): CustomerRecord? =
      read(statement("SELECT * FROM customer WHERE bid =?", bid)) { _cursor ->
    if (_cursor.moveToFirst()) readCustomer(_cursor) else null
  }

  /**
   * Whatever string or null the converter produces is bound through bindNullable, so a null result
   * clears the column.
   */
  override suspend fun updateNfcAssignedTimestamp(bid: String, nfcAssignedTimestamp: DateTime?) {
    executeUpdate("UPDATE customer SET nfcAssignedTimestamp= ? WHERE bid= ?") { _stmt ->
      bindNullable(_stmt, 1, converters.dateTimeToString(nfcAssignedTimestamp))
      _stmt.bindString(2, bid)
    }
  }

  override suspend fun updateAboutMe(bid: String, aboutMe: String) {
    executeUpdate("UPDATE customer SET aboutMe= ? WHERE bid= ?") { _stmt ->
      _stmt.bindString(1, aboutMe)
      _stmt.bindString(2, bid)
    }
  }

  /**
   * Returns the changed row count, so a caller can tell whether any customer had this bid.
   */
  override suspend fun updateTmpPhoto(bid: String, tmpPhoto: String?): Int =
      executeUpdate("UPDATE customer SET tmpPhoto = ? WHERE bid = ?") { _stmt ->
    bindNullable(_stmt, 1, tmpPhoto)
    _stmt.bindString(2, bid)
  }

  override suspend fun updatePhotoKey(bid: String, photoKey: String?): Int =
      executeUpdate("UPDATE customer SET photoKey = ? WHERE bid = ?") { _stmt ->
    bindNullable(_stmt, 1, photoKey)
    _stmt.bindString(2, bid)
  }

  /**
   * This is the one update here keyed by uuid rather than bid. It rewrites the bid on the matching
   * row.
   */
  override suspend fun updateBidByUuid(bid: String, uuid: String) {
    executeUpdate("UPDATE customer SET bid= ? WHERE uuid= ?") { _stmt ->
      _stmt.bindString(1, bid)
      _stmt.bindString(2, uuid)
    }
  }

  override fun getCustomerFlow(bid: String): Flow<CustomerRecord?> =
      observe(statement("SELECT * FROM customer WHERE bid =?", bid)) { _cursor ->
    if (_cursor.moveToFirst()) readCustomer(_cursor) else null
  }

  /**
   * The statement has no placeholders, so the binder does nothing. The result is the number of
   * rows deleted.
   */
  override suspend fun deleteAll(): Int = executeUpdate("DELETE FROM customer") { }

  /**
   * There is one placeholder per bid. For example, three bids give "IN (?,?,?)", bound to
   * positions 1 to 3 in list order.
   */
  override suspend fun deleteCustomersByBids(bids: List<String>) {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append("DELETE from customer WHERE bid IN (")
    appendPlaceholders(_stringBuilder, bids.size)
    _stringBuilder.append(")")
    executeUpdate(_stringBuilder.toString()) { _stmt ->
      bids.forEachIndexed { index, bid -> _stmt.bindString(index + 1, bid) }
    }
  }

  /**
   * Fills positions 1 to 5, which both shared statements have in common. The caller binds
   * everything after them.
   */
  private fun bindSyncState(_stmt: SupportSQLiteStatement, modified: String?, cpVersion: String?,
      hasCustomerCareplanVersionSynced: String?, commsLastModified: String?,
      detailsModified: String?) {
    bindNullable(_stmt, 1, modified)
    bindNullable(_stmt, 2, cpVersion)
    bindNullable(_stmt, 3, hasCustomerCareplanVersionSynced)
    bindNullable(_stmt, 4, commsLastModified)
    bindNullable(_stmt, 5, detailsModified)
  }

  /**
   * bid goes in position 6, the WHERE placeholder of customerUpdateStatement.
   */
  override suspend fun updateCustomerSyncState(
    bid: String,
    modified: String?,
    cpVersion: String?,
    hasCustomerCareplanVersionSynced: String?,
    commsLastModified: String?,
    detailsModified: String?
  ): Int = executeShared(customerUpdateStatement) { _stmt ->
    bindSyncState(_stmt, modified, cpVersion, hasCustomerCareplanVersionSynced, commsLastModified,
        detailsModified)
    _stmt.bindString(6, bid)
  }

  /**
   * The status name goes in position 6, ahead of bid in position 7, to match
   * customerStatusUpdateStatement.
   */
  override suspend fun updateCustomerStatus(
    bid: String,
    modified: String?,
    cpVersion: String?,
    hasCustomerCareplanVersionSynced: String?,
    commsLastModified: String?,
    detailsModified: String?,
    status: CustomerStatus
  ): Int = executeShared(customerStatusUpdateStatement) { _stmt ->
    bindSyncState(_stmt, modified, cpVersion, hasCustomerCareplanVersionSynced, commsLastModified,
        detailsModified)
    _stmt.bindString(6, statusToString(status))
    _stmt.bindString(7, bid)
  }

  override suspend fun getUuidByBid(bid: String): String? =
      read(statement("SELECT uuid FROM customer WHERE bid=?", bid), ::readFirstString)

  override suspend fun getCustomersWithAllergies(hasAllergies: Boolean): List<CustomerRecord> =
      read(statement("SELECT * FROM customer WHERE hasAllergies = ?", if (hasAllergies) "1" else "0"),
          ::readList)

  /**
   * Emits aboutMe, or null when no row has this bid or the value is NULL. It emits again after any
   * change to the customer table, even one on another row.
   */
  override fun getCustomerAboutMeFlow(bid: String): Flow<String?> =
      observe(statement("SELECT aboutMe FROM customer WHERE bid = ?", bid), ::readFirstString)

  /**
   * The whole list is stored as Gson JSON text. Gson writes a null list as the text "null", so
   * bindString never receives null here.
   */
  override suspend fun updateMedicalHistories(bid: String, medicalHistories: ArrayList<*>?) {
    executeUpdate("UPDATE customer SET medHistory= ? WHERE bid= ?") { _stmt ->
      _stmt.bindString(1, converters.gson.toJson(medicalHistories))
      _stmt.bindString(2, bid)
    }
  }

  override suspend fun getCustomersByDnr(dnr: Boolean): List<CustomerRecord> =
      read(statement("SELECT * FROM customer WHERE dnr = ?", if (dnr) "1" else "0"), ::readList)

  override suspend fun getCustomersByDols(dols: Boolean): List<CustomerRecord> =
      read(statement("SELECT * FROM customer WHERE dols = ?", if (dols) "1" else "0"), ::readList)

  /**
   * etag is the first parameter because it fills the first placeholder, and bid fills the second.
   */
  override suspend fun setCustomerDetailsEtag(etag: String, bid: String) {
    executeUpdate("UPDATE customer SET customerDetailsEtag= ? WHERE bid= ?") { _stmt ->
      _stmt.bindString(1, etag)
      _stmt.bindString(2, bid)
    }
  }

  /**
   * The parameter order follows setCustomerDetailsEtag: etag goes in position 1 and bid in
   * position 2.
   */
  override suspend fun setCustomerWithDocsEtag(etag: String, bid: String) {
    executeUpdate("UPDATE customer SET customerWithDocsEtag= ? WHERE bid= ?") { _stmt ->
      _stmt.bindString(1, etag)
      _stmt.bindString(2, bid)
    }
  }

  /**
   * Passing null for modified stores SQL NULL through bindNullable.
   */
  override suspend fun setModified(modified: String?, bid: String) {
    executeUpdate("UPDATE customer SET modified= ? WHERE bid= ?") { _stmt ->
      bindNullable(_stmt, 1, modified)
      _stmt.bindString(2, bid)
    }
  }

  override suspend fun getCustomerAboutMe(bid: String): String? =
      read(statement("SELECT aboutMe FROM customer WHERE bid = ?", bid), ::readFirstString)

  /**
   * Reads one customer row by column name; NOT NULL columns that are NULL throw.
   */
  fun readCustomer(_cursor: Cursor): CustomerRecord {
    // Every lookup is by column name, so the result does not depend on column order. A missing
    // column throws.
    fun index(name: String): Int = getColumnIndexOrThrow(_cursor, name)
    fun text(name: String): String? = index(name).let { if (_cursor.isNull(it)) null else _cursor.getString(it) }
    // There is no isNull check here. A NULL value meets the non-null String return type and throws
    // NullPointerException.
    fun required(name: String): String = _cursor.getString(index(name))
    fun real(name: String): Double? = index(name).let { if (_cursor.isNull(it)) null else _cursor.getDouble(it) }
    // Any non-zero integer reads as true, for example 2 gives true.
    fun flag(name: String): Boolean = _cursor.getInt(index(name)) != 0
    // status goes through statusFromString, so stored text that matches no CustomerStatus name
    // makes the whole row read throw.
    return CustomerRecord(
      bid = required("bid"),
      uuid = required("uuid"),
      nfcId = index("nfcId").let { if (_cursor.isNull(it)) null else _cursor.getLong(it) },
      nfcAssignedTimestamp = converters.stringToDateTime(text("nfcAssignedTimestamp")),
      title = text("title"),
      firstName = text("firstName"),
      surname = text("surname"),
      nickname = text("nickname"),
      integrations = converters.jsonToIntegrationList(text("integrations")),
      location = text("location"),
      flatNumHouseName = text("flatNumHouseName"),
      address1 = text("address1"),
      address2 = text("address2"),
      city = text("city"),
      county = text("county"),
      country = text("country"),
      postcode = text("postcode"),
      latitude = real("latitude"),
      longitude = real("longitude"),
      room = text("room"),
      floor = text("floor"),
      building = text("building"),
      internalTel = text("internalTel"),
      tel = text("tel"),
      email = text("email"),
      mobile = text("mobile"),
      sex = required("sex"),
      dob = converters.stringToDateTime(text("dob")),
      doctor = text("doctor"),
      surgery = text("surgery"),
      surgeryTel = text("surgeryTel"),
      practiceAddress = text("practiceAddress"),
      photoKey = text("photoKey"),
      status = statusFromString(required("status")),
      officeType = text("officeType"),
      office = text("office"),
      admissionHeightInMeters = _cursor.getDouble(index("admissionHeightInMeters")),
      admissionWeightInKilograms = _cursor.getDouble(index("admissionWeightInKilograms")),
      nhsNumber = text("nhsNumber"),
      modified = text("modified"),
      detailsModified = text("detailsModified"),
      customerWithDocsEtag = text("customerWithDocsEtag"),
      customerDetailsEtag = text("customerDetailsEtag"),
      dnr = flag("dnr"),
      dnrDetails = text("dnrDetails"),
      dols = flag("dols"),
      dolsDetails = text("dolsDetails"),
      cpVersion = index("cpVersion").let { if (_cursor.isNull(it)) null else _cursor.getInt(it) },
      commsLastModified = text("commsLastModified"),
      medHistory = converters.jsonToMedHistoryList(text("medHistory")),
      startDate = converters.stringToDateTime(text("startDate")),
      accessDetails = text("accessDetails"),
      allergies = text("allergies"),
      hasAllergies = flag("hasAllergies"),
      nextOfKin = text("nextOfKin"),
      nextOfKinTel = text("nextOfKinTel"),
      otherRelevantPeople = text("otherRelevantPeople"),
      careplanReviewDate = text("careplanReviewDate"),
      tmpPhoto = text("tmpPhoto"),
      aboutMe = text("aboutMe"),
      highRisk = index("highRisk").let { if (_cursor.isNull(it)) null else _cursor.getInt(it) != 0 },
      highRiskDetails = text("highRiskDetails"),
      hasSyncedCareplan = flag("hasSyncedCareplan")
    )
  }

  /**
   * These static forms mirror the instance helper. statusFromString uses valueOf, the inverse of
   * storing name, and it throws IllegalArgumentException for text that is not an exact constant
   * name.
   */
  companion object {
    @JvmStatic
    fun statusToString(dao: CustomerDaoImpl, status: CustomerStatus): String = dao.statusToString(status)

    @JvmStatic
    fun statusFromString(value: String): CustomerStatus = CustomerStatus.valueOf(value)
  }
}
