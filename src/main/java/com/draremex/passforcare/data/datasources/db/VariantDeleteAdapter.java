/*
 * Deletes one entity per call through Room's delete adapter, with one class serving two tables
 * chosen by the variant number fixed at construction. createQuery and bind switch on the same
 * value, so the entity passed to bind must be of the type that the variant's table holds.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class VariantDeleteAdapter extends EntityDeletionOrUpdateAdapter {
  // Selects which entity table this instance deletes from.
  public final int variant;

  public VariantDeleteAdapter(RoomDatabase database, int variant) {
    super(database);
    this.variant = variant;
  }

  @Override
  @NonNull
  public final String createQuery() {
    // Only 0 selects pendingTaskUpload; every other value, not just 1, falls through to the tagIn
    // delete.
    switch (variant) {
      case 0: {
        final String _query = "DELETE FROM `pendingTaskUpload` WHERE `taskId` = ?";
        return _query;
      }
      default: {
        final String _query = "DELETE FROM `tagIn` WHERE `id` = ?";
        return _query;
      }
    }
  }

  @Override
  public final void bind(SupportSQLiteStatement stmt, @NonNull Object value) {
    switch (variant) {
      case 0: {
        final app.data.DbPendingTaskUpload _tmp = (app.data.DbPendingTaskUpload) value;
        stmt.bindString(1, _tmp.taskId);
        break;
      }
      default: {
        // If an entity of the other type is passed for this variant, this cast throws
        // ClassCastException.
        final app.data.DbTagIn _tmp_1 = (app.data.DbTagIn) value;
        stmt.bindLong(1, _tmp_1.tagInId);
        break;
      }
    }
  }
}
