/*
 * Inserts a pending task upload row, and OR REPLACE replaces any existing row it conflicts with
 * instead of failing, so the latest uploading flag is the one stored.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PendingTaskUploadInsertAdapter extends EntityInsertionAdapter {
  public PendingTaskUploadInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  @NonNull
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `pendingTaskUpload` (`taskId`,`isUploading`) VALUES (?,?)";
  }

  @Override
  public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull Object value) {
    final app.data.DbPendingTaskUpload _tmp = (app.data.DbPendingTaskUpload) value;
    stmt.bindString(1, _tmp.getTaskId());
    // SQLite has no boolean type, so the flag is stored as an integer: true becomes 1 and false
    // becomes 0.
    final int _tmp_1 = _tmp.isUploading() ? 1 : 0;
    stmt.bindLong(2, _tmp_1);
  }
}
