/*
 * Converts between JSON objects and NetOfficeDetails values through Moshi. fromJson and toJson use
 * the same 23 keys in the same order. Reading walks the object once, matches each key against a
 * prebuilt options table, keeps values in local variables and skips unknown keys. Required
 * properties are checked only after endObject. A bit mask records whether the "type" key appeared:
 * if it did, the ordinary constructor is called; if not, the synthetic defaults constructor is
 * looked up once by reflection, cached in constructorRef and given the mask so the default for
 * type applies. The JSON key "businessId" maps to the property bid in both directions.
 */
package com.draremex.passforcare.data.models

import com.draremex.passforcare.data.models.NetSettingsResponse.NetOfficeDetails
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor
import kotlin.collections.emptySet
import kotlin.jvm.internal.DefaultConstructorMarker

public class NetSettingsResponse_NetOfficeDetailsJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetOfficeDetails>() {
  /**
   * selectName returns a key's position in this table, and the when in fromJson switches on that
   * number, so reordering or inserting names shifts every branch; for example "type" is index 1
   * and "roles" is index 22. The first key is "businessId" although the property is bid.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("businessId", "type", "display",
      "address1", "address2", "city", "postcode", "county", "country", "tel", "fax", "website",
      "contact", "mobile", "outOfHoursTel", "email", "openingHours", "onCall", "onCallHours",
      "created", "modified", "published", "roles")

  /**
   * Shared by the 13 required string properties; each caller checks the result and throws
   * unexpectedNull with both the property and key names instead of storing null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bid")

  private val netOfficeTypeAdapter: JsonAdapter<NetSettingsResponse.NetOfficeDetails.NetOfficeType>
      = moshi.adapter(NetSettingsResponse.NetOfficeDetails.NetOfficeType::class.java, emptySet(),
      "type")

  /**
   * Used for the optional strings postcode, email, openingHours, onCall, onCallHours, created and
   * modified, where a JSON null is stored as is.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "postcode")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "published")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "roles")

  @Volatile
  private var constructorRef: Constructor<NetOfficeDetails>? = null

  /**
   * Every local starts null, so after the loop a null required local means its key never appeared;
   * if a key repeats, the later value overwrites the earlier one.
   */
  override fun fromJson(reader: JsonReader): NetOfficeDetails {
    var businessId: String? = null
    var type: NetSettingsResponse.NetOfficeDetails.NetOfficeType? = null
    var display: String? = null
    var address1: String? = null
    var address2: String? = null
    var city: String? = null
    var postcode: String? = null
    var county: String? = null
    var country: String? = null
    var tel: String? = null
    var fax: String? = null
    var website: String? = null
    var contact: String? = null
    var mobile: String? = null
    var outOfHoursTel: String? = null
    var email: String? = null
    var openingHours: String? = null
    var onCall: String? = null
    var onCallHours: String? = null
    var created: String? = null
    var modified: String? = null
    var published: Boolean? = null
    var roles: List<String>? = null
    // A set bit i tells the defaults constructor to use the default for parameter i; -1 starts
    // with all bits set, and the only bit ever cleared is bit 1, which is type, the second
    // parameter.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null is rejected here at once, naming both the property bid and the key
          // businessId; an absent key is caught only after the object ends.
          businessId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("bid",
              "businessId", reader)
        }
        1 -> {
          // The result is not null-checked, so an explicit JSON null still counts as present and
          // clears the bit.
          type = netOfficeTypeAdapter.fromJson(reader)
          // Clear the default bit of the type parameter
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          display = stringAdapter.fromJson(reader) ?: throw unexpectedNull("display", "display",
              reader)
        }
        3 -> {
          address1 = stringAdapter.fromJson(reader) ?: throw unexpectedNull("address1", "address1",
              reader)
        }
        4 -> {
          address2 = stringAdapter.fromJson(reader) ?: throw unexpectedNull("address2", "address2",
              reader)
        }
        5 -> {
          city = stringAdapter.fromJson(reader) ?: throw unexpectedNull("city", "city", reader)
        }
        6 -> {
          postcode = nullableStringAdapter.fromJson(reader)
        }
        7 -> {
          county = stringAdapter.fromJson(reader) ?: throw unexpectedNull("county", "county", reader)
        }
        8 -> {
          country = stringAdapter.fromJson(reader) ?: throw unexpectedNull("country", "country",
              reader)
        }
        9 -> {
          tel = stringAdapter.fromJson(reader) ?: throw unexpectedNull("tel", "tel", reader)
        }
        10 -> {
          fax = stringAdapter.fromJson(reader) ?: throw unexpectedNull("fax", "fax", reader)
        }
        11 -> {
          website = stringAdapter.fromJson(reader) ?: throw unexpectedNull("website", "website",
              reader)
        }
        12 -> {
          contact = stringAdapter.fromJson(reader) ?: throw unexpectedNull("contact", "contact",
              reader)
        }
        13 -> {
          mobile = stringAdapter.fromJson(reader) ?: throw unexpectedNull("mobile", "mobile", reader)
        }
        14 -> {
          outOfHoursTel = stringAdapter.fromJson(reader) ?: throw unexpectedNull("outOfHoursTel",
              "outOfHoursTel", reader)
        }
        15 -> {
          email = nullableStringAdapter.fromJson(reader)
        }
        16 -> {
          openingHours = nullableStringAdapter.fromJson(reader)
        }
        17 -> {
          onCall = nullableStringAdapter.fromJson(reader)
        }
        18 -> {
          onCallHours = nullableStringAdapter.fromJson(reader)
        }
        19 -> {
          created = nullableStringAdapter.fromJson(reader)
        }
        20 -> {
          modified = nullableStringAdapter.fromJson(reader)
        }
        21 -> {
          published = nullableBooleanAdapter.fromJson(reader)
        }
        22 -> {
          // roles is not null-checked, so an absent key or a JSON null leaves it null when it
          // reaches the constructor.
          roles = listOfStringAdapter.fromJson(reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value keeps the reader on the next key; a nested object
          // or array is consumed whole.
          reader.skipValue()
        }
      }
    }
    // endObject runs before validation, so a badly ended object fails as a read error before any
    // missing-property error.
    reader.endObject()
    // Example: with "type" present, mask0 becomes 0xfffffffd and this branch calls the plain
    // constructor; without it, mask0 stays -1 and the else branch applies the default for type.
    if (mask0 == 0xfffffffd.toInt()) {
      // Every defaulted parameter was read, use the non-defaults constructor
      if (businessId == null) {
          // The 13 required properties are checked in declaration order, so only the first missing
          // one is reported.
          throw missingProperty("bid", "businessId", reader)
      }
      if (display == null) {
          throw missingProperty("display", "display", reader)
      }
      if (address1 == null) {
          throw missingProperty("address1", "address1", reader)
      }
      if (address2 == null) {
          throw missingProperty("address2", "address2", reader)
      }
      if (city == null) {
          throw missingProperty("city", "city", reader)
      }
      if (county == null) {
          throw missingProperty("county", "county", reader)
      }
      if (country == null) {
          throw missingProperty("country", "country", reader)
      }
      if (tel == null) {
          throw missingProperty("tel", "tel", reader)
      }
      if (fax == null) {
          throw missingProperty("fax", "fax", reader)
      }
      if (website == null) {
          throw missingProperty("website", "website", reader)
      }
      if (contact == null) {
          throw missingProperty("contact", "contact", reader)
      }
      if (mobile == null) {
          throw missingProperty("mobile", "mobile", reader)
      }
      if (outOfHoursTel == null) {
          throw missingProperty("outOfHoursTel", "outOfHoursTel", reader)
      }

      // type is passed exactly as read here, so it can be null if the JSON held null.
      return NetOfficeDetails(
          bid = businessId,
          type = type,
          display = display,
          address1 = address1,
          address2 = address2,
          city = city,
          postcode = postcode,
          county = county,
          country = country,
          tel = tel,
          fax = fax,
          website = website,
          contact = contact,
          mobile = mobile,
          outOfHoursTel = outOfHoursTel,
          email = email,
          openingHours = openingHours,
          onCall = onCall,
          onCallHours = onCallHours,
          created = created,
          modified = modified,
          published = published,
          roles = roles
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      var localConstructor = this.constructorRef
      // Only the first call through this branch does the reflective lookup; two threads arriving
      // together may both look it up and both store the result.
      if (localConstructor == null) {
        // This list must match the primary constructor's 23 parameter types in order, followed by
        // the Int mask and the DefaultConstructorMarker that Kotlin adds to its defaults
        // constructor; a change to the properties of NetOfficeDetails has to be repeated here.
        localConstructor = NetOfficeDetails::class.java.getDeclaredConstructor(
            String::class.java,
            NetSettingsResponse.NetOfficeDetails.NetOfficeType::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Boolean::class.javaObjectType,
            List::class.java,
            Int::class.javaPrimitiveType,
            DefaultConstructorMarker::class.java
            )

        this.constructorRef = localConstructor
      }
      // These are the same required-property checks as in the direct branch, so both paths report
      // a missing key the same way.
      if (businessId == null) {
          throw missingProperty("bid", "businessId", reader)
      }
      if (display == null) {
          throw missingProperty("display", "display", reader)
      }
      if (address1 == null) {
          throw missingProperty("address1", "address1", reader)
      }
      if (address2 == null) {
          throw missingProperty("address2", "address2", reader)
      }
      if (city == null) {
          throw missingProperty("city", "city", reader)
      }
      if (county == null) {
          throw missingProperty("county", "county", reader)
      }
      if (country == null) {
          throw missingProperty("country", "country", reader)
      }
      if (tel == null) {
          throw missingProperty("tel", "tel", reader)
      }
      if (fax == null) {
          throw missingProperty("fax", "fax", reader)
      }
      if (website == null) {
          throw missingProperty("website", "website", reader)
      }
      if (contact == null) {
          throw missingProperty("contact", "contact", reader)
      }
      if (mobile == null) {
          throw missingProperty("mobile", "mobile", reader)
      }
      if (outOfHoursTel == null) {
          throw missingProperty("outOfHoursTel", "outOfHoursTel", reader)
      }
      // The arguments follow the getDeclaredConstructor order; type arrives as null with bit 1 of
      // mask0 still set, so the constructor substitutes its default, and the trailing null fills
      // the marker slot.
      return localConstructor.newInstance(
          businessId,
          type,
          display,
          address1,
          address2,
          city,
          postcode,
          county,
          country,
          tel,
          fax,
          website,
          contact,
          mobile,
          outOfHoursTel,
          email,
          openingHours,
          onCall,
          onCallHours,
          created,
          modified,
          published,
          roles,
          mask0,
          null
          )
    }
  }

  /**
   * Writes every property under the key fromJson reads it from, in the same order, with bid
   * written as "businessId", so output from this adapter reads back through it.
   */
  override fun toJson(writer: JsonWriter, value: NetOfficeDetails?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("businessId")
    stringAdapter.toJson(writer, value.bid)
    writer.name("type")
    netOfficeTypeAdapter.toJson(writer, value.type)
    writer.name("display")
    stringAdapter.toJson(writer, value.display)
    writer.name("address1")
    stringAdapter.toJson(writer, value.address1)
    writer.name("address2")
    stringAdapter.toJson(writer, value.address2)
    writer.name("city")
    stringAdapter.toJson(writer, value.city)
    writer.name("postcode")
    nullableStringAdapter.toJson(writer, value.postcode)
    writer.name("county")
    stringAdapter.toJson(writer, value.county)
    writer.name("country")
    stringAdapter.toJson(writer, value.country)
    writer.name("tel")
    stringAdapter.toJson(writer, value.tel)
    writer.name("fax")
    stringAdapter.toJson(writer, value.fax)
    writer.name("website")
    stringAdapter.toJson(writer, value.website)
    writer.name("contact")
    stringAdapter.toJson(writer, value.contact)
    writer.name("mobile")
    stringAdapter.toJson(writer, value.mobile)
    writer.name("outOfHoursTel")
    stringAdapter.toJson(writer, value.outOfHoursTel)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("openingHours")
    nullableStringAdapter.toJson(writer, value.openingHours)
    writer.name("onCall")
    nullableStringAdapter.toJson(writer, value.onCall)
    writer.name("onCallHours")
    nullableStringAdapter.toJson(writer, value.onCallHours)
    writer.name("created")
    nullableStringAdapter.toJson(writer, value.created)
    writer.name("modified")
    nullableStringAdapter.toJson(writer, value.modified)
    writer.name("published")
    nullableBooleanAdapter.toJson(writer, value.published)
    writer.name("roles")
    listOfStringAdapter.toJson(writer, value.roles)
    writer.endObject()
  }

  /**
   * Capacity 58 is the exact length: 21 for "GeneratedJsonAdapter(", 36 for the class name and 1
   * for ')'.
   */
  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("NetSettingsResponse.NetOfficeDetails").append(')')
  }
}
