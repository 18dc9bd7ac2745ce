/*
 * Writes one PPE stock level record into PpeStockLevel and replaces any conflicting row. The
 * office and user stock objects are each passed through the serializer from the dao's converters,
 * and the last online update time through its date-time converter. A null object, or a null
 * converter result, becomes a NULL column. The dao reference is kept so that bind can reach those
 * converters.
 */
package com.draremex.passforcare.data.datasources.db;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.draremex.passforcare.data.models.DbPpeStock;

public final class PpeStockLevelInsertAdapter extends EntityInsertionAdapter {
  public PpeStockLevelInsertAdapter(PpeStockDao_Impl ppeStockDao, PassforcareDatabase_Impl database) {
    super(database);
    this.ppeStockDao = ppeStockDao;
  }

  @Override
  @NonNull
  public final String createQuery() {
    // nullif(?, 0) turns a bound id of 0 into NULL, so an entity whose id is still 0 is written
    // with a NULL id. For example, id 0 is stored as NULL, and id 7 is stored as 7 and replaces a
    // clashing row.
    return "INSERT OR REPLACE INTO `PpeStockLevel` (`id`,`officePpeStock`,`userPpeStock`,`lastOnlineUpdateTime`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public final void bind(@NonNull SupportSQLiteStatement stmt, @NonNull Object value) {
    final app.data.DbPpeStockLevel _tmp = (app.data.DbPpeStockLevel) value;
    stmt.bindLong(1, _tmp.ppeStockLevelId);
    // A missing stock is stored as NULL instead of being serialized.
    final DbPpeStock officePpeStock = _tmp.officePpeStock;
    final String _tmp_1;
    if (officePpeStock != null) {
      _tmp_1 = ppeStockDao.converters.getSerializer().j(officePpeStock);
    } else {
      _tmp_1 = null;
    }
    // Checking the result a second time means that a null from either the field or the serializer
    // call ends up binding NULL.
    if (_tmp_1 == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, _tmp_1);
    }
    final DbPpeStock userPpeStock = _tmp.userPpeStock;
    final String _tmp_2;
    if (userPpeStock != null) {
      _tmp_2 = ppeStockDao.converters.getSerializer().j(userPpeStock);
    } else {
      _tmp_2 = null;
    }
    if (_tmp_2 == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, _tmp_2);
    }
    // Unlike the stock fields, the timestamp is passed to the converter even when it is null, and
    // only the converter's result is null-checked.
    final String _tmp_3 = ppeStockDao.converters.dateTimeToString(_tmp.lastOnlineUpdateTime);
    if (_tmp_3 == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, _tmp_3);
    }
  }

  public final PpeStockDao_Impl ppeStockDao;
}
