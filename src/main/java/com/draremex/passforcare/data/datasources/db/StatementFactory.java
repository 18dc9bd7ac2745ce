/*
 * Supplies the SQL text for a Room SharedSQLiteStatement, chosen by an integer kind, so one class
 * backs nine reusable prepared statements for customer, document, template, PPE stock,
 * request-queue, tag-in and task writes.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StatementFactory extends SharedSQLiteStatement {
  // Selects which SQL statement this instance prepares.
  public final int kind;

  // kind is fixed at construction. The base class calls createQuery when it prepares the
  // statement, and the "?" placeholders are bound by the caller in order.
  public StatementFactory(RoomDatabase database, int kind) {
    super(database);
    this.kind = kind;
  }

  @Override
  public final String createQuery() {
    switch (kind) {
      case 0: {
        return "UPDATE customer SET customerDetailsEtag= ? WHERE bid= ?";
      }
      case 1: {
        return "UPDATE customer SET nfcAssignedTimestamp= ? WHERE bid= ?";
      }
      case 2: {
        return "delete from document WHERE bid = ? AND owner = ? AND ownerBid = ?";
      }
      case 3: {
        return "delete FROM document_template WHERE uuid = ?";
      }
      case 4: {
        // Kinds 4 and 6 have no WHERE clause, so they affect every row of their table.
        return "UPDATE PpeStockLevel SET officePpeStock = ?";
      }
      case 5: {
        return "DELETE FROM requestQueue WHERE id = ?";
      }
      case 6: {
        return "delete FROM tagIn";
      }
      case 7: {
        return "UPDATE task SET locallyModified = 0 WHERE visitTaskId IS NULL AND taskType = 'OBSERVATION'";
      }
      // Any kind outside 0 to 7, including negatives, falls through to the task status update.
      default: {
        return "UPDATE task SET status =? WHERE id =?";
      }
    }
  }
}
