package app.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.draremex.passforcare.data.models.DbPpeStock
import org.joda.time.DateTime

/**
 * Room generates the id on insert when it is 0. Both stock snapshots may be null.
 */
@Entity(tableName = "PpeStockLevel")
data class DbPpeStockLevel (
    @PrimaryKey(autoGenerate = true)
    val id: Int,
    val officePpeStock: DbPpeStock?,
    val userPpeStock: DbPpeStock?,
    val lastOnlineUpdateTime: DateTime?,
)
