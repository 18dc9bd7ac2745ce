/*
 * Supplies one of four fixed SQL write statements, chosen by variant, for Room to compile once and
 * reuse; callers bind each ? in the order it appears.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MiscWriteStatement extends SharedSQLiteStatement {
  // selects which statement createQuery returns
  public final int variant;

  public MiscWriteStatement(RoomDatabase roomDatabase, int variant) {
    super(roomDatabase);
    this.variant = variant;
  }

  @Override // androidx.room.SharedSQLiteStatement
  public final String createQuery() {
    // Variant 0 deletes one ad hoc task by key and 1 empties booking. Variant 2 sets a
    // communication's visibility, and every other value updates a customer photoKey.
    switch (this.variant) {
      case 0:
        return "DELETE from AdhocTask WHERE primaryKey = ?";
      case 1:
        return "DELETE from booking";
      case 2:
        return "UPDATE communication SET visibility =? WHERE ownerBid =? AND id =?";
      default:
        return "UPDATE customer SET photoKey = ? WHERE bid = ?";
    }
  }
}
