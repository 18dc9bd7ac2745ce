/*
 * Supplies Room's shared statement with one of nine fixed SQL strings, picked by the id passed to
 * the constructor. Callers must bind the ? placeholders in the update and task-delete statements
 * before executing them.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class MultiQueryStatement extends SharedSQLiteStatement {
   // Selects which statement createQuery() returns.
   public final int queryId;

   public MultiQueryStatement(RoomDatabase database, int id) {
      super(database);
      this.queryId = id;
   }

   @Override
   public final String createQuery() {
      switch (queryId) {
         case 0:
            return "DELETE FROM careplan";
         case 1:
            return "UPDATE customer SET bid= ? WHERE uuid= ?";
         case 2:
            return "UPDATE customer SET customerWithDocsEtag= ? WHERE bid= ?";
         case 3:
            return "UPDATE document SET displayName =? WHERE uuid =?";
         case 4:
            return "UPDATE document_template SET json=? WHERE uuid =?";
         case 5:
            return "DELETE FROM PpeStockLevel";
         case 6:
            return "UPDATE requestQueue SET metaData = ? WHERE id = ?";
         case 7:
            return "DELETE FROM task WHERE id =?";
         // Any id outside 0 to 7, negative ones included, lands here, so an unexpected id still
         // yields a statement that deletes every row of tempObservationTask.
         default:
            return "DELETE FROM tempObservationTask";
      }
   }
}
