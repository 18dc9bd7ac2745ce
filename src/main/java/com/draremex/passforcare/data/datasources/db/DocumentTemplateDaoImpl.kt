/*
 * Stores and reads DbDocumentTemplate rows in the document_template table through Room's support
 * classes. Enums are written by name, booleans as 1 or 0, lastSync through the DbTypeConverters
 * date converter, and ordering as Gson JSON. Every write goes through write, which opens a Room
 * transaction. Whole-entity writes use the three adapters built in init, while targeted updates
 * and deletes compile their SQL in executeUpdate. Reads go through read, which binds every
 * argument as a string and hands the cursor to readTemplateList, readSyncInfoRow or a small
 * lambda. inClause builds the variable-length placeholder lists that the list-taking queries and
 * replaceAllForOwner need.
 */
package com.draremex.passforcare.data.datasources.db

import android.database.Cursor
import androidx.room.CoroutinesRoom
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomSQLiteQuery
import androidx.room.util.appendPlaceholders
import androidx.room.util.createCancellationSignal
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.newStringBuilder
import androidx.room.util.query
import androidx.room.withTransaction
import androidx.sqlite.db.SupportSQLiteStatement
import com.draremex.passforcare.data.models.DocumentOwnerType
import com.draremex.passforcare.data.models.DocumentTemplateCategory
import com.draremex.passforcare.data.models.DocumentTemplateType
import com.draremex.passforcare.data.models.DocumentTypeStatus
import com.draremex.passforcare.domain.entities.EntityDocumentTemplateSyncInfo
import app.data.DbDocumentTemplate as DocumentTemplate
import java.util.concurrent.Callable

/**
 * Room-style DAO for the document_template table. Enums are stored under their names. Writes run
 * in their own transaction; reads close their cursor and release their query in finally.
 */
@Suppress("UNCHECKED_CAST", "DEPRECATION")
class DocumentTemplateDaoImpl(
  __db: PassforcareDatabase_Impl,
) : DocumentTemplateDao {
  @JvmField val __db: PassforcareDatabase_Impl

  /**
   * One converter instance serves both directions: dateTimeToString and stringToDateTime for
   * lastSync, and its gson and jsonToStringList for the ordering column.
   */
  private val __dateTimeConverter: DbTypeConverters = DbTypeConverters()

  private val __insertionAdapterOfDocumentTemplate: EntityInsertionAdapter<DocumentTemplate>

  private val __deletionAdapterOfDocumentTemplate: EntityDeletionOrUpdateAdapter<DocumentTemplate>

  private val __updateAdapterOfDocumentTemplate: EntityDeletionOrUpdateAdapter<DocumentTemplate>

  init {
    this.__db = __db
    // With INSERT OR REPLACE, a row that conflicts on a unique or primary key is replaced instead
    // of failing, so insert and insertAll also act as upserts.
    this.__insertionAdapterOfDocumentTemplate = object : EntityInsertionAdapter<DocumentTemplate>(__db) {
      protected override fun createQuery(): String =
          "INSERT OR REPLACE INTO `document_template` (`uuid`,`bid`,`displayName`,`documentTemplateType`,`version`,`reviewRequired`,`assessment`,`writable`,`lastSync`,`owner`,`category`,`subcategory`,`status`,`json`,`etag`,`ordering`,`position`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DocumentTemplate) {
        bindEntity(statement, entity)
      }
    }
    // The delete matches on uuid alone, and every other field of the passed entity is ignored.
    this.__deletionAdapterOfDocumentTemplate = object : EntityDeletionOrUpdateAdapter<DocumentTemplate>(__db) {
      protected override fun createQuery(): String = "DELETE FROM `document_template` WHERE `uuid` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DocumentTemplate) {
        statement.bindString(1, entity.uuid)
      }
    }
    // Placeholders 1 to 17 come from bindEntity, then uuid is bound again at 18 for the WHERE
    // clause, so the row is found by the entity's own uuid. OR ABORT rolls back this statement on
    // a constraint violation.
    this.__updateAdapterOfDocumentTemplate = object : EntityDeletionOrUpdateAdapter<DocumentTemplate>(__db) {
      protected override fun createQuery(): String =
          "UPDATE OR ABORT `document_template` SET `uuid` = ?,`bid` = ?,`displayName` = ?,`documentTemplateType` = ?,`version` = ?,`reviewRequired` = ?,`assessment` = ?,`writable` = ?,`lastSync` = ?,`owner` = ?,`category` = ?,`subcategory` = ?,`status` = ?,`json` = ?,`etag` = ?,`ordering` = ?,`position` = ? WHERE `uuid` = ?"

      protected override fun bind(statement: SupportSQLiteStatement, entity: DocumentTemplate) {
        bindEntity(statement, entity)
        statement.bindString(18, entity.uuid)
      }
    }
  }

  /**
   * Chooses bindNull or bindString so that a null value is stored as SQL NULL rather than as text.
   */
  private fun bindNullable(statement: SupportSQLiteStatement, index: Int, value: String?) {
    if (value == null) {
      statement.bindNull(index)
    } else {
      statement.bindString(index, value)
    }
  }

  /**
   * Binds the 17 columns in the order of the INSERT column list and the UPDATE SET list, and both
   * adapters depend on that order. Example: a template with displayName null and position 3 binds
   * NULL at 3 and the long 3 at 17. Enums are written with .name, which the companion's valueOf
   * calls read back.
   */
  private fun bindEntity(statement: SupportSQLiteStatement, entity: DocumentTemplate) {
    statement.bindString(1, entity.uuid)
    statement.bindString(2, entity.bid)
    bindNullable(statement, 3, entity.displayName)
    statement.bindString(4, entity.documentTemplateType.name)
    statement.bindLong(5, entity.version.toLong())
    statement.bindLong(6, if (entity.reviewRequired) 1L else 0L)
    statement.bindLong(7, if (entity.assessment) 1L else 0L)
    statement.bindLong(8, if (entity.writable) 1L else 0L)
    bindNullable(statement, 9, __dateTimeConverter.dateTimeToString(entity.lastSync))
    statement.bindString(10, entity.owner.name)
    statement.bindString(11, entity.category.name)
    bindNullable(statement, 12, entity.subcategory)
    statement.bindString(13, entity.status.name)
    bindNullable(statement, 14, entity.json)
    bindNullable(statement, 15, entity.etag)
    // A null ordering is stored as NULL. Otherwise the list is serialized with the converter's
    // Gson.
    bindNullable(statement, 16, entity.ordering?.let { __dateTimeConverter.gson.toJson(it) })
    if (entity.position == null) statement.bindNull(17) else statement.bindLong(17, entity.position.toLong())
  }

  /**
   * Runs block on Room's write path inside a transaction. If block throws,
   * setTransactionSuccessful is skipped, endTransaction rolls the work back, and the exception
   * reaches the caller.
   */
  private suspend fun write(block: () -> Unit): Unit = CoroutinesRoom.execute(__db, true,
      Callable<Unit> {
    __db.beginTransaction()
    try {
      block()
      __db.setTransactionSuccessful()
    } finally {
      __db.endTransaction()
    }
  })

  /**
   * Compiles sql (after bind has filled its arguments) and runs it in its own transaction.
   */
  private suspend fun executeUpdate(sql: String, bind: (SupportSQLiteStatement) -> Unit) {
    write {
      // use closes the compiled statement even when binding or execution throws. The changed-row
      // count from executeUpdateDelete is discarded.
      __db.compileStatement(sql).use { _stmt ->
        bind(_stmt)
        _stmt.executeUpdateDelete()
      }
    }
  }

  /**
   * Builds prefix, then count comma-separated placeholders, then ")" and suffix. Example: prefix
   * "... WHERE uuid IN (" with count 3 gives "... WHERE uuid IN (?,?,?)". With count 0 the list is
   * "()".
   */
  private fun inClause(prefix: String, count: Int, suffix: String = ""): String {
    val _stringBuilder: StringBuilder = newStringBuilder()
    _stringBuilder.append(prefix)
    appendPlaceholders(_stringBuilder, count)
    _stringBuilder.append(")")
    _stringBuilder.append(suffix)
    return _stringBuilder.toString()
  }

  /**
   * Acquires a RoomSQLiteQuery sized to args and binds each argument as a string at positions 1 to
   * n. It then runs block on a cursor through Room's read path with a cancellation signal. The
   * cursor is closed and the query released in finally, so block must consume the cursor
   * completely and must not keep it.
   */
  private suspend fun <T> read(sql: String, args: List<String>, block: (Cursor) -> T): T {
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(sql, args.size)
    args.forEachIndexed { index, arg -> _statement.bindString(index + 1, arg) }
    return CoroutinesRoom.execute(__db, false, createCancellationSignal(), Callable<T> {
      val _cursor: Cursor = query(__db, _statement, false, null)
      try {
        block(_cursor)
      } finally {
        _cursor.close()
        _statement.release()
      }
    })
  }

  private suspend fun readTemplates(sql: String, vararg args: String): List<DocumentTemplate> =
      read(sql, args.toList(), ::readTemplateList)

  /**
   * Collects column 0 of every row, so the SQL must select the wanted column first.
   */
  private suspend fun readStrings(sql: String, vararg args: String): List<String> =
      read(sql, args.toList()) { _cursor ->
    val _result: MutableList<String> = ArrayList(_cursor.count)
    while (_cursor.moveToNext()) {
      _result.add(_cursor.getString(0))
    }
    _result
  }

  /**
   * Returns the integer in column 0 of the first row, or 0 when the cursor has no rows.
   */
  private suspend fun readCount(sql: String, vararg args: String): Int =
      read(sql, args.toList()) { _cursor -> if (_cursor.moveToFirst()) _cursor.getInt(0) else 0 }

  private suspend fun readSyncInfo(sql: String, vararg args: String): List<EntityDocumentTemplateSyncInfo> =
      read(sql, args.toList()) { _cursor ->
    val _result: MutableList<EntityDocumentTemplateSyncInfo> = ArrayList(_cursor.count)
    while (_cursor.moveToNext()) {
      _result.add(readSyncInfoRow(_cursor))
    }
    _result
  }

  override suspend fun deleteByUuid(uuid: String) {
    // Deleting a uuid that has no row changes nothing and does not fail.
    executeUpdate("delete FROM document_template WHERE uuid = ?") { _stmt -> _stmt.bindString(1, uuid) }
  }

  /**
   * The category filter compares against the literal enum name, which matches the text that
   * bindEntity writes for category.
   */
  override suspend fun getObservationsByBid(bid: String): List<DocumentTemplate> =
      readTemplates("SELECT * FROM document_template WHERE bid= ? AND category = 'OBSERVATION'", bid)

  /**
   * Returns null when no row matches.
   */
  override suspend fun getByUuid(uuid: String): DocumentTemplate? =
      readTemplates("SELECT * FROM document_template WHERE uuid=?", uuid).firstOrNull()

  /**
   * Binds one placeholder per uuid. An empty list produces "IN ()", which SQLite evaluates as
   * false, so the result is empty.
   */
  override suspend fun getByUuids(uuids: List<String>): List<DocumentTemplate> =
      readTemplates(inClause("SELECT * FROM document_template WHERE uuid IN (", uuids.size),
          *uuids.toTypedArray())

  override suspend fun getByBids(bids: List<String>): List<DocumentTemplate> =
      readTemplates(inClause("SELECT * FROM document_template WHERE bid IN (", bids.size),
          *bids.toTypedArray())

  /**
   * writable takes placeholder 1, so the uuids start at 2. Example: uuids [a, b] give "... in
   * (?,?)", with a bound at 2 and b at 3.
   */
  override suspend fun updateWritableByUuids(uuids: List<String>, writable: Boolean) {
    executeUpdate(inClause("UPDATE document_template SET writable=? WHERE uuid  in (", uuids.size)) { _stmt ->
      _stmt.bindLong(1, if (writable) 1L else 0L)
      uuids.forEachIndexed { index, uuid -> _stmt.bindString(index + 2, uuid) }
    }
  }

  override suspend fun list(): List<DocumentTemplate> = readTemplates("SELECT * FROM document_template")

  override suspend fun deleteAll() {
    // The empty bind lambda fits a statement that has no placeholders.
    executeUpdate("delete FROM document_template") { }
  }

  override suspend fun insert(template: DocumentTemplate) {
    write { __insertionAdapterOfDocumentTemplate.insert(template) }
  }

  override suspend fun update(newTemplate: DocumentTemplate) {
    // The update adapter finds the row by the template's uuid. If no row has that uuid, nothing is
    // updated.
    write { __updateAdapterOfDocumentTemplate.handle(newTemplate) }
  }

  override suspend fun delete(oldTemplate: DocumentTemplate) {
    write { __deletionAdapterOfDocumentTemplate.handle(oldTemplate) }
  }

  override suspend fun insertAll(documentTemplates: List<DocumentTemplate>) {
    write { __insertionAdapterOfDocumentTemplate.insert(documentTemplates) }
  }

  override suspend fun updateJsonByUuid(uuid: String, json: String) {
    executeUpdate("UPDATE document_template SET json=? WHERE uuid =?") { _stmt ->
      _stmt.bindString(1, json)
      _stmt.bindString(2, uuid)
    }
  }

  override suspend fun updatePositionByUuid(uuid: String, position: Int) {
    executeUpdate("UPDATE document_template SET position=? WHERE uuid =?") { _stmt ->
      _stmt.bindLong(1, position.toLong())
      _stmt.bindString(2, uuid)
    }
  }

  /**
   * "not category = 'OBSERVATION'" excludes observations, and writable = 1 matches the 1 that
   * bindEntity writes for true.
   */
  override suspend fun getWritableNonObservationsByBid(bid: String): List<DocumentTemplate> =
      readTemplates("SELECT * FROM document_template WHERE bid= ? and not category = 'OBSERVATION' and writable = 1", bid)

  override suspend fun getWritableNonObservationBids(): List<String> =
      readStrings("SELECT bid FROM document_template WHERE (NOT category ='OBSERVATION') AND writable = 1")

  override suspend fun count2(): Int = readCount("SELECT count(*) FROM document_template")

  /**
   * status and category are bound by enum name to match the stored text. ORDER BY displayName uses
   * SQLite's default binary collation, so the sort is case-sensitive and NULL names come first.
   */
  override suspend fun getByStatusAndCategory(status: DocumentTypeStatus,
      category: DocumentTemplateCategory): List<DocumentTemplate> =
      readTemplates("SELECT * FROM document_template WHERE status = ? AND category = ? ORDER BY displayName ASC",
          status.name, category.name)

  override suspend fun getByStatusAndOwner(status: DocumentTypeStatus,
      owner: DocumentOwnerType): List<DocumentTemplate> =
      readTemplates("SELECT * FROM document_template WHERE status = ? AND owner = ? ORDER BY displayName ASC",
          status.name, owner.name)

  /**
   * LOWER(displayName) makes this ordering case-insensitive, unlike the ordering in
   * getByStatusAndCategory and getByStatusAndOwner.
   */
  override suspend fun getWritableIncidentsByOwner(owner: DocumentOwnerType): List<DocumentTemplate> =
      readTemplates("SELECT * FROM document_template WHERE owner = ? AND category = 'INCIDENT' AND writable = 1 ORDER BY LOWER(displayName) ASC",
          owner.name)

  override suspend fun getWritableObservationsByBid(bid: String): List<DocumentTemplate> =
      readTemplates("SELECT * FROM document_template WHERE bid=? and category = 'OBSERVATION' and writable =1", bid)

  override suspend fun getWritableObservationBids(): List<String> =
      readStrings("SELECT bid FROM document_template WHERE category ='OBSERVATION' AND writable = 1")

  /**
   * Returns null both when no row has this uuid and when the row's etag is NULL, so callers cannot
   * tell those two cases apart here.
   */
  override suspend fun getEtagByUuid(uuid: String): String? =
      read("SELECT etag FROM document_template WHERE uuid =?", listOf(uuid)) { _cursor ->
    if (_cursor.moveToFirst() && !_cursor.isNull(0)) _cursor.getString(0) else null
  }

  override suspend fun getAllUuids(): List<String> = readStrings("SELECT uuid FROM document_template")

  override suspend fun countWritableByUuid(uuid: String): Int =
      readCount("SELECT count(*) FROM document_template WHERE writable = 1 AND uuid = ?", uuid)

  /**
   * owner is bound twice, at positions 1 and 3, and compared with UPPER on both sides, so owner
   * matching ignores case while ownerBid and templateBid must match exactly. Each joined document
   * row counts once, so a template with two matching documents counts 2.
   */
  override suspend fun countOwnedDocumentsForTemplate(owner: String, ownerBid: String,
      templateBid: String): Int = readCount(
      "SELECT count(*) FROM document_template t INNER JOIN document d on d.templateVersionUuid = t.uuid WHERE UPPER(d.owner) = UPPER(?) AND d.ownerBid = ? AND UPPER(t.owner) = UPPER(?) AND t.bid = ?",
      owner, ownerBid, owner, templateBid)

  /**
   * In one transaction: removes the owner's templates that are neither in toKeepOrInsert nor in
   * linked, then writes toKeepOrInsert (REPLACE).
   */
  override suspend fun replaceAllForOwner(
    owner: DocumentOwnerType,
    toKeepOrInsert: ArrayList<DocumentTemplate>,
    linked: List<DocumentTemplate>
  ) {
    // withTransaction makes the delete and insertAll one unit: if either throws, both are rolled
    // back and the previous rows stay. Example: owner X holds a, b and c, toKeepOrInsert has a and
    // d, and linked has c. Then b is deleted, and a and d are written with REPLACE. If both lists
    // are empty, "NOT IN ()" is true for every row, and all of the owner's templates are removed.
    __db.withTransaction {
      val keep: List<String> = (toKeepOrInsert + linked).map { it.uuid }.distinct()
      // owner takes placeholder 1, and the distinct keep uuids follow from position 2.
      executeUpdate(inClause("DELETE FROM document_template WHERE owner = ? AND uuid NOT IN (", keep.size)) { _stmt ->
        _stmt.bindString(1, owner.name)
        keep.forEachIndexed { index, uuid -> _stmt.bindString(index + 2, uuid) }
      }
      insertAll(toKeepOrInsert)
    }
  }

  override suspend fun getAllSyncInfo(): List<EntityDocumentTemplateSyncInfo> =
      readSyncInfo("SELECT uuid, bid, version, writable, position FROM document_template")

  override suspend fun getSyncInfoByUuid(uuid: String): EntityDocumentTemplateSyncInfo? =
      readSyncInfo("SELECT uuid, bid, version, writable, position FROM document_template WHERE uuid=?", uuid)
          .firstOrNull()

  override suspend fun getNonObservationsByBid(bid: String): List<DocumentTemplate> =
      readTemplates("SELECT * FROM document_template WHERE bid= ? AND (NOT category = 'OBSERVATION')", bid)

  override suspend fun getNonObservationSyncInfoByBid(bid: String): List<EntityDocumentTemplateSyncInfo> =
      readSyncInfo("SELECT uuid, bid, version, writable, position FROM document_template WHERE bid= ? AND (NOT category = 'OBSERVATION')", bid)

  /**
   * This query selects every column rather than the five that the other sync-info queries select.
   * readSyncInfoRow looks columns up by name, so the extra columns are ignored.
   */
  override suspend fun getObservationSyncInfoByBid(bid: String): List<EntityDocumentTemplateSyncInfo> =
      readSyncInfo("SELECT * FROM document_template WHERE bid= ? AND category = 'OBSERVATION'", bid)

  /**
   * Each column is looked up by name, and the method throws if uuid, bid, version, writable or
   * position is absent from the result set. A NULL position stays null, and any nonzero writable
   * becomes true.
   */
  private fun readSyncInfoRow(_cursor: Cursor): EntityDocumentTemplateSyncInfo {
    val _indexOfPosition: Int = getColumnIndexOrThrow(_cursor, "position")
    return EntityDocumentTemplateSyncInfo(
      _cursor.getString(getColumnIndexOrThrow(_cursor, "uuid")),
      _cursor.getString(getColumnIndexOrThrow(_cursor, "bid")),
      _cursor.getInt(getColumnIndexOrThrow(_cursor, "version")),
      _cursor.getInt(getColumnIndexOrThrow(_cursor, "writable")) != 0,
      if (_cursor.isNull(_indexOfPosition)) null else _cursor.getInt(_indexOfPosition)
    )
  }

  private fun readTemplateList(_cursor: Cursor): List<DocumentTemplate> {
    val _result: MutableList<DocumentTemplate> = ArrayList(_cursor.count)
    while (_cursor.moveToNext()) {
      _result.add(cursorToDocumentTemplate(_cursor))
    }
    return _result
  }

  /**
   * Builds a template from the current cursor row, looking each column up by name. If lastSync is
   * NULL or the converter returns null, error throws IllegalStateException. An enum column holding
   * an unknown name makes valueOf throw IllegalArgumentException. text keeps SQL NULL as null for
   * the nullable columns.
   */
  fun cursorToDocumentTemplate(_cursor: Cursor): DocumentTemplate {
      fun index(name: String): Int = getColumnIndexOrThrow(_cursor, name)
      fun text(name: String): String? = index(name).let { if (_cursor.isNull(it)) null else _cursor.getString(it) }
      fun flag(name: String): Boolean = _cursor.getInt(index(name)) != 0
      return DocumentTemplate(
        uuid = _cursor.getString(index("uuid")),
        bid = _cursor.getString(index("bid")),
        displayName = text("displayName"),
        documentTemplateType = stringToTemplateType(_cursor.getString(index("documentTemplateType"))),
        version = _cursor.getInt(index("version")),
        reviewRequired = flag("reviewRequired"),
        assessment = flag("assessment"),
        writable = flag("writable"),
        lastSync = __dateTimeConverter.stringToDateTime(text("lastSync"))
            ?: error("Expected NON-NULL 'org.joda.time.DateTime', but it was NULL."),
        owner = stringToOwnerType(_cursor.getString(index("owner"))),
        category = stringToCategory(_cursor.getString(index("category"))),
        subcategory = text("subcategory"),
        status = stringToStatus(_cursor.getString(index("status"))),
        json = text("json"),
        etag = text("etag"),
        ordering = __dateTimeConverter.jsonToStringList(text("ordering")),
        position = index("position").let { if (_cursor.isNull(it)) null else _cursor.getInt(it) }
      )
  }

  /**
   * valueOf matches only the exact, case-sensitive constant name, which is the form bindEntity
   * writes with .name. Any other text throws IllegalArgumentException.
   */
  companion object {
    @JvmStatic
    fun stringToTemplateType(value: String): DocumentTemplateType = DocumentTemplateType.valueOf(value)

    @JvmStatic
    fun stringToOwnerType(value: String): DocumentOwnerType = DocumentOwnerType.valueOf(value)

    @JvmStatic
    fun stringToCategory(value: String): DocumentTemplateCategory = DocumentTemplateCategory.valueOf(value)

    @JvmStatic
    fun stringToStatus(value: String): DocumentTypeStatus = DocumentTypeStatus.valueOf(value)
  }
}
