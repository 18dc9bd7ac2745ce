/*
 * Supplies one of six fixed SQL write statements, chosen by variant, for Room to compile once and
 * reuse; callers bind each ? in order.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MixedWriteStatement extends SharedSQLiteStatement {
  // selects which statement createQuery returns
  public final int variant;

  public MixedWriteStatement(RoomDatabase roomDatabase, int variant) {
    super(roomDatabase);
    this.variant = variant;
  }

  @Override // androidx.room.SharedSQLiteStatement
  public final String createQuery() {
    // Any variant outside 0 to 5, negatives included, falls to the default and updates a task's
    // json.
    switch (this.variant) {
      case 0:
        return "DELETE FROM AdhocTask WHERE customerBid IS null";
      case 1:
        // Besides setting the bound status, this marks the booking as locally modified.
        return "UPDATE booking SET status = ?, locallyModified = 1 WHERE id = ?";
      case 2:
        return "UPDATE customer SET surname = ? WHERE bid = ?";
      case 3:
        return "DELETE FROM break";
      case 4:
        return "DELETE FROM task WHERE start < ?";
      default:
        return "UPDATE task SET json =? WHERE id =?";
    }
  }
}
