/*
 * Converts AboutMe to and from a JSON object with Moshi, one key per property. fromJson matches
 * key names against a prebuilt options table, reads each value into a local, and then builds
 * AboutMe from those locals; toJson writes all ten keys in the same fixed order. The text fields
 * share one nullable String adapter, and the date uses whatever DateTime adapter the given Moshi
 * resolves.
 */
package com.draremex.passforcare.domain.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import org.joda.time.DateTime

class AboutMeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AboutMe>() {
    /**
     * The index order here is what selectName returns, so the when branches in fromJson must keep
     * the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("summary", "importantToMe", "importantPeople",
        "communication", "wellness", "doAndDont", "howToSupportMe", "alsoWorthKnowing", "date", "supportedBy")

    /**
     * One nullable String adapter serves all nine text fields; the "summary" name only feeds
     * Moshi's error messages.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "summary")

    private val nullableDateTimeAdapter: JsonAdapter<DateTime?> = moshi.adapter(DateTime::class.java,
        emptySet(), "date")

    /**
     * The capacity 29 is the exact length of the returned text.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(AboutMe)") }

    /**
     * Keys absent from the JSON leave their property null, an unknown key is skipped along with
     * its value, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): AboutMe {
        reader.beginObject()
        var summary: String? = null
        var importantToMe: String? = null
        var importantPeople: String? = null
        var communication: String? = null
        var wellness: String? = null
        var doAndDont: String? = null
        var howToSupportMe: String? = null
        var alsoWorthKnowing: String? = null
        var date: DateTime? = null
        var supportedBy: String? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> summary = nullableStringAdapter.fromJson(reader)
                1 -> importantToMe = nullableStringAdapter.fromJson(reader)
                2 -> importantPeople = nullableStringAdapter.fromJson(reader)
                3 -> communication = nullableStringAdapter.fromJson(reader)
                4 -> wellness = nullableStringAdapter.fromJson(reader)
                5 -> doAndDont = nullableStringAdapter.fromJson(reader)
                6 -> howToSupportMe = nullableStringAdapter.fromJson(reader)
                7 -> alsoWorthKnowing = nullableStringAdapter.fromJson(reader)
                8 -> date = nullableDateTimeAdapter.fromJson(reader)
                9 -> supportedBy = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AboutMe(
            summary = summary,
            importantToMe = importantToMe,
            importantPeople = importantPeople,
            communication = communication,
            wellness = wellness,
            doAndDont = doAndDont,
            howToSupportMe = howToSupportMe,
            alsoWorthKnowing = alsoWorthKnowing,
            date = date,
            supportedBy = supportedBy
        )
    }

    override fun toJson(writer: JsonWriter, value_: AboutMe?) {
        // Null input is rejected rather than written as a JSON null; wrapping the adapter with
        // nullSafe() allows it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All ten names are written in declaration order; null properties go to the nullable
        // adapters, so whether they appear as null depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("summary")
        nullableStringAdapter.toJson(writer, value_.summary)
        writer.name("importantToMe")
        nullableStringAdapter.toJson(writer, value_.importantToMe)
        writer.name("importantPeople")
        nullableStringAdapter.toJson(writer, value_.importantPeople)
        writer.name("communication")
        nullableStringAdapter.toJson(writer, value_.communication)
        writer.name("wellness")
        nullableStringAdapter.toJson(writer, value_.wellness)
        writer.name("doAndDont")
        nullableStringAdapter.toJson(writer, value_.doAndDont)
        writer.name("howToSupportMe")
        nullableStringAdapter.toJson(writer, value_.howToSupportMe)
        writer.name("alsoWorthKnowing")
        nullableStringAdapter.toJson(writer, value_.alsoWorthKnowing)
        writer.name("date")
        nullableDateTimeAdapter.toJson(writer, value_.date)
        writer.name("supportedBy")
        nullableStringAdapter.toJson(writer, value_.supportedBy)
        writer.endObject()
    }
}
