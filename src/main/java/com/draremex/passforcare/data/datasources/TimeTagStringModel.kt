/*
 * Holds an entity type and a millisecond timestamp as Moshi JSON and reads them back from a tag
 * string. A valid tag is "time_tag_prefix_" followed by the model's JSON.
 */
package com.draremex.passforcare.data.datasources

import com.draremex.passforcare.data.datasources.network.NetworkMoshiFactory
import com.draremex.passforcare.domain.entities.PostEntityType
import com.squareup.moshi.JsonClass
import org.joda.time.DateTime

@JsonClass(generateAdapter = true)
internal data class TimeTagStringModel(
    val postEntityType: PostEntityType,
    val time: Long = DateTime.now().millis,
) {

    companion object {
        /** Parses a tag made of the prefix followed by the model's JSON; null when it isn't one. */
        fun fromTag(tag: String): TimeTagStringModel? {
            // For example, "time_tag_prefix_{…}" has its 16 prefix characters stripped, and only
            // the JSON remainder is parsed.
            return if (tag.startsWith("time_tag_prefix_")) {
                try {
                    NetworkMoshiFactory.moshi.adapter(TimeTagStringModel::class.java)
                        .fromJson(tag.substring("time_tag_prefix_".length))
                } catch (_: Exception) {
                    null
                }
            } else {
                null
            }
        }
    }

}
