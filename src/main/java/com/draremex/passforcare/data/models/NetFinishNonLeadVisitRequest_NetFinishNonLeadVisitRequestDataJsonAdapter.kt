/*
 * Converts NetFinishNonLeadVisitRequestData to and from JSON with Moshi, and toJson writes all
 * twelve fields in declaration order. fromJson collects each field into a local and records in a
 * bit mask which of the four defaulted parameters (checkinGps, checkoutGps, bookingSourceId,
 * bookingSource) were present. When all four were seen it calls the primary constructor. Otherwise
 * it falls back to Kotlin's synthetic defaults constructor, which is looked up by reflection and
 * cached in constructorRef.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NetFinishNonLeadVisitRequest_NetFinishNonLeadVisitRequestDataJsonAdapter(moshi: Moshi): JsonAdapter<NetFinishNonLeadVisitRequest.NetFinishNonLeadVisitRequestData>() {

	@Volatile
	var constructorRef: Constructor<NetFinishNonLeadVisitRequest.NetFinishNonLeadVisitRequestData>? = null

	/**
	 * Each index here is both the case number in fromJson's when and the mask bit for that
	 * parameter, so the order must match the constructor's parameter order.
	 */
	val options: JsonReader.Options = JsonReader.Options.of(
		"txId",
		"start",
		"end",
		"checkinMode",
		"checkinGps",
		"checkoutMode",
		"checkoutGps",
		"notes",
		"bookingSourceId",
		"bookingSource",
		"checkinNonNfcReason",
		"checkoutNonNfcReason"
	)

	val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "txId")

	/**
	 * Shared by checkinMode and checkoutMode; fromJson rejects a JSON null for either.
	 */
	val checkModeAdapter: JsonAdapter<NetVisitCheckMode> =
		moshi.adapter(NetVisitCheckMode::class.java, emptySet(), "checkinMode")

	val nullableGpsAdapter: JsonAdapter<NetCheckInOutGps?> =
		moshi.adapter(NetCheckInOutGps::class.java, emptySet(), "checkinGps")

	val nullableStringAdapter: JsonAdapter<String?> =
		moshi.adapter(String::class.java, emptySet(), "bookingSourceId")

	/**
	 * Capacity 83 is the exact length of the result: 21 characters of prefix, 61 of the qualified
	 * name and the closing parenthesis.
	 */
	override fun toString(): String = buildString(83) {
		append("GeneratedJsonAdapter(")
			.append("NetFinishNonLeadVisitRequest.NetFinishNonLeadVisitRequestData")
			.append(')')
	}

	/**
	 * Null GPS, booking and reason values are passed to the nullable adapters here rather than
	 * left out.
	 */
	override fun toJson(writer: JsonWriter, value: NetFinishNonLeadVisitRequest.NetFinishNonLeadVisitRequestData?) {
		if (value == null) {
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		writer.beginObject()
		writer.name("txId")
		stringAdapter.toJson(writer, value.txId)
		writer.name("start")
		stringAdapter.toJson(writer, value.start)
		writer.name("end")
		stringAdapter.toJson(writer, value.end)
		writer.name("checkinMode")
		checkModeAdapter.toJson(writer, value.checkinMode)
		writer.name("checkinGps")
		nullableGpsAdapter.toJson(writer, value.checkinGps)
		writer.name("checkoutMode")
		checkModeAdapter.toJson(writer, value.checkoutMode)
		writer.name("checkoutGps")
		nullableGpsAdapter.toJson(writer, value.checkoutGps)
		writer.name("notes")
		stringAdapter.toJson(writer, value.notes)
		writer.name("bookingSourceId")
		nullableStringAdapter.toJson(writer, value.bookingSourceId)
		writer.name("bookingSource")
		nullableStringAdapter.toJson(writer, value.bookingSource)
		writer.name("checkinNonNfcReason")
		nullableStringAdapter.toJson(writer, value.checkinNonNfcReason)
		writer.name("checkoutNonNfcReason")
		nullableStringAdapter.toJson(writer, value.checkoutNonNfcReason)
		writer.endObject()
	}

	/**
	 * Required strings and modes that arrive as JSON null throw unexpectedNull at once, while
	 * absent ones throw missingProperty only after endObject. The two non-NFC reasons have no
	 * default, so an absent one is passed as null without touching the mask.
	 */
	override fun fromJson(reader: JsonReader): NetFinishNonLeadVisitRequest.NetFinishNonLeadVisitRequestData {

		//These are the fields that are used to create the [NetFinishNonLeadVisitRequestData]
		var txId: String? = null
		var start: String? = null
		var end: String? = null
		var checkinMode: NetVisitCheckMode? = null
		var checkinGps: NetCheckInOutGps? = null
		var checkoutMode: NetVisitCheckMode? = null
		var checkoutGps: NetCheckInOutGps? = null
		var notes: String? = null
		var bookingSourceId: String? = null
		var bookingSource: String? = null
		var checkinNonNfcReason: String? = null
		var checkoutNonNfcReason: String? = null

		// A cleared bit marks a parameter with a default value that was read from the JSON
		var mask = -1

		reader.beginObject()

		while (reader.hasNext()) {
			when(reader.selectName(options)) {
				0 -> txId = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("txId", "txId", reader)
				1 -> start = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("start", "start", reader)
				2 -> end = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("end", "end", reader)
				3 -> checkinMode = checkModeAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("checkinMode", "checkinMode", reader)
				4 -> {
					checkinGps = nullableGpsAdapter.fromJson(reader)
					// Clears bit 4, the position of checkinGps among the constructor parameters.
					// The bit is cleared even when the JSON value is null, because an explicit
					// null overrides the declared default.
					mask = mask and 0x10.inv()
				}
				5 -> checkoutMode = checkModeAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("checkoutMode", "checkoutMode", reader)
				6 -> {
					checkoutGps = nullableGpsAdapter.fromJson(reader)
					mask = mask and 0x40.inv()
				}
				7 -> notes = stringAdapter.fromJson(reader)
					?: throw Util.unexpectedNull("notes", "notes", reader)
				8 -> {
					bookingSourceId = nullableStringAdapter.fromJson(reader)
					mask = mask and 0x100.inv()
				}
				9 -> {
					bookingSource = nullableStringAdapter.fromJson(reader)
					mask = mask and 0x200.inv()
				}
				// Sets no mask bit, because this parameter has no default and its presence does
				// not change which constructor is used.
				10 -> checkinNonNfcReason = nullableStringAdapter.fromJson(reader)
				11 -> checkoutNonNfcReason = nullableStringAdapter.fromJson(reader)
				-1 -> {
					// Unknown name, skip it.
					reader.skipName()
					reader.skipValue()
				}
			}
		}

		reader.endObject()

		// All parameters with default values were present, so the primary constructor can be used
		if (mask == -849) {
			// The four defaulted bits sum to 0x10 + 0x40 + 0x100 + 0x200 = 848, and -1 with those
			// bits cleared is -849. So this path runs only when every defaulted field appeared in
			// the JSON, even if some of them were null.
			return NetFinishNonLeadVisitRequest.NetFinishNonLeadVisitRequestData(
				txId = txId ?: throw Util.missingProperty("txId", "txId", reader),
				start = start ?: throw Util.missingProperty("start", "start", reader),
				end = end ?: throw Util.missingProperty("end", "end", reader),
				checkinMode = checkinMode ?: throw Util.missingProperty("checkinMode", "checkinMode", reader),
				checkinGps = checkinGps,
				checkoutMode = checkoutMode ?: throw Util.missingProperty("checkoutMode", "checkoutMode", reader),
				checkoutGps = checkoutGps,
				notes = notes ?: throw Util.missingProperty("notes", "notes", reader),
				bookingSourceId = bookingSourceId,
				bookingSource = bookingSource,
				checkinNonNfcReason = checkinNonNfcReason,
				checkoutNonNfcReason = checkoutNonNfcReason
			)
		}

		// Otherwise the synthetic defaults constructor fills in the missing values
		val localConstructor = this.constructorRef
			?: NetFinishNonLeadVisitRequest.NetFinishNonLeadVisitRequestData::class.java.getDeclaredConstructor(
				String::class.java,
				String::class.java,
				String::class.java,
				NetVisitCheckMode::class.java,
				NetCheckInOutGps::class.java,
				NetVisitCheckMode::class.java,
				NetCheckInOutGps::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				String::class.java,
				Int::class.javaPrimitiveType,
				Util.DEFAULT_CONSTRUCTOR_MARKER
			).also { this.constructorRef = it }

		// Each bit still set in mask tells the defaults constructor to ignore the passed value and
		// use the declared default. For example, JSON lacking only checkinGps clears 0x40, 0x100
		// and 0x200 (832 in all), giving mask -833, and checkinGps takes its default. The trailing
		// null fills the marker parameter, and an absent required field still throws
		// missingProperty.
		return localConstructor.newInstance(
			txId ?: throw Util.missingProperty("txId", "txId", reader),
			start ?: throw Util.missingProperty("start", "start", reader),
			end ?: throw Util.missingProperty("end", "end", reader),
			checkinMode ?: throw Util.missingProperty("checkinMode", "checkinMode", reader),
			checkinGps,
			checkoutMode ?: throw Util.missingProperty("checkoutMode", "checkoutMode", reader),
			checkoutGps,
			notes ?: throw Util.missingProperty("notes", "notes", reader),
			bookingSourceId,
			bookingSource,
			checkinNonNfcReason,
			checkoutNonNfcReason,
			mask,
			null
		)

	}

}
