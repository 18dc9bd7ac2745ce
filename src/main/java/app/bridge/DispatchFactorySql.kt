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
        fun executeAll(db: SupportSQLiteDatabase, c: String, l: String, m: String, t: String) {
            db.execSQL(c)
            db.execSQL(l)
            db.execSQL(m)
            db.execSQL(t)
        }
    }
}
