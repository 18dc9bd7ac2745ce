package app.bridge

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * The statics of the R8-merged DispatchFactory that the app calls (Room migrations, relative date
 * texts). The rest of that class (camera/media3/firebase glue) stays in the kept-out DispatchFactory.kt.
 */
class DispatchFactory {
    companion object {
        @JvmStatic
        fun concat(s1: String, s2: String): String {
            return s1 + s2
        }

        @JvmStatic
        fun executeAll(db: SupportSQLiteDatabase, sql1: String, sql2: String, sql3: String, sql4: String) {
            db.execSQL(sql1)
            db.execSQL(sql2)
            db.execSQL(sql3)
            db.execSQL(sql4)
        }
    }
}
