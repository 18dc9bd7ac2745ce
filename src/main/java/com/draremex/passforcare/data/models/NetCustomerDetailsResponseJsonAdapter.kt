/*
 * Converts JSON objects to and from NetCustomerDetailsResponse using Moshi. It reads up to 54
 * known keys and writes them back in the same fixed order. Reading walks the object once: each key
 * is matched by its position in options, its value is stored in a local, and that key's bit is
 * cleared in one of two Int masks. After the closing brace, the masks choose between two paths. If
 * every key was seen, the constructor is called directly; otherwise a reflected default-argument
 * constructor fills the absent keys with the class's own defaults. Child adapters are looked up
 * once per adapter instance, and the reflected constructor on first need; both are then reused.
 */
package com.draremex.passforcare.data.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import org.json.JSONObject
import java.lang.reflect.Constructor

/**
 * Its only fields are the options table, the child adapters and the cached constructor, so no
 * per-call state is kept between fromJson and toJson calls.
 */
class NetCustomerDetailsResponseJsonAdapter(moshi: Moshi) : JsonAdapter<NetCustomerDetailsResponse>() {

  /**
   * The position of each name here is the index selectName returns, so case N in fromJson and mask
   * bit N must stay aligned with it: keys 0–31 use bits 0–31 of mask0, and keys 32–53 use bits
   * 0–21 of mask1. The JSON key "firstname" feeds the local firstName, and "careplanReviewDate"
   * feeds crdd.
   */
  private val options = JsonReader.Options.of(
      "id", "bid", "uuid", "title", "firstname", "surname", "location", "status", "photoKey",
      "modified", "dob", "dnr", "dols", "allergies", "careplanReviewDate", "accessKey",
      "nfcAssignedTimestamp", "admissionHeightInMeters", "admissionWeightInKilograms",
      "nhsNumber", "dnrDetails", "dolsDetail", "medHistory", "startDate", "accessDetails",
      "nextOfKin", "nextOfKinTel", "other", "nickname", "integrations", "addressName", "address1",
      "address2", "city", "county", "country", "postcode", "latitude", "longitude", "room", "floor",
      "building", "internalTel", "tel", "email", "mobile", "sex", "doctor", "surgery", "surgeryTel",
      "practiceAddress", "aboutMe", "highRisk", "highRiskDetails")

  /**
   * Uses the boxed Long type so the adapter can return null for a JSON null; id is the only field
   * read with it.
   */
  private val longAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
      emptySet(), "id")

  /**
   * Shared by bid, uuid and sex. It is declared non-null, yet a JSON null still comes back as
   * null, which fromJson turns into an unexpectedNull failure.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "bid")

  /**
   * Shared by every optional string field; a JSON null passes through as a null local.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  /**
   * Used for dnr, dols and highRisk, each of which rejects an explicit JSON null in fromJson.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "dnr")

  /**
   * Boxed Double, shared by the admission height and weight and by latitude and longitude.
   */
  private val doubleAdapter: JsonAdapter<Double?> = moshi.adapter(Double::class.javaObjectType,
      emptySet(), "admissionHeightInMeters")

  /**
   * Builds the parameterized List<NetMedHistory> type so Moshi resolves the element adapter;
   * Moshi's list adapter gives null for a JSON null.
   */
  private val medHistoryListAdapter =
    moshi.adapter<List<NetMedHistory>>(
        Types.newParameterizedType(List::class.java, NetMedHistory::class.java),
        emptySet(), "medHistory")

  /**
   * Same pattern as medHistory, for the integrations list.
   */
  private val integrationListAdapter =
    moshi.adapter<List<NetIntegration>>(
        Types.newParameterizedType(List::class.java, NetIntegration::class.java),
        emptySet(), "integrations")

  /**
   * Looked up for org.json's JSONObject from this Moshi instance; aboutMe is the only field using
   * it.
   */
  private val jsonObjectAdapter: JsonAdapter<JSONObject?> =
    moshi.adapter(JSONObject::class.java, emptySet(), "aboutMe")

  @Volatile
  private var constructorCache: Constructor<NetCustomerDetailsResponse>? = null

  /**
   * Reads one JSON object. Unknown keys are skipped, and a repeated key keeps its last value. A
   * key that is present with an explicit null fails for bid, uuid, dnr, dols, sex and highRisk.
   */
  override fun fromJson(reader: JsonReader): NetCustomerDetailsResponse? {
    // Every bit starts set, meaning not seen, so use the default; each recognized key clears its
    // own bit once its value is stored.
    var mask0 = -1
    var mask1 = -1
    var id: Long? = null
    var bid: String? = null
    var uuid: String? = null
    var title: String? = null
    var firstName: String? = null
    var surname: String? = null
    var location: String? = null
    var status: String? = null
    var photoKey: String? = null
    var modified: String? = null
    var dob: String? = null
    // dnr, dols and highRisk start as false, but while their bits stay set the default-argument
    // constructor ignores the passed local and uses its own default.
    var dnr: Boolean? = false
    var dols: Boolean? = false
    var allergies: String? = null
    var crdd: String? = null
    var accessKey: String? = null
    var nfcAssignedTimestamp: String? = null
    var admissionHeightInMeters: Double? = null
    var admissionWeightInKilograms: Double? = null
    var nhsNumber: String? = null
    var dnrDetails: String? = null
    var dolsDetail: String? = null
    var medHistory: List<NetMedHistory>? = null
    var startDate: String? = null
    var accessDetails: String? = null
    var nextOfKin: String? = null
    var nextOfKinTel: String? = null
    var other: String? = null
    var nickname: String? = null
    var integrations: List<NetIntegration>? = null
    var addressName: String? = null
    var address1: String? = null
    var address2: String? = null
    var city: String? = null
    var county: String? = null
    var country: String? = null
    var postcode: String? = null
    var latitude: Double? = null
    var longitude: Double? = null
    var room: String? = null
    var floor: String? = null
    var building: String? = null
    var internalTel: String? = null
    var tel: String? = null
    var email: String? = null
    var mobile: String? = null
    var sex: String? = null
    var doctor: String? = null
    var surgery: String? = null
    var surgeryTel: String? = null
    var practiceAddress: String? = null
    var aboutMe: JSONObject? = null
    var highRisk: Boolean? = false
    var highRiskDetails: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> {
          id = longAdapter.fromJson(reader)
          mask0 = mask0 and (0x01.inv())
        }

        1 -> {
          // A present but null bid fails here, while an absent bid only leaves bit 1 of mask0 set.
          bid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("bid", "bid", reader)
          mask0 = mask0 and (0x02.inv())
        }

        2 -> {
          uuid = stringAdapter.fromJson(reader) ?: throw unexpectedNull("uuid", "uuid", reader)
          mask0 = mask0 and (0x04.inv())
        }
        3 -> {
          title = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x08.inv())
        }
        4 -> {
          firstName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          surname = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          location = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          status = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x80.inv())
        }
        8 -> {
          photoKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x100.inv())
        }
        9 -> {
          modified = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x200.inv())
        }
        10 -> {
          dob = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x400.inv())
        }
        11 -> {
          dnr =
            booleanAdapter.fromJson(reader) ?: throw unexpectedNull("dnr", "dnr", reader)
          mask0 = mask0 and (0x800.inv())
        }
        12 -> {
          dols =
            booleanAdapter.fromJson(reader) ?: throw unexpectedNull("dols", "dols", reader)
          mask0 = mask0 and (0x1000.inv())
        }
        13 -> {
          allergies = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x2000.inv())
        }
        14 -> {
          crdd = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x4000.inv())
        }
        15 -> {
          accessKey = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x8000.inv())
        }
        16 -> {
          nfcAssignedTimestamp = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x10000.inv())
        }
        17 -> {
          admissionHeightInMeters = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (0x20000.inv())
        }
        18 -> {
          admissionWeightInKilograms = doubleAdapter.fromJson(reader)
          mask0 = mask0 and (0x40000.inv())
        }
        19 -> {
          nhsNumber = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x80000.inv())
        }
        20 -> {
          dnrDetails = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x100000.inv())
        }
        21 -> {
          dolsDetail = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x200000.inv())
        }
        22 -> {
          medHistory = medHistoryListAdapter.fromJson(reader)
          mask0 = mask0 and (0x400000.inv())
        }
        23 -> {
          startDate = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x800000.inv())
        }
        24 -> {
          accessDetails = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x1000000.inv())
        }
        25 -> {
          nextOfKin = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x2000000.inv())
        }
        26 -> {
          nextOfKinTel = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x4000000.inv())
        }
        27 -> {
          other = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x8000000.inv())
        }
        28 -> {
          nickname = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x10000000.inv())
        }
        29 -> {
          integrations = integrationListAdapter.fromJson(reader)
          mask0 = mask0 and (0x20000000.inv())
        }
        30 -> {
          addressName = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x40000000.inv())
        }
        31 -> {
          address1 = nullableStringAdapter.fromJson(reader)
          // 0x80000000 does not fit an Int literal, so it is written as a Long and narrowed to
          // Int.MIN_VALUE before inverting, which clears the sign bit for key 31.
          mask0 = mask0 and (0x80000000.toInt().inv())
        }
        32 -> {
          address2 = nullableStringAdapter.fromJson(reader)
          // Keys from index 32 on restart at bit 0 in mask1, so address2, key 32, uses bit 0.
          mask1 = mask1 and (0x01.inv())
        }
        33 -> {
          city = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (0x02.inv())
        }
        34 -> {
          county = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (0x04.inv())
        }
        35 -> {
          country = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (0x08.inv())
        }
        36 -> {
          postcode = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (0x10.inv())
        }
        37 -> {
          latitude = doubleAdapter.fromJson(reader)
          mask1 = mask1 and (0x20.inv())
        }
        38 -> {
          longitude = doubleAdapter.fromJson(reader)
          mask1 = mask1 and (0x40.inv())
        }
        39 -> {
          room = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (0x80.inv())
        }
        40 -> {
          floor = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (0x100.inv())
        }
        41 -> {
          building = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (0x200.inv())
        }
        42 -> {
          internalTel = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (0x400.inv())
        }
        43 -> {
          tel = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (0x800.inv())
        }
        44 -> {
          email = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (0x1000.inv())
        }
        45 -> {
          mobile = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (0x2000.inv())
        }
        46 -> {
          sex =
            stringAdapter.fromJson(reader) ?: throw unexpectedNull("sex", "sex", reader)
          mask1 = mask1 and (0x4000.inv())
        }
        47 -> {
          doctor = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (0x8000.inv())
        }
        48 -> {
          surgery = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (0x10000.inv())
        }
        49 -> {
          surgeryTel = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (0x20000.inv())
        }

        50 -> {
          practiceAddress = nullableStringAdapter.fromJson(reader)
          mask1 = mask1 and (0x40000.inv())
        }

        51 -> {
          aboutMe = jsonObjectAdapter.fromJson(reader)
          mask1 = mask1 and (0x80000.inv())
        }

        52 -> {
          highRisk = booleanAdapter.fromJson(reader)
              ?: throw unexpectedNull("highRisk", "highRisk", reader)
          mask1 = mask1 and (0x100000.inv())
        }

        53 -> {
          highRiskDetails = nullableStringAdapter.fromJson(reader)
          // highRiskDetails is key 53, the highest bit used in mask1: bit 21, 0x200000.
          mask1 = mask1 and (0x200000.inv())
        }

        -1 -> {
          // unknown name, skip it
          reader.skipName()
          // skipValue also consumes a nested object or array whole, so the loop resumes at the
          // next sibling key.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Takes the fast path only when all 54 keys appeared. Then mask0 is 0, and only bits 22–31 of
    // mask1 are still set, since they map to no key, giving 0xFFC00000. The non-null assertions
    // hold because those bits are cleared only after a non-null value was stored. Example:
    // omitting only "email" (key 44, mask1 bit 12) leaves mask1 at 0xFFC01000, so the reflective
    // path runs instead.
    return if (mask0 == 0 && mask1 == 0xFFC00000.toInt()) {
      // All parameters present, no defaults, use constructor with no mask
      @Suppress("UNCHECKED_CAST")
      NetCustomerDetailsResponse(
          id, bid!!, uuid!!, title, firstName, surname, location, status, photoKey, modified, dob,
          dnr!!, dols!!, allergies, crdd, accessKey, nfcAssignedTimestamp,
          admissionHeightInMeters, admissionWeightInKilograms, nhsNumber, dnrDetails, dolsDetail,
          medHistory, startDate, accessDetails, nextOfKin, nextOfKinTel, other, nickname,
          integrations, addressName, address1, address2, city, county, country, postcode,
          latitude, longitude, room, floor, building, internalTel, tel, email, mobile, sex!!,
          doctor, surgery, surgeryTel, practiceAddress, aboutMe, highRisk!!, highRiskDetails)
    } else {
      // Reads the volatile field once into a local, so the null check and the later use see the
      // same reference.
      @Suppress("UNCHECKED_CAST")
      var localConstructor = constructorCache
      if (localConstructor == null) {
        // Kotlin's synthetic default-argument constructor takes the 54 declared parameters, then
        // one Int mask per 32 parameters, then a DefaultConstructorMarker. This type list must
        // match the primary constructor exactly, or getDeclaredConstructor throws
        // NoSuchMethodException. Boolean::class.java already names the primitive boolean here, the
        // same as javaPrimitiveType.
        localConstructor = NetCustomerDetailsResponse::class.java.getDeclaredConstructor(
            Long::class.javaObjectType, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, Boolean::class.java, Boolean::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            Double::class.javaObjectType, Double::class.javaObjectType, String::class.java,
            String::class.java, String::class.java, MutableList::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, MutableList::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, Double::class.javaObjectType, Double::class.javaObjectType,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            String::class.java, String::class.java, String::class.java, String::class.java,
            JSONObject::class.java, Boolean::class.javaPrimitiveType,
            String::class.java, Integer.TYPE, Integer.TYPE,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        // Storing the constructor lets later calls skip the reflection lookup.
        this.constructorCache = localConstructor
        localConstructor
      } else {
        localConstructor
      }
      // Passes mask0 and mask1 so that each set bit makes the constructor use that parameter's
      // default instead of the passed local; the trailing null fills the marker slot. An exception
      // thrown inside the constructor arrives wrapped in InvocationTargetException.
      localConstructor.newInstance(
          id, bid, uuid, title, firstName, surname, location, status, photoKey, modified, dob, dnr,
          dols, allergies, crdd, accessKey, nfcAssignedTimestamp, admissionHeightInMeters,
          admissionWeightInKilograms, nhsNumber, dnrDetails, dolsDetail, medHistory, startDate,
          accessDetails, nextOfKin, nextOfKinTel, other, nickname, integrations, addressName,
          address1, address2, city, county, country, postcode, latitude, longitude,
          room, floor, building, internalTel, tel, email, mobile, sex, doctor, surgery, surgeryTel,
          practiceAddress, aboutMe, highRisk, highRiskDetails, mask0, mask1, null)
    }
  }

  /**
   * Writes every key in the same order as options, with no missing-key handling, because the value
   * already holds each field.
   */
  override fun toJson(writer: JsonWriter, value: NetCustomerDetailsResponse?) {
    if (value == null) {
      // A null top-level value is rejected; wrapping with nullSafe() handles null before this
      // adapter is reached.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Null fields go through the nullable adapters, which emit a JSON null; whether the name is
    // kept depends on the writer's serializeNulls setting.
    writer.name("id")
    longAdapter.toJson(writer, value.id)
    writer.name("bid")
    stringAdapter.toJson(writer, value.bid)
    writer.name("uuid")
    stringAdapter.toJson(writer, value.uuid)
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("firstname")
    nullableStringAdapter.toJson(writer, value.firstname)
    writer.name("surname")
    nullableStringAdapter.toJson(writer, value.surname)
    writer.name("location")
    nullableStringAdapter.toJson(writer, value.location)
    writer.name("status")
    nullableStringAdapter.toJson(writer, value.status)
    writer.name("photoKey")
    nullableStringAdapter.toJson(writer, value.photoKey)
    writer.name("modified")
    nullableStringAdapter.toJson(writer, value.modified)
    writer.name("dob")
    nullableStringAdapter.toJson(writer, value.dob)
    writer.name("dnr")
    booleanAdapter.toJson(writer, value.dnr)
    writer.name("dols")
    booleanAdapter.toJson(writer, value.dols)
    writer.name("allergies")
    nullableStringAdapter.toJson(writer, value.allergies)
    writer.name("careplanReviewDate")
    // Written from the careplanReviewDate property, the counterpart of the local crdd in fromJson.
    nullableStringAdapter.toJson(writer, value.careplanReviewDate)
    writer.name("accessKey")
    nullableStringAdapter.toJson(writer, value.accessKey)
    writer.name("nfcAssignedTimestamp")
    nullableStringAdapter.toJson(writer, value.nfcAssignedTimestamp)
    writer.name("admissionHeightInMeters")
    doubleAdapter.toJson(writer, value.admissionHeightInMeters)
    writer.name("admissionWeightInKilograms")
    doubleAdapter.toJson(writer, value.admissionWeightInKilograms)
    writer.name("nhsNumber")
    nullableStringAdapter.toJson(writer, value.nhsNumber)
    writer.name("dnrDetails")
    nullableStringAdapter.toJson(writer, value.dnrDetails)
    writer.name("dolsDetail")
    nullableStringAdapter.toJson(writer, value.dolsDetail)
    writer.name("medHistory")
    medHistoryListAdapter.toJson(writer, value.medHistory)
    writer.name("startDate")
    nullableStringAdapter.toJson(writer, value.startDate)
    writer.name("accessDetails")
    nullableStringAdapter.toJson(writer, value.accessDetails)
    writer.name("nextOfKin")
    nullableStringAdapter.toJson(writer, value.nextOfKin)
    writer.name("nextOfKinTel")
    nullableStringAdapter.toJson(writer, value.nextOfKinTel)
    writer.name("other")
    nullableStringAdapter.toJson(writer, value.other)
    writer.name("nickname")
    nullableStringAdapter.toJson(writer, value.nickname)
    writer.name("integrations")
    integrationListAdapter.toJson(writer, value.integrations)
    writer.name("addressName")
    nullableStringAdapter.toJson(writer, value.addressName)
    writer.name("address1")
    nullableStringAdapter.toJson(writer, value.address1)
    writer.name("address2")
    nullableStringAdapter.toJson(writer, value.address2)
    writer.name("city")
    nullableStringAdapter.toJson(writer, value.city)
    writer.name("county")
    nullableStringAdapter.toJson(writer, value.county)
    writer.name("country")
    nullableStringAdapter.toJson(writer, value.country)
    writer.name("postcode")
    nullableStringAdapter.toJson(writer, value.postcode)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.name("room")
    nullableStringAdapter.toJson(writer, value.room)
    writer.name("floor")
    nullableStringAdapter.toJson(writer, value.floor)
    writer.name("building")
    nullableStringAdapter.toJson(writer, value.building)
    writer.name("internalTel")
    nullableStringAdapter.toJson(writer, value.internalTel)
    writer.name("tel")
    nullableStringAdapter.toJson(writer, value.tel)
    writer.name("email")
    nullableStringAdapter.toJson(writer, value.email)
    writer.name("mobile")
    nullableStringAdapter.toJson(writer, value.mobile)
    writer.name("sex")
    // sex goes through the non-null string adapter, matching its required handling in fromJson.
    stringAdapter.toJson(writer, value.sex)
    writer.name("doctor")
    nullableStringAdapter.toJson(writer, value.doctor)
    writer.name("surgery")
    nullableStringAdapter.toJson(writer, value.surgery)
    writer.name("surgeryTel")
    nullableStringAdapter.toJson(writer, value.surgeryTel)
    writer.name("practiceAddress")
    nullableStringAdapter.toJson(writer, value.practiceAddress)
    writer.name("aboutMe")
    jsonObjectAdapter.toJson(writer, value.aboutMe)
    writer.name("highRisk")
    booleanAdapter.toJson(writer, value.highRisk)
    writer.name("highRiskDetails")
    nullableStringAdapter.toJson(writer, value.highRiskDetails)
    writer.endObject()
  }

  /**
   * 48 is only an initial capacity hint for the builder.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("NetCustomerDetailsResponse").append(')') }
}
