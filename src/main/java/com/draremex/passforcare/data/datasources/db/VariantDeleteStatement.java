/*
 * Supplies one fixed SQL string to Room's shared statement, which compiles it once and reuses it
 * between acquire and release. The variant picks the string: 0 clears every communication row, 1
 * sets a customer's medHistory by bid, and any other value removes DONE tasks that have
 * duplicatedBy set.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class VariantDeleteStatement extends SharedSQLiteStatement {
  // Selects which of the shared statements this instance prepares.
  public final int variant;

  public VariantDeleteStatement(RoomDatabase database, int variant) {
    super(database);
    this.variant = variant;
  }

  @Override
  @NonNull
  public final String createQuery() {
    switch (variant) {
      case 0: {
        final String _query = "DELETE from communication";
        return _query;
      }
      case 1: {
        // Callers bind the new medHistory at index 1 and the customer bid at index 2, following
        // the placeholder order.
        final String _query = "UPDATE customer SET medHistory= ? WHERE bid= ?";
        return _query;
      }
      default: {
        final String _query = "DELETE FROM task WHERE status = 'DONE' AND duplicatedBy IS NOT NULL";
        return _query;
      }
    }
  }
}
