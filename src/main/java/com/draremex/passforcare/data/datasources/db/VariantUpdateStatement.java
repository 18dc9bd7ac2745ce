/*
 * Supplies one fixed SQL string to Room's shared statement, reused across acquire and release
 * calls and chosen by the variant. 0 deletes one owner's communications, 1 sets a customer's
 * aboutMe, and 2 sets the templateType of documents for a template version. 3 removes tasks whose
 * locallyModified is 0, and any other value sets a task's status and start.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class VariantUpdateStatement extends SharedSQLiteStatement {
  // Selects which of the shared statements this instance prepares.
  public final int variant;

  public VariantUpdateStatement(RoomDatabase database, int variant) {
    super(database);
    this.variant = variant;
  }

  @Override
  @NonNull
  public final String createQuery() {
    switch (variant) {
      case 0: {
        final String _query = "DELETE from communication WHERE ownerBid =?";
        return _query;
      }
      case 1: {
        final String _query = "UPDATE customer SET aboutMe= ? WHERE bid= ?";
        return _query;
      }
      case 2: {
        final String _query = "UPDATE document SET templateType = ? WHERE templateVersionUuid = ?";
        return _query;
      }
      case 3: {
        // This statement has no placeholders and binds nothing; rows are kept only if
        // locallyModified is nonzero or NULL.
        final String _query = "DELETE FROM task WHERE locallyModified = 0";
        return _query;
      }
      default: {
        // Bind status at index 1, start at index 2 and the task id at index 3.
        final String _query = "UPDATE task SET status =?, start =? WHERE id =?";
        return _query;
      }
    }
  }
}
