/*
 * Encodes a timestamp and post entity type as a prefixed JSON string and decodes it back, so the
 * string form can travel as a tag.
 */
package com.draremex.passsystem.clean.domain.model.upload

import androidx.annotation.Keep
import com.draremex.passsystem.clean.domain.model.enums.PostEntityType
import com.draremex.passsystem.clean.duplicates.staged.utils.AppLogger
import com.google.gson.Gson

@Keep
class TimeTagStringModel(var time: Long, var postEntityType: PostEntityType) {
    companion object {
        private const val TIME_TAG_PREFIX = "time_tag_prefix_"

        /**
         * Returns null for strings without the prefix and, after logging the error, for JSON that
         * fails to parse.
         */
        fun parseOrNull(tag: String, gson: Gson): TimeTagStringModel? =
            if (tag.startsWith(TIME_TAG_PREFIX)) {
                try {
                    gson.fromJson(tag.substring(TIME_TAG_PREFIX.length), TimeTagStringModel::class.java)
                } catch (e: Exception) {
                    AppLogger.e(Companion::class.java, e)
                    null
                }
            } else null
    }
    constructor(postEntityType: PostEntityType): this(System.currentTimeMillis(), postEntityType)

    override fun toString(): String = "$TIME_TAG_PREFIX${Gson().toJson(this)}"
    /**
     * Uses the absolute difference, so times in the future also expire; a timeout of 60 allows
     * 60000 ms either way.
     */
    fun isOutdated(timeoutSeconds: Long): Boolean = Math.abs(System.currentTimeMillis() - time) > timeoutSeconds * 1000
}
