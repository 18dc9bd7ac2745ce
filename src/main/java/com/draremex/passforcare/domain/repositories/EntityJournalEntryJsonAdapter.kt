/*
 * Reads and writes EntityJournalEntry as one JSON object, delegating each field to an adapter
 * obtained once from the Moshi instance. fromJson gathers fields into nullable locals and records
 * in a bit mask which defaulted list fields were present. It then builds the entry with the
 * primary constructor, or, when any list was absent, through the synthetic defaults constructor
 * found by reflection and cached. toJson writes all ten fields in declaration order.
 */
package com.draremex.passforcare.domain.repositories

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.`internal`.Util
import com.squareup.moshi.`internal`.Util.missingProperty
import com.squareup.moshi.`internal`.Util.unexpectedNull
import java.lang.reflect.Constructor
import org.joda.time.DateTime

class EntityJournalEntryJsonAdapter(moshi: Moshi) : JsonAdapter<EntityJournalEntry>() {
	/**
	 * Option indices 0 to 9 must match the when branches in fromJson, so reordering names here
	 * means reordering those branches.
	 */
	private val options: JsonReader.Options = JsonReader.Options.of("category", "date", "createdOverride", "itemDetails", "minRead", "employeesRead", "employeesRelated", "customersRelated", "files", "minWrite")

	private val categoryAdapter: JsonAdapter<JournalCategory> = moshi.adapter(JournalCategory::class.java, emptySet(), "category")

	private val dateAdapter: JsonAdapter<DateTime> = moshi.adapter(DateTime::class.java, emptySet(), "date")

	/**
	 * One String adapter serves itemDetails, minRead and minWrite, just as the DateTime adapter
	 * serves both date fields.
	 */
	private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "itemDetails")

	private val stringListAdapter: JsonAdapter<List<String>> = moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "employeesRead")

	/**
	 * Volatile so a constructor cached by one thread is visible to others; a race only costs a
	 * repeated reflective lookup.
	 */
	@Volatile
	private var constructorRef: Constructor<EntityJournalEntry>? = null

	override fun toString(): String {
		return buildString(40) { append("GeneratedJsonAdapter(").append("EntityJournalEntry").append(')') }
	}

	override fun fromJson(reader: JsonReader): EntityJournalEntry {
		var category: JournalCategory? = null
		var date: DateTime? = null
		var createdOverride: DateTime? = null
		var itemDetails: String? = null
		var minRead: String? = null
		var employeesRead: List<String>? = null
		var employeesRelated: List<String>? = null
		var customersRelated: List<String>? = null
		var files: List<String>? = null
		var minWrite: String? = null
		// A set bit i means parameter i still needs its default; each list field found clears its
		// bit: employeesRead 5, employeesRelated 6, customersRelated 7, files 8.
		var mask0 = -1

		reader.beginObject()
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> category = (categoryAdapter.fromJson(reader) ?: throw unexpectedNull("category", "category", reader))

				1 -> date = (dateAdapter.fromJson(reader) ?: throw unexpectedNull("date", "date", reader))

				2 -> createdOverride = (dateAdapter.fromJson(reader) ?: throw unexpectedNull("createdOverride", "createdOverride", reader))

				3 -> itemDetails = (stringAdapter.fromJson(reader) ?: throw unexpectedNull("itemDetails", "itemDetails", reader))

				4 -> minRead = (stringAdapter.fromJson(reader) ?: throw unexpectedNull("minRead", "minRead", reader))

				5 -> {
					employeesRead = (stringListAdapter.fromJson(reader) ?: throw unexpectedNull("employeesRead", "employeesRead", reader))
					// 0xffffffdf is all ones except bit 5 (0x20).
					mask0 = mask0 and 0xffffffdf.toInt()
				}
				6 -> {
					employeesRelated = (stringListAdapter.fromJson(reader) ?: throw unexpectedNull("employeesRelated", "employeesRelated", reader))
					mask0 = mask0 and 0xffffffbf.toInt()
				}
				7 -> {
					customersRelated = (stringListAdapter.fromJson(reader) ?: throw unexpectedNull("customersRelated", "customersRelated", reader))
					mask0 = mask0 and 0xffffff7f.toInt()
				}
				8 -> {
					files = (stringListAdapter.fromJson(reader) ?: throw unexpectedNull("files", "files", reader))
					mask0 = mask0 and 0xfffffeff.toInt()
				}
				9 -> minWrite = (stringAdapter.fromJson(reader) ?: throw unexpectedNull("minWrite", "minWrite", reader))

				-1 -> {
					reader.skipName()
					reader.skipValue()
				}
			}
		}
		reader.endObject()

		// 0xfffffe1f has bits 5 to 8 cleared, meaning all four lists were read, so the non-null
		// assertions below hold. If only files is missing, mask0 ends as 0xffffff1f, which
		// differs, so the defaults constructor path runs and files becomes emptyList().
		return if (mask0 == 0xfffffe1f.toInt()) {
			EntityJournalEntry(category = category ?: throw missingProperty("category", "category", reader), date = date ?: throw missingProperty("date", "date", reader), createdOverride = createdOverride ?: throw missingProperty("createdOverride", "createdOverride", reader), itemDetails = itemDetails ?: throw missingProperty("itemDetails", "itemDetails", reader), minRead = minRead ?: throw missingProperty("minRead", "minRead", reader), employeesRead = employeesRead!!, employeesRelated = employeesRelated!!, customersRelated = customersRelated!!, files = files!!, minWrite = minWrite ?: throw missingProperty("minWrite", "minWrite", reader))
		} else {
			// The signature is the ten fields, then the Int mask and Moshi's default-constructor
			// marker type; the marker argument itself is passed as null.
			val localConstructor = constructorRef ?: EntityJournalEntry::class.java.getDeclaredConstructor(JournalCategory::class.java, DateTime::class.java, DateTime::class.java, String::class.java, String::class.java, List::class.java, List::class.java, List::class.java, List::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
					.also { constructorRef = it }

			// Missing required fields still throw missingProperty here; null list locals are
			// replaced by their defaults because their mask bits remain set.
			localConstructor.newInstance(category ?: throw missingProperty("category", "category", reader), date ?: throw missingProperty("date", "date", reader), createdOverride ?: throw missingProperty("createdOverride", "createdOverride", reader), itemDetails ?: throw missingProperty("itemDetails", "itemDetails", reader), minRead ?: throw missingProperty("minRead", "minRead", reader), employeesRead, employeesRelated, customersRelated, files, minWrite ?: throw missingProperty("minWrite", "minWrite", reader), mask0, null
			)
		}
	}

	/**
	 * Every field is written, empty lists included, so the output always carries all ten keys.
	 */
	override fun toJson(writer: JsonWriter, value_: EntityJournalEntry?) {
		if (value_ == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		writer.beginObject()
		writer.name("category")
		categoryAdapter.toJson(writer, value_.category)

		writer.name("date")
		dateAdapter.toJson(writer, value_.date)

		writer.name("createdOverride")
		dateAdapter.toJson(writer, value_.createdOverride)

		writer.name("itemDetails")
		stringAdapter.toJson(writer, value_.itemDetails)

		writer.name("minRead")
		stringAdapter.toJson(writer, value_.minRead)

		writer.name("employeesRead")
		stringListAdapter.toJson(writer, value_.employeesRead)

		writer.name("employeesRelated")
		stringListAdapter.toJson(writer, value_.employeesRelated)

		writer.name("customersRelated")
		stringListAdapter.toJson(writer, value_.customersRelated)

		writer.name("files")
		stringListAdapter.toJson(writer, value_.files)

		writer.name("minWrite")
		stringAdapter.toJson(writer, value_.minWrite)

		writer.endObject()
	}
}
